// Stand-in for the Baidu navigation SDK's engine manager (com.baidu.navisdk.BNaviEngineManager), holding its init listener type.
package com.baidu.navisdk;

public class BNaviEngineManager {

	public interface NaviEngineInitListener {
		void engineInitSuccess();

		void engineInitStart();

		void engineInitFail();
	}
}
