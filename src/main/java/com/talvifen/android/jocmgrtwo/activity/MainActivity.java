/*
 * Builds a three-tab bottom bar in which each tab hosts one activity and shows an inflated icon
 * and label. onCreate starts navigation engine setup in the background, builds the tabs, selects
 * the middle tab and configures the shared image loader. When the tab changes, a listener swaps
 * icons and label colours based on the selected index and the login entity's physical state
 * string. It then calls cursorMove, which animates a cursor view and a selected-background view to
 * that tab. mCursorLeft carries the last end position from one move to the next.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MainActivity extends TabActivity {

	/**
	 * The three arrays are parallel: index i gives a tab's activity, default icon and label
	 * string, so all must keep the same length as mActivitys, which every loop uses as its bound.
	 */
	private static final Class<?>[] mActivitys = new Class[] { CarExaminationIndexActivity.class,
			MyCarIndexActivity.class, CarServiceIndexActivity.class };

	private static final int[] mTabspecsImageRes = new int[] { R.drawable.car_examination_icon2,
			R.drawable.my_car_icon1, R.drawable.automotive_service_icon2 };

	private static final int[] mTabspecsTextRes = new int[] { R.string.car_examination, R.string.my_car,
			R.string.car_service };

	/**
	 * Filled once per tab in onCreate and indexed by the same position as mActivitys.
	 */
	private View[] mTabspecs;
	private ImageView[] mTabspecIcons;
	private TextView[] mTabspecTexts;
	private View mCursor;
	private View mSelectedBg;
	/**
	 * Offset where the last cursor animation ended, measured from mSelectedBg's layout left. It
	 * starts at 0, so the first move begins from where the views were laid out.
	 */
	private int mCursorLeft = 0;
	private String mCurrentTab;
	private int mTargetLeft;
	private Animation mCursorAnimation;
	private Animation mSelectedBgAnimation;
	
	private static boolean isExit = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this call has to
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(MainActivity.this, R.layout.activity_main));
		
		// The engine is given the external storage root, or null when no card is mounted. The auth
		// listener only logs, treating status 0 as success.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				String str = null;
				if (0 == status) {
					str = "key校验成功!";
				} else {
					str = "key校验失败, " + msg;
				}
				Log.i("初始化百度地图", str);
			}
		});
		
		TabHost tabHost = getTabHost();

		// 底部菜单光标
		mCursor = findViewById(R.id.tabspec_cursor);
		mSelectedBg = findViewById(R.id.tabspec_selected_bg);
		// Sized from mActivitys so a tab count change needs only the arrays above.
		mTabspecs = new View[mActivitys.length];// 标签集合
		mTabspecIcons = new ImageView[mActivitys.length];// 图片集合
		mTabspecTexts = new TextView[mActivitys.length];// 文字集合

		// 将图标和文字填充到底部菜单栏中
		for (int i = 0; i < mActivitys.length; i++) {
			// Each tab inflates its own indicator layout, so icons and texts can be changed per
			// tab later.
			mTabspecs[i] = PhoneDisplayAdapter.computeLayout(MainActivity.this, R.layout.item_tabspec);
			mTabspecIcons[i] = (ImageView) mTabspecs[i].findViewById(R.id.tabspec_content);
			mTabspecTexts[i] = (TextView) mTabspecs[i].findViewById(R.id.tabspec_text);

			// 初始化底部菜单标签图片
			if (i == 0) {
				// 初始化车辆体检tab菜单图标
				if (ResultLoginEntity.getInstance().getPhysical_state() == null) {
					// 初始化车辆体检标签
					mTabspecIcons[i].setImageResource(R.drawable.car_examination_icon2);
				} else if (ResultLoginEntity.getInstance().getPhysical_state().length() != 0) {
					// The first tab's icon depends on the physical state: "1" to "4" pick icon3 to
					// icon6, and null, empty or any other value picks icon2. This is the same set
					// the listener uses whenever another tab is selected.
					if (ResultLoginEntity.getInstance().getPhysical_state().equals("1")) {
						// 第一种状态l
						mTabspecIcons[i].setImageResource(R.drawable.car_examination_icon3);
					} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("2")) {
						// 第二种状态l
						mTabspecIcons[i].setImageResource(R.drawable.car_examination_icon4);
					} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("3")) {
						// 第三种状态l
						mTabspecIcons[i].setImageResource(R.drawable.car_examination_icon5);
					} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("4")) {
						// 第四种状态l
						mTabspecIcons[i].setImageResource(R.drawable.car_examination_icon6);
					} else {
						// 初始化车辆体检标签
						mTabspecIcons[i].setImageResource(R.drawable.car_examination_icon2);
					}
				} else {
					// 初始化车辆体检标签
					mTabspecIcons[i].setImageResource(R.drawable.car_examination_icon2);
				}

			} else {
				// 其余标签使用默认图片
				mTabspecIcons[i].setImageResource(mTabspecsImageRes[i]);
			}

			// The tab tag is the activity's fully qualified class name. The change listener
			// matches on that tag, and setCurrentTabByTag below uses it too.
			mTabspecTexts[i].setText(mTabspecsTextRes[i]);

			// 把指定class 关联到指定tab标签中
			tabHost.addTab(tabHost.newTabSpec(mActivitys[i].getName()).setIndicator(mTabspecs[i])
					.setContent(new Intent(MainActivity.this, mActivitys[i])));
		}

		// 初始化跳转页面和tab标签
		mCurrentTab = mActivitys[1].getName();

		// Colours are hard-coded for index 1 starting as selected (white) and must be changed
		// together with mCurrentTab.
		mTabspecTexts[0].setTextColor(getResources().getColor(R.color.darkGray1));
		mTabspecTexts[1].setTextColor(getResources().getColor(R.color.white));
		mTabspecTexts[2].setTextColor(getResources().getColor(R.color.darkGray1));
		// 设置当前tab标签
		tabHost.setCurrentTabByTag(mCurrentTab);

		// The listener is registered after the initial selection, so selecting the middle tab
		// above does not run it. Icons, colours and cursor keep their onCreate and layout state
		// until the first user switch.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				for (int i = 0; i < mActivitys.length; i++) {
					// The tags equal the class names, so this matches exactly one entry; the break
					// below stops the loop there.
					if (tabId.endsWith(mActivitys[i].getName())) {

						// 设置底部菜单标签图片
						if (i == 0) {
							// 设置底部菜单车辆体检tab菜单图标
							if (ResultLoginEntity.getInstance().getPhysical_state() != null
									&& ResultLoginEntity.getInstance().getPhysical_state().length() != 0) {
								// With the first tab selected, state "1" to "4" maps to icon7 to
								// icon10, and any other value to icon1. The other two tabs get
								// their unselected icons.
								if (ResultLoginEntity.getInstance().getPhysical_state().equals("1")) {
									// 第一种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon7);
								} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("2")) {
									// 第二种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon8);
								} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("3")) {
									// 第三种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon9);
								} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("4")) {
									// 第四种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon10);
								} else {
									// 设置车辆体检标签
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon1);
								}
							} else {
								// 设置车辆体检标签
								mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon1);
							}

							mTabspecIcons[1].setImageResource(R.drawable.my_car_icon2);// 我的车辆标签

							mTabspecIcons[2].setImageResource(R.drawable.automotive_service_icon2);// 汽车服务标签

							mTabspecTexts[0].setTextColor(getResources().getColor(R.color.white));
							mTabspecTexts[1].setTextColor(getResources().getColor(R.color.darkGray1));
							mTabspecTexts[2].setTextColor(getResources().getColor(R.color.darkGray1));

						} else if (i == 1) {
							// 设置底部菜单车辆体检tab菜单图标
							if (ResultLoginEntity.getInstance().getPhysical_state() != null
									&& ResultLoginEntity.getInstance().getPhysical_state().length() != 0) {
								// With the middle tab selected, the first tab shows the same
								// state-based icons as in onCreate (icon3 to icon6, else icon2).
								if (ResultLoginEntity.getInstance().getPhysical_state().equals("1")) {
									// 第一种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon3);
								} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("2")) {
									// 第二种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon4);
								} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("3")) {
									// 第三种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon5);
								} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("4")) {
									// 第四种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon6);
								} else {
									// 设置车辆体检标签
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon2);
								}
							} else {
								// 设置车辆体检标签
								mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon2);
							}

							mTabspecIcons[1].setImageResource(R.drawable.my_car_icon1);// 我的车辆标签

							mTabspecIcons[2].setImageResource(R.drawable.automotive_service_icon2);// 汽车服务标签

							mTabspecTexts[0].setTextColor(getResources().getColor(R.color.darkGray1));
							mTabspecTexts[1].setTextColor(getResources().getColor(R.color.white));
							mTabspecTexts[2].setTextColor(getResources().getColor(R.color.darkGray1));

						} else if (i == 2) {
							// 设置底部菜单车辆体检tab菜单图标
							if (ResultLoginEntity.getInstance().getPhysical_state() != null
									&& ResultLoginEntity.getInstance().getPhysical_state().length() != 0) {
								// Same first-tab icons as the middle-tab case; only the second and
								// third icons and the label colours differ.
								if (ResultLoginEntity.getInstance().getPhysical_state().equals("1")) {
									// 第一种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon3);
								} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("2")) {
									// 第二种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon4);
								} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("3")) {
									// 第三种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon5);
								} else if (ResultLoginEntity.getInstance().getPhysical_state().equals("4")) {
									// 第四种状态l
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon6);
								} else {
									// 设置车辆体检标签
									mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon2);
								}
							} else {
								// 设置车辆体检标签
								mTabspecIcons[0].setImageResource(R.drawable.car_examination_icon2);
							}

							mTabspecIcons[1].setImageResource(R.drawable.my_car_icon2);// 我的车辆标签
							mTabspecIcons[2].setImageResource(R.drawable.automotive_service_icon1);// 汽车服务标签

							mTabspecTexts[0].setTextColor(getResources().getColor(R.color.darkGray1));
							mTabspecTexts[1].setTextColor(getResources().getColor(R.color.darkGray1));
							mTabspecTexts[2].setTextColor(getResources().getColor(R.color.white));
							
						}

						// 将光标移动到选中的标签
						cursorMove(mTabspecs[i]);
						// Moving the cursor only for the matched tab; an unmatched tabId leaves
						// icons and cursor unchanged.
						break;
					}
				}

			}
		});

		// Configures the process-wide ImageLoader singleton. It uses thread priority 3, keeps only
		// one size per image in memory, names disk cache files by MD5, and loads newest requests
		// first (LIFO), with logging enabled.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())

		.threadPriority(3)

				.denyCacheImageMultipleSizesInMemory()

				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				// MD5 signature 这个是用来格式化缓存文件的名字为MD5的形式

				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// LIFO/后进先出

				.enableLogging()
				// 开启调试日志

				.build();
		// Initialize ImageLoader with configuration
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Returns the external storage root path only when its state is mounted, otherwise null.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
	
	/**
	 * Set from the engine callback, which can arrive after onCreate has returned.
	 */
	private boolean mIsEngineInitSuccess = false;
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener =
	       new BNaviEngineManager.NaviEngineInitListener() {
	
	@Override
	public void engineInitSuccess() {
		//导航初始化是异步的，需要一小段时间，以这个标志来识别引擎是否初始化成功，为true时候才能发起导航
		mIsEngineInitSuccess = true;
	}
		
	@Override
	public void engineInitStart() {
	}
		
	@Override
	public void engineInitFail() {
	}
	};

	/**
	 * Returning true with no items added leaves the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * 下面的线动画
	 */
	private void cursorMove(View view) {
		// The target is the tab's left edge relative to the background view's layout left. For
		// example, with tabs at left 0, 240 and 480 and the background at 0, choosing the third
		// tab animates from 0 to 480. A later choice of the middle tab then animates from 480 to
		// 240.
		mCursorAnimation = null;
		mSelectedBgAnimation = null;
		// 计算选中按钮位置
		mTargetLeft = view.getLeft() - mSelectedBg.getLeft();
		// 设置水平移动的动画器
		// 参数：1、动画对象距离左边起始位置，2、动画对象距离左边结束位置
		// 3、动画对象距离上边起始位置，4、动画对象距离上边结束位置
		mCursorAnimation = new TranslateAnimation(mCursorLeft, mTargetLeft, 0, 0);
		// Both views receive the same translation so they stay aligned, but the background runs
		// for 300 ms against the cursor's 50 ms.
		mSelectedBgAnimation = new TranslateAnimation(mCursorLeft, mTargetLeft, 0, 0);
		// 更新当前选中标签的位置
		mCursorLeft = mTargetLeft;
		// 设置动画播放时间
		mCursorAnimation.setDuration(50);
		mSelectedBgAnimation.setDuration(300);
		// 动画结束后保持动画的状态
		mCursorAnimation.setFillAfter(true);
		// A translate animation does not move the view's layout position, so fill-after keeps both
		// views drawn at the target. This is why mCursorLeft must be stored as the next start.
		mSelectedBgAnimation.setFillAfter(true);
		// 设置动画插值器 线性运动
		mCursorAnimation.setInterpolator(new LinearInterpolator());
		// 设置动画插值器 先慢后快
		mCursorAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
		// 启动动画

		mCursor.startAnimation(mCursorAnimation);
		mSelectedBgAnimation.setInterpolator(new LinearInterpolator());
		// The background moves linearly to the new tab.
		mSelectedBg.startAnimation(mSelectedBgAnimation);
	}

	/**
	 * Only delegates to the superclass; nothing is released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
