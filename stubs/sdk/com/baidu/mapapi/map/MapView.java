// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView): a plain View owning one BaiduMap, nothing is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap();
	private boolean zoomControls = true;
	private boolean scaleControl = true;
	// "created", "resumed", "paused" or "destroyed"
	private String state = "created";

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControls = show;
	}

	public void showScaleControl(boolean show) {
		scaleControl = show;
	}

	public void onResume() {
		state = "resumed";
	}

	public void onPause() {
		state = "paused";
	}

	public void onDestroy() {
		// Only records the state, whereas the real view also frees its map resources here.
		state = "destroyed";
	}

	public String getState() {
		return state;
	}
}
