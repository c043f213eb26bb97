/*
 * A Serializable value object carrying one vehicle position as longitude and latitude doubles,
 * plus the location time as a string, all settable after construction.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class VehicleLocationData implements Serializable {

    private double strLongitude;//经度
    private double strLatitude;//纬度
    private String LocationTime;//定位时间

    public double getStrLongitude() {
        return strLongitude;
    }

    public void setStrLongitude(double strLongitude) {
        this.strLongitude = strLongitude;
    }

    public double getStrLatitude() {
        return strLatitude;
    }

    public void setStrLatitude(double strLatitude) {
        this.strLatitude = strLatitude;
    }

    public String getLocationTime() {
        return LocationTime;
    }

    public void setLocationTime(String locationTime) {
        LocationTime = locationTime;
    }

    /**
     * Arguments run longitude first, then latitude. Swapping them would store a transposed point
     * without any error.
     */
    public VehicleLocationData( double strLongitude,
                                double strLatitude,  String locationTime) {
        this.strLongitude = strLongitude;
        this.strLatitude = strLatitude;
        LocationTime = locationTime;
    }
}
