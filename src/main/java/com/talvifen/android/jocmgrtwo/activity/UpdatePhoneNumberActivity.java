/*
 * Changes the account's login phone number after a verification-code step. Tapping get-code with a
 * new number of 11 or more characters makes a 6-character code locally, starts a 60-second
 * TimeCount and asks the server through getRegisteredCode to send that code. While the timer
 * ticks, doReadSMS checks the inbox and fills in the first digit run it finds. Submit needs the
 * old number to match the stored login number and the typed code to equal getCode, then calls
 * getCarOwnerPhoneEdit. A cmd 35 success fetches owner data, a cmd 33 success stores it and
 * refreshes login data, and a cmd 38 success stores that, shows a toast and closes.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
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
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultOwnerAccountEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.util.ByteCodeUtil;

public class UpdatePhoneNumberActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set false by every tick and true by onFinish; while false, taps on get-code do nothing.
	 */
	private boolean isClick = true;
	/**
	 * Set once an SMS code has been filled in, which stops further inbox reads; nothing in this
	 * class sets it back to false.
	 */
	private boolean isRead = false;
	// 修改手机号码属性控件
	private ImageView _mBackImage;
	private EditText _mOldPhoneNumberEdit;
	private EditText _mNewPhoneNumberEdit;
	private EditText _mGetsCodeEdit;
	private RelativeLayout _mGetsCodeRelative;
	private LinearLayout _mCommitLinear;
	private TextView _mGetsCodeText;

	private ProgressDialog myDialog;

	/**
	 * One timer is reused for every code request.
	 */
	private TimeCount time;

	/**
	 * Code generated on this device. It is null before the first request and "" after the
	 * countdown ends, and since the entered code must be at least 4 characters, neither value can
	 * match.
	 */
	String getCode;
	
    /**从短信中读取的验证码 */
    String smsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 所有实例化一个activity时，都需要调用requestWindowFeature方法让当前activity无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.update_phone_number_layout));
		// 60000 ms in total with a 1000 ms tick, so the label counts down one second per tick.
		time = new TimeCount(60000, 1000);
		initView();
	}

	// 初始化修改手机号码的属性控件
	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mOldPhoneNumberEdit = (EditText) findViewById(R.id.old_phone_number_edit);
		_mNewPhoneNumberEdit = (EditText) findViewById(R.id.new_phone_number_edit);
		_mGetsCodeEdit = (EditText) findViewById(R.id.gets_code_edit);
		_mGetsCodeRelative = (RelativeLayout) findViewById(R.id.gets_code_relative);
		_mGetsCodeText = (TextView) findViewById(R.id.gets_code_text);

		_mCommitLinear = (LinearLayout) findViewById(R.id.commit_linear);

		_mBackImage.setOnClickListener(this);
		_mGetsCodeRelative.setOnClickListener(this);
		_mCommitLinear.setOnClickListener(this);
	}

	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		case 33:

			// Stores the account data first, so the check on the old number uses the updated login
			// number afterwards.
			if (result.code.equals("success")) {
				// 修改账号数据
				ResultDao.setResultOwnerAccountEntity((String[]) result.object);

				HttpImpl.getUpdateUserLogin(UpdatePhoneNumberActivity.this,
						ResultLoginEntity.getInstance().getUser_guid());
			}

			break;
		case 35:
			if (result.code.equals("success")) {
				
				// A cmd 35 success starts the fetch whose reply is handled as cmd 33.
				HttpImpl.getUserOwner(UpdatePhoneNumberActivity.this,
						ResultLoginEntity.getInstance().getUser_guid());
			}   
			
			break;
		case 38:
			if (result.code.equals("success")) {
				// 更新登录信息数据
				ResultDao.setResultLoginEntity((String[]) result.object);
				
				// 提示结果
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt13_1),
						Toast.LENGTH_SHORT).show();
				
				finish();
				
			}
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {

		// A failure does not stop the countdown or clear getCode, so the same code can still be
		// submitted.
		if (myDialog != null) {
			myDialog.dismiss();
		}
		// 提示结果
		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();

	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			this.finish();
		} else if (_mGetsCodeRelative == v) {
			// Only the length is checked; a 10-character number is rejected, and any 11 or more
			// characters pass.
			if (_mNewPhoneNumberEdit.getText().toString().trim().length() < 11) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt15), Toast.LENGTH_SHORT).show();
			} else {
				// While a countdown runs, repeated taps neither create a new code nor send a new
				// request.
				if (isClick) {
					// Stored before the request goes out, so a later submit has something to
					// compare against.
					getCode = ByteCodeUtil.getVerifyCodes(6);
					time.start();
					HttpImpl.getRegisteredCode(this,
							_mNewPhoneNumberEdit.getText().toString().trim(),
							getCode,
							getResources().getString(R.string.app_name));
				}
			}
		} else if (_mCommitLinear == v) {
			// The submit checks run in order and stop at the first one that fails.
			if (_mOldPhoneNumberEdit.getText().toString().trim().length() < 11) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt14), Toast.LENGTH_SHORT).show();
			} else if (_mNewPhoneNumberEdit.getText().toString().trim()
					.length() < 11) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt15), Toast.LENGTH_SHORT).show();
			} else if (!_mOldPhoneNumberEdit
					.getText()
					.toString()
					.trim()
					.equals(ResultOwnerAccountEntity.getInstance()
							.getLoginPhoneNumber())) {
				// The trimmed old number must exactly equal the login number held in
				// ResultOwnerAccountEntity.
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt16),
						Toast.LENGTH_SHORT).show();
			} else if (_mGetsCodeEdit.getText().toString().trim().length() < 4) {
				// Codes shorter than 4 characters are rejected before they are compared.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt17), Toast.LENGTH_SHORT).show();
			} else if (getCode == null || !getCode.equals(_mGetsCodeEdit.getText().toString()
					.trim())) {
				// 验证码不正确
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt18), Toast.LENGTH_SHORT).show();
			} else {

				// Nothing in the success path dismisses this spinner before finish.
				ProgressDialog("正在修改，请稍后···"); 

				HttpImpl.getCarOwnerPhoneEdit(
						UpdatePhoneNumberActivity.this,
						ResultLoginEntity.getInstance().getUser_guid(),
						_mOldPhoneNumberEdit.getText().toString(),
						_mNewPhoneNumberEdit.getText().toString().trim()
					);
			}
		}
	}

	private void ProgressDialog(String str) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置样式为圆圈样式
		myDialog.setMessage(str);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {

		/**
		 * The first argument is the total duration and the second is the tick interval, both in
		 * milliseconds.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Allows a new request and clears getCode, so a code from before the timeout no longer
			// matches.
			isClick = true;
			_mGetsCodeText.setText("重新验证");
			getCode = "";
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			isClick = false;
			
			// Reads the inbox on every tick until a code has been found, which means at most about
			// 60 reads per countdown.
			if(!isRead){
				doReadSMS();
			}
			
			// Integer division gives whole seconds, so 45678 ms shows as "45秒".
			_mGetsCodeText.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	/* read the message start */
    public void doReadSMS() {
		// Declared outside the try so the finally block can close it.
		Cursor cursor = null;
		try {
			// Looks only at unread inbox messages from one fixed sender, newest first.
			cursor = getContentResolver().query(
					Uri.parse("content://sms/inbox"), // 如果要获取发件箱内容，
																	// 改成sms/sent
					new String[] { "_id", "address", "body", "read" },
					"address=? and read=?",
					new String[] { "106908663654", "0" },
					"date desc");
			if (cursor != null) {
				cursor.moveToFirst();
				Log.e("TAG", "cursor.moveToFirst() = " + cursor.moveToFirst());
				// Returns false when no rows match, and then nothing is filled in.
				if (cursor.moveToFirst()) {
					String smsbody = cursor.getString(cursor.getColumnIndex("body"));
					//使用正则表达式
					Pattern pattern = Pattern.compile("[0-9]+");
					Matcher match = pattern.matcher(smsbody.toString());
					if (!match.find()) {
						// With no digits, isRead stays false so the next tick tries again; the
						// finally block still closes the cursor.
						return;
					}
					smsCode = match.group();
					_mGetsCodeEdit.setText(smsCode);
					
					isRead = true;
				}
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/* read the message end */
    
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session calls are paired here and in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
