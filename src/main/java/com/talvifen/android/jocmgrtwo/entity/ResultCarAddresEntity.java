/*
 * Holds a car's guid, address and time as strings in one shared object handed out by getInstance.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultCarAddresEntity implements Serializable{
	
	static ResultCarAddresEntity carAddres;
	
    /**
     * Creates the object only when the static field is null and otherwise returns the stored one,
     * so values set on it reach later callers.
     */
    public static ResultCarAddresEntity getInstance() {
		if(carAddres==null){
			carAddres=new ResultCarAddresEntity();
		}
		return carAddres;
	}
	private String car_guid;
	private String car_addres;
	private String car_time;
	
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
	public String getCar_time() {
		return car_time;
	}
	public void setCar_time(String car_time) {
		this.car_time = car_time;
	}
	
	
	
	

}
