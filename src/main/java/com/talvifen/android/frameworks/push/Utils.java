/*
 * Static helpers for push code: one reads a string meta-data value of the app, and the other reads
 * the stored push log from the default preferences.
 */
package com.talvifen.android.frameworks.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * 推送的辅助方法：读取 Manifest 中的 meta-data 和保存的推送日志
 */
public class Utils {

	/** 推送日志的缓存 */
	public static String logStringCache = "";

	/** 取 Manifest 中 application 下的 meta-data 值，没有时为 null */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			// GET_META_DATA is needed; without it, metaData comes back null.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			// Bundle.getString also returns null when the value is not a string, such as numeric
			// meta-data.
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (NameNotFoundException e) {
			return null;
		}
	}

	/** 保存的推送日志，没有时为 "" */
	public static String getLogText(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
	}
}
