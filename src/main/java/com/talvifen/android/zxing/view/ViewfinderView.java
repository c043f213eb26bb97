/*
 * Draws a mask around the framing rectangle taken from CameraManager, corner marks, a moving scan
 * line and candidate points, then schedules a redraw of the frame area, so it keeps animating for
 * as long as it is drawn. Candidate points arrive from the decode thread through
 * addPossibleResultPoint and are swapped out under the view's lock in onDraw.
 */
package com.talvifen.android.zxing.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.zxing.camera.CameraManager;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩，框角、上下移动的扫描线，以及解码时找到的定位点
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 20L;
	/**
	 * Pixels the scan line moves per redraw; at one redraw every ANIMATION_DELAY, that is 250
	 * pixels per second.
	 */
	private static final int SCAN_LINE_STEP = 5;
	private static final int POINT_SIZE = 6;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int frameColor;
	private final int resultPointColor;
	private final Drawable scanLine;
	private final int cornerLength;
	private final int cornerWidth;
	/**
	 * Starts at -1 so the first onDraw finds it above the frame and snaps it to the frame top.
	 */
	private int slideTop = -1;
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>(5);
	/**
	 * Points found in the previous pass, drawn faded; null when the last pass found none.
	 */
	private List<ResultPoint> lastPossibleResultPoints;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		frameColor = getResources().getColor(R.color.scan_line);
		resultPointColor = getResources().getColor(R.color.possible_result_points);
		scanLine = getResources().getDrawable(R.drawable.qrcode_scan_line);
		float density = getResources().getDisplayMetrics().density;
		// Sizes are in dp: at density 3 the corners are 60 pixels long and 12 pixels thick.
		cornerLength = (int) (20 * density);
		cornerWidth = (int) (4 * density);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn before CameraManager exists and has a screen size, and no redraw is
		// scheduled either.
		Rect frame = CameraManager.get() == null ? null : CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();

		// 取景框外的遮罩
		paint.setColor(maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// 四个框角
		paint.setColor(frameColor);
		canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
		canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
		canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

		// 扫描线从上往下移动，到底后回到顶部
		slideTop += SCAN_LINE_STEP;
		// Wraps back to the top once the line would reach the bottom corner marks.
		if (slideTop < frame.top || slideTop >= frame.bottom - cornerWidth) {
			slideTop = frame.top;
		}
		scanLine.setBounds(frame.left + cornerWidth, slideTop, frame.right - cornerWidth,
				slideTop + cornerWidth);
		scanLine.draw(canvas);

		// 本次发现的定位点实心显示，上次的半透明显示
		List<ResultPoint> currentPossible;
		List<ResultPoint> currentLast;
		// The swap uses the same lock as addPossibleResultPoint, so points the decode thread adds
		// during drawing go into the fresh list and show on the next pass.
		synchronized (this) {
			currentPossible = possibleResultPoints;
			currentLast = lastPossibleResultPoints;
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				possibleResultPoints = new ArrayList<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
			}
		}
		paint.setColor(resultPointColor);
		for (ResultPoint point : currentPossible) {
			// Point coordinates are offset by the frame's top-left corner as they are, without
			// scaling.
			canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE, paint);
		}
		if (currentLast != null) {
			// The next draw's setColor resets this alpha, since setColor sets all four channels.
			paint.setAlpha(0x50);
			for (ResultPoint point : currentLast) {
				canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE / 2, paint);
			}
		}

		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** 重新开始扫描时刷新取景框 */
	public void drawViewfinder() {
		invalidate();
	}

	/** 解码线程发现定位点时调用 */
	public synchronized void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}
}
