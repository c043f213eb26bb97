/*
 * Owns the decode thread and its hint table: the constructor builds the hints, run prepares a
 * looper, creates the DecodeHandler on this thread and loops, and getHandler lets other threads
 * wait for that handler before sending work.
 */
package com.talvifen.android.zxing.decoding;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.talvifen.android.zxing.activity.MipcaActivityCapture;

/**
 * 解码线程：在自己的 Looper 上运行 DecodeHandler，不占用界面线程
 */
final class DecodeThread extends Thread {

	/**
	 * Bundle key under which DecodeHandler stores the thumbnail and CaptureActivityHandler reads
	 * it back.
	 */
	public static final String BARCODE_BITMAP = "barcode_bitmap";

	private final MipcaActivityCapture activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	/**
	 * Released once the handler exists; getHandler blocks on it, so a call made before start waits
	 * until the thread runs.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);

	DecodeThread(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet, ResultPointCallback resultPointCallback) {
		this.activity = activity;
		hints = new Hashtable<DecodeHintType, Object>(3);
		// 没有指定格式时识别二维码和常见的一维码
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.DATA_MATRIX);
			decodeFormats.add(BarcodeFormat.CODE_128);
			decodeFormats.add(BarcodeFormat.CODE_39);
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.EAN_8);
			decodeFormats.add(BarcodeFormat.UPC_A);
			decodeFormats.add(BarcodeFormat.ITF);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Hashtable rejects null values, so a callback must always be supplied.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	Handler getHandler() {
		try {
			// If interrupted, the interrupt flag is restored and the field is returned as it
			// stands, which may still be null.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
