/*
 * Second registration screen: takes the phone number from step one, fills it in as the user name,
 * and after length checks sends the user name, phone and password to the server. A success reply
 * for command 20 carries the new user's id, which is passed on to the third step. Failures show
 * the server's message. Back, on screen or by hardware key, returns to step one.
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

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/***
 * 注册：
 * 
 * 2、注册
 * */
public class RegistrationSecondStepActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView _mBackImage;
	private EditText _mUserNameEdit, _mUserPasswordEdit;
	private LinearLayout _mCommitLinear;

	private ProgressDialog myDialog;// 等待对话框
	/**
	 * Static so the number survives a new instance opened without the extra; null until step one
	 * has passed one.
	 */
	private static String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 绑定布局
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.registration_second_step_layout));

		// 从第三步返回时不带手机号，沿用第一步传来的
		if (getIntent().getStringExtra("phoneNumber") != null) {
			phoneNumber = getIntent().getStringExtra("phoneNumber");
		}

		// 初始化控件
		initView();
	}

	/*** 初始化控件信息 */
	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mCommitLinear = (LinearLayout) findViewById(R.id.commit_linear);
		_mUserNameEdit = (EditText) findViewById(R.id.user_name_edit);// 用户名
		_mUserPasswordEdit = (EditText) findViewById(R.id.user_password_edit);// 密码

		// 返回按钮设置监听器
		_mBackImage.setOnClickListener(this);
		// 提交按钮设置监听器
		_mCommitLinear.setOnClickListener(this);

		// The user name starts as the phone number and can be edited before submitting.
		_mUserNameEdit.setText(phoneNumber);
	}

	/*** 点击事件 */
	@Override
	public void onClick(View v) {
		// ======================================== 返回按钮 =======================================
		if (v == _mBackImage) {// 返回按钮
			Intent intent = new Intent(this, RegistrationFirstStepActivity.class);
			startActivity(intent);
			finish();
			// ======================================== 提交按钮 =======================================
		} else if (v == _mCommitLinear) {// 提交按钮
			 // The user name needs at least 4 trimmed characters and the password at least 6; both
			 // are trimmed again before sending.
			 if (_mUserNameEdit.getText().toString().trim().length() < 4) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt22),
						Toast.LENGTH_SHORT).show();
			} else if (_mUserPasswordEdit.getText().toString().trim().length() < 6) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt5),
						Toast.LENGTH_SHORT).show();
			} else {
				// 提示框
				ProgressDialog("正在加载，请稍后···");
				// The last three arguments are fixed values sent with every registration.
				HttpImpl.getRegistered(this, _mUserNameEdit.getText().toString()
						.trim(), phoneNumber, _mUserPasswordEdit.getText()
						.toString().trim(), "jccgj", "", "1");
			}

		}

	}

	/***
	 * 注册
	 * 
	 * result.cmd对应的是：操作命令ID
	 * */
	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		// The dialog is dismissed for command 20 whatever the code; a code other than success
		// leaves the user on this screen with no message.
		case 20:// 注册接口
			if (myDialog != null)
				myDialog.dismiss();
			if (result.code.equals("success")) {
				// The first element of the reply array is taken as the user id and passed to the
				// third step under userGID.
				String userGID = ((String[]) result.object)[0];
				Intent intent = new Intent(this, RegistrationThirdStepActivity.class);
				intent.putExtra("userGID", userGID);
				startActivity(intent);
				finish();
			}
			break;

		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		if (myDialog != null)
			myDialog.dismiss();

		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();

	}

	/*** 进度Progress */
	private void ProgressDialog(String message) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(message);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	/*
	 * 手动按物理返回进入注册第一步
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back reopens step one, as the back image does, then still passes the key on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 手动按返回进入注册第一步
			Intent intent = new Intent(this, RegistrationFirstStepActivity.class);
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
