/*
 * Holds one trip record as twelve strings, each with a plain getter and setter. ResultDao creates
 * a new instance for every trip, fills it from a consecutive twelve-element slice of the server
 * array, and adds it to IConfig.listDriving. A separate, lazily created shared instance is also
 * reachable through getInstance, apart from those list entries.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

//行程记录
public class ResultDrivingRecordEntity implements Serializable{
	
	/**
	 * The shared instance returned by getInstance. It is null until the first call creates it.
	 */
	static ResultDrivingRecordEntity drivingRecord;
	
	private String tripID;
	/**
	 * Dates, times, distance and cost are kept as raw server strings, and nothing here parses or
	 * validates them.
	 */
	private String travelStartDate;
	private String tourStartTime;
	private String endDate;
	private String endTime;
	private String travelTime;
	private String numberKilometers;
	private String fuelBills;
	private String travelWhetherFailure;
	private String strokePosition;
	private String strokeEndPosition;
	/**
	 * Filled from offset 11 of each trip's slice, so every record carries its own copy of the
	 * value.
	 */
	private String total;
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 * ResultDao does not use this method when loading trips; it calls the constructor for each one
	 * so that list entries remain distinct objects.
	 */
	public static ResultDrivingRecordEntity getInstance(){
		
		if(drivingRecord == null){
			drivingRecord = new ResultDrivingRecordEntity();
		}
		return drivingRecord;
	}
	public String getTripID() {
		return tripID;
	}
	public void setTripID(String tripID) {
		this.tripID = tripID;
	}
	public String getTravelStartDate() {
		return travelStartDate;
	}
	public void setTravelStartDate(String travelStartDate) {
		this.travelStartDate = travelStartDate;
	}
	public String getTourStartTime() {
		return tourStartTime;
	}
	public void setTourStartTime(String tourStartTime) {
		this.tourStartTime = tourStartTime;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getTravelTime() {
		return travelTime;
	}
	public void setTravelTime(String travelTime) {
		this.travelTime = travelTime;
	}
	public String getNumberKilometers() {
		return numberKilometers;
	}
	public void setNumberKilometers(String numberKilometers) {
		this.numberKilometers = numberKilometers;
	}
	public String getFuelBills() {
		return fuelBills;
	}
	public void setFuelBills(String fuelBills) {
		this.fuelBills = fuelBills;
	}
	public String getTravelWhetherFailure() {
		return travelWhetherFailure;
	}
	public void setTravelWhetherFailure(String travelWhetherFailure) {
		this.travelWhetherFailure = travelWhetherFailure;
	}
	public String getStrokePosition() {
		return strokePosition;
	}
	public void setStrokePosition(String strokePosition) {
		this.strokePosition = strokePosition;
	}
	public String getStrokeEndPosition() {
		return strokeEndPosition;
	}
	public void setStrokeEndPosition(String strokeEndPosition) {
		this.strokeEndPosition = strokeEndPosition;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	

}
