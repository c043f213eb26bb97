/*
 * Shows the car's last known position on a map fragment and lets the user turn night anti-theft
 * protection on or off. onCreate attaches the map fragment and wires the views, and every onResume
 * refills the map and address text from the shared login entity. The switch only changes the local
 * code field. The server is asked to store the new value only when the user leaves the screen, and
 * only if it differs from the stored one. Replies to the refresh request (cmd 38) and the
 * protection request (cmd 73) come back through onSuccess and onFailed, which dismiss the shared
 * progress dialog.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.SlipButton;
import com.talvifen.android.jocmgrtwo.entity.ResultCarAddresEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.VehicleLocationData;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 车辆位置
 *
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "[LocationActivity]";

	private ImageView _mbackImage;// 返回
	private TextView _mIsOpenText, _mCarAddresText;// 显示车辆防护状态,车辆位置
	private SlipButton _mChoiceSlipButton;// 夜间防盗设置
	private ImageView _mcarLocationImage, _mpersonLocationImage;// 车辆定位,个人定位

	private BaiduMapLocationFragment mLocationFragment;

	private ProgressDialog mDialog;

	private ImageView mZoomInImageView = null, mZoomOutImageView = null;
	private TextView mPosition;
	/**
	 * Pending protection state: "1" means on, and any other value shows as off. It starts as the
	 * logged-in value, and setUploadData compares the two to decide whether a request is needed.
	 */
	private String code;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, so it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.location_layout));
		// The fragment is created here, before the first onResume, because initData calls setData
		// and setCarLocation on it.
		mLocationFragment = new BaiduMapLocationFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.glView_location, mLocationFragment);
		transaction.commit();
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		_mbackImage = (ImageView) findViewById(R.id.back_image);
		_mbackImage.setOnClickListener(this);

		_mIsOpenText = (TextView) findViewById(R.id.is_open_text);

		_mcarLocationImage = (ImageView) findViewById(R.id.car_location_image);
		_mpersonLocationImage = (ImageView) findViewById(R.id.person_location_image);
		_mCarAddresText = (TextView) findViewById(R.id.car_addres_text);
		_mChoiceSlipButton = (SlipButton) findViewById(R.id.choice_slipbutton);

		_mcarLocationImage.setOnClickListener(this);
		_mpersonLocationImage.setOnClickListener(this);
		// Snapshot of the stored value; if the user never toggles, code still equals it and
		// leaving just finishes.
		code = ResultLoginEntity.getInstance().getIs_alarm();
		// Only the exact string "1" shows the switch as on.
		if (ResultLoginEntity.getInstance().getIs_alarm().equals("1")) {
			_mChoiceSlipButton.setCheck(true);
			_mIsOpenText.setText(this.getResources().getString(R.string.open_txt));
		} else {
			_mChoiceSlipButton.setCheck(false);
			_mIsOpenText.setText(this.getResources().getString(R.string.close_txt));
		}
		_mChoiceSlipButton.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				// Turning protection off needs confirmation through a dialog; turning it on takes
				// effect at once.
				if (!CheckState) {
					showChoiceSlipCloseDialog();
				} else {
					switchProtectionOn();
				}
			}
		});
	}

	private void initData() {
		// When the address is this sentinel text, no coordinates are parsed and the map is not
		// updated.
		if (ResultLoginEntity.getInstance().getCar_addres().equals("未定位")) {
			_mCarAddresText.setText("未定位");
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.toast_txt28), Toast.LENGTH_SHORT).show();
		} else {
			// Longitude comes first, then latitude, both parsed from strings; non-numeric text
			// throws NumberFormatException.
			VehicleLocationData data = new VehicleLocationData(Double//
					.parseDouble(ResultLoginEntity.getInstance().getLongitude())//
					, Double.parseDouble(ResultLoginEntity.getInstance()//
							.getLatitude()),
					ResultCarAddresEntity.getInstance().getCar_time());

			// setData must come before setCarLocation so the fragment has the new point to show.
			mLocationFragment.setData(data);
			mLocationFragment.setCarLocation();
			_mCarAddresText.setText(ResultLoginEntity.getInstance()
					.getCar_addres());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			// The back image takes the same exit path as the hardware back key.
			setUploadData();
			break;
		case R.id.car_location_image:
			progressDialog("正在加载数据，请稍后···");
			// The activity is passed as the callback, so the reply arrives in onSuccess or
			// onFailed, and cmd 38 there reloads the entity and redraws.
			HttpImpl.getUpdateUserLogin(this, ResultLoginEntity.getInstance().getUser_guid());
			break;
		case R.id.person_location_image:
			progressDialog("正在定位中，请稍后……");
			// locationEnd only closes the progress dialog; the fragment handles the position
			// itself.
			mLocationFragment.startLocaton(new BaiduMapLocationFragment.LocationListener() {
				@Override
				public void locationEnd() {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * 上传数据
	 */
	private void setUploadData() {
		// The flag on MyCarIndexActivity is set whether or not a request is sent.
		MyCarIndexActivity.setmisLocation(true);
		// Example: the stored value is "1" and the user confirms "off", so code is "0"; the values
		// differ and a request is sent with "0". The screen then closes only when cmd 73 reports
		// success.
		if (!ResultLoginEntity.getInstance().getIs_alarm().equals(code)) {
			progressDialog("正在加载数据，请稍后···");
			HttpImpl.getSetNightPreventSet(this, ResultLoginEntity.getInstance()
					.getUser_guid(), ResultLoginEntity.getInstance()
					.getCar_guid(), code);
		} else {
			finish();
		}
	}

	// 点击手机自带的返回键时触发
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are both consumed, so returning true stops the default finish; the screen
		// closes only through setUploadData.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			setUploadData();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 进度框
	 * 
	 * @param msg
	 */
	public void progressDialog(String msg) {
		// Each call replaces mDialog, so later dismiss calls reach only the newest dialog.
		mDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为圆形，旋转的
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示信息
		mDialog.setMessage(msg);
		// 设置ProgressDialog 的进度条是否不明确
		mDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		mDialog.setCancelable(true);
		mDialog.show();
	}

	// ------------------------------------------MobclickAgent-------------------------------------
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume, so coming back to this screen re-reads the shared entity.
		initData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(ResultInfo result) {
		// A cmd other than 38 or 73 is ignored, and the dialog is left open.
		switch (result.cmd) {
		case 38:// 登录
			if (mDialog != null) {
				mDialog.dismiss();
			}
			if (result.code.equals("success")) {
				// The String[] payload rebuilds the shared login entity before the screen is
				// redrawn from it.
				ResultDao.setResultLoginEntity((String[]) result.object);// 登录模型
				initData();
			}
			break;
		case 73:// 夜间防盗
			if (mDialog != null) {
				mDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				// The new value is stored locally only after the server confirms it; on a
				// non-success code the screen stays open with code still pending.
				ResultLoginEntity.getInstance().setIs_alarm(code);
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.toast_txt9),
						Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// Any failure closes the dialog and shows the server message. For a protection request,
		// code stays pending, so leaving again resends it.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * 以下是自定义的
	 */

	/**
	 * 选中开关，防护状态设为"1"
	 */
	private void switchProtectionOn() {
		// Also used by the dialog's cancel button to set the switch back on after the user's swipe
		// turned it off.
		_mChoiceSlipButton.setCheck(true);
		code = "1";
	}

	/**
	 * 取消选中开关，防护状态设为"0"
	 */
	private void switchProtectionOff() {
		_mChoiceSlipButton.setCheck(false);
		code = "0";
	}

	/**
	 * 关闭防护的确认弹框
	 */
	private void showChoiceSlipCloseDialog() {
		// Confirm calls switchProtectionOff, setting code to "0"; cancel calls switchProtectionOn,
		// restoring the switch and setting code to "1".
		final Resources res = this.getApplication().getResources();
		new AlertDialog.Builder(this)
				.setTitle(res.getString(R.string.dialog_title_txt2))
				.setMessage(res.getString(R.string.dialog_txt4))
				.setPositiveButton(res.getString(R.string.confirm_txt),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switchProtectionOff();
							}
						})
				.setNegativeButton(res.getString(R.string.cancel_txt),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switchProtectionOn();
							}
						}).show();
	}
}
