/*
 * Holds the logged-in user's profile and vehicle summary as String fields, shared through one
 * instance that getInstance creates on first use. Code that reads or writes login data through
 * getInstance sees and changes the same object, so a value stays until it is overwritten or the
 * process ends. Static fields are not part of Java serialization, so a deserialized copy is a
 * separate object that getInstance does not return. Every accessor returns the stored value
 * unchanged except getPlateNumber, which uppercases it.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultLoginEntity implements Serializable{

	/**
	 * Package-visible and not final, so code in this package can also read or replace the shared
	 * instance directly, without going through getInstance.
	 */
	static ResultLoginEntity login; 
	private String password;			// 密码
	private String user_guid;			// guid
	private String car_owner_name; 		// 姓名
	private String car_owner_phone; 	// 电话
	private String car_owner_sex; 		// 性别
	private String ar_owner_img; 		// 头像
	private String longitude;			// 经度
	private String latitude;			// 纬度 
	private String car_guid;			// 车辆GUID
	private String car_addres;			// 车辆地址
	private String physical_date;		// 健康诊断时间
	private String last_maintenance;	// 上次保养时间
	private String insurance_expires;	// 保险到期时间
	/**
	 * Flag-like values such as is_illegal and is_alarm are kept as strings, not booleans, so
	 * callers compare the text themselves.
	 */
	private String is_illegal;			// 违章信息
	private String driving_scores;		// 驾驶 分数
	private String plateNumber;			// 车牌号码
	private String process;				// 加工厂
	private String shoPhone;			// 经销商
	
	/**
	 * The first call builds an empty instance with every field null, and each later call returns
	 * that same object. Nothing here resets it, so clearing a user means setting each field back
	 * by hand.
	 */
	public static ResultLoginEntity getInstance(){
		if(login==null){
			login = new ResultLoginEntity();
		}
		return login;
	}
	
	private String yikaCID;				// 一卡通第三方货币ID
	public String getJurisdiction() {
		return jurisdiction;
	}
	public void setJurisdiction(String jurisdiction) {
		this.jurisdiction = jurisdiction;
	}
	private String jurisdiction;		// 权限状态
	public String getYikaCID() {
		return yikaCID;
	}
	public void setYikaCID(String yikaCID) {
		this.yikaCID = yikaCID;
	}
	public String getPlateNumber() {
		// Uppercases on every read, so the stored text keeps the case it was set with; "abc123" is
		// returned as "ABC123". toUpperCase is called on the field itself, so setPlateNumber must
		// have been called with a non-null value first.
		return plateNumber.toUpperCase();
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getShoPhone() {
		return shoPhone;
	}
	public void setShoPhone(String shoPhone) {
		this.shoPhone = shoPhone;
	}
	public String getProcess() {
		return process;
	}
	public void setProcess(String process) {
		this.process = process;
	}
	public String getOil_costs() {
		return oil_costs;
	}
	public void setOil_costs(String oil_costs) {
		this.oil_costs = oil_costs;
	}
	public String getCarbon_emissions() {
		return carbon_emissions;
	}
	public void setCarbon_emissions(String carbon_emissions) {
		this.carbon_emissions = carbon_emissions;
	}
	public String getOil_wear() {
		return oil_wear;
	}
	public void setOil_wear(String oil_wear) {
		this.oil_wear = oil_wear;
	}
	public String getDriving_time() {
		return driving_time;
	}
	public void setDriving_time(String driving_time) {
		this.driving_time = driving_time;
	}
	public String getDriving_scores() {
		return driving_scores;
	}
	public void setDriving_scores(String driving_scores) {
		this.driving_scores = driving_scores;
	}
	public String getIs_illegal() {
		return is_illegal;
	}
	public void setIs_illegal(String is_illegal) {
		this.is_illegal = is_illegal;
	}
	public String getLast_maintenance() {
		return last_maintenance;
	}
	public void setLast_maintenance(String last_maintenance) {
		this.last_maintenance = last_maintenance;
	}
	public String getInsurance_expires() {
		return insurance_expires;
	}
	public void setInsurance_expires(String insurance_expires) {
		this.insurance_expires = insurance_expires;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getIs_alarm() {
		return is_alarm;
	}
	public void setIs_alarm(String is_alarm) {
		this.is_alarm = is_alarm;
	}
	public String getPhysical_state() {
		return physical_state;
	}
	public void setPhysical_state(String physical_state) {
		this.physical_state = physical_state;
	}
	/**
	 * These six metrics are declared after their accessors. Like the other fields they are
	 * strings, and this class does no unit conversion or number parsing on them.
	 */
	private String oil_costs;			// 每公里油费
	private String carbon_emissions;	// 每公里碳排放
	private String oil_wear;			// 机油磨损
	private String driving_time;		// 驾驶时间
	private String is_alarm;			// 是否警报
	private String physical_state;		// 体检状态
	public String getCar_owner_name() {
		return car_owner_name;
	}
	public void setCar_owner_name(String car_owner_name) {
		this.car_owner_name = car_owner_name;
	}
	public String getCar_owner_phone() {
		return car_owner_phone;
	}
	public void setCar_owner_phone(String car_owner_phone) {
		this.car_owner_phone = car_owner_phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getCar_owner_sex() {
		return car_owner_sex;
	}
	public void setCar_owner_sex(String car_owner_sex) {
		this.car_owner_sex = car_owner_sex;
	}
	public String getAr_owner_img() {
		return ar_owner_img;
	}
	public void setAr_owner_img(String ar_owner_img) {
		this.ar_owner_img = ar_owner_img;
	}
	public String getUser_guid() {
		return user_guid;
	}
	public void setUser_guid(String user_guid) {
		this.user_guid = user_guid;
	}
	public String getCar_guid() {
		return car_guid;
	}
	public void setCar_guid(String car_guid) {
		this.car_guid = car_guid;
	}
	public String getCar_addres() {
		return car_addres;
	}
	public void setCar_addres(String car_addres) {
		this.car_addres = car_addres;
	}
	public String getPhysical_date() {
		return physical_date;
	}
	public void setPhysical_date(String physical_date) {
		this.physical_date = physical_date;
	}
	
}
