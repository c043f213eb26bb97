/*
 * Picks each server setting from one of two string resources, the debug or the release variant, by
 * reading the UMENG_CHANNEL meta-data again on every lookup; setUpgradeUrl can replace the upgrade
 * address for the whole process.
 */
package com.talvifen.android.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import org.misano.app.R;

/**
 * Reads the server settings of the build: the _debug values when the UMENG_CHANNEL meta-data of
 * the manifest is "debug", the _r values otherwise.
 */
public class ConfigHelper {

	/**
	 * Taken once per instance from the application singleton, and every resource and package
	 * lookup goes through it.
	 */
	private final JocTwoApplication mApp = JocTwoApplication.getJocApplication();

	public boolean isUmengChannelDebug() {
		try {
			ApplicationInfo info = mApp.getPackageManager().getApplicationInfo(mApp.getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing meta-data bundle or key counts as release, and the comparison ignores
			// case, so "DEBUG" also selects the debug values.
			return info.metaData != null && "debug".equalsIgnoreCase(info.metaData.getString("UMENG_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public String getHessianUrl() {
		return getString(R.string.cfg_hessian_debug, R.string.cfg_hessian_r);
	}

	public String getServerName() {
		return getString(R.string.cfg_server_name_debug, R.string.cfg_server_name_r);
	}

	public int getServerPort() {
		// Throws NumberFormatException if the chosen resource is not a plain integer.
		return Integer.parseInt(getString(R.string.cfg_server_port_debug, R.string.cfg_server_port_r));
	}

	private static String upgradeUrl;

	/** Sets the upgrade address in place of cfg_upgrade_url, as setHessianIp does for the server's. */
	public static void setUpgradeUrl(String url) {
		upgradeUrl = url;
	}

	public String getUpgradeUrl() {
		// A non-null override wins over both resources, and passing null to setUpgradeUrl brings
		// them back.
		return upgradeUrl != null ? upgradeUrl : getString(R.string.cfg_upgrade_url_debug, R.string.cfg_upgrade_url_r);
	}

	private String getString(int debugId, int releaseId) {
		Resources res = mApp.getResources();
		return res.getString(isUmengChannelDebug() ? debugId : releaseId);
	}
}
