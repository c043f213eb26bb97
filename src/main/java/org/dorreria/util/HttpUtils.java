package org.dorreria.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.dorreria.https.CustomHttpURLConnection;

public class HttpUtils {

	/**
	 * 返回字符串
	 * 
	 * @param strUrl
	 * @param data
	 * @return
	 * @throws IOException
	 * @throws Exception
	 * @throws TimeoutException
	 * 
	 */
	public static String postByHttpURLConnectionString(String strUrl,
			byte[] data) throws IOException, Exception, TimeoutException {
		return CustomHttpURLConnection.sendRequestbyHttpURLConnectionString(
				strUrl, data);
	}

	/**
	 * 返回ByteArrayOutputStream
	 * 
	 * @param strUrl
	 * @param data
	 * @return
	 * @throws IOException
	 * @throws Exception
	 * @throws TimeoutException
	 * 
	 */
	public static ByteArrayOutputStream postByHttpURLConnection(String strUrl,
			byte[] data) throws IOException, Exception, TimeoutException {
		return CustomHttpURLConnection.sendRequestbyHttpURLConnection(strUrl,
				data);
	}

	/**
	 * 判断3g是否开启 移动数据通信状态
	 * 
	 * @param context
	 * @return
	 * 
	 */
	public static boolean isMobileDataEnable(Context context) {
		boolean isMobileDataEnable = false;
		try {
			isMobileDataEnable = NetWorkUtil.isMobileDataEnable(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isMobileDataEnable;
	}

	/**
	 * 判断Wifi是否开启 wifi网络通信状态
	 * 
	 * @param context
	 * @return
	 * 
	 */
	public static boolean isWifiDataEnable(Context context) {
		boolean isWifiDataEnable = false;
		try {
			isWifiDataEnable = NetWorkUtil.isWifiDataEnable(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isWifiDataEnable;
	}

	/**
	 * 判断Wifi是否开启 Wifi 的开关状态
	 * 
	 * @param context
	 * @return
	 * 
	 */
	public static boolean isWifiActive(Context context) {
		boolean isWifiActive = false;
		try {
			isWifiActive = NetWorkUtil.isWiFiActive(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isWifiActive;
	}

	/**
	 * 设置移动数据开关
	 * 
	 * @param context
	 * @param enabled
	 * 
	 */
	public static void setMobileDataEnable(Context context, boolean enabled) {
		try {
			NetWorkUtil.setMobileDataEnabled(context, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否为漫游
	 * 
	 * @param context
	 * @return
	 * 
	 */
	public static boolean isNetWorkRoaming(Context context) {
		return NetWorkUtil.isNetworkRoaming(context);
	}
}
