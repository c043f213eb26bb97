/*
 * Keeps a process-wide stack of open activities so they can all be closed together. The single
 * instance is created lazily, but the stack is static, so every caller shares one list.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈：BaseActivity 创建时加入、销毁时移除，退出登录时全部关闭
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 加入界面
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 界面销毁后移出栈
	 */
	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 关闭所有界面
	 */
	public void finishAllActivity() {
		// Iterates over a copy, so removals during finish() calls cannot disturb the loop; the
		// stack is then cleared.
		for (Activity activity : activityStack.toArray(new Activity[0])) {
			if (activity != null) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
