/*
 * Holds driving-licence details in one shared instance from getInstance, pairing coded values with
 * their display text. Every value is a String. None of the date-like fields is parsed or compared
 * here, so their format and order are up to the caller.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultMyDrivingLicenseEntity implements Serializable {
	
	static ResultMyDrivingLicenseEntity entity;
	private String drivingLicense;		// 驾驶证
	/**
	 * driversLicenseTypesID and cityID sit beside the text fields driversLicenseTypes and city.
	 * Each setter changes only its own field, so updating a type or a city means setting both the
	 * code and the name.
	 */
	private String driversLicenseTypesID;// 驾照类型编码
	private String driversLicenseTypes;	// 驾照类型
	private String cityID;				// 城市编码
	private String city;				// 城市
	private String evidenceBeginningDay;// 初次领证日期
	private String driver;				// 司机
	private String startDate;			// 开始时间
	private String expiryDate;			// 到期时间
	private String expirationDate;		// 有效期限
	
	/**
	 * Returns the one shared object, creating it with all fields null on the first call. Values
	 * set through one reference are seen wherever getInstance is called next.
	 */
	public static ResultMyDrivingLicenseEntity getInstance(){
		if(entity == null){
			entity = new ResultMyDrivingLicenseEntity();
		}
		return entity;
	}
	public String getDriversLicenseTypesID() {
		return driversLicenseTypesID;
	}
	public void setDriversLicenseTypesID(String driversLicenseTypesID) {
		this.driversLicenseTypesID = driversLicenseTypesID;
	}
	public String getCityID() {
		return cityID;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	public String getDriver() {
		return driver;
	}
	public void setDriver(String driver) {
		this.driver = driver;
	}
	public String getDrivingLicense() {
		return drivingLicense;
	}
	public void setDrivingLicense(String drivingLicense) {
		this.drivingLicense = drivingLicense;
	}
	public String getDriversLicenseTypes() {
		return driversLicenseTypes;
	}
	public void setDriversLicenseTypes(String driversLicenseTypes) {
		this.driversLicenseTypes = driversLicenseTypes;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getEvidenceBeginningDay() {
		return evidenceBeginningDay;
	}
	public void setEvidenceBeginningDay(String evidenceBeginningDay) {
		this.evidenceBeginningDay = evidenceBeginningDay;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public String getExpirationDate() {
		return expirationDate;
	}
	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	
}
