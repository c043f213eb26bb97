// Stand-in for the navigation SDK's route-guide subview base class (com.baidu.navisdk.ui.routeguide.subview.h).
package com.baidu.navisdk.ui.routeguide.subview;

public class h {

	protected b a_3;
	// true between d() (show) and e() (hide)
	protected boolean shown = false;

	protected void d() {
		shown = true;
	}

	protected void e() {
		shown = false;
	}
}
