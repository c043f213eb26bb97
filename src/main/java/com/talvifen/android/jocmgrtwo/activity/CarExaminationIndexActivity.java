/*
 * Vehicle-check home screen that shows the last check date and the cloud-detection state from
 * ResultLoginEntity. Tapping scan loads a raw text resource once into IConfig.txt on a worker
 * thread, then asks HttpImpl for the car medical data through resultCall, whose success opens
 * MyMedicalScanningActivity. Tapping cloud settings queries with this screen as listener, and cmd
 * 64 opens the settings screen. On restart, a static isRefurbish flag triggers a login-data reload
 * (cmd 38) that redraws the screen.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.net.CallBackListener;

/**
 * @description: 车辆体检
 */
public class CarExaminationIndexActivity  extends BaseActivity implements View.OnClickListener {

	private LinearLayout _medicalScanningLinear;
	private LinearLayout _mcloudSettingsLinear;
	/**
	 * Hides BaseActivity.mDialog; the inherited hideRoundProcessDialog closes the base dialog,
	 * never this one.
	 */
	private ProgressDialog mDialog;
	private TextView _mNumberDaysText;
	private TextView _mNumberDaysText2;
	private TextView _mNumberDaysText3;
	private TextView _mAutomobileCloudText;
	private ImageView _mImageView4;
	/**
	 * Static, so it is shared across instances; onRestart resets it before reloading.
	 */
	private static Boolean isRefurbish = false;

	public static Boolean getIsRefurbish() {
		return isRefurbish;
	}

	public static void setIsRefurbish(Boolean isRefurbish) {
		CarExaminationIndexActivity.isRefurbish = isRefurbish;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,R.layout.car_examination_index_layout));
		initView();
	}

	/**
	 * @description: 初始化控件
	 */
	private void initView() {
		_medicalScanningLinear = (LinearLayout) findViewById(R.id.medical_scanning_linear);
		_mcloudSettingsLinear = (LinearLayout) findViewById(R.id.cloud_settings_linear);
		_mNumberDaysText = (TextView) findViewById(R.id.number_days_text);
		_mNumberDaysText2 = (TextView) findViewById(R.id.number_days_text2);
		_mNumberDaysText3 = (TextView) findViewById(R.id.number_days_text3);
		_mAutomobileCloudText = (TextView) findViewById(R.id.automobile_cloud_text);
		_mImageView4 = (ImageView) findViewById(R.id.imageView4);

		_mImageView4.setOnClickListener(this);
		_medicalScanningLinear.setOnClickListener(this);
		_mcloudSettingsLinear.setOnClickListener(this);
	}

	/**
	 * @description: 初始化数据
	 */
	private void initData() {
		// A value of "-1" means no check has ever run: only the second text is shown, with a fixed
		// message. Any other value is shown as the date, followed by txt1.
		if (ResultLoginEntity.getInstance().getPhysical_date().equals("-1")) {
			_mNumberDaysText.setVisibility(View.GONE);
			_mNumberDaysText2.setVisibility(View.VISIBLE);
			_mNumberDaysText3.setVisibility(View.GONE);
			_mNumberDaysText2.setText("从未进行体检");
		} else {
			_mNumberDaysText.setText(ResultLoginEntity.getInstance().getPhysical_date());
			_mNumberDaysText2.setText(getResources().getString(R.string.txt1));
			_mNumberDaysText.setVisibility(View.VISIBLE);
			_mNumberDaysText2.setVisibility(View.VISIBLE);
			_mNumberDaysText3.setVisibility(View.VISIBLE);
		}
		// Only "0" shows the closed text; any other value shows the open text.
		if (ResultLoginEntity.getInstance().getIs_alarm().equals("0")) {
			_mAutomobileCloudText.setText(getResources().getString(R.string.automobile_cloud_detection_close_txt));
		} else {
			_mAutomobileCloudText.setText(getResources().getString(R.string.automobile_cloud_detection_open_txt));
		}
	}

	@Override
	public void onClick(View v) {
		if (_medicalScanningLinear == v) {
			MobclickAgent.onEvent(this, "Car examination");
			// The dialog is dismissed by resultCall or by handler message 10.
			progressDialog("车辆通信中，请稍后....");
			getTXT();// 调用网络 获取内容
		} else if (_mcloudSettingsLinear == v) {
			progressDialog("正在加载数据，请稍后···");
			// This screen is the listener, so the reply arrives in its own onSuccess or onFailed.
			HttpImpl.getCarCloudDetectionSettingsSelect(this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid());
		} else if (_mImageView4 == v) {
			Intent intent = new Intent(getApplicationContext(), HelpInformationActivity.class);
			intent.putExtra("HelpInformation", 0);
			startActivity(intent);
		}
	}

	/**
	 * 按 GBK 读取文本内容
	 */
	public static String getTxt(InputStream inputStream) {
		// Decodes as GBK and appends "\n" after every line, so "a\r\nb" becomes "a\nb\n". An empty
		// stream yields "". After an IOException, the text read so far is returned.
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			reader.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 读取体检配置文本
	 */
	private void getTXT() {
		new Thread() {
			public void run() {
				InputStream inputStream = null;
				// The text is cached in a static field and read only on the first scan. The result
				// is handed to the main thread through the handler, because this thread cannot
				// touch views.
				if (IConfig.txt == null) {
					inputStream = getResources().openRawResource(R.raw.index);
					IConfig.txt = getTxt(inputStream);
				}
				if (IConfig.txt != null) {
					getETxtHandler.sendEmptyMessage(1);
				} else {
					getETxtHandler.sendEmptyMessage(10);
				}

			};
		}.start();

	}

	/**
	 * 发送消息 进行通信
	 */
	public Handler getETxtHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Uses resultCall instead of this screen, so the medical reply is handled apart
				// from the cmd-switched replies.
				HttpImpl.getCarMedical(resultCall, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid());
			} else if (msg.what == 10) {

				if (mDialog != null) {
					mDialog.dismiss();
				}
				Toast.makeText(getApplicationContext(), "数据不存在 ....", Toast.LENGTH_SHORT).show();
			}
		};
	};

	/**
	 * @Description: 进行通信
	 */
	CallBackListener resultCall = new CallBackListener() {

		@Override
		public void onSuccess(ResultInfo resultInfo) {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			// On any code other than "success", the dialog just closes and nothing is shown.
			if (resultInfo.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[][][]) resultInfo.object);
				// 设置体检静态数据
				ResultDao.setResultVehicleExaminationEntity((String[][][]) resultInfo.object);
				// Marks the check as done ("0") before the results screen opens.
				ResultLoginEntity.getInstance().setPhysical_state("0");

				Intent intent = new Intent(CarExaminationIndexActivity.this, MyMedicalScanningActivity.class);
				startActivity(intent);
			}
		}

		@Override
		public void onFailed(ResultInfo resultInfo) {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			Toast.makeText(getApplicationContext(), resultInfo.message, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * @description: 提示框
	 */
	private void progressDialog(String string) {
		mDialog = new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage(string);
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(true);
		mDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK sends the user to the home screen instead of finishing, so this screen stays alive.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(ResultInfo resultInfo) {
		switch (resultInfo.cmd) {
		case 38:
			// myDialog is shown only by the reload in onRestart. After a successful reply, the
			// login data is replaced and initData redraws the screen.
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (resultInfo.code.equals("success")) {
				ResultDao.setResultLoginEntity((String[]) resultInfo.object);
				initData();
			}
			break;
		case 64:
			if (mDialog != null) {
				mDialog.dismiss();
			}
			if (resultInfo.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) resultInfo.object);
				ResultDao.setResultCloudDetection((String[]) resultInfo.object);
				Intent intent = new Intent(getApplicationContext(), CloudDetectionSettingsActivity.class);
				startActivity(intent);
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onFailed(ResultInfo resultInfo) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), resultInfo.message, Toast.LENGTH_LONG).show();
	}

	private ProgressDialog myDialog;

	/**
	 * @description: 提示框
	 */
	private void ProgressDialog(String string) {
		// Distinct from progressDialog only by case; it drives myDialog instead of mDialog.
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(string);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The reload runs once per raise of the flag, because the flag is cleared before the
		// request.
		if (isRefurbish) {
			setIsRefurbish(false);
			ProgressDialog("正在加载数据，请稍后···");
			HttpImpl.getUpdateUserLogin(this, ResultLoginEntity.getInstance().getUser_guid());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on every resume, so changes made to ResultLoginEntity elsewhere appear. The
		// MobclickAgent onResume/onPause pair brackets the analytics session.
		initData();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
