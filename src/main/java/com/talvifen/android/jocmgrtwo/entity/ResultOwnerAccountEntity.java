/*
 * Keeps one shared account record in the static field entity. getInstance creates it on the first
 * call and returns that same object afterwards, so values set through any caller's reference are
 * seen by every other caller.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 车主详细信息
 */
public class ResultOwnerAccountEntity implements Serializable {

	static ResultOwnerAccountEntity entity;
	private String userImg;
	private String userName;
	private String loginAccount;
	private String loginPhoneNumber;
	private String sex;
	private String birthday;

	/**
	 * An object built with new is a separate instance that getInstance never returns. Nothing here
	 * clears the shared record, so its fields keep their last values.
	 */
	public static ResultOwnerAccountEntity getInstance(){
		if(entity == null){
			entity = new ResultOwnerAccountEntity();
		}
		return entity;
	}
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLoginAccount() {
		return loginAccount;
	}
	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}
	public String getLoginPhoneNumber() {
		return loginPhoneNumber;
	}
	public void setLoginPhoneNumber(String loginPhoneNumber) {
		this.loginPhoneNumber = loginPhoneNumber;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
