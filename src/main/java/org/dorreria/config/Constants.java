/*
 * Holds shared static settings: a protocol separator, a debug flag, reusable date patterns and
 * connection parameters, all read directly as static fields.
 */
package org.dorreria.config;

import java.text.SimpleDateFormat;

public class Constants {

	
	/**
	 * A one-character string holding the NUL character, written with the Java escape \0.
	 */
	public final static String HTTP_SPLT = "\0";
	/**调试开关*/
	public static final class DEBUG {
		public static final boolean IS_DEBUG = true;
	}
	
/**
 * Each pattern is one shared SimpleDateFormat instance, and that class keeps parse state inside
 * the instance, so callers on different threads must synchronize on the instance they use.
 */
public final static class Date{
		
		
		//2000-05-08 12:08:08
		public static SimpleDateFormat DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		//2009-7-13T00:00:00
		private static SimpleDateFormat ISO_DATE_TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		//2014年12月31日
		public static SimpleDateFormat CHINESE_DATE = new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5");
		//月-日
		public static SimpleDateFormat MONTH_DAY = new SimpleDateFormat("MM-dd");
		
		//时分秒
		public static SimpleDateFormat TIME = new SimpleDateFormat("HH:mm:ss");
		//年月日
		public static SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd");
		//年月日
		public static SimpleDateFormat COMPACT_DATE = new SimpleDateFormat("yyyyMMdd");
		//年月日 时分
		public static SimpleDateFormat DATE_HOUR_MINUTE = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		//年月
		public static SimpleDateFormat YEAR_MONTH = new SimpleDateFormat("yyyy-MM");
		
		/**目标格式类型列表*/
		public static SimpleDateFormat[] date_formate = {
			DATE_TIME
		};
	}
	
	
	
	public static final class UrlConfig {
		/**
		 * Has no initializer, so it is null until assigned at run time, as is Default_HESSIAN_URL.
		 */
		public static String DEFAULT_SOCKET_IP;									//Socket
		public static String Default_HESSIAN_URL;  								//HTTP
		public static int DEFAULT_SOCKET_PORT		= 8083;					//Socket端口
		public static boolean NETWORKROAMING		= false;				//是否接入外部网络
		/**
		 * Evaluates to 30000, and PHONE_DELATE_TIME below evaluates to 2000.
		 */
		public static final int RECONN_TIME			= 30*1000;   			//间隔时间
		public static final long PHONE_DELATE_TIME	= 2*1000;				//协议接收延时
		
	}


}
