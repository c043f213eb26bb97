/*
 * Holds settings values in one shared instance from getInstance: a plate number, two expiry values
 * and an oil price. All are Strings with no parsing.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultSetUpEntity implements Serializable{
	
	static ResultSetUpEntity entity;
	private String plateNumber;			// 车牌号
	private String expiryTime;			// 到期时间
	private String electronicExpiry;	// 电子有效期
	private String oilPrices;			// 油价
	
	public static ResultSetUpEntity getInstance(){
		if(entity==null){
			entity = new ResultSetUpEntity();
		}
		return entity;
	}
	
	/**
	 * The field keeps the caller's casing and only reads are uppercased, so "abc123" is returned
	 * as "ABC123".
	 */
	public String getPlateNumber() {
		// Returns null before setPlateNumber has been called. Uppercasing follows
		// the default locale.
		return plateNumber == null ? null : plateNumber.toUpperCase();
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getExpiryTime() {
		return expiryTime;
	}
	public void setExpiryTime(String expiryTime) {
		this.expiryTime = expiryTime;
	}
	public String getElectronicExpiry() {
		return electronicExpiry;
	}
	public void setElectronicExpiry(String electronicExpiry) {
		this.electronicExpiry = electronicExpiry;
	}
	/**
	 * The oil price is text, so any arithmetic on it needs parsing by the caller.
	 */
	public String getOilPrices() {
		return oilPrices;
	}
	public void setOilPrices(String oilPrices) {
		this.oilPrices = oilPrices;
	}
	
}
