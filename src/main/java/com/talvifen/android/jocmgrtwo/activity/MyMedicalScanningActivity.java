/*
 * Runs a timed scan screen: on each resume it starts the rotating load animation, fills the text
 * view with the shared IConfig.txt and scrolls it automatically, and, once per activity instance,
 * starts a counter on a background HandlerThread that moves the progress bar every 150 ms. When
 * the counter reaches 100 the worker looper quits and the activity opens one of three result
 * screens, chosen by which IConfig lists hold entries, then finishes itself. While scanning, Back
 * and Home presses only show a toast.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.dorreria.info.ResultInfo;

/**
 *	我的车体检分析
 */
public class MyMedicalScanningActivity extends BaseActivity{
	
	/**
	 * Written by the background loop on each step and then copied into the progress bar.
	 */
	private int iCount = 0;
	private static TextView _textView;
	private ProgressBar _progressBar;
	private ImageView _loadImage;
	private ScrollView _scrollView;
	Handler mHandler2 = new Handler();
	HandlerThread thread;
	private LinearLayout _medicalScanningLinear;
	private TextView _mCarNumberText;
	private final static int STOP = 65536;//消息
	private final static int NEXT = STOP + 1;//消息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.my_medical_scanning_layout));
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计SDK
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this ,"Car examination" );
		//初始化
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		_mCarNumberText = (TextView) findViewById(R.id.car_number_text);
		_scrollView = (ScrollView) findViewById(R.id.scrollView2);
		_medicalScanningLinear = (LinearLayout) findViewById(R.id.medical_scanning_linear);
		_textView = (TextView) findViewById(R.id.textView7);
		_progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		_progressBar.setMax(100);
		_progressBar.setProgress(0);
		_loadImage = (ImageView) findViewById(R.id.load_image);
		_mCarNumberText.setText(new StringBuilder().append(ResultLoginEntity.getInstance().getPlateNumber()).append(" ").append(getResources().getString(R.string.car_Scan_project_text)).toString());
	}

	/**
	 * 初始化赋值
	 */
	private void initData(){
		// Users whose jurisdiction is "0" get a notice through invokeLongTimeToast, which shows it
		// repeatedly so it stays on screen longer.
		if(ResultLoginEntity.getInstance().getJurisdiction().equals("0")){
			invokeLongTimeToast("" + getResources().getText(R.string.toast_txt74));
		}
		Animation animation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.load);
		animation.setInterpolator(new LinearInterpolator());
		/**
		 * 如果设为true,动画结束时，控件处于动画结束时的位置；设为false,控件会自动回到原来的位置！
		 */
		animation.setFillAfter(true);
		_loadImage.setAnimation(animation);
		animation.start();
		
		_textView.setText(IConfig.txt);
		// Posting through the scroll view defers the scroll until after layout, so ScrollRunnable
		// sees measured heights.
		_scrollView.post(new Runnable() {
			public void run() {
				mHandler2.post(ScrollRunnable);
			}
		});
		// thread is assigned once and never cleared, so later onResume calls restart only the
		// animation and the scroll, not a second counter.
		if (thread != null) {
			return;
		}
		thread = new HandlerThread("handlerThread");
		thread.start();
		MyHandler myHandler = new MyHandler(thread.getLooper());
		// Sleeps 150 ms on each of 101 passes (i = 0..100), so the scan takes about 101 × 150 =
		// 15.15 s before moving on.
		myHandler.post(new Runnable() {
			public void run() {
				for (int i = 0; i <= 100; i++) {
					try {
						iCount = i;
						Thread.sleep(150);
						// On the last pass the bar is not set; quitting the looper ends the worker
						// thread once this runnable returns.
						if (i == 100) {
							//停止当前handler线程
							thread.getLooper().quit();
							//跳入到下一个界面
							Intent intent = null;
							// Fault codes win: for example, an empty listCode with one listOil
							// entry opens the driving-habits screen, and all three lists empty
							// opens the plain results screen.
							if(IConfig.listCode.size() > 0){
								intent = new Intent(MyMedicalScanningActivity.this, 
										MyMedicalScanningResultsFaultCodeActivity.class);
							}else if(IConfig.listBehavior.size() > 0 || IConfig.listOil.size() > 0){
								intent = new Intent(MyMedicalScanningActivity.this, 
										MyMedicalScanningResultsDrivingHabitsActivity.class);
							}else{
								intent = new Intent(MyMedicalScanningActivity.this, 
										MyMedicalScanningResultsActivity.class);
							}
							startActivity(intent);
							finish();
							break;
						}
						_progressBar.setProgress(iCount);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	
	/**
	 * Each call creates a new Timer that calls initToast again after 3000 ms with the count raised
	 * by one.
	 */
	private void execToast(final Toast toast, final int cnt) {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				initToast(toast, cnt + 1);
			}
		}, 3000);
	}
	
	/**
	 * Starting from 0, the toast is shown at counts 0, 1 and 2, three times about 3 s apart; the
	 * call with count 3 shows nothing and schedules nothing.
	 */
	private void initToast(Toast toast, int cnt){
		if (cnt <= 2) {
			toast.show();
			execToast(toast, cnt);
		}
	}
	
	/**
	 * 自定义Toast 显示时间(用于修改当前系统Toast只能显示短的时间)
	 * @param info 显示信息
	 */
	public void invokeLongTimeToast(String info) {
		final Toast toast = Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG);
		initToast(toast, 0);
	}
	
	/**
	 * Used only to post the counting runnable onto the worker looper; no messages are handled.
	 */
	class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			
		};
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Stops the self-reposting scroll while the screen is hidden; onResume posts it again.
		mHandler2.removeCallbacks(ScrollRunnable);
	}
	
	private Runnable ScrollRunnable = new Runnable() {

		public void run() {
			// off is the largest scroll position, content height minus viewport height; the view
			// moves 30 px every 10 ms until it reaches off, and ScrollView clamps at the bottom so
			// a short last step still lands there.
			int off = _medicalScanningLinear.getMeasuredHeight()
					- _scrollView.getHeight();
			if (_scrollView.getScrollY() != off) {
				_scrollView.scrollBy(0, 30);
				mHandler2.postDelayed(this, 10);
			}else{
				//如果滚动完毕就停止
				Thread.currentThread().interrupt();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These keys skip the superclass handling and only show the toast.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt7),
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Empty: this screen starts no network requests of its own.
	 */
	@Override
	public void onSuccess(ResultInfo result) {
	}

	@Override
	public void onFailed(ResultInfo result) {
		
	}
	
}
