/*
 * Application object that, on creation, stores itself as the static instance and points its
 * Hessian and socket endpoints at ConfigHelper values. It then sets the debug flag, installs the
 * crash handler, initializes the Baidu map SDK and starts the inherited service.
 */
package com.talvifen.android.app;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.SDKInitializer;
import com.talvifen.android.frameworks.util.CrashHandler;
import com.talvifen.android.jocmgrtwo.activity.AppManager;

import java.util.ArrayList;
import java.util.List;

import org.dorreria.app.HttpSocketApplication;

public class JocTwoApplication extends HttpSocketApplication {

	private static final String TAG = "JocTwoApplication";
	Intent intent;

	private static JocTwoApplication mJocApp;
	private List<Activity> mList = new ArrayList<Activity>();

	public static HttpSocketApplication getApplication() {
		return getJocApplication();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first, so getJocApplication() returns this Android-created instance from here on.
		mJocApp = this;

		ConfigHelper helper = new ConfigHelper();
		String url = helper.getHessianUrl();
		setHessianIp(url);
		setSocketIp(helper.getServerName(), helper.getServerPort());
		super.setDebug(new ConfigHelper().isUmengChannelDebug());

		CrashHandler ch = CrashHandler.getInstance();
		ch.init(getApplicationContext()); 
		
		SDKInitializer.initialize(getApplicationContext()); 

		startService();
	}

	/**
	 * Synchronized lazy getter: returns the instance stored by onCreate, or builds one with new if
	 * onCreate has not run yet.
	 */
	public static synchronized JocTwoApplication getJocApplication() {
		if (mJocApp == null) {
			mJocApp = new JocTwoApplication();
		}
		return mJocApp;
	}

	public void addActivity(Activity activity) {
		AppManager.getAppManager().addActivity(activity);
	}

	public void exit() {
		try {
			AppManager.getAppManager().finishAllActivity();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally, so the process exits even when finishing the activities throws.
			System.exit(0);
		}

	}
}
