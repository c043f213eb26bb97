/*
 * Changes the login password. It checks three fields locally, shows a spinner and sends
 * HttpImpl.getPasswordEdit with IConfig.USERNAME and the trimmed old and new passwords. On a cmd
 * 18 success it stores the new password in IConfig.PASSWORD, updates the saved accounts that
 * already kept a password, shows a toast and closes. A failure dismisses the spinner and shows the
 * server's message.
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
import com.talvifen.android.jocmgrtwo.entity.UserInfoDao;
import com.talvifen.android.jocmgrtwo.entity.UserInfoEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

public class UpdateLoginPasswodActivity extends BaseActivity implements
		View.OnClickListener {

	// 获取修改登录密码属性控件
	private ImageView _mBackImage;
	private EditText _mOldPasswordEdit;
	private EditText _mNewPasswordEdit1;
	private EditText _mNewPasswordEdit2;
	
	private LinearLayout _mCommitLinear;
	
	/**
	 * Null until the first submit; each submit replaces it with a new dialog.
	 */
	private ProgressDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 所有实例化一个activity时，都需要调用requestWindowFeature方法让当前activity无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.update_login_passwod_layout));

		// Must follow setContentView so the views exist.
		initView();
	}

	// 初始化修改登录密码的属性控件
	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);

		_mCommitLinear = (LinearLayout) findViewById(R.id.commit_linear);
		
		_mOldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		_mNewPasswordEdit1 = (EditText) findViewById(R.id.new_password_edit1);
		_mNewPasswordEdit2 = (EditText) findViewById(R.id.new_password_edit2);

		_mBackImage.setOnClickListener(this);
		
		_mCommitLinear.setOnClickListener(this);
	}
	

	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		case 18:
			
			if(myDialog != null){
				myDialog.dismiss();
			}
			
			if(result.code.equals("success")){
				// Read from the first new-password field, which passed the checks before the
				// request was sent.
				IConfig.PASSWORD = _mNewPasswordEdit1.getText().toString().trim();
				// 记住的密码也改为新密码，下次自动登录才能成功
				for (UserInfoEntity user : UserInfoDao.getInsertORUpdate(this, IConfig.USERNAME)) {
					// Only saved rows with a non-empty password are rewritten, so an account saved
					// without a password stays without one.
					if (user.getPassword().length() > 0) {
						UserInfoDao.updateUser(this, IConfig.USERNAME, IConfig.PASSWORD);
					}
				}
				
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt13), Toast.LENGTH_SHORT).show();
				
				// Closes only on success; any other code just removes the spinner.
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
		
		// 提示结果
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			finish();
		}else if(_mCommitLinear == v){
			// The checks run in order and stop at the first failure. For example, a 5-character
			// old password shows toast_txt10 even if the new fields also do not match.
			if(_mOldPasswordEdit.getText().toString().trim().length() < 6)
			{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt10), Toast.LENGTH_SHORT).show();
			}else if(_mNewPasswordEdit1.getText().toString().trim().length() < 6)
			{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt11), Toast.LENGTH_SHORT).show();
			}else if(_mOldPasswordEdit.getText().toString().trim().equals(_mNewPasswordEdit1.getText().toString().trim())){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt70), Toast.LENGTH_LONG).show();
			}else if(!_mNewPasswordEdit2.getText().toString().trim().equals(_mNewPasswordEdit1.getText().toString().trim()))
			{
				// Both fields are compared after trimming, so trailing spaces do not cause a
				// mismatch.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt12), Toast.LENGTH_SHORT).show();
			}else
			{
				ProgressDialog("正在修改，请稍后···"); 
				
				// Trimmed values are sent, so " secret1 " goes out as "secret1".
				HttpImpl.getPasswordEdit(this, IConfig.USERNAME, _mOldPasswordEdit.getText().toString().trim(), _mNewPasswordEdit1.getText().toString().trim());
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
