/*
 * Runs a first-launch walkthrough in a ViewFlipper made of three full-screen images, a page with a
 * start button, and an agreement page whose text the WebView loads from the app's assets.
 * Horizontal flings, read by the GestureDetector through the flipper's touch listener, move
 * between pages with slide animations, and the start button also advances one page. Declining the
 * agreement closes the activity, while accepting writes the SP_KEY_IS_INIT flag into the
 * SP_NAME_INIT preferences and opens LoginActivity. JocActivity reads that same flag to decide
 * whether this walkthrough is shown again.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;

public class InitActivity extends Activity {

	public static final String TAG = InitActivity.class.getSimpleName();

	/**
	 * Shared with JocActivity, which reads this same file and key; renaming either one breaks the
	 * first-run check.
	 */
	public static final String SP_NAME_INIT = "sp_name_init";
	public static final String SP_KEY_IS_INIT = "sp_key_is_init";

	private ViewFlipper mViewFlipper;
	private ImageView view_sec, view_thr, view_fir;
	private RelativeLayout startUseRelative;
	private View view_forth;
	private LinearLayout view_six;

	private WebView mXieyiWeb;
	private Button noCheckBox, okCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(PhoneDisplayAdapter.computeLayout(InitActivity.this, R.layout.init));

		// Page order in the flipper is the order of the addView calls below: fir, sec, thr, forth,
		// then the agreement view.
		view_fir = (ImageView) addImageById(R.drawable.init_fir);
		view_sec = (ImageView) addImageById(R.drawable.init_sec);
		view_thr = (ImageView) addImageById(R.drawable.init_thr);

		view_forth = LayoutInflater.from(this).inflate(R.layout.init_forth_layout, null);
		startUseRelative = (RelativeLayout) view_forth.findViewById(R.id.start_use_relative);
		startUseRelative.setOnClickListener(new Listener());

		LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		// Unlike the other pages, this view is built through PhoneDisplayAdapter and is added
		// later without an explicit size.
		View xieyiView = PhoneDisplayAdapter.computeLayout(this, R.layout.init_xieyi);
		view_six = (LinearLayout) xieyiView.findViewById(R.id.init_xieyi_layout);
		noCheckBox = (Button) xieyiView.findViewById(R.id.init_no_cb);
		okCheckBox = (Button) xieyiView.findViewById(R.id.init_ok_cb);
		mXieyiWeb = (WebView) xieyiView.findViewById(R.id.init_xieyi_webview);
		mXieyiWeb.loadUrl("file:///android_asset/xieyi.html");
		mViewFlipper = (ViewFlipper) this.findViewById(R.id.init_flipper);
		// The touch listener returns the detector's answer, and the detector's onDown returns
		// false; being long-clickable lets the flipper itself consume the down event, so the rest
		// of the gesture still reaches the detector.
		mViewFlipper.setLongClickable(true);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size in pixels; each image page and the start page are sized to fill the whole
		// display.
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		mViewFlipper.addView(view_fir, new ViewGroup.LayoutParams(widthPixels, heightPixels));
		mViewFlipper.addView(view_sec, new ViewGroup.LayoutParams(widthPixels, heightPixels));
		mViewFlipper.addView(view_thr, new ViewGroup.LayoutParams(widthPixels, heightPixels));
		mViewFlipper.addView(view_forth, new ViewGroup.LayoutParams(widthPixels, heightPixels));
		mViewFlipper.addView(xieyiView);

		mViewFlipper.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gesture.onTouchEvent(event);
			}
		});

		noCheckBox.setOnClickListener(new Listener());
		okCheckBox.setOnClickListener(new Listener());
	}

	/**
	 * Returns the flag as it was before the call. On first acceptance it returns false and then
	 * writes true with a synchronous commit; later calls write nothing.
	 */
	private boolean saveInited() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				SP_NAME_INIT,
				InitActivity.MODE_WORLD_READABLE);
		boolean hasInited = sp.getBoolean(SP_KEY_IS_INIT, false);
		if (!hasInited) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(SP_KEY_IS_INIT, true);
			editor.commit();
		}
		return hasInited;
	}

	/**
	 * Wraps a drawable in a new ImageView with this activity as context; the view has no layout
	 * params until addView supplies them.
	 */
	public View addImageById(int fid) {
		View view = null;
		ImageView iv = new ImageView(this);
		iv.setImageResource(fid);
		view = iv;
		return view;
	}

	/**
	 * Sets the forward slide animations only; it does not change the displayed page.
	 */
	public void toMainActivity() {
		mViewFlipper.setInAnimation(inFromRightAnimation());
		mViewFlipper.setOutAnimation(outToLeftAnimation());
	}

	protected Animation inFromRightAnimation() {
		// Slides the incoming page from one parent width to the right (x from +1.0 to 0) into
		// place over 300 ms, speeding up as it goes.
		Animation inFromRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, +1.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F);
		inFromRight.setDuration(300);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	protected Animation outToLeftAnimation() {
		// Slides the outgoing page from its place to one parent width left; it is paired with
		// inFromRightAnimation for forward moves.
		Animation outtoLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, -1.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F);
		outtoLeft.setDuration(300);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	protected Animation inFromLeftAnimation() {
		// Mirror of inFromRightAnimation for backward moves; it sets no interpolator, so the
		// animation's default applies.
		Animation inFromLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F);
		inFromLeft.setDuration(300);
		return inFromLeft;
	}

	protected Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, +1.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0F);
		outtoRight.setDuration(300);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	/**
	 * One listener class serves the start button and both agreement buttons, telling them apart by
	 * view id.
	 */
	protected class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.start_use_relative:
					mViewFlipper.setInAnimation(inFromRightAnimation());
					mViewFlipper.setOutAnimation(outToLeftAnimation());
					mViewFlipper.showNext();
					break;
				case R.id.init_no_cb:
					finish();
					break;
				case R.id.init_ok_cb:
					// The return value is ignored; the flag is written before LoginActivity starts
					// so that a later launch of JocActivity skips the walkthrough.
					saveInited();
					Intent intent = new Intent();
					intent.setClass(InitActivity.this, LoginActivity.class);
					startActivity(intent);
					// Finishing keeps the walkthrough out of the back stack.
					finish();
					break;
			}
		}
	}

	private GestureDetector gesture = new GestureDetector(new GestureDetector.OnGestureListener() {

		// Thresholds for a fling: more than 100 pixels of horizontal travel and more than 200
		// pixels per second of horizontal speed, in either direction.
		private static final int MIN_DISTANCE = 100;
		private static final int MIN_SPEED = 200;

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The result tells the detector whether the fling was used: true whenever a page move
			// or an animation change happened, false otherwise.
			boolean isEdge = false;
			View curView = mViewFlipper.getCurrentView();
			// Leftward fling: start x minus end x must exceed 100. For example, a move from 400 to
			// 250 gives 150, which counts if the speed is above 200.
			if (e1.getX() - e2.getX() > MIN_DISTANCE
					&& Math.abs(velocityX) > MIN_SPEED) {

				// On view_six only the animations are set and no page is shown; on any other page
				// the flipper moves forward.
				if (curView == view_six) {
					isEdge = true;
					toMainActivity();
				} else {
					isEdge = true;
					mViewFlipper.setInAnimation(inFromRightAnimation());
					mViewFlipper.setOutAnimation(outToLeftAnimation());
					mViewFlipper.showNext();
				}
			} else if (e2.getX() - e1.getX() > MIN_DISTANCE
					&& Math.abs(velocityX) > MIN_SPEED) {

				// A rightward fling on the first page does nothing and returns false; on any other
				// page it shows the previous page with left-to-right slides.
				if (curView == view_fir) {
					isEdge = false;
				} else {
					isEdge = true;
					mViewFlipper.setInAnimation(inFromLeftAnimation());
					mViewFlipper.setOutAnimation(outToRightAnimation());
					mViewFlipper.showPrevious();
				}
			}
			return isEdge;
		}

		@Override
		public boolean onDown(MotionEvent e) {

			return false;
		}
	});

}
