/*
 * Holds one driving-behaviour row as three strings with plain accessors. ResultDao fills the type
 * and description from rows tagged "10" and adds each entity to IConfig.listBehavior.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultDrivingBehaviorEntity implements Serializable{

	/**
	 * ResultDao never assigns this field, so it stays null unless another caller sets it.
	 */
	private String codeNumber;
	private String drivingBehaviorType;
	private String drivingBehaviorDescription;
	public String getCodeNumber() {
	  return codeNumber;
	}
	public void setCodeNumber(String codeNumber) {
	  this.codeNumber = codeNumber;
	}
	public String getDrivingBehaviorType() {
	  return drivingBehaviorType;
	}
	public void setDrivingBehaviorType(String drivingBehaviorType) {
	  this.drivingBehaviorType = drivingBehaviorType;
	}
	public String getDrivingBehaviorDescription() {
	  return drivingBehaviorDescription;
	}
	public void setDrivingBehaviorDescription(String drivingBehaviorDescription) {
	  this.drivingBehaviorDescription = drivingBehaviorDescription;
	}
}
