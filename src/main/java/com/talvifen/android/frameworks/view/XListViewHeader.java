/*
 * Builds the pull-down header of a list. The owner sets the visible height of the outer container
 * as the user drags, while the content inside keeps its full size and is revealed from the bottom.
 * setVisiableHeight and getVisiableHeight work on that container height, and getContentHeight
 * reports the content's measured size for the owner to compare against. setState swaps the arrow
 * for a spinner, turns the arrow and changes the hint. mState holds the last state, so a repeated
 * call with the same value does nothing and the arrow turns only on a real transition.
 */
package com.talvifen.android.frameworks.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvifen.android.jocmgrtwo.activity.R;

/**
 * XListView 的下拉刷新头部：可见高度随手指拉伸，箭头和提示随状态变化
 */
public class XListViewHeader extends LinearLayout {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private LinearLayout mContainer;
	private View mContent;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	/**
	 * Starts as NORMAL, so a first setState(STATE_NORMAL) is skipped and the layout's own arrow
	 * and hint stay as inflated.
	 */
	private int mState = STATE_NORMAL;
	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;

	public XListViewHeader(Context context) {
		super(context);
		// 初始可见高度为 0，内容贴底，拉出多少显示多少
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(mContainer, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0));

		mContent = mContainer.findViewById(R.id.xlistview_header_content);
		// These lookups search this header's own tree, which holds mContainer only after the
		// addView above, so they have to come after it.
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		mTimeTextView = (TextView) findViewById(R.id.xlistview_header_time);
		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// Turns the arrow 180 degrees about its centre in 180 ms. fillAfter keeps it turned once
		// the animation ends, which is how the arrow keeps pointing up while READY.
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(180);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(180);
		mRotateDownAnim.setFillAfter(true);
	}

	public void setState(int state) {
		if (state == mState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case STATE_NORMAL:
			// Only a move from READY back to NORMAL animates the arrow down. Coming from
			// REFRESHING, the arrow's animation was cleared, so it simply reappears unturned.
			if (mState == STATE_READY) {
				mArrowImageView.startAnimation(mRotateDownAnim);
			} else {
				mArrowImageView.clearAnimation();
			}
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			// Clearing first makes the rotation restart from 0 even if an earlier animation is
			// still running.
			mArrowImageView.clearAnimation();
			mArrowImageView.startAnimation(mRotateUpAnim);
			mHintTextView.setText(R.string.xlistview_header_hint_ready);
			break;
		case STATE_REFRESHING:
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		mState = state;
	}

	public void setVisiableHeight(int height) {
		// Negative drag values clamp to 0; for example -12 becomes 0, so the header collapses
		// fully.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		return mContainer.getLayoutParams().height;
	}

	/** 头部内容的完整高度：拉过这个高度松手即刷新 */
	public int getContentHeight() {
		// This is the measured height, so it reads 0 until the header has been laid out.
		return mContent.getHeight();
	}

	public void setRefreshTime(String time) {
		mTimeTextView.setText(time);
	}
}
