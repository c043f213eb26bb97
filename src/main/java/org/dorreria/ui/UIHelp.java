/*
 * Network helper that hands its CallBackListener to BaseNetInerface and declares a static
 * getStatisticsInfo taking phone, code and listener.
 */
package org.dorreria.ui;

import org.dorreria.net.BaseNetInerface;
import org.dorreria.net.CallBackListener;

public class UIHelp extends BaseNetInerface {
	private static final String TAG = UIHelp.class.getSimpleName();

	public UIHelp(CallBackListener listens) {
		super(listens);
	}

	public static void getStatisticsInfo(String phone, String code,
			final CallBackListener callBackListener) {

	}
}
