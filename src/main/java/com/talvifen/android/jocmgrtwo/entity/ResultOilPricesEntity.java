/*
 * Keeps one shared instance in the static field entity, created on the first getInstance call and
 * returned on every later call. Values set through it therefore persist for the life of the
 * process.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 油价设置
 */
public class ResultOilPricesEntity implements Serializable {

	static ResultOilPricesEntity entity;
	private String oilPrices;
	private String plateNumber;
	private String fuel;

	public static ResultOilPricesEntity getInstance(){
		if(entity == null){
			entity = new ResultOilPricesEntity();
		}
		return entity;
	}
	public String getOilPrices() {
		return oilPrices;
	}
	public void setOilPrices(String oilPrices) {
		this.oilPrices = oilPrices;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getFuel() {
		return fuel;
	}
	public void setFuel(String fuel) {
		this.fuel = fuel;
	}
}
