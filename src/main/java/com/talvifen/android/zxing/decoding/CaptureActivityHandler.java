/*
 * Drives the scan loop on the thread that creates it: it starts the decode thread and the preview,
 * routes each preview frame to the decode thread's handler, and reacts to the results sent back.
 * State gates the loop: PREVIEW keeps frame and focus requests going, SUCCESS stops them, and DONE
 * follows quitSynchronously.
 */
package com.talvifen.android.zxing.decoding;

import java.util.Vector;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.zxing.activity.MipcaActivityCapture;
import com.talvifen.android.zxing.camera.CameraManager;

/**
 * 扫码界面线程上的处理器：开始预览，把一帧帧画面交给解码线程，识别成功后交给 activity.handleDecode
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final MipcaActivityCapture activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(final MipcaActivityCapture activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		// 解码中发现的定位点画在取景框上
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ResultPointCallback() {
					@Override
					public void foundPossibleResultPoint(ResultPoint point) {
						activity.getViewfinderView().addPossibleResultPoint(point);
					}
				});
		decodeThread.start();
		// SUCCESS is set first because restartPreviewAndDecode acts only from that state; that
		// call issues the first frame and focus requests.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// 预览中持续对焦
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.decode_succeeded) {
			// No new frame is requested on this path, and nothing in this handler asks for one
			// afterwards, so scanning stops after a successful decode.
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null
					: (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			// 这一帧没识别出来，取下一帧
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	/** 停止预览和解码线程，等解码线程退出 */
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			// Waits at most half a second; if the decode thread has not quit by then, the method
			// returns anyway.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Drops results already queued so handleDecode is not called after shutdown.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
