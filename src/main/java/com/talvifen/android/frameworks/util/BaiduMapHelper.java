/*
 * Starts a location client with fixed options and computes great-circle distances between
 * longitude and latitude pairs.
 */
package com.talvifen.android.frameworks.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位与距离的辅助方法
 */
public class BaiduMapHelper {
	/** 地球平均半径，单位公里 */
	private static final double EARTH_RADIUS = 6371.0;

	/** 创建并启动定位：bd09ll 坐标，打开GPS，需要地址 */
	public static LocationClient initLocClient(Context context, BDLocationListener listener) {
		LocationClient locationClient = new LocationClient(context);
		locationClient.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(false);
		locationClient.setLocOption(option);
		// The client is already started; the caller keeps the returned client to stop it later.
		locationClient.start();
		return locationClient;
	}

	/** 两个经纬度之间的球面距离，单位公里 */
	public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double dLat = radLat2 - radLat1;
		double dLon = Math.toRadians(lon2 - lon1);
		// Haversine formula on a sphere of radius EARTH_RADIUS.
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// min(1, ...) keeps asin inside its domain despite rounding; for example, one degree of
		// latitude along a meridian gives about 111.19 km.
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
	}
}
