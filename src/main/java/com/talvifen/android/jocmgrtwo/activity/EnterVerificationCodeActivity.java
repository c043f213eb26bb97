/*
 * Checks a one-time code before a password reset. It creates a code with
 * ByteCodeUtil.getVerifyCodes(6), sends it to the phone through HttpImpl.getRegisteredCode, and
 * compares the user's entry with it before opening ResetPasswordActivity with the userID. A
 * 60-second TimeCount blocks resending while it runs. On each tick it tries to fill the field from
 * an unread inbox SMS until one has been read. When the countdown ends, the stored code is
 * cleared, so no non-empty entry can match any more.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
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

/**
 * 类说明: 输入验证码
 */
public class EnterVerificationCodeActivity extends BaseActivity implements
		View.OnClickListener {
	/** 返回 */
	private ImageView _mBackImage;
	/** 提交 */
	private LinearLayout _mCommitLinear;
	/** 重新获取验证码 */
	private RelativeLayout _mGetsCodeRelative;
	private EditText _mGetsCodeEdit;
	/**
	 * A single 60 s countdown with 1 s ticks, restarted on every resend.
	 */
	private TimeCount time;// 计数器
	private TextView _mGetsCodeText, _mPhoneText;
	private ProgressDialog myDialog;// 进度条
	String phone; // 用户手机号码
	/**
	 * smsCode holds the first run of digits found in the matched SMS.
	 */
	String userID, smsCode;// 用户账号
	/**
	 * The expected code; set to "" when the countdown ends.
	 */
	String getCode;// 验证码
	/**
	 * True only after the countdown has finished; it controls whether the resend area works.
	 */
	private boolean isClick = true;
	/**
	 * Set once an SMS has been parsed, which stops further inbox queries on later ticks.
	 */
	private boolean isRead = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//调用函数实现屏幕适配
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.enter_verification_code_layout));
		// Both extras are supplied by FindPasswordActivity.
		phone = getIntent().getStringExtra("phone");
		userID = getIntent().getStringExtra("userID");
		// 60000 ms total at 1000 ms intervals gives about sixty ticks.
		time = new TimeCount(60000, 1000);
		initView();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mCommitLinear = (LinearLayout) findViewById(R.id.commit_linear);
		_mGetsCodeRelative = (RelativeLayout) findViewById(R.id.gets_code_relative);
		_mGetsCodeText = (TextView) findViewById(R.id.gets_code_text);
		_mGetsCodeEdit = (EditText) findViewById(R.id.gets_code_edit);
		_mPhoneText = (TextView) findViewById(R.id.phone_text);
		_mBackImage.setOnClickListener(this);
		_mCommitLinear.setOnClickListener(this);
		_mGetsCodeRelative.setOnClickListener(this);
		_mPhoneText.setText(phone);

		// Resend stays blocked until the first countdown finishes.
		isClick = false;
		// The first code is sent as soon as the screen opens, without a tap.
		getCode = ByteCodeUtil.getVerifyCodes(6);
		time.start();// 开始计时
		HttpImpl.getRegisteredCode(
				EnterVerificationCodeActivity.this,
				phone,
				getCode,
				getResources().getString(
						R.string.app_name));
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			finish();
		} else if (v == _mGetsCodeRelative) {
			// Taps during the countdown are ignored.
			if (isClick) {
				getCode = ByteCodeUtil.getVerifyCodes(6);
				time.start();// 开始计时
				HttpImpl.getRegisteredCode(
						EnterVerificationCodeActivity.this,
						phone,
						getCode,
						getResources().getString(
								R.string.app_name));
			}
		} else if (_mCommitLinear == v) { // 修改密码
			// The empty check comes first, so after the countdown ends (getCode is "") an empty
			// entry still gets toast_txt17 instead of matching.
			if (_mGetsCodeEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.toast_txt17),
						Toast.LENGTH_SHORT).show();
			} else if (!getCode.equals(_mGetsCodeEdit.getText().toString()
					.trim())) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.toast_txt18),
						Toast.LENGTH_SHORT).show();
			} else {
				/** 验证成功 进入 设置新 */
				Intent intent = new Intent(
						EnterVerificationCodeActivity.this,
						ResetPasswordActivity.class);
				// Only userID is forwarded, and finish removes this screen from the back stack.
				intent.putExtra("userID", userID);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Replies to the send request need no handling here; only failures are reported.
	 */
	@Override
	public void onSuccess(ResultInfo result) {
	}

	@Override
	public void onFailed(ResultInfo result) {
		if (myDialog != null) {
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();
	}

	/*******************************************************************************
	 * 类说明: 定义时间类
	 ******************************************************************************/
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Turns resend back on and clears the code, which expires the one sent before.
			isClick = true;
			_mGetsCodeText.setText("重新验证");
			getCode = "";
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			isClick = false;
			// Queries the inbox on every tick until a message has been read.
			if (!isRead) {
				doReadSMS();
			}

			// Integer division rounds down, so 59999 ms left shows "59秒".
			_mGetsCodeText.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	public void doReadSMS() {
		Cursor cursor = null;
		try {
			// Reading the SMS inbox needs the READ_SMS permission. The query picks unread messages
			// from one fixed sender address, newest first.
			Uri uri = Uri.parse("content://sms/inbox");
			cursor = getContentResolver().query(uri, new String[] { "_id",
					"address", "body", "read" },
					"address=? and read=?", new String[] { "106908663654", "0" }
					, "date desc");
			if (cursor != null) {
				cursor.moveToFirst();
				Log.e("TAG", "cursor.moveToFirst() = " + cursor.moveToFirst());
				// moveToFirst returns true when at least one row matched; the newest row is then
				// read.
				if (cursor.moveToFirst()) {
					String smsbody = cursor.getString(cursor
							.getColumnIndex("body"));
					// Takes the first run of digits, so a body such as "code 482913, valid 5 min"
					// gives "482913".
					Pattern pattern = Pattern.compile("[0-9]+");
					Matcher match = pattern.matcher(smsbody.toString());
					// The loop breaks after its first match, so it acts as an if.
					while (match.find()) { // 匹配数字
						smsCode = match.group();
						break;
					}
					// If the body has no digits, smsCode keeps its previous value, yet isRead is
					// still set.
					_mGetsCodeEdit.setText(smsCode);
					isRead = true;
				}
			}
		} finally {
			// The finally block closes the cursor even when the query or parsing throws.
			if (cursor != null) {
				cursor.close();
			}

		}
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
