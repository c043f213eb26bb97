/*
 * Carries one driver's record as twenty-three fields, all set together by a single constructor and
 * then each readable and writable on its own. Only level and recommand are ints. The rest are
 * strings, including price, distance, order_count, comment_count, longitude and latitude, so code
 * that sorts, sums or places drivers must parse them and handle null or bad text.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * e代驾司机
 */
public class EDriverListEntity implements Serializable {

	/**
	 * driver_id and id are two separate fields; nothing here keeps them equal or derives one from
	 * the other.
	 */
	private String driver_id;
	private String id;
	private String name;
	private String picture;
	private String phone;
	private String idCard;
	private String domicile;
	private String card;
	private String year;
	/**
	 * level is an int while new_level beside it is a String, so the two cannot be compared without
	 * converting one of them.
	 */
	private int level;
	private String new_level;
	private String goback;
	private String state;
	private String price;
	private String order_count;
	private String comment_count;
	/**
	 * recommand keeps this spelling in its accessors getRecommand and setRecommand.
	 */
	private int recommand;
	/**
	 * longitude and latitude are held as text; turning them into coordinates, and checking their
	 * range, is left to the caller.
	 */
	private String longitude;
	private String latitude;
	private String distance;
	/**
	 * picture, picture_small, picture_middle and picture_large are four independent strings;
	 * setting one size does not fill in the others.
	 */
	private String picture_small;
	private String picture_middle;
	private String picture_large;

	/**
	 * The constructor takes all twenty-three values by position, with twenty-one Strings and two
	 * ints interleaved. The compiler only catches a slip that moves an int into a String slot or
	 * back, so reordering two String arguments compiles and silently stores them in the wrong
	 * fields.
	 */
	public EDriverListEntity(String driver_id, String id, String name, String picture, String phone, String idCard, String domicile, String card, String year, int level, String new_level, String goback, String state, String price, String order_count, String comment_count, int recommand, String longitude, String latitude, String distance, String picture_small, String picture_middle, String picture_large) {
		this.driver_id = driver_id;
		this.id = id;
		this.name = name;
		this.picture = picture;
		this.phone = phone;
		this.idCard = idCard;
		this.domicile = domicile;
		this.card = card;
		this.year = year;
		this.level = level;
		this.new_level = new_level;
		this.goback = goback;
		this.state = state;
		this.price = price;
		this.order_count = order_count;
		this.comment_count = comment_count;
		this.recommand = recommand;
		this.longitude = longitude;
		this.latitude = latitude;
		this.distance = distance;
		this.picture_small = picture_small;
		this.picture_middle = picture_middle;
		this.picture_large = picture_large;
	}
	public String getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getDomicile() {
		return domicile;
	}
	public void setDomicile(String domicile) {
		this.domicile = domicile;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getNew_level() {
		return new_level;
	}
	public void setNew_level(String new_level) {
		this.new_level = new_level;
	}
	public String getGoback() {
		return goback;
	}
	public void setGoback(String goback) {
		this.goback = goback;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOrder_count() {
		return order_count;
	}
	public void setOrder_count(String order_count) {
		this.order_count = order_count;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public int getRecommand() {
		return recommand;
	}
	public void setRecommand(int recommand) {
		this.recommand = recommand;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getPicture_small() {
		return picture_small;
	}
	public void setPicture_small(String picture_small) {
		this.picture_small = picture_small;
	}
	public String getPicture_middle() {
		return picture_middle;
	}
	public void setPicture_middle(String picture_middle) {
		this.picture_middle = picture_middle;
	}
	public String getPicture_large() {
		return picture_large;
	}
	public void setPicture_large(String picture_large) {
		this.picture_large = picture_large;
	}
}
