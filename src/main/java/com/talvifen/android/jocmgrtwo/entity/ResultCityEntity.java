/*
 * Pairs a cityID with a cityName; both are strings that start null and are filled only through the
 * setters.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 行政区划
 */
public class ResultCityEntity implements Serializable {

	private String cityID;
	private String cityName;

	public String getCityID() {
		return cityID;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
