// Stand-in for the navigation SDK's confirm-button listener of the pick-point view (com.baidu.navisdk.ui.routeguide.subview.w).
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

public class w implements View.OnClickListener {

	private u a;

	public w(u view) {
		a = view;
	}

	@Override
	public void onClick(View view) {
		a.h();
	}
}
