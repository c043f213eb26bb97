// Stand-in for the Baidu push SDK's settings (com.baidu.android.pushservice.PushSettings).
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

	private static boolean debugMode = false;

	public static void enableDebugMode(Context context, boolean debug) {
		debugMode = debug;
	}
}
