/*
 * Builds the pull-up footer of a list from an inflated layout and lets the owning list drive it
 * with three kinds of call. setState switches between a text hint and a progress spinner.
 * setBottomMargin and getBottomMargin grow the space below the content as the user drags. hide and
 * show collapse or restore that content. Every size change goes through the LayoutParams of the
 * inner content view, so the footer itself stays in the list while its visible size changes.
 */
package com.talvifen.android.frameworks.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvifen.android.jocmgrtwo.activity.R;

/**
 * XListView 的上拉加载更多底部：上拉时底边距增大，加载时显示进度
 */
public class XListViewFooter extends LinearLayout {

	/**
	 * State codes for setState. Any value other than STATE_LOADING shows the hint, and only
	 * STATE_READY picks the ready text, so an unknown value behaves like STATE_NORMAL.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private View mContentView;
	private ProgressBar mProgressBar;
	private TextView mHintView;

	public XListViewFooter(Context context) {
		super(context);
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.xlistview_footer, null);
		addView(moreView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mProgressBar = (ProgressBar) moreView.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		if (state == STATE_LOADING) {
			mHintView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mHintView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	public void setBottomMargin(int height) {
		// Negative values are ignored, not clamped, so the previous margin stays; a margin of 20
		// stays 20 after a call with -5.
		if (height < 0) {
			return;
		}
		// The cast requires the content view's parent in the inflated layout to be a LinearLayout;
		// hide, show and getBottomMargin rely on the same thing.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).bottomMargin;
	}

	/** 不能加载更多时收起底部 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		// A height of 0 takes the content out of sight while the footer stays in the list; show
		// puts back WRAP_CONTENT.
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
}
