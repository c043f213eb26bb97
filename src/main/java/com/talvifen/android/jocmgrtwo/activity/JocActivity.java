/*
 * Acts as the start screen. On first run it hands off to InitActivity; otherwise it plays a fade
 * animation on a splash view and, half a second after the fade ends, either logs in automatically
 * or opens LoginActivity. Automatic login uses the first saved user from UserInfoDao, stores the
 * name and password in IConfig and calls HttpImpl.getLogin, whose answer arrives through onSuccess
 * or onFailed. A successful reply with cmd 17 builds the socket login package and opens
 * MainActivity, and a failure shows the message and falls back to LoginActivity.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.push.PushUtil;
import com.talvifen.android.frameworks.util.Installation;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.UserInfoDao;
import com.talvifen.android.jocmgrtwo.entity.UserInfoEntity;

import java.util.List;

import org.dorreria.config.MyPreferences;
import org.dorreria.dao.SocketClientDao;
import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.socket.SocketsHelper;
import org.dorreria.util.MD5Util;

public class JocActivity extends BaseActivity {

	private Handler mHandler = new Handler();
	private ProgressDialog myDialog;
	private List<UserInfoEntity> list;
	private String messageString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Loaded before the branch so that the delayed runnable can read the saved user.
		list = UserInfoDao.getUserInfo(JocActivity.this);
		if (!checkInited()) {
			Intent intent = new Intent();
			intent.setClass(JocActivity.this, InitActivity.class);
			startActivity(intent);
			// Finishing right after starting InitActivity means no splash is shown on first run.
			finish();
		} else {
			setContentView(R.layout.start_app_layout);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view_seven = inflater.inflate(R.layout.start_app_layout, null);
			// The inflated view replaces the layout set just above and is kept as a reference so
			// the animation can be started on it.
			setContentView(view_seven);
			PushUtil.initWithApiKey(JocActivity.this);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
			view_seven.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Runs on the main thread 500 ms after the fade ends.
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// The auto-login path expects list to hold at least one saved user,
							// and entry 0 supplies both the name and the password.
							if (checkLoginState()) {
								IConfig.USERNAME = list.get(0).getName();
								IConfig.PASSWORD = list.get(0).getPassword();
								// The dialog opened here is closed by onSuccess or onFailed.
								ProgressDialog(getResources().getString(R.string.dialog_txt1));
								HttpImpl.getLogin(JocActivity.this, list.get(0).getName(), list.get(0).getPassword(), "jccgj", "1", MyPreferences.getString("pushId", ""), "1", Installation.getImei(JocActivity.this), "");
							} else {
								Intent intent = new Intent();
								intent.setClass(JocActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							}
						}
					}, 500);
				}
			});
		}
	}

	/**
	 * Reads the flag InitActivity writes on acceptance; it is false when it has never been
	 * written.
	 */
	private boolean checkInited() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences(InitActivity.SP_NAME_INIT, MODE_WORLD_READABLE);
		boolean hasInited = sp.getBoolean(InitActivity.SP_KEY_IS_INIT, false);
		return hasInited;
	}

	/**
	 * @Title: ProgressDialog
	 * @Description: 进度条
	 * @param messageString
	 */
	private void ProgressDialog(String messageString) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(messageString);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	/**
	 * Reads a boolean from the sp_login_state file under a key of the same name; when absent it is
	 * false, which routes the user to LoginActivity.
	 */
	private boolean checkLoginState() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences("sp_login_state", MODE_WORLD_READABLE);
		boolean hasInited = sp.getBoolean("sp_login_state", false);
		return hasInited;
	}

	@Override
	public void onSuccess(ResultInfo result) {
		// Only cmd 17 is handled; other commands, and a cmd 17 reply whose code is not success,
		// change nothing.
		switch (result.cmd) {
		case 17:
			if (result.code.equals("success")) {
				if(myDialog != null){
					myDialog.dismiss();
				}
				ResultDao.setResultLoginEntity((String[]) result.object);
				// Joins the user guid, the MD5 of the password's bytes in the default charset, and
				// the car guid with NUL characters; the same string is sent as socket login
				// package 1 and kept in SocketClientDao.
				messageString = ResultLoginEntity.getInstance().getUser_guid() + "\0"
						+ MD5Util.getMD5(IConfig.PASSWORD.getBytes()) + "\0"
						+ ResultLoginEntity.getInstance().getCar_guid();
				// 与手动登录一样，交给Socket登录
				SocketsHelper.loginPackage(1, messageString);
				SocketClientDao.setLoginPackage(messageString);
				Intent mainIntent = new Intent(this, MainActivity.class);
				startActivity(mainIntent);
				finish();
			}
			break;
		default: 
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// The null check covers a failure that arrives before any dialog was created.
		if(myDialog != null){
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
		Intent intent = new Intent();
		intent.setClass(JocActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

}
