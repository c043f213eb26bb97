/*
 * Checks the phone number and frame number, sends them through HttpImpl.getFindPassword, and on a
 * successful cmd 39 reply opens EnterVerificationCodeActivity with the phone and the first
 * returned string as userID. Both the back image and the back key open LoginActivity and finish
 * this screen.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.AllCapTransformationMethod;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 类说明: 找回密码
 */
public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/** 返回 */
	private ImageView _mBackImage;
	/** 提交 */
	private LinearLayout _mCommitLinear;
	/** 手机号码 */
	private EditText _mPhoneNumberEdit, _mFrameNumberEdit;
	private ProgressDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//调用函数实现屏幕适配
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.find_password_layout));
		initView();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mCommitLinear = (LinearLayout) findViewById(R.id.commit_linear);
		_mPhoneNumberEdit = (EditText) findViewById(R.id.phone_number_edit);
		_mFrameNumberEdit = (EditText) findViewById(R.id.frame_number_edit);
		// A TransformationMethod changes only how the text is shown, so the value sent keeps the
		// case it was typed in.
		_mFrameNumberEdit
		.setTransformationMethod(new AllCapTransformationMethod());
		_mBackImage.setOnClickListener(this);
		_mCommitLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else if (_mCommitLinear == v) { // 提交
			// Only a minimum is enforced: a trimmed phone shorter than 11 characters is rejected,
			// while 12 passes.
			if (_mPhoneNumberEdit.getText().toString().trim().length() < 11) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.toast_txt20),
						Toast.LENGTH_LONG).show();
			} else if (_mFrameNumberEdit.getText().toString().trim().length() != 17) {
				// The frame number must be exactly 17 characters after trimming.
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.toast_txt25),
						Toast.LENGTH_LONG).show();
			} else {
				// The spinner is closed by the cmd 39 reply or by onFailed.
				ProgressDialog("正在加载数据，请稍后···");
				/** 找回操作 */
				HttpImpl.getFindPassword(FindPasswordActivity.this,
						_mPhoneNumberEdit.getText().toString().trim(),
						_mFrameNumberEdit.getText().toString().trim());
			}
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {
		// Only cmd 39 is handled; a reply with any other cmd leaves the spinner showing.
		switch (result.cmd) {
		case 39:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + ((String[]) result.object));
				// result.object must be a String[] whose first element is the user ID; an empty
				// array would throw here.
				String[] STR = (String[]) result.object;
				String userID = STR[0];
				/** 进入输入验证码 */
				Intent intent = new Intent(
						FindPasswordActivity.this,
						EnterVerificationCodeActivity.class);
				intent.putExtra("phone",
						_mPhoneNumberEdit.getText().toString().trim());
				intent.putExtra("userID", userID);
				// This screen is not finished, so backing out of the code screen returns here with
				// the fields still filled.
				startActivity(intent);

			}
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		if (myDialog != null) {
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();
	}

	/* 进度条 */
	private void ProgressDialog(String str) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(str);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Makes the back key do the same as the back image.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
