/*
 * Holds the single setting gpsCode in a shared instance that getInstance creates on first use and
 * returns from then on. gpsCode is null until it is set.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultPrivacySettingsEntity implements Serializable {
	static ResultPrivacySettingsEntity entity;
	private String gpsCode;			// 隐私信息id
	
	public static ResultPrivacySettingsEntity getInstance(){
		if(entity == null){
			entity = new ResultPrivacySettingsEntity();
		}
		return entity;
	}
	public String getGpsCode() {
		return gpsCode;
	}
	public void setGpsCode(String gpsCode) {
		this.gpsCode = gpsCode;
	}
}
