/*
 * Wraps Android Log with one fixed tag and writes only while the debug flag is on. String.valueOf
 * turns a null message into the text "null" instead of throwing.
 */
package org.dorreria.util;

import android.util.Log;

import org.dorreria.config.Constants;

/** 调试日志，Constants.DEBUG.IS_DEBUG 为 false 时不输出 */
public class MLogUtils {
	private static final String TAG = "dorreria";

	public static void printEMsg(String msg) {
		if (Constants.DEBUG.IS_DEBUG) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void printIMsg(String msg) {
		if (Constants.DEBUG.IS_DEBUG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void printWMsg(String msg) {
		if (Constants.DEBUG.IS_DEBUG) {
			Log.w(TAG, String.valueOf(msg));
		}
	}
}
