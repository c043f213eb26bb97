/*
 * Holds one electronic insurance policy record as plain String fields, with a getter and setter
 * for each. No method checks, parses or links the values, so effectiveDate and expirationTime stay
 * in whatever text format the caller stores. Several other entities in this package share one
 * instance, but this class does not, so each policy is a separate object. Every field is a String,
 * so the class works with standard Java serialization.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultElectronicPolicyEntity implements Serializable{
	/**
	 * The ID fields hold codes, while insuranceCompany and insuranceName hold display text.
	 * Setting one never updates its partner, so callers must keep each code and its text in step.
	 */
	private String insuranceCompanyID;				// 保险公司编码
	private String insuranceNameID;					// 保险名称编码
	/**
	 * electronicPolicyIDID and electronicPolicyID are separate fields with separate accessors, and
	 * neither is derived from the other.
	 */
	private String electronicPolicyIDID;			// 电子保单编码
	private String electronicPolicyID;				// 电子保单号
	private String insuranceCompany;				// 保险公司
	private String insuranceName;					// 保险名称
	private String recognizee;						// 被保险人
	private String effectiveDate;					// 生效日期
	private String expirationTime;					// 失效时间
	private String contentsInsured;					// 保险内容
	private String customerTelephone;				// 客户电话
	
	public String getInsuranceCompanyID() {
		return insuranceCompanyID;
	}
	public void setInsuranceCompanyID(String insuranceCompanyID) {
		this.insuranceCompanyID = insuranceCompanyID;
	}
	public String getInsuranceNameID() {
		return insuranceNameID;
	}
	public void setInsuranceNameID(String insuranceNameID) {
		this.insuranceNameID = insuranceNameID;
	}
	public String getElectronicPolicyIDID() {
		return electronicPolicyIDID;
	}
	public void setElectronicPolicyIDID(String electronicPolicyIDID) {
		this.electronicPolicyIDID = electronicPolicyIDID;
	}
	public String getElectronicPolicyID() {
		return electronicPolicyID;
	}
	public void setElectronicPolicyID(String electronicPolicyID) {
		this.electronicPolicyID = electronicPolicyID;
	}
	public String getInsuranceCompany() {
		return insuranceCompany;
	}
	public void setInsuranceCompany(String insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}
	public String getInsuranceName() {
		return insuranceName;
	}
	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}
	public String getRecognizee() {
		return recognizee;
	}
	public void setRecognizee(String recognizee) {
		this.recognizee = recognizee;
	}
	public String getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public String getExpirationTime() {
		return expirationTime;
	}
	public void setExpirationTime(String expirationTime) {
		this.expirationTime = expirationTime;
	}
	public String getContentsInsured() {
		return contentsInsured;
	}
	public void setContentsInsured(String contentsInsured) {
		this.contentsInsured = contentsInsured;
	}
	public String getCustomerTelephone() {
		return customerTelephone;
	}
	public void setCustomerTelephone(String customerTelephone) {
		this.customerTelephone = customerTelephone;
	}
}
