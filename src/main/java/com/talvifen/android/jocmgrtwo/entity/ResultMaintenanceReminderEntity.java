/*
 * Keeps maintenance-reminder data in one shared instance from getInstance: the current mileage,
 * three maintenance periods and a phone-appointment value. Every caller reads and writes the same
 * object, and all values are Strings passed through unchanged.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultMaintenanceReminderEntity implements Serializable {
	/**
	 * Private, unlike the shared fields in several other entities here, so code outside the class
	 * can reach the instance only through getInstance.
	 */
	private static ResultMaintenanceReminderEntity entity;
	private String currentMileage;					// 当前里程
	private String pastMaintenancePeriod;			// 过去保养周期
	private String recentMaintenancePeriod;			// 当前保养周期
	private String futureMaintenancePeriod;			// 未来保养周期
	private String telephoneAppointment;
	
	/**
	 * The first call creates the instance with every field null, and later calls return it
	 * unchanged. Values from earlier use stay until they are set again.
	 */
	public static ResultMaintenanceReminderEntity getInstance(){
		if(entity == null){
			entity = new ResultMaintenanceReminderEntity();
		}
		return entity;
	}
	
	public String getTelephoneAppointment() {
		return telephoneAppointment;
	}

	public void setTelephoneAppointment(String telephoneAppointment) {
		this.telephoneAppointment = telephoneAppointment;
	}

	public String getCurrentMileage() {
		return currentMileage;
	}
	public void setCurrentMileage(String currentMileage) {
		this.currentMileage = currentMileage;
	}
	public String getPastMaintenancePeriod() {
		return pastMaintenancePeriod;
	}
	public void setPastMaintenancePeriod(String pastMaintenancePeriod) {
		this.pastMaintenancePeriod = pastMaintenancePeriod;
	}
	public String getRecentMaintenancePeriod() {
		return recentMaintenancePeriod;
	}
	public void setRecentMaintenancePeriod(String recentMaintenancePeriod) {
		this.recentMaintenancePeriod = recentMaintenancePeriod;
	}
	public String getFutureMaintenancePeriod() {
		return futureMaintenancePeriod;
	}
	public void setFutureMaintenancePeriod(String futureMaintenancePeriod) {
		this.futureMaintenancePeriod = futureMaintenancePeriod;
	}
}
