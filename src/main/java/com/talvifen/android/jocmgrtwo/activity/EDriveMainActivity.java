/*
 * Main tab screen with three tabs, each hosting one activity from mActivitys under an indicator
 * built from item_tabspec2 with its icon. The second tab is selected first. Each later tab change
 * animates a cursor and a selected-background view across to the chosen indicator, keeping the
 * last offset in mCursorLeft as the start of the next move. The back key needs two presses within
 * two seconds, tracked by the static isExit flag, which a delayed Handler message clears.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;

/**
 * 主界面，用标签页切换各功能页面
 */
public class EDriveMainActivity extends TabActivity {
	/** 各个页面对应的activity类 */
	private static final Class<?>[] mActivitys  = new Class<?>[] { EDriveServicesActivity.class, EMapDisplayActivity.class, EServicePriceActivity.class};
	/** tabspec名称对应图标资源id */
	private static final int[] mTabspecsImageRes = new int[] {R.drawable.near_driver_icon1, R.drawable.drive_services_icon1,R.drawable.price_list_icon1};
	/** tabspec */
	private View[] mTabspecs;
	/** 游标 */
	private View mCursor;
	/**
	 * Rebuilt on each tab change.
	 */
	private Animation mCursorAnimation;
	private Animation mSelectedBgAnimation;
	/**
	 * X offset where the last animation ended, used as the start of the next one. It starts at 0,
	 * the views' own layout position.
	 */
	private int mCursorLeft = 0;
	/**
	 * Target indicator's left edge relative to mSelectedBg's left edge.
	 */
	private int mTargetLeft;
	/** 背景 */
	private View mSelectedBg;
	/** 当前显示的TAB界面名称 */
	private String mCurrentTab;
	/** tabspec图标 */
	private ImageView[] mTabspecIcons;

	/**
	 * Static, so the flag belongs to the class rather than to one instance. It is true only
	 * between the first back press and the handler reset.
	 */
	private static boolean isExit = false;
	/**
	 * Any message clears the flag; exit() posts its message with a 2000 ms delay.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,R.layout.e_activity_main));
		TabHost tabHost = getTabHost();
		mCursor = findViewById(R.id.tabspec_cursor);
		mSelectedBg = findViewById(R.id.tabspec_selected_bg);
		mTabspecs = new View[mActivitys.length];
		mTabspecIcons = new ImageView[mActivitys.length];
		// mTabspecsImageRes is indexed in step with mActivitys, so it must have at least as many
		// entries.
		for (int i = 0; i < mActivitys.length; i++) {
			mTabspecs[i] = PhoneDisplayAdapter.computeLayout(this,R.layout.item_tabspec2);
			mTabspecIcons[i] = (ImageView) (mTabspecs[i].findViewById(R.id.tabspec_content));
			mTabspecIcons[i].setImageResource(mTabspecsImageRes[i]);
			// The tag is the activity's full class name; onTabChanged matches on it to find the
			// indicator.
			tabHost.addTab(tabHost.newTabSpec(mActivitys[i].getName()).setIndicator(mTabspecs[i]).setContent(new Intent(this, mActivitys[i])));
		}
		// The listener is set only after this first selection, so no animation runs for it. The
		// cursor stays at its layout position until the first change.
		mCurrentTab = mActivitys[1].getName();
		tabHost.setCurrentTabByTag(mCurrentTab);
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				for (int i = 0; i < mActivitys.length; i++) {
					// Tags are full class names, so the endsWith check passes for the matching
					// class.
					if (tabId.endsWith(mActivitys[i].getName())) {
						cursorMove(mTabspecs[i]);
						break;
					}
				}
			}
		});
	}

	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * 游标动画
	 */
	private void cursorMove(View target) {
		mCursorAnimation = null;
		mSelectedBgAnimation = null;
		// For example, moving from an indicator at left 0 to one at left 240 with the background
		// at left 0 animates 0→240. mCursorLeft then becomes 240 for the next move.
		mTargetLeft = target.getLeft() - mSelectedBg.getLeft();
		mCursorAnimation = new TranslateAnimation(mCursorLeft, mTargetLeft, 0, 0);// 后面2个可以是y轴的，从0开始，0的地方就是他自身的位置
		mSelectedBgAnimation = new TranslateAnimation(mCursorLeft, mTargetLeft, 0,0);
		mCursorLeft = mTargetLeft;
		// Translate animations do not move the layout, so setFillAfter keeps both views drawn at
		// the end offset. The cursor takes 50 ms and the background 300 ms.
		mCursorAnimation.setDuration(50);
		mSelectedBgAnimation.setDuration(300);
		mCursorAnimation.setFillAfter(true);
		mSelectedBgAnimation.setFillAfter(true);
		// 设置动画插入器，默认值为AccelerateDecelerateInterpolator
		mCursorAnimation.setInterpolator(new LinearInterpolator());
		// This replaces the linear interpolator set just before, so the cursor accelerates while
		// the background moves linearly.
		mCursorAnimation.setInterpolator(AnimationUtils.loadInterpolator(this,android.R.anim.accelerate_interpolator));
		mCursor.startAnimation(mCursorAnimation);
		mSelectedBgAnimation.setInterpolator(new LinearInterpolator());
		mSelectedBg.startAnimation(mSelectedBgAnimation);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
        // Back goes to exit() and super.onKeyDown is not called for it; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	exit(); 
        	isConsumed = false;
        } else {
        	isConsumed = super.onKeyDown(keyCode, event);
        }
		return isConsumed;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * First press sets the flag, shows a toast asking for another press and schedules the reset
	 * after 2000 ms. A second press before then finishes the activity and ends the process with
	 * System.exit(0).
	 */
	private void exit() { 
		if (!isExit) { 
	    	isExit = true; 
	        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show(); 
	        mHandler.sendEmptyMessageDelayed(0, 2000); 
		}else{ 
			this.finish(); 
			System.exit(0); 
		} 
	}
}
