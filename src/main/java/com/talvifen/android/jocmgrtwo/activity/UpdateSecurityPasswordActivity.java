/*
 * Changes the security password tied to IConfig.getTerminalId(). Both passwords must be at least 6
 * characters after trimming, the new one must differ from the old one, and the confirmation must
 * match. It then shows a spinner and calls HttpImpl.getPasswordSecurity. A cmd 21 success shows a
 * toast and closes; a failure dismisses the spinner and shows the server's message.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

public class UpdateSecurityPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	// 获取修改安全密码属性控件
	private ImageView _mBackImage;
	private EditText _mOldPasswordEdit;
	private EditText _mNewPasswordEdit;
	private EditText _mConfirmPasswordEdit;
	
	private LinearLayout _mCommitLinear;

	/**
	 * Null until the first valid submit, which is why the callbacks check for null.
	 */
	private ProgressDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 所有实例化一个activity时，都需要调用requestWindowFeature方法让当前activity无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.update_security_password_layout));

		// Must follow setContentView so findViewById can find the views.
		initView();
	}

	// 初始化修改安全密码的属性控件
	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);

		_mOldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		_mNewPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		_mConfirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);

		_mCommitLinear = (LinearLayout) findViewById(R.id.commit_linear);
		
		_mBackImage.setOnClickListener(this);
		_mCommitLinear.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(_mBackImage == v){
			finish();
		}else if (_mCommitLinear == v) {
			// The checks run in order and stop at the first failure. For example, a 4-character
			// new password shows toast_txt11 before the confirm field is compared.
			if(_mOldPasswordEdit.getText().toString().trim().length() < 6)
			{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt10), Toast.LENGTH_LONG).show();
			}else if(_mNewPasswordEdit.getText().toString().trim().length() < 6)
			{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt11), Toast.LENGTH_LONG).show();
			}else if(_mOldPasswordEdit.getText().toString().trim().equals(_mNewPasswordEdit.getText().toString().trim())){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt72), Toast.LENGTH_LONG).show();
			}else if(!_mConfirmPasswordEdit.getText().toString().trim().equals(_mNewPasswordEdit.getText().toString().trim()))
			{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt12), Toast.LENGTH_LONG).show();
			}else
			{
				// Trimmed old and new passwords are sent together with the terminal ID from
				// IConfig.
				ProgressDialog("正在修改，请稍后···"); 
				
				//请求修改安全密码接口
				HttpImpl.getPasswordSecurity(this, 
						IConfig.getTerminalId(), 
						_mOldPasswordEdit.getText().toString().trim(), 
						_mNewPasswordEdit.getText().toString().trim()
						);
			}
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		case 21:
			// The spinner is dismissed for every cmd 21 reply, whether it succeeded or not.
			if(myDialog != null){
				myDialog.dismiss();
			}
			
			// On any other code the screen stays open and no message appears.
			if(result.code.equals("success")){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt9), Toast.LENGTH_LONG).show();
				
				finish();
			}
			
			break;
		}
		
	}

	@Override
	public void onFailed(ResultInfo result) {
		if(myDialog != null){
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
	}
	
	private void ProgressDialog(String str) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置样式为圆圈样式
		myDialog.setMessage(str);
		myDialog.setIndeterminate(false);
		// Cancelable, so the user can dismiss the spinner while the request is still running.
		myDialog.setCancelable(true);
		myDialog.show();
	}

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
