// Stand-in for the Baidu map SDK's info window (com.baidu.mapapi.map.InfoWindow).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	private View view;
	private BitmapDescriptor bitmap;
	private final LatLng position;
	private final int yOffset;
	private OnInfoWindowClickListener listener;

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}

	public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.bitmap = bitmap;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}

	/** The view shown: the given one, or the one the bitmap was made from. */
	public View getView() {
		return view != null ? view : bitmap.getView();
	}

	public LatLng getPosition() {
		return position;
	}

	/** A tap on a bitmap window, as the map would report it. */
	public void performClick() {
		if (listener != null) {
			listener.onInfoWindowClick();
		}
	}
}
