/*
 * Receives socket events: connection made, each decoded package, and connection lost.
 */
package org.dorreria.socket;

import org.dorreria.info.JPackageInfo;

public interface MessageListener {
	void onConnSuccess();
	void onReceived(JPackageInfo packageInfo);
	void onConnLost();
}
