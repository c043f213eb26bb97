/*
 * ListView with a stretchable header for pull-to-refresh and a footer for load-more. onTouchEvent
 * turns vertical finger movement into header height or footer bottom margin. On release it either
 * starts a refresh or a load through IXListViewListener, or it lets a Scroller animate the view
 * back while computeScroll applies each frame. The caller ends either state with stopRefresh,
 * stopLoadMore or onLoad.
 */
package com.talvifen.android.frameworks.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉加载更多的列表。头部占第 0 行，所以数据行的位置比适配器中的下标大 1。
 */
public class XListView extends ListView {

	/**
	 * These tell computeScroll whether the scroller's y is a header height or a footer margin.
	 */
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400;
	// 上拉超过这个距离（像素）松手即加载更多
	private final static int PULL_LOAD_MORE_DELTA = 50;
	// 手指移动距离与拉伸距离之比，拉起来有阻力感
	private final static float OFFSET_RADIO = 1.8f;

	/**
	 * -1 marks no previous y, so the next event starts a fresh measurement.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private IXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		mHeaderView = new XListViewHeader(context);
		// 头部、底部不可选中，点击它们不会交给 OnItemClickListener
		addHeaderView(mHeaderView, null, false);
		mFooterView = new XListViewFooter(context);
		// The footer stays hidden until setPullLoadEnable(true) is called.
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，保证在所有数据行之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// setAdapter must run at least once, or the footer never joins the list.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 打开或关闭上拉加载更多 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Re-enabling clears any unfinished load state.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** 结束下拉刷新，收起头部 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/** 结束刷新和加载，并记下这次的更新时间 */
	public void onLoad() {
		stopRefresh();
		stopLoadMore();
		mHeaderView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA).format(new Date()));
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void updateHeaderHeight(float delta) {
		// delta is added to the current visible height, so a negative delta shrinks it.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (!mPullRefreshing) {
			if (mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list at its first row so the growing header stays in view.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		int contentHeight = mHeaderView.getContentHeight();
		// There is nothing to do if the header is hidden, or if a refresh is running and the
		// header is no taller than its content. For example, content 60 pulled to 100 while
		// refreshing animates back to 60 over 400 ms.
		if (height == 0 || (mPullRefreshing && height <= contentHeight)) {
			return;
		}
		// 刷新中停在头部完整高度，否则收起
		int finalHeight = mPullRefreshing ? contentHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		// Here the scroller's y stands for the header height, not a list scroll position.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// For example, a margin of 51 px or more shows the ready state, and 50 or less shows
			// normal.
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Ignores a second load while one is running, whether it comes from a pull or a footer
		// tap.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event may arrive without a DOWN, so measuring starts here.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen y does not shift as the header resizes the list under the finger.
			final float deltaY = ev.getRawY() - mLastY;
			// For example, a 90 px finger move stretches the header by 50 px because of
			// OFFSET_RADIO.
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 在顶部向下拉：拉出头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在底部向上拉：拉高底部
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Every action other than DOWN and MOVE, including UP and CANCEL, ends the pull.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only when the header was pulled beyond its content height and
				// no refresh is running.
				if (!mPullRefreshing
						&& mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// getCount includes the header and footer, so this means the footer row is visible.
			if (getLastVisiblePosition() == getCount() - 1) {
				if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still gets the event, so normal scrolling continues.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns false once the animation has finished, which ends the repeated invalidation.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/** 下拉刷新、上拉加载更多的回调 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
