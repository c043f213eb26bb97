/*
 * Pairs an insuranceID with an insuranceName. Both are strings that stay null until their setters
 * run, so the ID is matched as text, not as a number.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 保险名称
 */
public class ResultInsuranceTypeEntity implements Serializable {

	private String insuranceID;
	private String insuranceName;

	public String getInsuranceID() {
		return insuranceID;
	}
	public void setInsuranceID(String insuranceID) {
		this.insuranceID = insuranceID;
	}
	public String getInsuranceName() {
		return insuranceName;
	}
	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}
}
