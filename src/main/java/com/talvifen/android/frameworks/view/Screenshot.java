/*
 * Renders the current window into a bitmap and writes it as a PNG file, plus a helper that returns
 * the external storage root path.
 */
package com.talvifen.android.frameworks.view;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

/**
 * 截屏：把当前界面存成 PNG 文件，供分享使用
 */
public class Screenshot {

	/** SD 卡根目录 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** 把 activity 当前显示的整个窗口画到 filePath（PNG），缺少的目录一并创建 */
	public static void shoot(Activity activity, File filePath) {
		View view = activity.getWindow().getDecorView();
		// Before layout the size is 0, and nothing is written.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));

		File dir = filePath.getParentFile();
		if (dir != null && !dir.exists()) {
			// The result of mkdirs is not checked; a failure shows up as an exception when the
			// file is opened.
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Frees the pixels on every path, whether the write succeeds or fails.
			bitmap.recycle();
		}
	}
}
