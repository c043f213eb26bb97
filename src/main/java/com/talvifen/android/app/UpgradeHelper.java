/*
 * Drives an app update in three steps. getUpgradeInfo fetches and parses a JSON version
 * description from the configured upgrade address, and isNeedUpgrade compares its verCode with the
 * installed versionCode. startUpgrade then downloads the package to a file, checks its MD5 against
 * chkCode and opens the system installer. Both network methods block, and both use copy, which
 * streams, hashes and reports progress to the activity; within this class, code only appears in
 * log messages.
 */
package com.talvifen.android.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.talvifen.android.entity.UpgradeInfo;
import com.talvifen.android.frameworks.https.HttpRequest;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.jocmgrtwo.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;

import org.dorreria.util.ByteCodeUtil;
import org.json.JSONObject;

/**
 * 版本升级：从升级地址取最新版本信息（JSON），比较版本号，下载安装包并打开安装界面
 */
public class UpgradeHelper {
	private static final String TAG = "UpgradeHelper";
	/** 首页启动时的自动检查 */
	public static final int HOME_CODE = 1;
	/** 设置里的手动检查 */
	public static final int ABOUT_CODE = 2;

	private BaseActivity activity;
	private int code;

	public UpgradeHelper(BaseActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	/** 取最新版本信息（阻塞，在子线程调用），失败时为 null */
	public UpgradeInfo getUpgradeInfo() {
		try {
			HttpURLConnection conn = (HttpURLConnection) HttpRequest.sendGetRequest(
					new ConfigHelper().getUpgradeUrl(), null, null);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Step 0 turns off progress reporting, and the digest that copy returns is ignored
			// here.
			copy(in, out, 0);
			conn.disconnect();
			JSONObject json = new JSONObject(new String(out.toByteArray(), "UTF-8"));
			UpgradeInfo info = new UpgradeInfo();
			// verCode and fileUrl are required: getInt and getString throw when they are missing,
			// which makes the whole method return null. Every other field falls back to an empty
			// string, 0 or the given default.
			info.verCode = json.getInt("verCode");
			info.verName = json.optString("verName");
			info.appName = json.optString("appName");
			info.apkSize = json.optInt("apkSize");
			info.summary = json.optString("summary");
			info.pubDate = json.optString("pubDate");
			info.upgType = json.optInt("upgType", UpgradeInfo.UPGRADE_TYPE_FALSE);
			info.fileUrl = json.getString("fileUrl");
			info.chkCode = json.optString("chkCode");
			return info;
		} catch (Exception e) {
			Log.e(TAG, "check(" + code + ") failed: " + e);
			return null;
		}
	}

	/** 服务器上的版本号比本机安装的新 */
	public boolean isNeedUpgrade(UpgradeInfo info) {
		try {
			int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// The comparison is strictly greater, so an equal version code never triggers an
			// upgrade.
			return info.verCode > current;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 下载安装包（阻塞，在下载线程调用），随时报告已下载的字节数，校验码相符时打开安装界面 */
	public void startUpgrade(UpgradeInfo info) {
		File dir = activity.getExternalFilesDir(null);
		// Uses the external app files folder when one is available and internal storage otherwise;
		// for example, verCode 25 gives jocmgrtwo_25.apk, which overwrites any earlier download of
		// that version.
		File apk = new File(dir != null ? dir : activity.getFilesDir(), "jocmgrtwo_" + info.verCode + ".apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) HttpRequest.sendGetRequest(info.fileUrl, null, null);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			// Reports progress about every 1% of apkSize: 3,000,000 bytes gives a step of 30,000.
			// Any size under 200, including a missing size of 0, gives a step of 1, so progress is
			// reported after every read.
			byte[] digest = copy(in, out, Math.max(info.apkSize / 100, 1));
			conn.disconnect();
			// An empty or missing chkCode skips the check. Otherwise it must equal the hex form of
			// the MD5 in any letter case, or the file is deleted and no installer opens.
			if (info.chkCode != null && info.chkCode.length() > 0
					&& !info.chkCode.equalsIgnoreCase(ByteCodeUtil.bytesToHexString(digest, digest.length))) {
				Log.e(TAG, "check code mismatch: " + apk);
				apk.delete();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + e);
			apk.delete();
		}
	}

	/** 复制并关闭两个流，返回内容的MD5；step 大于0时每下载 step 字节以及结束时报告进度 */
	private byte[] copy(InputStream in, OutputStream out, int step) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] buffer = new byte[8192];
		int total = 0;
		int reported = 0;
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				md.update(buffer, 0, len);
				total += len;
				// Reports once at least step bytes have arrived since the last report; with step
				// 30,000 and full 8,192-byte reads, reports come at 32,768, then 65,536, and so
				// on.
				if (step > 0 && total - reported >= step) {
					reported = total;
					activity.updateDownloadingProgress(total);
				}
			}
		} finally {
			in.close();
			out.close();
		}
		// A final report makes the last count equal the total, unless the last report in the loop
		// already did.
		if (step > 0 && reported != total) {
			activity.updateDownloadingProgress(total);
		}
		return md.digest();
	}
}
