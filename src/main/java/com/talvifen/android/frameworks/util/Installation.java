/*
 * Returns the telephony device ID when one is readable. Otherwise it returns a random UUID,
 * written once to a file in the app's files folder and cached in memory for later calls.
 */
package com.talvifen.android.frameworks.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 设备标识：手机的IMEI，取不到时用本次安装生成并保存的ID
 */
public class Installation {
	private static final String INSTALLATION = "INSTALLATION";
	private static String sID = null;

	public static synchronized String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The device ID is read on every call; only the file-based ID is cached.
			String imei = tm == null ? null : tm.getDeviceId();
			if (imei != null && imei.length() > 0) {
				return imei;
			}
		} catch (SecurityException e) {
			// A missing permission falls through to the file-based ID.
			Log.e("Installation", "no permission to read the device id");
		}
		if (sID == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				// The first call writes the UUID, and later calls and later runs read it back, so
				// it lasts until the app data is cleared.
				if (!installation.exists()) {
					FileOutputStream out = new FileOutputStream(installation);
					out.write(UUID.randomUUID().toString().getBytes());
					out.close();
				}
				FileInputStream in = new FileInputStream(installation);
				byte[] bytes = new byte[(int) installation.length()];
				int len = in.read(bytes);
				in.close();
				sID = new String(bytes, 0, Math.max(len, 0));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return sID;
	}
}
