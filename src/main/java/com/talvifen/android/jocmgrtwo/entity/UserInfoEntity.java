/*
 * Serializable holder for a locally saved login: an integer id plus the name and password strings
 * exactly as given.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 本地保存的登录用户
 */
public class UserInfoEntity implements Serializable {

	private int id;
	private String name;
	private String password;

	/**
	 * All three values are required here; there is no no-argument constructor, so every instance
	 * starts fully populated.
	 */
	public UserInfoEntity(int id, String name, String password) {
		this.id = id;
		this.name = name;
		this.password = password;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
