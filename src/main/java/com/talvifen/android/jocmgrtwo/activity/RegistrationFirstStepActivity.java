/*
 * First registration screen: collects a phone number, has the server send a code produced here by
 * ByteCodeUtil.getVerifyCodes(6), and moves on to step two once the typed code matches. Pressing
 * the code button starts a 60-second TimeCount that blocks repeat sends through isClick and shows
 * the countdown. On each tick it also tries to copy an unread code from the SMS inbox into the
 * input until one is found. When the countdown ends the stored code is cleared, so a late entry no
 * longer matches. Submitting also needs the agreement box ticked, and the agreement text comes
 * from a bundled HTML asset.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.util.ByteCodeUtil;

/***
 * 注册：
 * 
 * 1、获取验证码
 * */
public class RegistrationFirstStepActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView _mBackImage;
	private RelativeLayout _mGetsCodeRelative;
	private TextView _mGetsCodeText, _mXieyiTextview;
	private EditText _mGetsCodeEdit, _mGetsPhoneEdit;
	private LinearLayout _mCommitLinear;
	private CheckBox _mCheckBox;

	/**
	 * Set false by each tick and true again only in onFinish, so the code button does nothing
	 * while the countdown runs.
	 */
	private boolean isClick = true;// 防止跑秒数期间被重复点击

	private TimeCount time;// 计时器

	private ProgressDialog myDialog;// 等待对话框

	/**
	 * Once an SMS code has been copied into the input, later ticks stop querying the inbox.
	 */
	private boolean isRead = false;// 判断验证码是否读取

	/**
	 * The code sent to the server, kept here for the submit comparison; emptied when the countdown
	 * ends.
	 */
	String getCode = "";// 获取验证码，用于输入时判断是否输入正确

	String smsCode = "";// 验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 绑定布局
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.registration_first_step_layout));

		// 计时器总时长60秒，间隔时间为1秒
		time = new TimeCount(60000, 1000);

		// 初始化控件
		initView();
	}

	/*** 初始化控件信息 */
	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mGetsCodeRelative = (RelativeLayout) findViewById(R.id.gets_code_relative);
		_mGetsCodeText = (TextView) findViewById(R.id.gets_code_text);
		_mXieyiTextview = (TextView) findViewById(R.id.xieyi_textview);
		_mGetsCodeEdit = (EditText) findViewById(R.id.gets_code_edit);
		_mGetsPhoneEdit = (EditText) findViewById(R.id.gets_phone_edit);
		_mCommitLinear = (LinearLayout) findViewById(R.id.commit_linear);
		_mCheckBox = (CheckBox) findViewById(R.id.checkBox1);

		// 返回按钮设置监听器
		_mBackImage.setOnClickListener(this);
		// 验证码设置监听器
		_mGetsCodeRelative.setOnClickListener(this);
		// 提交按钮设置监听器
		_mCommitLinear.setOnClickListener(this);
		// 协议设置监听器
		_mXieyiTextview.setOnClickListener(this);
	}

	/*** 点击事件 */
	@Override
	public void onClick(View v) {
		// ======================================== 返回按钮 =======================================
		if (v == _mBackImage) {// 返回按钮
			// Back leaves the registration flow for the login screen and closes this one.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			// ======================================== 验证码 =======================================
		} else if (v == _mGetsCodeRelative) {// 验证码
			// 1、判断手机号是否有输入;2、判断输入的手机号是否正确
			if (_mGetsPhoneEdit.getText().toString().trim().length() < 11) {
				// A trimmed entry shorter than 11 characters is refused. Otherwise, outside a
				// running countdown, a fresh code replaces getCode, the timer starts, and the
				// phone number, code and app name go to the server. The reply is handled only
				// through onFailed, since onSuccess is empty.
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt20),
						Toast.LENGTH_SHORT).show();
			} else if (isClick) {

				// 获取验证码
				getCode = ByteCodeUtil.getVerifyCodes(6);

				// 启动定时器
				time.start();

				// 请求获取验证码
				HttpImpl.getRegisteredCode(this, _mGetsPhoneEdit.getText()
						.toString().trim(), getCode, getResources()
						.getString(R.string.app_name));

			}
			// ======================================== 提交按钮 =======================================
		} else if (v == _mCommitLinear) {// 提交按钮
			// 1、判断手机号是否有输入;2、判断输入的手机号是否正确;3、判断验证码是否有输入;4、判断验证码是否正确
			if (_mGetsPhoneEdit.getText().toString().trim().length() < 11) {
				// The checks run in order and stop at the first failure: phone length, empty code,
				// code mismatch, unticked agreement. The match against getCode is exact, so once
				// the countdown has cleared it, no typed code can pass.
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt20),
						Toast.LENGTH_SHORT).show();
			} else if (_mGetsCodeEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt17),
						Toast.LENGTH_SHORT).show();
			} else if (!getCode.equals(_mGetsCodeEdit.getText().toString()
					.trim())) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt18),
						Toast.LENGTH_SHORT).show();
			} else if (!_mCheckBox.isChecked()) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt21),
						Toast.LENGTH_SHORT).show();
			} else {
				String phoneNumber;// 手机号
				phoneNumber = _mGetsPhoneEdit.getText().toString().trim();
				Intent intent = new Intent(this,
						RegistrationSecondStepActivity.class);
				// Only the phone number is handed on, under the key phoneNumber, which the second
				// step reads.
				intent.putExtra("phoneNumber", phoneNumber);
				startActivity(intent);
				finish();
			}
			// ======================================== 协议 =======================================
		} else if (v == _mXieyiTextview) {
			// Id 1 is the only id onCreateDialog builds a dialog for.
			showDialog(1);// 协议对话框
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder adb = null;
		switch (id) {
		case 1:// 合作条款协议
			adb = createDialogXieyi();
			break;
		}
		return adb.create();
	}

	/*** 协议对话框 */
	private AlertDialog.Builder createDialogXieyi() {
		// The agreement page is loaded from the app's assets into a WebView inside the dialog; the
		// confirm button does nothing beyond closing it.
		View dialog_layout = getLayoutInflater().inflate(
				R.layout.registration_xieyi_dialog, null);
		WebView loadweb = (WebView) dialog_layout
				.findViewById(R.id.init_xieyi_webview);
		loadweb.loadUrl("file:///android_asset/xieyi.html");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialog_layout);
		builder.setTitle(getResources().getString(R.string.dialog_title_txt2));
		builder.setPositiveButton(
				getResources().getString(R.string.confirm_txt),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		return builder;
	}

	/*** 读取短信验证码 */
	public void doReadSMS() {
		// Queries the inbox for unread messages from one fixed sender, newest first, and takes the
		// first run of digits in the newest body as the code. Reading the inbox needs SMS
		// permission; the cursor is closed in finally even if reading fails.
		Cursor inboxCursor = null;
		try {
			Uri smsUri = Uri.parse("content://sms/inbox");
			String[] projection = new String[] { "_id", "address", "body",
					"read" };
			String selection = "address=? and read=?";

			String[] selectionArgs = new String[] { "106908663654", "0" };
			String sortOrder = "date desc";
			inboxCursor = getContentResolver().query(smsUri, projection, selection, selectionArgs, sortOrder);
			if (inboxCursor != null) {
				inboxCursor.moveToFirst();
				Log.e("TAG", "cursor.moveToFirst() = "+inboxCursor.moveToFirst());
				if (inboxCursor.moveToFirst()) {
					String smsbody = inboxCursor.getString(inboxCursor.getColumnIndex("body"));
					// Only the first digit run is used, so a body with an earlier number in it
					// would yield that number instead.
					Pattern p = Pattern.compile("[0-9]+");
					Matcher m = p.matcher(smsbody.toString());
					if (m.find()) {
						smsCode = m.group(); // 取得匹配到的数字

						// 将读取到的验证码复制到输入框
						_mGetsCodeEdit.setText(smsCode);
						// 短信已读，置为true
						isRead = true;
					}
				}
			}
			// We just need the first row, if it exists.
		} finally {
			if (inboxCursor != null) {
				inboxCursor.close();
			}
		}

	}

	/**
	 * Success replies are ignored, so a successful code request does not change the screen.
	 */
	@Override
	public void onSuccess(ResultInfo result) {
	}

	@Override
	public void onFailed(ResultInfo result) {
		if (myDialog != null)
			myDialog.dismiss();

		// Shows the server's failure message, for example when the code request is rejected.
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

	/*** 再次获取 计时器 */
	class TimeCount extends CountDownTimer {

		/**
		 * Built once in onCreate with 60000 ms in total and 1000 ms between ticks; every press
		 * reuses this same instance.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/*** 计时结束，允许重新获取验证码 */
		@Override
		public void onFinish() {
			// Reopens the button and clears getCode so an expired code is rejected at submit.
			isClick = true;
			_mGetsCodeText.setText("重新验证");
			getCode = "";
		}

		/*** millisUntilFinished(剩余时间) 计时过程显示 */
		@Override
		public void onTick(long millisUntilFinished) {

			isClick = false;

			if (!isRead) {
				doReadSMS();// 读取短信验证码
			}

			// Shows whole seconds left by integer division, so 59500 ms remaining reads as 59.
			_mGetsCodeText.setText(new StringBuilder(String
					.valueOf(millisUntilFinished / 1000)).append("秒")
					.toString());
		}
	}

	/*
	 * 手动按物理返回进入登录界面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back goes to login just as the back image does, then still passes the key on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 手动按返回进入登录界面
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports resume and pause to Umeng analytics in step with the activity lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
