// Stand-in for the Baidu navigation SDK's entry point (com.baidu.navisdk.BaiduNaviManager): no engine or route planner; the key check passes.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private boolean engineInitialized = false;

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	/** Reports the start at once, then the key check and the engine's success on the main looper. */
	public void initEngine(Activity activity, String sdcardRoot,
			final BNaviEngineManager.NaviEngineInitListener initListener, final LBSAuthManagerListener authListener) {
		// The activity and sdcardRoot are ignored and engineInitFail is never called, unlike the
		// real SDK, whose init can fail.
		if (initListener != null) {
			initListener.engineInitStart();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (authListener != null) {
					authListener.onAuthResult(0, "");
				}
				engineInitialized = true;
				if (initListener != null) {
					initListener.engineInitSuccess();
				}
			}
		});
	}

	/**
	 * Hands the route from start to end to the listener's onJumpToNavigator on the main looper, as the
	 * extras of the navigator screen: start_lat, start_lon, start_name, end_lat, end_lon, end_name, preference,
	 * gps_nav and strategy.
	 */
	public void launchNavigator(Activity activity, double startLat, double startLon, String startName,
			double endLat, double endLon, String endName, int preference, boolean isGPSNav, int strategy,
			final OnStartNavigationListener listener) {
		final Bundle route = new Bundle();
		route.putDouble("start_lat", startLat);
		route.putDouble("start_lon", startLon);
		route.putString("start_name", startName);
		route.putDouble("end_lat", endLat);
		route.putDouble("end_lon", endLon);
		route.putString("end_name", endName);
		route.putInt("preference", preference);
		route.putBoolean("gps_nav", isGPSNav);
		route.putInt("strategy", strategy);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onJumpToNavigator(route);
				}
			}
		});
	}

	public boolean isEngineInitialized() {
		return engineInitialized;
	}
}
