/*
 * Groups a province's identifying fields with its list of CitysCheXingYi entries. The fields are
 * public, so callers may set them directly or through the setters, and both routes have the same
 * effect.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车行易城市列表：一个省份及其城市
 *
 */
public class CitysCheXingYiList implements Serializable
{
	
	/**
	 * 省份ID
	 */
	public String ProvinceID;
	/**
	 * 省份名字
	 */
	public String ProvinceName;
	/**
	 * 车牌前缀
	 */
	public String ProvincePrefix;
	/**
	 * 省份的城市
	 */
	public ArrayList<CitysCheXingYi> Cities;

	public String getProvinceID() {
		return ProvinceID;
	}

	public void setProvinceID(String provinceID) {
		ProvinceID = provinceID;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}

	public String getProvincePrefix() {
		return ProvincePrefix;
	}

	public void setProvincePrefix(String provincePrefix) {
		ProvincePrefix = provincePrefix;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this object; it is
	 * null until set.
	 */
	public ArrayList<CitysCheXingYi> getCities() {
		return Cities;
	}

	public void setCities(ArrayList<CitysCheXingYi> cities) {
		Cities = cities;
	}
}
