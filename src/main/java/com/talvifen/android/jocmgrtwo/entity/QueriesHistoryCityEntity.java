/*
 * Holds one saved query entry whose four values are set together by the constructor and can each
 * be replaced through a setter.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 违章查询历史城市
 */
public class QueriesHistoryCityEntity implements Serializable {

	private int id;
	private String licensePlateNumber;		// 车牌号
	private String province;		// 省份
	/**
	 * citys is one int, not a collection. The class does not check it, so any value, including
	 * zero or a negative number, is stored as given.
	 */
	private int citys;		// 城市id

	public QueriesHistoryCityEntity(int id, String licensePlateNumber, String province, int citys) {
		this.id = id;
		this.licensePlateNumber = licensePlateNumber;
		this.province = province;
		this.citys = citys;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLicensePlateNumber() {
		return licensePlateNumber;
	}
	public void setLicensePlateNumber(String licensePlateNumber) {
		this.licensePlateNumber = licensePlateNumber;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public int getCitys() {
		return citys;
	}
	public void setCitys(int citys) {
		this.citys = citys;
	}
}
