// Stand-in for the navigation SDK's route-guide map-view controller (com.baidu.navisdk.ui.routeguide.a.c).
package com.baidu.navisdk.ui.routeguide.a;

public class c {

	private static final c INSTANCE = new c();
	private int lCount;
	private int mCount;

	public static c a() {
		return INSTANCE;
	}

	public void l() {
		lCount++;
	}

	public void m() {
		mCount++;
	}
}
