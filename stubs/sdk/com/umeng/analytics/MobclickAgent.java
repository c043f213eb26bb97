// Stand-in for the umeng analytics SDK (com.umeng.analytics.MobclickAgent): events are kept in memory, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

	private static final List<String> events = new ArrayList<String>();
	private static boolean debugMode = false;
	private static int onlineConfigUpdates = 0;

	public static void onResume(Context context) {
		events.add("resume:" + context.getClass().getName());
	}

	public static void onPause(Context context) {
		events.add("pause:" + context.getClass().getName());
	}

	public static void onEvent(Context context, String eventId) {
		events.add("event:" + eventId);
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Only counts calls, where the real agent fetches online parameters from the umeng servers.
	 */
	public static void updateOnlineConfig(Context context) {
		onlineConfigUpdates++;
	}

	public static List<String> getEvents() {
		return events;
	}
}
