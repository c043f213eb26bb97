/*
 * Holds one offer's eleven values as strings, each filled through its own setter and null until
 * then. PreferentialRecordingEntity extends this class, so any field added or renamed here also
 * changes that subclass.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 优惠速抢
 */
public class ResultPreferentialImmediatelyGrabEntity implements Serializable {

	private String discountID;		// 优惠编号
	private String discountName;		// 优惠名称
	/**
	 * originalPrice and discountPrice are text, so showing a saving or comparing them means
	 * parsing both and handling null or malformed values.
	 */
	private String originalPrice;		// 原价
	private String discountPrice;		// 折后价
	/**
	 * number and totalCount are two separate strings; nothing here checks that number stays at or
	 * below totalCount.
	 */
	private String number;		// 剩余数量
	private String imgURL;		// 优惠图片路径
	/**
	 * imgURL and imgURLS differ only by the final S, so their accessors getImgURL and getImgURLS
	 * are easy to swap by mistake.
	 */
	private String imgURLS;		// 优惠图片路径S
	private String expirationTime;		// 到期时间
	private String discountContent;		// 优惠详情
	private String bookPhone;		// 预约电话
	private String totalCount;		// 总数量

	public String getDiscountID() {
		return discountID;
	}
	public void setDiscountID(String discountID) {
		this.discountID = discountID;
	}
	public String getDiscountName() {
		return discountName;
	}
	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public String getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getImgURL() {
		return imgURL;
	}
	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
	public String getImgURLS() {
		return imgURLS;
	}
	public void setImgURLS(String imgURLS) {
		this.imgURLS = imgURLS;
	}
	public String getExpirationTime() {
		return expirationTime;
	}
	public void setExpirationTime(String expirationTime) {
		this.expirationTime = expirationTime;
	}
	public String getDiscountContent() {
		return discountContent;
	}
	public void setDiscountContent(String discountContent) {
		this.discountContent = discountContent;
	}
	public String getBookPhone() {
		return bookPhone;
	}
	public void setBookPhone(String bookPhone) {
		this.bookPhone = bookPhone;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
