/*
 * Holds one car's record as nine strings, each filled through its own setter and null until then,
 * with no constructor, validation or logic. ViolationIndexAdapter passes a list of these to
 * OwnerAccountManagementAdapter.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 我的车辆
 */
public class ResultMyCarsEntity implements Serializable {

	private String carGUID;
	/**
	 * completePlateNumber is stored apart from plateNumberAbbreviation and plateNumber. Nothing
	 * here builds it from them or keeps the three in step, so a caller that changes one must
	 * update the others itself.
	 */
	private String completePlateNumber;
	private String plateNumberAbbreviation;
	private String plateNumber;
	private String frameNumber;
	private String engineNumber;
	private String carBrand;
	/**
	 * crtificateNumber keeps this spelling in its accessors getCrtificateNumber and
	 * setCrtificateNumber.
	 */
	private String crtificateNumber;
	private String identification;

	public String getCarGUID() {
		return carGUID;
	}
	public void setCarGUID(String carGUID) {
		this.carGUID = carGUID;
	}
	public String getCompletePlateNumber() {
		return completePlateNumber;
	}
	public void setCompletePlateNumber(String completePlateNumber) {
		this.completePlateNumber = completePlateNumber;
	}
	public String getPlateNumberAbbreviation() {
		return plateNumberAbbreviation;
	}
	public void setPlateNumberAbbreviation(String plateNumberAbbreviation) {
		this.plateNumberAbbreviation = plateNumberAbbreviation;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getFrameNumber() {
		return frameNumber;
	}
	public void setFrameNumber(String frameNumber) {
		this.frameNumber = frameNumber;
	}
	public String getEngineNumber() {
		return engineNumber;
	}
	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}
	public String getCarBrand() {
		return carBrand;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	public String getCrtificateNumber() {
		return crtificateNumber;
	}
	public void setCrtificateNumber(String crtificateNumber) {
		this.crtificateNumber = crtificateNumber;
	}
	public String getIdentification() {
		return identification;
	}
	public void setIdentification(String identification) {
		this.identification = identification;
	}
}
