/*
 * Thin wrappers that prefix a tag and pass messages to two loggers.
 */
package com.talvifen.android.frameworks.util;

import org.dorreria.config.Constants;
import org.dorreria.util.MLogUtils;

/**
 * 带 tag 的调试日志：错误和信息交给 MLogUtils，调试信息直接写 android.util.Log，
 * 都只在 Constants.DEBUG.IS_DEBUG 打开时输出
 */
public class Log {

	public static void d(String tag, String msg) {
		// Only d checks IS_DEBUG here; e and i pass straight through to MLogUtils.
		if (Constants.DEBUG.IS_DEBUG) {
			// String.valueOf turns a null message into the text null.
			android.util.Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		MLogUtils.printEMsg(tag + ": " + msg);
	}

	public static void i(String tag, String msg) {
		MLogUtils.printIMsg(tag + ": " + msg);
	}
}
