// Stand-in for the navigation SDK's route-guide state machine (com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM).
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {

	private static final RouteGuideFSM INSTANCE = new RouteGuideFSM();
	private String lastEvent;

	public static RouteGuideFSM getInstance() {
		return INSTANCE;
	}

	public void run(String event) {
		lastEvent = event;
	}
}
