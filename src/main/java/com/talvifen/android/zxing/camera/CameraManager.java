/*
 * Process-wide camera wrapper for scanning: init creates the single instance, openDriver opens and
 * configures the camera, startPreview begins frames, and the decode loop then calls
 * requestPreviewFrame and requestAutoFocus repeatedly until stopPreview and closeDriver. Each
 * request arms one reusable callback with a handler and message id, and the callback drops the
 * handler after one delivery, so every frame or focus result needs a new request. The framing
 * rectangle and its preview-space copy are computed once and then cached.
 */
package com.talvifen.android.zxing.camera;

import java.io.IOException;
import java.util.List;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * 扫码用的相机（单例）：打开/关闭相机、预览、取一帧画面、自动对焦、闪光灯，以及屏幕上的取景框位置
 */
public final class CameraManager {

	/**
	 * Lower bound in pixels for the framing square's side, which is still capped by the shorter
	 * screen side.
	 */
	private static final int MIN_FRAME_SIZE = 240;
	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

	private static CameraManager cameraManager;

	private final CameraConfigurationManager configManager;
	private Camera camera;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean initialized;
	private boolean previewing;
	private final PreviewCallback previewCallback = new PreviewCallback();
	private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();

	/**
	 * Only the first call creates the instance; later calls with another context are ignored, and
	 * get returns null until this has run.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		configManager = new CameraConfigurationManager(context);
	}

	/** 打开相机，预览画面显示在 holder 上 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// Nothing is reopened while a camera is held, so a second openDriver keeps the existing
		// camera and preview surface.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("没有可用的相机");
			}
			camera.setPreviewDisplay(holder);
			// Screen and preview sizes are measured only on the first open of this instance; later
			// opens reuse them and just reapply the preview size.
			if (!initialized) {
				initialized = true;
				configManager.initFromCameraParameters(camera);
			}
			configManager.setDesiredCameraParameters(camera);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The frame callback and both pending handlers are cleared as preview stops, so a late
			// callback finds no handler and sends nothing.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/** 取下一帧预览画面，作为 message 发给 handler（arg1、arg2 为画面宽高，obj 为 YUV 数据） */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			// One-shot callback: the camera delivers a single frame, so the caller must ask again
			// for each following frame.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** 对焦一次，完成后隔一会儿把 message 发给 handler */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// 定焦相机不支持自动对焦
				autoFocusCallback.setHandler(null, 0);
			}
		}
	}

	/** 打开或关闭闪光灯（手电筒模式），相机未打开或没有闪光灯时不做任何事 */
	public static void flashModeTorch(boolean open) {
		if (cameraManager == null || cameraManager.camera == null) {
			return;
		}
		Camera.Parameters parameters = cameraManager.camera.getParameters();
		String mode = open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
		List<String> modes = parameters.getSupportedFlashModes();
		if (modes != null && modes.contains(mode)) {
			parameters.setFlashMode(mode);
			cameraManager.camera.setParameters(parameters);
		}
	}

	public boolean isPortrait() {
		return configManager.isPortrait();
	}

	/** 屏幕中央的方形取景框（屏幕坐标），相机未打开过时为 null */
	public Rect getFramingRect() {
		Point screen = configManager.getScreenResolution();
		if (screen == null) {
			return null;
		}
		if (framingRect == null) {
			// The side is three fifths of the shorter screen side, at least MIN_FRAME_SIZE, then
			// capped at that shorter side. For a 1080x1920 screen, 1080*3/5=648, giving the
			// centred square 216,636 to 864,1284.
			int size = Math.max(Math.min(screen.x, screen.y) * 3 / 5, MIN_FRAME_SIZE);
			size = Math.min(size, Math.min(screen.x, screen.y));
			int left = (screen.x - size) / 2;
			int top = (screen.y - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	/** 取景框在（竖屏时已转正的）预览画面中的位置 */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect frame = getFramingRect();
			if (frame == null) {
				return null;
			}
			Point cameraResolution = configManager.getCameraResolution();
			Point screen = configManager.getScreenResolution();
			// In portrait the camera's landscape size is swapped so the preview matches the
			// rotated frame that DecodeHandler builds.
			int previewWidth = isPortrait() ? cameraResolution.y : cameraResolution.x;
			int previewHeight = isPortrait() ? cameraResolution.x : cameraResolution.y;
			// Each edge is scaled by preview size over screen size using integer division. With a
			// 1280x720 camera in portrait and the 1080x1920 example, the preview is 720x1280 and
			// the box becomes 144,424 to 576,856.
			framingRectInPreview = new Rect(frame.left * previewWidth / screen.x,
					frame.top * previewHeight / screen.y,
					frame.right * previewWidth / screen.x,
					frame.bottom * previewHeight / screen.y);
		}
		return framingRectInPreview;
	}

	/** 只取 YUV 画面中取景框内的亮度部分用于解码 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		// Crops to the preview-space box without reversing it horizontally, so width and height
		// must describe the data as passed, already rotated in portrait.
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}

	/** 把下一帧预览画面交给指定的 handler，只交一次 */
	private final class PreviewCallback implements Camera.PreviewCallback {
		private Handler previewHandler;
		private int previewMessage;

		void setHandler(Handler handler, int message) {
			previewHandler = handler;
			previewMessage = message;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Point cameraResolution = configManager.getCameraResolution();
			if (previewHandler != null) {
				previewHandler.obtainMessage(previewMessage, cameraResolution.x,
						cameraResolution.y, data).sendToTarget();
				previewHandler = null;
			}
		}
	}

	/** 对焦完成后隔 AUTOFOCUS_INTERVAL_MS 通知 handler 再次对焦 */
	private static final class AutoFocusCallback implements Camera.AutoFocusCallback {
		private Handler autoFocusHandler;
		private int autoFocusMessage;

		void setHandler(Handler handler, int message) {
			autoFocusHandler = handler;
			autoFocusMessage = message;
		}

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (autoFocusHandler != null) {
				autoFocusHandler.sendMessageDelayed(
						autoFocusHandler.obtainMessage(autoFocusMessage, success),
						AUTOFOCUS_INTERVAL_MS);
				autoFocusHandler = null;
			}
		}
	}
}
