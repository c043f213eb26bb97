// Stand-in for the navigation SDK's back-button listener of the pick-point view (com.baidu.navisdk.ui.routeguide.subview.v).
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

public class v implements View.OnClickListener {

	private u a;

	public v(u view) {
		a = view;
	}

	@Override
	public void onClick(View view) {
		a.f();
	}
}
