/*
 * Formats Unix timestamps in seconds using fixed patterns held by an enum.
 */
package com.talvifen.android.frameworks.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateHelper {

	public enum Format {
		/** 例如 2015年03月08日 14:05 */
		YYYYMMDDHHMM_C("yyyy年MM月dd日 HH:mm");

		private final String pattern;

		private Format(String pattern) {
			this.pattern = pattern;
		}

		/** 把秒数的时间戳格式化成本格式的文字 */
		public String s2date(long seconds) {
			// Seconds times 1000 gives milliseconds. The date is shown in the device's default
			// time zone; Locale.CHINA only sets the locale.
			return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
		}
	}
}
