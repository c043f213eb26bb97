/*
 * Stores the user's chosen dealership and salesperson details, plus a car image URL, in one shared
 * instance from getInstance. All fields are Strings and are returned exactly as set.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultMy4SShopSetUpEntity implements Serializable{
	
	static ResultMy4SShopSetUpEntity entity; 
	private String carImgURL;					// 车辆URL
	private String shop4SName;					// 4S店名称
	private String shop4SPhone;					// 4S店电话
	private String shop4SAddres;				// 4S店地址
	private String salesmanName;				// 销售人员
	private String salesmanPhone;				// 销售人员电话
	
	public static ResultMy4SShopSetUpEntity getInstance(){
		if(entity == null){
			entity = new ResultMy4SShopSetUpEntity();
		}
		return entity;
	}
	public String getCarImgURL() {
		return carImgURL;
	}
	public void setCarImgURL(String carImgURL) {
		this.carImgURL = carImgURL;
	}
	public String getShop4SName() {
		return shop4SName;
	}
	/**
	 * The parameter differs from the field only in the case of one letter, so the bare assignment
	 * still sets the field. If the parameter is renamed to match the field exactly, the assignment
	 * needs "this." or it will assign the parameter to itself.
	 */
	public void setShop4SName(String shop4sName) {
		shop4SName = shop4sName;
	}
	public String getShop4SPhone() {
		return shop4SPhone;
	}
	public void setShop4SPhone(String shop4sPhone) {
		shop4SPhone = shop4sPhone;
	}
	public String getShop4SAddres() {
		return shop4SAddres;
	}
	public void setShop4SAddres(String shop4sAddres) {
		shop4SAddres = shop4sAddres;
	}
	public String getSalesmanName() {
		return salesmanName;
	}
	public void setSalesmanName(String salesmanName) {
		this.salesmanName = salesmanName;
	}
	public String getSalesmanPhone() {
		return salesmanPhone;
	}
	public void setSalesmanPhone(String salesmanPhone) {
		this.salesmanPhone = salesmanPhone;
	}
	
}
