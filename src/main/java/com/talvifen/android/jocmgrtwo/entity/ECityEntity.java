/*
 * Bundles a result code and message with a list of ECityListEntity entries, all set by the one
 * constructor. getCityList returns the stored list itself, so a caller's edits to it show up here.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * e代驾开通城市列表
 */
public class ECityEntity implements Serializable {

	private int code;		// 错误码
	private String message;		// 错误信息
	private List<ECityListEntity> cityList;

	public ECityEntity(int code, String message, List<ECityListEntity> cityList) {
		this.code = code;
		this.message = message;
		this.cityList = cityList;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<ECityListEntity> getCityList() {
		return cityList;
	}
	public void setCityList(List<ECityListEntity> cityList) {
		this.cityList = cityList;
	}
}
