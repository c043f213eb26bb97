/*
 * Serializable result of a price lookup, built by EDrivingDao.getPriceList. It holds a status code
 * and message, the expireAt and city strings, the priceList entries as EPriceListEntity and the
 * memo lines as EMemoListEntity. Both lists are kept as passed in, so the getters return those
 * same list objects.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;
import java.util.List;

public class EPriceEntity implements Serializable{

	private int code;   // 错误码
	private List<EPriceListEntity> priceList;
	/**
	 * As filled by getPriceList, each entry has a zero-based num and the text of memo key num+1.
	 */
	private List<EMemoListEntity>memo;
	private String expireAt;
	private String city;  // 城市
	private String message;  // 错误信息
	
	/**
	 * message is the last parameter, although the parser reads it second. memo comes right after
	 * priceList.
	 */
	public EPriceEntity(int code,
			List<EPriceListEntity> priceList,
			List<EMemoListEntity> memo,
			String expireAt, String city, String message) {
		this.code = code;
		this.priceList = priceList;
		this.memo = memo;
		this.expireAt = expireAt;
		this.city = city;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<EPriceListEntity> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<EPriceListEntity> priceList) {
		this.priceList = priceList;
	}

	public List<EMemoListEntity> getMemo() {
		return memo;
	}

	public void setMemo(List<EMemoListEntity> memo) {
		this.memo = memo;
	}

	public String getExpireAt() {
		return expireAt;
	}

	public void setExpireAt(String expireAt) {
		this.expireAt = expireAt;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
}
