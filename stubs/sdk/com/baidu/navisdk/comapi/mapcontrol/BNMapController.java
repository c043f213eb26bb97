// Stand-in for the navigation SDK's map controller (com.baidu.navisdk.comapi.mapcontrol.BNMapController): no map is drawn.
package com.baidu.navisdk.comapi.mapcontrol;

import android.view.MotionEvent;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class BNMapController {

	private static final BNMapController INSTANCE = new BNMapController();
	// the map point (1e-5 degrees) at screen pixel 0,0, and the map units per pixel
	private static final int ORIGIN_LON = 11640400;
	private static final int ORIGIN_LAT = 3991500;
	private static final int UNITS_PER_PIXEL = 10;

	private final List<BNMapObserver> observers = new ArrayList<BNMapObserver>();

	public static BNMapController getInstance() {
		return INSTANCE;
	}

	public Object getMapController() {
		return this;
	}

	public void addObserver(BNMapObserver observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void deleteObserver(BNMapObserver observer) {
		observers.remove(observer);
	}

	/**
	 * Fixed projection with no pan or zoom, unlike the real map: pixel (100,50) gives
	 * GeoPoint(11641400, 3991000), latitude falling as y grows.
	 */
	public GeoPoint getGeoPosByScreenPos(int x, int y) {
		return new GeoPoint(ORIGIN_LON + x * UNITS_PER_PIXEL, ORIGIN_LAT - y * UNITS_PER_PIXEL);
	}

	/** The map's single tap: every observer gets it. */
	public void onSingleTap(MotionEvent e) {
		for (BNMapObserver observer : new ArrayList<BNMapObserver>(observers)) {
			observer.update(BNMapObserver.EVENT_SINGLE_TAP, e);
		}
	}
}
