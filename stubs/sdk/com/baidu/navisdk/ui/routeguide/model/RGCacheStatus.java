// Stand-in for the navigation SDK's route-guide status cache (com.baidu.navisdk.ui.routeguide.model.RGCacheStatus).
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {

	// 1 picks a via point, 2 an end point
	public static int sPickPointType = 0;
}
