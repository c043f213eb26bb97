/*
 * Gives the shared pictures folder, and decodes an image file at a reduced power-of-two sample
 * size.
 */
package org.dorreria.util;

import java.io.File;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/** 图片目录与缩小图片 */
public class PictureUtil {

	/** 相册目录，不存在时创建 */
	public static File getAlbumDir() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		return dir;
	}

	/** 按 480x800 缩小解码 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while both halved sides still reach 480 and 800: for a 2000x3200
		// image, 1000x1600 and 500x800 pass but 250x400 fails, so the sample is 4.
		while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
