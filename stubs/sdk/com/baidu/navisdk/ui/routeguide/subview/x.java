// Stand-in for the navigation SDK's map observer of the pick-point view (com.baidu.navisdk.ui.routeguide.subview.x).
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

public class x implements BNMapObserver {

	private u a;

	public x(u view) {
		a = view;
	}

	@Override
	public void update(int event, Object arg) {
		if (event == EVENT_SINGLE_TAP) {
			a.a((MotionEvent) arg);
		}
	}
}
