/*
 * Holds a company's ID, name and phone as three strings, each filled through its setter. Because
 * the phone is text, leading zeros and separators are kept as given, and nothing here checks its
 * format.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 保险公司
 */
public class ResultInsuranceCompanyEntity implements Serializable {

	private String insuranceCompanyID;
	private String insuranceName;
	private String insurancePhone;

	public String getInsuranceCompanyID() {
		return insuranceCompanyID;
	}
	public void setInsuranceCompanyID(String insuranceCompanyID) {
		this.insuranceCompanyID = insuranceCompanyID;
	}
	public String getInsuranceName() {
		return insuranceName;
	}
	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}
	public String getInsurancePhone() {
		return insurancePhone;
	}
	public void setInsurancePhone(String insurancePhone) {
		this.insurancePhone = insurancePhone;
	}
}
