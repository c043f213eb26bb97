// Stand-in for the navigation SDK's map point (com.baidu.nplatform.comapi.basestruct.GeoPoint), in 1e-5 degrees.
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {

	private final int longitudeE5;
	private final int latitudeE5;

	public GeoPoint(int longitudeE5, int latitudeE5) {
		this.longitudeE5 = longitudeE5;
		this.latitudeE5 = latitudeE5;
	}

	public int getLongitudeE5() {
		return longitudeE5;
	}

	public int getLatitudeE5() {
		return latitudeE5;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GeoPoint && ((GeoPoint) o).longitudeE5 == longitudeE5
				&& ((GeoPoint) o).latitudeE5 == latitudeE5;
	}

	@Override
	public int hashCode() {
		return 31 * longitudeE5 + latitudeE5;
	}

	@Override
	public String toString() {
		return "GeoPoint(" + longitudeE5 + "," + latitudeE5 + ")";
	}
}
