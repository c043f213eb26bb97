/*
 * Toggle switch drawn from three bitmaps: the on or off background with a label, and a slider on
 * top. During a touch, the drawing follows the finger. On release, a short movement flips the
 * state, while a longer one sets it from the half the finger ended in. The listener hears only
 * real changes and is never called by setCheck.
 */
package com.talvifen.android.frameworks.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvifen.android.jocmgrtwo.activity.R;

/**
 * 滑动开关：点按或滑动切换开/关，由用户切换时回调 OnChangedListener
 */
public class SlipButton extends View {

	private boolean mChecked = false;
	private boolean mSliding = false;
	private float mDownX;
	private float mNowX;
	private OnChangedListener mListener;
	private Bitmap mBgOn;
	private Bitmap mBgOff;
	private Bitmap mSlip;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBgOn = BitmapFactory.decodeResource(getResources(), R.drawable.split_left_1);
		mBgOff = BitmapFactory.decodeResource(getResources(), R.drawable.split_right_1);
		mSlip = BitmapFactory.decodeResource(getResources(), R.drawable.split_1);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(mBgOn.getHeight() / 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size comes from the on background alone, whatever the parent asks for; the other
		// bitmaps are drawn inside that box.
		setMeasuredDimension(mBgOn.getWidth(), mBgOn.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = mBgOn.getWidth();
		int slipWidth = mSlip.getWidth();
		// For example, with a width of 100, a finger at x 50 or more shows on.
		boolean on = mSliding ? mNowX >= width / 2 : mChecked;
		canvas.drawBitmap(on ? mBgOn : mBgOff, 0, 0, null);
		// ascent is negative, so this centres the text vertically in the background.
		float textY = (mBgOn.getHeight() - mPaint.ascent() - mPaint.descent()) / 2;
		if (on) {
			// The label goes in the part the slider leaves free: on puts the slider at the right,
			// so the text sits at the left.
			canvas.drawText("开", (width - slipWidth) / 2, textY, mPaint);
		} else {
			canvas.drawText("关", slipWidth + (width - slipWidth) / 2, textY, mPaint);
		}
		float left;
		if (mSliding) {
			// The slider is centred on the finger and clamped to the track: with width 100 and
			// slider 40, a finger at 90 gives 70, clamped to 60.
			left = Math.max(0, Math.min(mNowX - slipWidth / 2, width - slipWidth));
		} else {
			left = mChecked ? width - slipWidth : 0;
		}
		canvas.drawBitmap(mSlip, left, (mBgOn.getHeight() - mSlip.getHeight()) / 2, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mSliding = true;
			mDownX = mNowX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			mNowX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			mSliding = false;
			boolean last = mChecked;
			// Integer division: a 40 px slider makes any move under 10 px count as a tap.
			if (Math.abs(event.getX() - mDownX) < mSlip.getWidth() / 4) {
				// 点按：切换
				mChecked = !mChecked;
			} else {
				// 滑动：停在哪一半就是哪个状态
				mChecked = event.getX() >= mBgOn.getWidth() / 2;
			}
			if (mListener != null && last != mChecked) {
				mListener.OnChanged(mChecked);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel leaves mChecked unchanged, so the drawing falls back to it.
			mSliding = false;
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	/** 设置开关状态，不回调监听器 */
	public void setCheck(boolean isChecked) {
		mChecked = isChecked;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener l) {
		mListener = l;
	}

	public interface OnChangedListener {
		public void OnChanged(boolean CheckState);
	}
}
