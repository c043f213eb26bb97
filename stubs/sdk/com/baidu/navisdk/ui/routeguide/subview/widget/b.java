// Stand-in for the navigation SDK's pick-point marker widget (com.baidu.navisdk.ui.routeguide.subview.widget.b).
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class b {

	// the marker: shows the title of the picked point while the widget is shown
	private TextView view;
	private Object mapController;
	private boolean touchable;
	private GeoPoint point;

	public b(Activity activity) {
		view = new TextView(activity);
		view.setVisibility(View.GONE);
	}

	public void a(boolean touchable) {
		this.touchable = touchable;
	}

	public void a(Object mapController) {
		this.mapController = mapController;
	}

	public View d() {
		return view;
	}

	public void a(GeoPoint point, String title, String subTitle, int type, boolean show, Object listener) {
		this.point = point;
		view.setText(title);
		view.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public boolean b() {
		return view.getVisibility() == View.VISIBLE;
	}

	public void c() {
		view.setVisibility(View.GONE);
	}

	public GeoPoint a() {
		return point;
	}
}
