/*
 * Lets a user set a new password. The form checks length and confirmation locally, then sends the
 * new password with the userID from the launching Intent through HttpImpl.getResetPassword and
 * waits for the callbacks. A success response opens a blocking confirmation whose button goes to
 * LoginActivity and closes this screen. A failure only shows the server message, so the user can
 * try again.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 重置用户密码
 *
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{
	private ProgressDialog myDialog;//提示加载
	private ImageView	_mBackImage;//返回按钮
	private EditText 	_mNewPasswordEdit,//新密码编辑框
					 	_mConfirmPasswordEdit;//重复密码编辑框
	private LinearLayout _mCommitLinear;//提交按钮
	String userID;

	
	/**
	 * Consumes non-repeated back key events, so the success dialog can only be left through its
	 * button.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,R.layout.reset_password_layout));
		// Sent unchanged with the reset request; it is null if the extra is missing.
		userID=getIntent().getStringExtra("userID");
		initView();
	}


	private void initView(){
		_mBackImage=(ImageView)findViewById(R.id.back_image);//返回按钮
		_mNewPasswordEdit=(EditText)findViewById(R.id.new_password_edit);//新密码编辑框
		_mConfirmPasswordEdit=(EditText)findViewById(R.id.confirm_password_edit);//重复密码编辑框
		_mCommitLinear=(LinearLayout)findViewById(R.id.commit_linear);//提交按钮
		
		_mBackImage.setOnClickListener(this);
		_mCommitLinear.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		if(_mBackImage==v){
			finish();
		}else if(_mCommitLinear==v){
			// Both fields are compared after trimming, so spaces at either end never count, and
			// the trimmed value is what gets sent. Fewer than 6 characters fails first: "abc12" is
			// rejected before the match check.
			if(_mNewPasswordEdit.getText().toString().trim().length()<6){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt5), Toast.LENGTH_LONG).show();
			}else if(!_mNewPasswordEdit.getText().toString().trim().equals(_mConfirmPasswordEdit.getText().toString().trim())){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt12), Toast.LENGTH_LONG).show();
			}else{
				ProgressDialog("正在加载数据，请稍后···");
				HttpImpl.getResetPassword(this, userID, _mNewPasswordEdit.getText().toString().trim());
			}
		}
	}


	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		// Only command 40 is handled. The spinner closes, and a "success" code shows dialog 1; any
		// other code leaves the form as it was.
		case 40://重置密码
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				Log.e("TAG", "STR ="+(String[])result.object);
				showDialog(1);
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onFailed(ResultInfo result) {
		if(myDialog!=null){
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Built on the first showDialog(1) and then reused by Android. It is not cancelable, and
	 * keylistener blocks back.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this)
			.setOnKeyListener(keylistener)
			.setCancelable(false)
			.setMessage(getResources().getString(R.string.dialog_txt7))
			.setPositiveButton(getResources().getString(R.string.confirm_txt),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							// Confirming opens the login screen and finishes this one, so back
							// doesn't return to the reset form.
							Intent intent= new Intent(ResetPasswordActivity.this,LoginActivity.class);
							startActivity(intent);
                            finish();
						}
					}).show();
			break;

		default:
			break;
		}
		return dialog;
	}


	/**
	 * Creates a new cancelable spinner for each submit and keeps it in myDialog for the callbacks
	 * to dismiss.
	 */
	private void ProgressDialog(String msg) {
		myDialog = new ProgressDialog(this);  
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
		myDialog.setMessage(msg);
		myDialog.setIndeterminate(false);  
		myDialog.setCancelable(true);  
		myDialog.show();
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
