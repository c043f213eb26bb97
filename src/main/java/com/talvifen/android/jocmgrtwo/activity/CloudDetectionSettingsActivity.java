/*
 * Shows and saves the cloud detection settings for the logged-in car: two slip switches and one
 * on/off text line. onStart loads the current values from the ResultCloudDetectionEntity singleton
 * into the switches, code1 and code2. Turning a switch off asks for confirmation through a managed
 * dialog, while turning it on takes effect at once. Leaving through the back image or back key
 * calls setUploadData, which closes directly when nothing changed, or else sends code1 to code3 to
 * the server and waits for cmd 61 in onSuccess. The other row requests defense data (cmd 62) and
 * opens AbnormalStartUpTimeSettingActivity when the answer arrives.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.SlipButton;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.ResultCloudDetectionEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 
 * <p>
 * 文件名称：CloudDetectionSettingsActivity.java
 * </p>
 * <p>
 * 内容摘要：云检测设置
 * </p>
 */
@SuppressWarnings("deprecation")
public class CloudDetectionSettingsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView _mBackImage;
	private SlipButton _mSlipButton1;
	private SlipButton _mSlipButton2;
	private RelativeLayout _mAbnormalStartUpTimeSettingRelative;
	private TextView _mAutomaticProtectionText;

	boolean isid = true;
	/**
	 * Spinner for the running request; each ProgressDialog call replaces it, and onSuccess or
	 * onFailed dismisses it.
	 */
	private ProgressDialog myDialog;
	/**
	 * Dialog ids for showDialog and onCreateDialog, one per switch.
	 */
	private static final int DIALOGSLIP1 = 1;
	private static final int DIALOGSLIP2 = 2;
	/**
	 * Values sent on upload, "1" for on and "0" for off: code1 is the engine switch, code2 the
	 * driving behavior switch, code3 the automatic protection text. initData sets code1 and code2
	 * in onStart, before any upload can read them.
	 */
	String code1 = null;
	String code2 = null;
	String code3 = null;

	/** {@inheritDoc} */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because a window feature can only be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.cloud_detection_settings_layout));

		initView();

	}

	/**
	 * 初始化UI控件
	 */
	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mSlipButton1 = (SlipButton) findViewById(R.id.slipButton1);
		_mSlipButton2 = (SlipButton) findViewById(R.id.slipButton2);
		_mAutomaticProtectionText = (TextView) findViewById(R.id.automatic_protection_text);

		_mAbnormalStartUpTimeSettingRelative = (RelativeLayout) findViewById(R.id.abnormal_start_up_time_setting_relative);

		_mBackImage.setOnClickListener(this);
		_mAbnormalStartUpTimeSettingRelative.setOnClickListener(this);

		// Turning off does not commit: the confirmation dialog decides code1 and the final check
		// state. Turning on sets code1 to "1" straight away.
		_mSlipButton1.SetOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState == false) {
					showDialog(DIALOGSLIP1);
				} else {
					_mSlipButton1.setCheck(true);
					code1 = "1";
				}

			}
		});

		// Same flow as the first switch, but for code2 and DIALOGSLIP2.
		_mSlipButton2.SetOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState == false) {
					showDialog(DIALOGSLIP2);
				} else {
					_mSlipButton2.setCheck(true);
					code2 = "1";
				}

			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// A null or any value other than "1" counts as off; for example, "0" or "2" both leave the
		// switch off and set code1 to "0".
		if (ResultCloudDetectionEntity.getInstance().getEngineCode() != null) {
			if (ResultCloudDetectionEntity.getInstance().getEngineCode()
					.equals("1")) {
				_mSlipButton1.setCheck(true);
				code1 = "1";
			} else {
				_mSlipButton1.setCheck(false);
				code1 = "0";
			}
		} else {
			_mSlipButton1.setCheck(false);
			code1 = "0";
		}

		if (ResultCloudDetectionEntity.getInstance().getDrivingBehaviorCode() != null) {
			if (ResultCloudDetectionEntity.getInstance()
					.getDrivingBehaviorCode().equals("1")) {
				_mSlipButton2.setCheck(true);
				code2 = "1";
			} else {
				_mSlipButton2.setCheck(false);
				code2 = "0";
			}
		} else {
			_mSlipButton2.setCheck(false);
			code2 = "0";
		}
		
		// Only the text is set here. setUploadData later reads code3 back from this text, so the
		// open and close strings also serve as state.
		if (ResultCloudDetectionEntity.getInstance().getAutomaticProtectionCode() != null) {
			if (ResultCloudDetectionEntity.getInstance()
					.getAutomaticProtectionCode().equals("1")) {
				_mAutomaticProtectionText.setText(getResources().getString(
						R.string.open_txt));
			} else {
				_mAutomaticProtectionText.setText(getResources().getString(
						R.string.close_txt));
			}
		} else {
			_mAutomaticProtectionText.setText(getResources().getString(
					R.string.close_txt));
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each onStart rather than once in onCreate, so the switches and codes are reset
		// from the entity whenever the screen becomes visible again.
		initData();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null.
		Dialog dialog = null;
		switch (id) {
		case DIALOGSLIP1:
			// Not cancelable, so the user must choose. Confirm keeps the switch off with code "0";
			// cancel turns it back on with code "1". removeDialog drops the cached dialog so the
			// next showDialog builds it anew.
			dialog = new AlertDialog.Builder(CloudDetectionSettingsActivity.this)
					.setMessage(
							getApplicationContext().getResources().getString(
									R.string.dialog_txt2))
					.setCancelable(false)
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
									_mSlipButton1.setCheck(false);
									code1 = "0";
									removeDialog(DIALOGSLIP1);
								}
							})
					.setNegativeButton(
							getApplicationContext().getResources().getString(
									R.string.cancel_txt),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									_mSlipButton1.setCheck(true);
									code1 = "1";
									removeDialog(DIALOGSLIP1);
								}
							}).create();
			break;

		// Mirror of DIALOGSLIP1 for the second switch and code2.
		case DIALOGSLIP2:
			dialog = new AlertDialog.Builder(CloudDetectionSettingsActivity.this)
					.setMessage(
							getApplicationContext().getResources().getString(
									R.string.dialog_txt3))
					.setCancelable(false)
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
									_mSlipButton2.setCheck(false);
									code2 = "0";
									removeDialog(DIALOGSLIP2);
								}
							})
					.setNegativeButton(
							getApplicationContext().getResources().getString(
									R.string.cancel_txt),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									_mSlipButton2.setCheck(true);
									code2 = "1";
									removeDialog(DIALOGSLIP2);
								}
							}).create();
			break;

		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// The back image saves or closes through setUploadData. The row only starts the defense
		// query; the next screen opens from the cmd 62 callbacks.
		if (_mBackImage == v) {
			setUploadData();
		} else if (_mAbnormalStartUpTimeSettingRelative == v) {
			ProgressDialog("正在加载数据，请稍后···");
			HttpImpl.getCarDefenseSelect(this,
					ResultLoginEntity.getInstance().getUser_guid(),
					ResultLoginEntity.getInstance().getCar_guid());
		}

	}

	/**
	 * 上传数据
	 */
	private void setUploadData() {
		// code3 comes from comparing the shown text with the open string: text equal to open_txt
		// gives "1", any other text gives "0".
		if (_mAutomaticProtectionText.getText().toString().trim()
				.equals(getResources().getString(R.string.open_txt))) {
			code3 = "1";
		} else {
			code3 = "0";
		}
		// If nothing changed, close without a request. The check is codeX.equals(entity value), so
		// a null entity value counts as changed; for example, a null engine code with code1 "0"
		// triggers an upload.
		if (code1.equals(ResultCloudDetectionEntity.getInstance()
				.getEngineCode())
				&& code2.equals(ResultCloudDetectionEntity.getInstance()
						.getDrivingBehaviorCode())
				&& code3.equals(ResultCloudDetectionEntity.getInstance()
						.getAutomaticProtectionCode())) {
			finish();
		} else {
			ProgressDialog("正在加载数据，请稍后···");
			// The answer returns through onSuccess or onFailed as cmd 61, and a successful save
			// closes the screen.
			HttpImpl.getCarCloudDetectionSettings(this,
					ResultLoginEntity.getInstance().getUser_guid(),
					ResultLoginEntity.getInstance().getCar_guid(), code1,
					code2, code3);
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {
		// cmd 61 is the settings save; cmd 62 is the defense query started from the row click.
		switch (result.cmd) {
		case 61:

			if (myDialog != null) {
				myDialog.dismiss();
			}

			// Only a "success" code closes the screen. Any other code just dismisses the spinner
			// and leaves the screen open without a message.
			if (result.code.equals("success")) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt9),
						Toast.LENGTH_LONG).show();
				finish();
			}

			break;
		case 62:
			if (myDialog != null) {
				myDialog.dismiss();
			}

			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				// Stores the returned string array through ResultDao before the next screen is
				// opened.
				ResultDao.setResultSecurityDate((String[]) result.object);
				Intent intent = new Intent(this,
						AbnormalStartUpTimeSettingActivity.class);
				startActivity(intent);
			}
			break;
		}

	}

	@Override
	public void onFailed(ResultInfo result) {
		// Any failure dismisses the spinner and shows the server message. A failed cmd 62 still
		// opens the next screen, while a failed save leaves this screen open.
		if (myDialog != null) {
			myDialog.dismiss();
		}
		switch (result.cmd) {
		case 62:

			if (myDialog != null) {
				myDialog.dismiss();
			}

			Intent intent = new Intent(this,
					AbnormalStartUpTimeSettingActivity.class);
			startActivity(intent);

			break;
		}
		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Builds a new spinner on each call and keeps only the latest in myDialog. The back key can
	 * close the spinner, but no listener here stops the request.
	 */
	private void ProgressDialog(String messege) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置风格为圆形进度条
		myDialog.setMessage(messege);
		myDialog.setIndeterminate(false); // 设置进度条是否为不明确
		myDialog.setCancelable(true); // 设置进度条是否可以按退回键取消
		myDialog.show();
	}

	/**
	 * 按键的监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base onKeyDown is not called for the back key; leaving goes through setUploadData,
		// which either finishes at once or uploads first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setUploadData();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; onResume and onPause calls must stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
