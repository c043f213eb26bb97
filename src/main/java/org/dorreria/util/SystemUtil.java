/*
 * Picks a bitmap, either decoded from a file path through PictureUtil or the one passed in, and
 * JPEG-encodes it at falling quality until the bytes drop to 80 KB or the lowest step is reached.
 * The bytes go to a timestamped file in the album directory, which is then measured and deleted.
 * Shared date formatters and a null-to-empty string helper sit alongside.
 */
package org.dorreria.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUtil {

	// 照片地址
	public static final String imgPath = ".buick/main_icon";
	public static SimpleDateFormat SLASH_DATE_TIME = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm:ss");
	public static SimpleDateFormat DATE = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static SimpleDateFormat CHINESE_DATE = new SimpleDateFormat(
			"yyyy年MM月dd日");
	public static SimpleDateFormat MONTH_DAY = new SimpleDateFormat("MM-dd");
	public static SimpleDateFormat DATE_HOUR_MINUTE = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public static SimpleDateFormat COMPACT_DATE_TIME = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	public static SimpleDateFormat COMPACT_DATE = new SimpleDateFormat(
			"yyyyMMdd");
	public static SimpleDateFormat SLASH_DATE = new SimpleDateFormat(
			"yyyy/MM/dd");

	/**
	 * 压缩图片
	 * 
	 * @param path
	 * @param mBitmap
	 * @return
	 * 
	 */
	public static Bitmap zipImg(String path, Bitmap mBitmap) {
		Bitmap bm = mBitmap;
		try {
			File newfile = null;

			// With a path, the decoded file wins and mBitmap is used only when decoding returns
			// null; with no path, mBitmap is used as given.
			if (path != null) {
				File file = new File(path);
				newfile = new File(PictureUtil.getAlbumDir(), "ZIP_IMG_" + COMPACT_DATE_TIME.format(new Date()) + ".jpg");
				bm = PictureUtil.getSmallBitmap(file.getAbsolutePath());
				if (bm == null && mBitmap != null) {
					newfile = new File(PictureUtil.getAlbumDir(), "ZIP_IMG_" + COMPACT_DATE_TIME.format(new Date()) + ".jpg");
					bm = mBitmap;
				}
			} else {
				newfile = new File(PictureUtil.getAlbumDir(), "ZIP_IMG_" + COMPACT_DATE_TIME.format(new Date()) + ".jpg");
				bm = mBitmap;
			}
			int options = 100;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
			FileOutputStream fos = new FileOutputStream(newfile);
			// The first pass re-encodes at 100 and sets 70, then 70 and 40, then 40 and 10; at 10
			// it stops, so the lowest quality tried is 40.
			while (baos.toByteArray().length / 1024 > 80) { // 循环判断压缩后图片是否超过80k,不超过80k不再进行压缩
				if (options != 10) {
					baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
					bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
					options -= 30;// 每次都减少30
				} else {
					break;
				}
			}

			fos.write(baos.toByteArray());// 将压缩后的图片保存的本地上指定路径中
			fos.close();
			baos.close();
			bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			FileInputStream fis = new FileInputStream(newfile.getAbsoluteFile());
			int size = fis.available() / 1024;
			if (fis != null) {
				fis.close();
			}
			if (newfile != null) {
				newfile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception, including a null bm when both inputs yield nothing, is printed and bm is
		// returned; the result is the source bitmap, not the compressed bytes.
		return bm;
	}

	/**
	 * 为空时返回空字符串
	 * @param value
	 * @return
	 */
	public static String isStrNull(Object value) {

		// Null yields an empty string; any other value yields its toString().
		return (value != null ? value.toString() : "");
	}
}
