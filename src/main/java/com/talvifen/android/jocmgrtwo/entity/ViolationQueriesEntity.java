/*
 * Serializable result of a violation lookup, built in one step through the seven-argument
 * constructor and read back through getters; status and count are strings, not numbers.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 司机邦违章查询结果
 */
public class ViolationQueriesEntity implements Serializable {

	private String status;
	private String message;
	private String province;
	private String city;
	private String hphm;
	/**
	 * Kept as a string and never checked against the size of lists; callers that need a number
	 * must parse it themselves.
	 */
	private String count;
	/**
	 * Stored by reference: the constructor and setter keep the caller's list object, so later
	 * changes to that list show through getLists.
	 */
	private List<QueriesListsEntity> lists;

	public ViolationQueriesEntity(String status, String message, String province, String city, String hphm, String count, List<QueriesListsEntity> lists) {
		this.status = status;
		this.message = message;
		this.province = province;
		this.city = city;
		this.hphm = hphm;
		this.count = count;
		this.lists = lists;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getHphm() {
		return hphm;
	}
	public void setHphm(String hphm) {
		this.hphm = hphm;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public List<QueriesListsEntity> getLists() {
		return lists;
	}
	public void setLists(List<QueriesListsEntity> lists) {
		this.lists = lists;
	}
}
