/*
 * Measures the screen once from the default display and picks the supported camera preview size
 * nearest to it, then applies that size and, on a tall screen, a 90 degree display rotation.
 * initFromCameraParameters must run before setDesiredCameraParameters, because the latter reads
 * cameraResolution, which is null until then.
 */
package com.talvifen.android.zxing.camera;

import java.util.List;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

/**
 * 按屏幕大小选择相机预览尺寸；竖屏时把预览画面转 90 度显示
 */
final class CameraConfigurationManager {

	private final Context context;
	private Point screenResolution;
	// 相机坐标（横向）下的预览尺寸
	private Point cameraResolution;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	void initFromCameraParameters(Camera camera) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		screenResolution = new Point(display.getWidth(), display.getHeight());
		// 相机的尺寸都是横向的，竖屏时与转过来的屏幕比较
		Point screen = isPortrait() ? new Point(screenResolution.y, screenResolution.x)
				: screenResolution;
		cameraResolution = findBestPreviewSize(camera.getParameters(), screen);
	}

	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
		if (isPortrait()) {
			camera.setDisplayOrientation(90);
		}
	}

	/**
	 * Returns false until initFromCameraParameters has stored a screen size; a square screen
	 * counts as landscape.
	 */
	boolean isPortrait() {
		return screenResolution != null && screenResolution.y > screenResolution.x;
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	/** 在支持的尺寸中取与屏幕最接近的一个 */
	private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Camera.Size best = parameters.getPreviewSize();
		if (sizes != null) {
			int bestDiff = Integer.MAX_VALUE;
			for (Camera.Size size : sizes) {
				// Distance is the sum of the width and height differences: against a 1920x1080
				// target, 1280x720 scores 640+360=1000 and 1920x1080 scores 0. The strict
				// comparison keeps the first of equal scores, and a null list leaves the current
				// preview size.
				int diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		return new Point(best.width, best.height);
	}
}
