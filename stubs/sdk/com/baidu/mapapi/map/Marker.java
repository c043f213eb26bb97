// Stand-in for the Baidu map SDK's marker (com.baidu.mapapi.map.Marker).
package com.baidu.mapapi.map;

public class Marker extends Overlay {

	private final BaiduMap map;

	Marker(BaiduMap map, MarkerOptions options) {
		super(options);
		this.map = map;
	}

	public String getTitle() {
		return ((MarkerOptions) getOptions()).getTitle();
	}

	/** Draws this marker above the others. */
	public void setToTop() {
		map.toTop(this);
	}
}
