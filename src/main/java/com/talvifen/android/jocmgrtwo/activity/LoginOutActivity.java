/*
 * Logout confirmation screen. On confirm, it clears the remembered-login flag shared with
 * LoginActivity, finishes every activity through AppManager and opens the login screen.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.info.ResultInfo;

/** 
 * 退出登录
 */
public class LoginOutActivity extends BaseActivity implements View.OnClickListener {
	private Button sure;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.login_out_pow_layout));
		sure = (Button) findViewById(R.id.login_out_sure);
		sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == sure) {
			clearLoginState();
			startLogin();
		}
	}

	private void startLogin() {
		// All activities finish first, then the login screen starts with FLAG_ACTIVITY_CLEAR_TOP.
		AppManager.getAppManager().finishAllActivity();
		Intent intent = new Intent(LoginOutActivity.this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("WorldReadableFiles")
	private boolean clearLoginState() {
		SharedPreferences sp;
		sp = getApplicationContext().getSharedPreferences(
				LoginActivity.SP_LOGIN_STATE, Context.MODE_PRIVATE);
		// Writes only when the flag is true and returns the previous value, which onClick ignores.
		boolean state = sp.getBoolean(LoginActivity.SP_LOGIN_STATE, false);
		// 由登录状态变为退出状态（true-->false）
		if (state) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(LoginActivity.SP_LOGIN_STATE, false);
			editor.commit();
		}
		return state;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(ResultInfo data) {
	}

	@Override
	public void onFailed(ResultInfo data) {
	}

	/**
	 * 保证代码的位置统计正常，请尽可能在Activity的onResume函数中调用此统计代码
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 该代码用于Umeng Analytics自动统计页面的使用情况
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
