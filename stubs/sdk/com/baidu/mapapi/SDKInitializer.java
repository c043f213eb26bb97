// Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer): no native library is loaded.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static boolean initialized = false;

	public static void initialize(Context context) {
		initialized = true;
	}
}
