/*
 * Carries one fault-code record as six String fields with plain accessors. Nothing checks or
 * converts the values, and each instance is independent, so a list of faults is just a collection
 * of these objects.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultFaultCodeEntity implements Serializable {
	/**
	 * codeNumber has no note. It is stored apart from faultCodeNumber, and this class never
	 * compares the two or copies one into the other.
	 */
	private String codeNumber;
	private String faultCodeName;		// 故障码名称
	private String faultCodeNumber;		// 故障码
	private String faultCodeType;		// 故障码类型
	private String faultCodeLevel;		// 故障码级别
	private String faultCodeDescription;// 故障码描述
	public String getCodeNumber() {
		return codeNumber;
	}
	public void setCodeNumber(String codeNumber) {
		this.codeNumber = codeNumber;
	}
	public String getFaultCodeName() {
		return faultCodeName;
	}
	public void setFaultCodeName(String faultCodeName) {
		this.faultCodeName = faultCodeName;
	}
	public String getFaultCodeNumber() {
		return faultCodeNumber;
	}
	public void setFaultCodeNumber(String faultCodeNumber) {
		this.faultCodeNumber = faultCodeNumber;
	}
	public String getFaultCodeType() {
		return faultCodeType;
	}
	public void setFaultCodeType(String faultCodeType) {
		this.faultCodeType = faultCodeType;
	}
	public String getFaultCodeLevel() {
		return faultCodeLevel;
	}
	public void setFaultCodeLevel(String faultCodeLevel) {
		this.faultCodeLevel = faultCodeLevel;
	}
	public String getFaultCodeDescription() {
		return faultCodeDescription;
	}
	public void setFaultCodeDescription(String faultCodeDescription) {
		this.faultCodeDescription = faultCodeDescription;
	}
	
}
