/*
 * Carries one violation record as twenty-seven string fields, each with its own getter and setter.
 * There is no constructor, logic or validation, so every field begins null and is filled one
 * setter at a time. Every value is kept as a String. A caller that needs a number or a flag from
 * fields such as count, latefine, poundage, degreePoundage or canProcess must parse the text and
 * handle null or malformed input itself.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 车行易违章记录
 */
public class CxViolationRecordQueriesListsEntity implements Serializable {

	/**
	 * Field names mix casing, for example locationid beside locationName and canProcess beside
	 * canprocessMsg. Each getter and setter follows its own field's spelling, so getCanProcess and
	 * getCanprocessMsg are separate properties.
	 */
	private String time;
	private String location;
	private String reason;
	private String count;
	private String status;
	private String department;
	private String degree;
	private String code;
	private String archive;
	private String telephone;
	/**
	 * excutelocation and excutedepartment keep this spelling in their accessors too, so search for
	 * that form when tracing them.
	 */
	private String excutelocation;
	private String excutedepartment;
	private String category;
	private String latefine;
	private String punishmentaccording;
	private String illegalentry;
	private String locationid;
	private String locationName;
	private String dataSourceID;
	private String recordType;
	private String poundage;
	/**
	 * canProcess is a String, not a boolean, so any check has to compare its text; a record that
	 * was never filled returns null here.
	 */
	private String canProcess;
	/**
	 * Nothing here checks that uniqueCode is unique or non-null, and setting it never changes
	 * secondaryUniqueCode.
	 */
	private String uniqueCode;
	private String secondaryUniqueCode;
	private String degreePoundage;
	private String other;
	private String canprocessMsg;

	/**
	 * time is stored as text rather than a date type, so ordering records by it depends on the
	 * string's format.
	 */
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getArchive() {
		return archive;
	}
	public void setArchive(String archive) {
		this.archive = archive;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getExcutelocation() {
		return excutelocation;
	}
	public void setExcutelocation(String excutelocation) {
		this.excutelocation = excutelocation;
	}
	public String getExcutedepartment() {
		return excutedepartment;
	}
	public void setExcutedepartment(String excutedepartment) {
		this.excutedepartment = excutedepartment;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getLatefine() {
		return latefine;
	}
	public void setLatefine(String latefine) {
		this.latefine = latefine;
	}
	public String getPunishmentaccording() {
		return punishmentaccording;
	}
	public void setPunishmentaccording(String punishmentaccording) {
		this.punishmentaccording = punishmentaccording;
	}
	public String getIllegalentry() {
		return illegalentry;
	}
	public void setIllegalentry(String illegalentry) {
		this.illegalentry = illegalentry;
	}
	public String getLocationid() {
		return locationid;
	}
	public void setLocationid(String locationid) {
		this.locationid = locationid;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public String getDataSourceID() {
		return dataSourceID;
	}
	public void setDataSourceID(String dataSourceID) {
		this.dataSourceID = dataSourceID;
	}
	public String getRecordType() {
		return recordType;
	}
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}
	public String getPoundage() {
		return poundage;
	}
	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}
	public String getCanProcess() {
		return canProcess;
	}
	public void setCanProcess(String canProcess) {
		this.canProcess = canProcess;
	}
	public String getUniqueCode() {
		return uniqueCode;
	}
	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}
	public String getSecondaryUniqueCode() {
		return secondaryUniqueCode;
	}
	public void setSecondaryUniqueCode(String secondaryUniqueCode) {
		this.secondaryUniqueCode = secondaryUniqueCode;
	}
	public String getDegreePoundage() {
		return degreePoundage;
	}
	public void setDegreePoundage(String degreePoundage) {
		this.degreePoundage = degreePoundage;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getCanprocessMsg() {
		return canprocessMsg;
	}
	public void setCanprocessMsg(String canprocessMsg) {
		this.canprocessMsg = canprocessMsg;
	}
}
