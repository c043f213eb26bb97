/*
 * Serializable record of one vehicle's file data, every field a plain string with no validation,
 * plus a lazily created shared instance that different screens can fill and read in turn.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 车辆档案
 */
public class ResultVehicleFilesEntity implements Serializable {

	/**
	 * Shared instance behind getInstance; it stays null until the first call and, being static,
	 * lives as long as the class stays loaded.
	 */
	static ResultVehicleFilesEntity entity;
	private String plateNumber;
	private String models;
	private String frameNumber;
	private String engineNumber;
	private String registrationDate;
	private String nextInspection;
	private String carTypeGUID;
	private String equipmentIMEI;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so values
	 * set through it are visible to every later caller until they are overwritten.
	 */
	public static ResultVehicleFilesEntity getInstance(){
		if(entity == null){
			entity = new ResultVehicleFilesEntity();
		}
		return entity;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getModels() {
		return models;
	}
	public void setModels(String models) {
		this.models = models;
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
	public String getRegistrationDate() {
		return registrationDate;
	}
	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}
	public String getNextInspection() {
		return nextInspection;
	}
	public void setNextInspection(String nextInspection) {
		this.nextInspection = nextInspection;
	}
	public String getCarTypeGUID() {
		return carTypeGUID;
	}
	public void setCarTypeGUID(String carTypeGUID) {
		this.carTypeGUID = carTypeGUID;
	}
	public String getEquipmentIMEI() {
		return equipmentIMEI;
	}
	public void setEquipmentIMEI(String equipmentIMEI) {
		this.equipmentIMEI = equipmentIMEI;
	}
}
