// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): the fix is the system property
// standin.location ("lat,lng[,city]") or else location.txt beside this class, posted to the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started = false;

	/**
	 * The context is ignored, whereas the real client uses it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * The option is kept but never read, so coordinate type and scan span do not change the fix.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starts the client and posts one fix. */
	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	/** Posts one more fix while started; 0 when one is posted, 1 when the client is stopped. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		deliver();
		return 0;
	}

	private void deliver() {
		final BDLocation location = readFix();
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation readFix() {
		String fix = System.getProperty("standin.location");
		if (fix == null || fix.trim().length() == 0) {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						LocationClient.class.getResourceAsStream("location.txt"), "UTF-8"));
				try {
					fix = in.readLine();
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException("location.txt", e);
			}
		}
		String[] parts = fix.trim().split(",", 3);
		BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts[1].trim()));
		if (parts.length > 2) {
			location.setCity(parts[2].trim());
		}
		return location;
	}
}
