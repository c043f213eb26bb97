/*
 * One oil-wear lookup record: a code number with a wear type and its description. All are Strings
 * stored and returned unchanged, and each instance is independent of the others.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultOilWearEntity implements Serializable {
	private String codeNumber;	// 码表编号
	private String oilWearType;					// 机油磨损类型
	private String oilWearDescription;			// 机油磨损描述
	public String getCodeNumber() {
		return codeNumber;
	}
	public void setCodeNumber(String codeNumber) {
		this.codeNumber = codeNumber;
	}
	public String getOilWearType() {
		return oilWearType;
	}
	public void setOilWearType(String oilWearType) {
		this.oilWearType = oilWearType;
	}
	public String getOilWearDescription() {
		return oilWearDescription;
	}
	public void setOilWearDescription(String oilWearDescription) {
		this.oilWearDescription = oilWearDescription;
	}
}
