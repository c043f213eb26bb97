/*
 * Pairs a num string with a cityName, both set by the constructor and replaceable through setters.
 * Because num is text, comparing it as a number needs parsing first.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * e代驾开通城市
 */
public class ECityListEntity implements Serializable {

	private String num;
	private String cityName;

	public ECityListEntity(String num, String cityName) {
		this.num = num;
		this.cityName = cityName;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
