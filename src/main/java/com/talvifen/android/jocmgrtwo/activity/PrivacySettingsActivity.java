/*
 * Edits the GPS privacy switch and links to the security password screen. code holds the pending
 * value, "1" for on and "0" for off, seeded from ResultPrivacySettingsEntity. Turning the switch
 * on sets it at once, while turning it off first asks for confirmation in a managed dialog.
 * Leaving by the back image or the back key runs setUploadData, which sends code to the server
 * only when it differs from the stored value and otherwise just closes. After a send, the screen
 * closes only on a successful cmd 60 reply and stays open with a toast on failure.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.SlipButton;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultPrivacySettingsEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 隐私设置
 * 
 */
public class PrivacySettingsActivity extends BaseActivity implements
		OnClickListener {

	private ImageView _mBackImage;
	private SlipButton _mSlipButton1;
	private RelativeLayout _mUpdateSecurityPasswordRelative;
	/**
	 * Pending GPS setting, "1" or "0", compared with the stored value on exit.
	 */
	private String code;
	private ProgressDialog myDialog;
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DIALOGSLIP1 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.privacy_settings_layout));
		initView();
		initData();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mSlipButton1 = (SlipButton) findViewById(R.id.slipButton1);
		_mUpdateSecurityPasswordRelative = (RelativeLayout) findViewById(R.id.update_security_password_relative);
		_mBackImage.setOnClickListener(this);
		_mUpdateSecurityPasswordRelative.setOnClickListener(this);
		_mSlipButton1.SetOnChangedListener(new SlipButton.OnChangedListener() {
					@Override
					public void OnChanged(boolean CheckState) {
						// Switching off is not applied until the dialog is answered; switching on
						// takes effect immediately.
						if (!CheckState) {
							showDialog(DIALOGSLIP1);
						} else {
							code = "1";
						}
					}
				});
	}

	private void initData() {
		// Starts equal to the stored value, so leaving without changes sends nothing.
		code = ResultPrivacySettingsEntity.getInstance().getGpsCode();
		if (ResultPrivacySettingsEntity.getInstance().getGpsCode()
				.equals("1")) {
			_mSlipButton1.setCheck(true);
		} else {
			_mSlipButton1.setCheck(false);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOGSLIP1:
			dialog = new AlertDialog.Builder(PrivacySettingsActivity.this)
					.setMessage(
							getApplicationContext().getResources().getString(
									R.string.dialog_txt5))
					.setTitle(
							getApplicationContext().getResources().getString(
									R.string.dialog_title_txt2))
					.setPositiveButton(
							getApplicationContext().getResources().getString(
									R.string.confirm_txt),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirm keeps the switch off and records "0" as the pending
									// value.
									_mSlipButton1.setCheck(false);
									code = "0";
								}
							})
					.setNegativeButton(
							getApplicationContext().getResources().getString(
									R.string.cancel_txt),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancel turns the switch back on and restores "1", undoing
									// the change the user just made.
									_mSlipButton1.setCheck(true);
									code = "1";
								}
							}).create();
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			// The back image takes the same exit path as the back key.
			setUploadData();
		} else if (_mUpdateSecurityPasswordRelative == v) {
			Intent intent = new Intent(PrivacySettingsActivity.this,
					UpdateSecurityPasswordActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		case 60:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			// Only a success code closes the screen; otherwise the spinner is dismissed and the
			// user stays here.
			if (result.code.equals("success")) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.toast_txt9),
						Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		default:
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

	private void setUploadData() {
		// Compares the strings, so stored "1" with pending "0" triggers an upload, while "1" with
		// "1" just finishes.
		if (!code.equals(ResultPrivacySettingsEntity.getInstance()
				.getGpsCode())) {
			ProgressDialog("正在加载数据，请稍后···");
			// Sends the user and car ids with the pending code; onSuccess closes the screen on a
			// successful cmd 60 reply.
			HttpImpl.getCarPricacySettings(this, ResultLoginEntity
					.getInstance().getUser_guid(), ResultLoginEntity
					.getInstance().getCar_guid(), code);
		} else {
			finish();
		}
	}

	/**
	 * Each call makes a new cancellable spinner and keeps it in myDialog for the reply handlers to
	 * dismiss.
	 */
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
		// The back key goes to setUploadData instead of super.onKeyDown, so a changed setting is
		// uploaded before the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setUploadData();
			return false;
		} else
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
