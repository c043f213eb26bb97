// Stand-in for the Baidu push SDK (com.baidu.android.pushservice.PushManager): no push service is reached.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	private static boolean started = false;
	private static int loginType;
	private static String apiKey;

	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
		PushManager.loginType = loginType;
		PushManager.apiKey = apiKey;
	}

	public static void stopWork(Context context) {
		started = false;
	}
}
