// Stand-in for the navigation SDK's map observer interface (com.baidu.navisdk.comapi.mapcontrol.BNMapObserver).
package com.baidu.navisdk.comapi.mapcontrol;

public interface BNMapObserver {

	// a single tap on the map; arg is the MotionEvent
	int EVENT_SINGLE_TAP = 1;

	void update(int event, Object arg);
}
