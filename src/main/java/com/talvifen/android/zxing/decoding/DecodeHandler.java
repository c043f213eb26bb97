/*
 * Runs on the decode thread's looper: each decode message carries one preview frame, which is
 * rotated in portrait, cropped to the framing box, binarized and passed to the reader. The outcome
 * is posted to the activity's handler, as decode_succeeded with a thumbnail or as decode_failed.
 */
package com.talvifen.android.zxing.decoding;

import java.util.Hashtable;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.zxing.activity.MipcaActivityCapture;
import com.talvifen.android.zxing.camera.CameraManager;

/**
 * 在解码线程上识别一帧预览画面，结果发回 CaptureActivityHandler
 */
final class DecodeHandler extends Handler {

	private final MipcaActivityCapture activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(MipcaActivityCapture activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		// The hints come from DecodeThread and hold the allowed formats, an optional charset and
		// the result point callback.
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			// Ends the loop so DecodeThread.run returns and the join in quitSynchronously can
			// finish.
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		if (CameraManager.get().isPortrait()) {
			// 相机给的是横向画面，竖屏时顺时针转 90 度（只转亮度平面）再与取景框对应
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Pixel (x, y) lands in row x, column height-y-1 of the new image; for width 4
					// and height 2, (0,0) goes to index 1 and (0,1) to index 0.
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			int tmp = width;
			width = height;
			height = tmp;
			data = rotated;
		}
		Result rawResult = null;
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		if (source != null) {
			try {
				rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// 这一帧没有识别出条码
			} finally {
				// Reset after every attempt, success or not, so reader state from one frame does
				// not carry into the next.
				multiFormatReader.reset();
			}
		}

		// With no handler the result is dropped and no further frame is requested, so the loop
		// ends here.
		Handler handler = activity.getHandler();
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable(DecodeThread.BARCODE_BITMAP, Bitmap.createBitmap(
					source.renderThumbnail(), 0, source.getThumbnailWidth(),
					source.getThumbnailWidth(), source.getThumbnailHeight(),
					Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(handler, R.id.decode_failed).sendToTarget();
		}
	}
}
