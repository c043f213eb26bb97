// Stand-in for the navigation SDK's route-guide route-plan controller (com.baidu.navisdk.ui.routeguide.a.b), which takes picked via and end points.
package com.baidu.navisdk.ui.routeguide.a;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class b {

	private static final b INSTANCE = new b();
	private GeoPoint viaPoint;
	private GeoPoint endPoint;

	public static b a() {
		return INSTANCE;
	}

	public void a(GeoPoint point) {
		viaPoint = point;
	}

	public void b(GeoPoint point) {
		endPoint = point;
	}

	public GeoPoint getViaPoint() {
		return viaPoint;
	}

	public GeoPoint getEndPoint() {
		return endPoint;
	}
}
