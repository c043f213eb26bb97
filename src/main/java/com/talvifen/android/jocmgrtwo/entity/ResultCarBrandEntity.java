/*
 * Holds typeID, carName, imgURL and typeAlias as strings set one at a time through setters, each
 * null until set. CarTypeDialogAdapter reads getCarName for every dialog row.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 车型
 */
public class ResultCarBrandEntity implements Serializable {

	private String typeID;
	private String carName;
	private String imgURL;
	private String typeAlias;

	public String getTypeID() {
		return typeID;
	}
	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public String getImgURL() {
		return imgURL;
	}
	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
	public String getTypeAlias() {
		return typeAlias;
	}
	public void setTypeAlias(String typeAlias) {
		this.typeAlias = typeAlias;
	}
}
