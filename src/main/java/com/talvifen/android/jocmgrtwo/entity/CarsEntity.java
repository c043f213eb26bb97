/*
 * Holds one row's seven columns as plain fields, all set together by the constructor and then each
 * readable and writable through its own getter and setter. There is no logic, validation or
 * default here, so a null passed to the constructor stays null.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 车型数据库 brandsdata 的一行
 */
public class CarsEntity implements Serializable {

	/**
	 * _id is the only numeric column; sid and pid are kept as strings, so compare them with equals
	 * rather than ==.
	 */
	private int _id;
	private String sid;
	private String name;
	private String img;
	private String fletter;
	private String level;
	private String pid;

	public CarsEntity(int _id, String sid, String name, String img, String fletter, String level, String pid) {
		this._id = _id;
		this.sid = sid;
		this.name = name;
		this.img = img;
		this.fletter = fletter;
		this.level = level;
		this.pid = pid;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getFletter() {
		return fletter;
	}
	public void setFletter(String fletter) {
		this.fletter = fletter;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
}
