/*
 * Keeps one shared set of safe-driving time settings, created with all fields null on the first
 * getInstance call. startTime and endTime are plain Strings, so nothing here checks their format
 * or that the start comes before the end.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultSecurityDateEntity implements Serializable {
	static ResultSecurityDateEntity entity;
	private String security;		// 安全驾驶
	private String setTime;			// 设置时间
	private String startTime;		// 开始时间
	private String endTime;			// 结束时间
	
	public static ResultSecurityDateEntity getInstance(){
		if(entity == null){
			entity = new ResultSecurityDateEntity();
		}
		return entity;
	}
	
	public String getSecurity() {
		return security;
	}
	public void setSecurity(String security) {
		this.security = security;
	}
	public String getSetTime() {
		return setTime;
	}
	public void setSetTime(String setTime) {
		this.setTime = setTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
