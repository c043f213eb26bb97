// Stand-in for the navigation SDK's route-guide view-mode controller (com.baidu.navisdk.ui.routeguide.a.a).
package com.baidu.navisdk.ui.routeguide.a;

public class a {

	private static final a INSTANCE = new a();
	private int mode;

	public static a b() {
		return INSTANCE;
	}

	public void b(int mode) {
		this.mode = mode;
	}
}
