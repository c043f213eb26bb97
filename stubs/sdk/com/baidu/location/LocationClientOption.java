// Stand-in for the Baidu location SDK's request options (com.baidu.location.LocationClientOption); they do not change the fix.
package com.baidu.location;

public class LocationClientOption {

	private boolean openGps;
	private LocationMode locationMode;
	private String coorType;
	private boolean needAddress;
	private boolean needDeviceDirect;

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}
}
