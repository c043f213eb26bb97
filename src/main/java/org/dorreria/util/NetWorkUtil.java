/*
 * Answers connectivity questions through ConnectivityManager and TelephonyManager for a given
 * Context, and switches mobile data by reflection. The per-type checks ask whether a network of
 * that type is connected, while isWiFiActive asks which network is the active one, so the two WiFi
 * answers can differ.
 */
package org.dorreria.util;

import java.lang.reflect.Method;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** 网络状态 */
public class NetWorkUtil {

	private static boolean isConnected(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(type);
		// A type with no NetworkInfo counts as not connected.
		return info != null && info.isConnected();
	}

	/** 移动数据是否已连接 */
	public static boolean isMobileDataEnable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	/** WiFi 是否已连接 */
	public static boolean isWifiDataEnable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	/** 当前使用的网络是否为 WiFi */
	public static boolean isWiFiActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 打开或关闭移动数据（系统隐藏接口） */
	public static void setMobileDataEnabled(Context context, boolean enabled) throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getMethod throws NoSuchMethodException when the manager class has no public method of
		// that name, and invoke wraps any failure of the call; both reach the caller.
		Method method = cm.getClass().getMethod("setMobileDataEnabled", boolean.class);
		method.invoke(cm, enabled);
	}

	/** 是否漫游 */
	public static boolean isNetworkRoaming(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.isNetworkRoaming();
	}
}
