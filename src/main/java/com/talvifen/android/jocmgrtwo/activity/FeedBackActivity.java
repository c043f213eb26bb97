/*
 * Collects feedback text and sends it with the logged-in user's guid through
 * HttpImpl.getSettingsUserFeedback, showing a spinner while waiting. Any reply closes the spinner
 * and shows a one-button result dialog built from R.layout.dialogview. On success, tapping OK
 * clears the input; on failure the text stays so it can be sent again.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 类说明: 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	/**返回*/
	private ImageView _mBackImage ;
	/**输入框*/
	private EditText _mEditFeedBack;
	/**提交按钮*/
	private TextView _mSubmit;
	
	/**
	 * Created by ProgressDialog(String) on each submit and closed by either callback.
	 */
	private ProgressDialog myDialog;// 进度条提示框
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.feedback));
		
		_mBackImage =(ImageView) findViewById(R.id.back_image);
		_mEditFeedBack =(EditText) findViewById(R.id.feedback_edit);
		_mSubmit =(TextView) findViewById(R.id.back_right);
		_mSubmit.setOnClickListener(this);
		_mBackImage.setOnClickListener(this);
	}

	@Override
	public void onSuccess(ResultInfo result) {
		if (myDialog != null) {
			myDialog.dismiss();
		}
		// result.code is not checked; any success callback counts as sent.
		SuccessDialog(getResources().getString(R.string.toast_txt48), true);
	}

	@Override
	public void onFailed(ResultInfo result) {
		if (myDialog != null) {
			myDialog.dismiss();
		}
		// The failure dialog is built with isOK false, so OK leaves the typed text in place.
		SuccessDialog(getResources().getString(R.string.toast_txt49), false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		case R.id.back_right:
			getSubmit();
			break;

		default:
			break;
		}
		
		
	}
	
	/** 结果提示 */
	private void SuccessDialog(String content, final boolean isOK) {
		LayoutInflater factory = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View login = factory.inflate(R.layout.dialogview, null);
		TextView _mTextView1 = (TextView) login.findViewById(R.id.textView1);
		_mTextView1.setText(content);
		Button _mOK = (Button) login.findViewById(R.id.textView2);
		_mOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Closes the result dialog; the input is cleared only when the reply was a
				// success.
				if (mAlertDialog != null) {
					mAlertDialog.dismiss();
				}
				if (isOK) {
					_mEditFeedBack.setText("");
				}

			}
		});
		Button _mCancel = (Button) login.findViewById(R.id.textView3);
		// The cancel button is hidden, so only OK can be reached.
		_mCancel.setVisibility(View.GONE);
		_mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAlertDialog != null) {
					mAlertDialog.dismiss();
				}
				_mEditFeedBack.setText("");

			}
		});
		// Passes the built view to the View overload of ProgressDialog, not the String overload
		// below that shows a spinner.
		ProgressDialog(login);
	}
	/**
	 * 提交方法
	 */
	private void getSubmit(){
		// Trimming means input made only of whitespace counts as empty and is not sent.
		String contentStr =_mEditFeedBack.getText().toString().trim();
		if(contentStr.length()==0){
			Toast.makeText(this,
					getResources().getString(R.string.toast_txt47),
					Toast.LENGTH_LONG).show();
		}else{
			// The spinner is closed by onSuccess or onFailed, whichever arrives.
			ProgressDialog("正在发送...");
			//添加操作结果,返回
			HttpImpl.getSettingsUserFeedback(FeedBackActivity.this,
					ResultLoginEntity.getInstance().getUser_guid(),contentStr);
		}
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
