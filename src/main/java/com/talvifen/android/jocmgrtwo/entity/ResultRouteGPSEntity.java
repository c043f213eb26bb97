/*
 * Serializable pair of coordinates, both kept as strings exactly as received; any conversion to
 * numbers is left to the code that reads them.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 行程路径点
 */
public class ResultRouteGPSEntity implements Serializable {

	private String longitude;
	private String latitude;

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
}
