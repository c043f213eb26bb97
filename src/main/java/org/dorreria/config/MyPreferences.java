/*
 * Stores and reads single typed values in one private SharedPreferences file named by MY_SETTING,
 * opened through the application context on every call. Each put writes one key and commits before
 * returning; each get returns the stored value or the caller's default.
 */
package org.dorreria.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.dorreria.app.HttpSocketApplication;

/**
 * SharedPreferences 全局参数改变
 */
public class MyPreferences {

	/** 保存在手机里面的文件名 */
	public static final String MY_SETTING = "MY_SETTING";
	/** 应用数据 */
	public static final String KEY_APPT_PHONE = "app_data";
	/**pushId*/
	public static final String KEY_APPT_PUSHID = "pushId";


	/** 储存 */
	public static void putString(String key, String value) {
		// The file is looked up again on every call rather than cached, so each helper needs
		// HttpSocketApplication.getApplication() to be non-null at call time.
		SharedPreferences settings = HttpSocketApplication.getApplication().getSharedPreferences(MY_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit writes the change to storage synchronously on the calling thread, so these
		// helpers block until the write finishes.
		editor.commit();
	}

	/** 储存 */
	public static void putFloat(String key, float value) {
		SharedPreferences settings = HttpSocketApplication.getApplication().getSharedPreferences(MY_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/** 储存 */
	public static void putBoolean(String key, boolean value) {
		SharedPreferences settings = HttpSocketApplication.getApplication().getSharedPreferences(MY_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void putInt(String key, int value) {
		SharedPreferences settings = HttpSocketApplication.getApplication().getSharedPreferences(MY_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	

	/**
	 * 储存
	 * 
	 * @param key
	 * @param value
	 */
	public static void putLong(String key, long value) {

		SharedPreferences settings = HttpSocketApplication.getApplication().getSharedPreferences(MY_SETTING,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		// putLong and getLong use the same file, so a key written here must be read back with
		// getLong, not getInt.
		editor.putLong(key, value);
		editor.commit();
	}
	

	/** 获取 */
	public static String getString(String key, String defValue) {
		SharedPreferences settings = HttpSocketApplication.getApplication().getSharedPreferences(MY_SETTING,
				Context.MODE_PRIVATE);
		// Returns defValue when the key is absent; a key stored under another type, such as putInt
		// followed by getString, makes SharedPreferences throw ClassCastException.
		return settings.getString(key, defValue);
	}

	/** 获取 */
	public static int getInt(String key, int defValue) {
		SharedPreferences settings = HttpSocketApplication.getApplication().getSharedPreferences(MY_SETTING,
				Context.MODE_PRIVATE);
		// The same type rule as getString applies: the key must have been written with putInt.
		return settings.getInt(key, defValue);
	}
	
	
	/**
	 * 获取
	 * @param key
	 * @param defValue 默认值
	 */
	public static long getLong(String key, long defValue) {
		SharedPreferences settings = HttpSocketApplication.getApplication().getSharedPreferences(MY_SETTING,
				Context.MODE_PRIVATE);
		return settings.getLong(key, defValue);
	}

	/** 获取 */
	public static float getFloat(String key, float defValue) {
		SharedPreferences settings = HttpSocketApplication.getApplication().getSharedPreferences(MY_SETTING,
				Context.MODE_PRIVATE);
		return settings.getFloat(key, defValue);
	}

	/** 获取 */
	public static boolean getBoolean(String key, boolean defValue) {
		SharedPreferences settings = HttpSocketApplication.getApplication().getSharedPreferences(MY_SETTING,
				Context.MODE_PRIVATE);
		return settings.getBoolean(key, defValue);
	}
	
	

}
