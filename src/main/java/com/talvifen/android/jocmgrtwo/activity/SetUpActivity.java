/*
 * Shows the settings screen for the logged-in user's car. Each time the screen starts, it fills
 * the summary texts from ResultSetUpEntity. A tapped row either opens another activity directly or
 * sends an HttpImpl request that passes this activity as its callback. onSuccess switches on
 * result.cmd, stores the returned String array through ResultDao and opens the matching screen,
 * while onFailed shows the server message. The spinner in myDialog is shown before each request
 * and dismissed by the callbacks, and getMonthSpace turns the policy expiry text red when it falls
 * within ninety days.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.app.UpgradeHelper;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultSetUpEntity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.net.CallBackListener;
import org.dorreria.util.SystemUtil;

/**
 * 设置
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "SetUpActivity";

	// 返回键
	private ImageView _mBackImage;
	// 车主帐号管理
	private RelativeLayout _mOwnerAccountManagementRelative;
	// 云检测设置
	private RelativeLayout _mCloudDetectionSettingsRelative;
	// 隐私设置
	private RelativeLayout _mPrivacySettingsRelative;
	// 车辆档案
	private RelativeLayout _mVehicleFilesRelative;
	// 我的行车证
	private RelativeLayout _mMyDrivingLicenseRelative;
	// 车牌号
	private TextView _mPlateNumberText;
	// 年检到期时间
	private TextView _mExpiryTimeText;
	// 电子保单到期
	private TextView _mElectronicExpiryText;
	// 油价
	private TextView _mOilPricesText;
	// 电子保单
	private RelativeLayout _mElectronicPolicyRelative;
	// 油价设置
	private RelativeLayout _mOilPricesSetRelative;
	// 我的4S店设置
	private RelativeLayout _mMy4SShopSetUpRelative;
	// 软件升级
	private RelativeLayout _mUpdateAppRelative;
	// 意见反馈
	private RelativeLayout _mFeedbackRelative;
	// 关于
	private RelativeLayout _mAbout;

	/**
	 * Shared by every request path: ProgressDialog replaces it on each call, and the callbacks
	 * dismiss whichever dialog it holds last. It is null-checked because no dialog exists before
	 * the first request.
	 */
	private ProgressDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView, because a window feature cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.set_up_layout));

		initView();
	}

	private void initView() {

		_mBackImage = (ImageView) this.findViewById(R.id.back_image);

		_mOwnerAccountManagementRelative = (RelativeLayout) this.findViewById(R.id.owner_account_management_relative);

		_mCloudDetectionSettingsRelative = (RelativeLayout) this
				.findViewById(R.id.cloud_detection_settings_relative);

		_mPrivacySettingsRelative = (RelativeLayout) this.findViewById(R.id.privacy_settings_relative);

		_mVehicleFilesRelative = (RelativeLayout) this.findViewById(R.id.vehicle_files_relative);

		_mMyDrivingLicenseRelative = (RelativeLayout) this.findViewById(R.id.my_driving_license_relative);

		_mPlateNumberText = (TextView) this.findViewById(R.id.plate_number_text);

		_mExpiryTimeText = (TextView) this.findViewById(R.id.expiry_time_text);

		_mElectronicExpiryText = (TextView) this.findViewById(R.id.electronic_expiry_text);

		_mOilPricesText = (TextView) this.findViewById(R.id.oil_prices_text);

		_mElectronicPolicyRelative = (RelativeLayout) this.findViewById(R.id.electronic_policy_relative);

		_mOilPricesSetRelative = (RelativeLayout) this.findViewById(R.id.oil_prices_set_relative);

		_mMy4SShopSetUpRelative = (RelativeLayout) this.findViewById(R.id.my_4s_shop_set_up_relative);

		_mUpdateAppRelative = (RelativeLayout) this.findViewById(R.id.set_up_update);

		_mFeedbackRelative = (RelativeLayout) this.findViewById(R.id.set_up_feedback);

		_mAbout = (RelativeLayout) this.findViewById(R.id.set_up_about);

		// Every clickable row reports to onClick, which tells them apart by comparing view
		// references, so a new row needs both a listener here and a branch there.
		_mBackImage.setOnClickListener(this);
		_mOwnerAccountManagementRelative.setOnClickListener(this);
		_mCloudDetectionSettingsRelative.setOnClickListener(this);
		_mPrivacySettingsRelative.setOnClickListener(this);
		_mVehicleFilesRelative.setOnClickListener(this);
		_mMyDrivingLicenseRelative.setOnClickListener(this);
		_mElectronicPolicyRelative.setOnClickListener(this);
		_mOilPricesSetRelative.setOnClickListener(this);
		_mMy4SShopSetUpRelative.setOnClickListener(this);
		_mUpdateAppRelative.setOnClickListener(this);
		_mFeedbackRelative.setOnClickListener(this);
		_mAbout.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Running initData in onStart rather than onCreate refreshes the texts each time the
		// screen becomes visible again. Values stored in ResultSetUpEntity while other screens
		// were open therefore appear on return.
		initData();
	}

	private void initData() {
		_mPlateNumberText.setText(ResultSetUpEntity.getInstance().getPlateNumber());
		_mExpiryTimeText.setText(ResultSetUpEntity.getInstance().getExpiryTime());
		_mElectronicExpiryText.setText(ResultSetUpEntity.getInstance().getElectronicExpiry());
		// The numeric oil price is turned into text and followed by the unit string from
		// resources.
		_mOilPricesText.setText(String.valueOf(ResultSetUpEntity.getInstance().getOilPrices())
				+ getResources().getString(R.string.setting_prices_price_txt));

		// The annual inspection text turns red only when it equals one of these two literal status
		// strings; any other text keeps the layout's colour.
		if ("已到期".equals(_mExpiryTimeText.getText().toString()) || "已过期".equals(_mExpiryTimeText.getText().toString())) {
			_mExpiryTimeText.setTextColor(Color.rgb(255, 0, 0));
		}

		// Today is formatted with SystemUtil.DATE and compared against the displayed
		// expiry text. getMonthSpace parses both as yyyy-MM-dd.
		if (SetUpActivity.getMonthSpace(SystemUtil.DATE.format(new Date()), _mElectronicExpiryText.getText()
				.toString())) {
			// getMonthSpace also returns true for negative spans, so an already-expired policy
			// turns red too. Unparseable text makes it return false, leaving the default colour.
			_mElectronicExpiryText.setTextColor(Color.rgb(255, 0, 0));
		}
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			this.finish();
		}

		else if (_mOwnerAccountManagementRelative == v) {

			// Each request branch shows the spinner first and passes this activity, so the reply
			// arrives in onSuccess or onFailed below.
			ProgressDialog("正在加载数据，请稍后···");
			HttpImpl.getUserOwner(this, ResultLoginEntity.getInstance().getUser_guid());
		}

		else if (_mCloudDetectionSettingsRelative == v) {
			ProgressDialog("正在加载数据，请稍后···");
			HttpImpl.getCarCloudDetectionSettingsSelect(this, ResultLoginEntity.getInstance().getUser_guid(),
					ResultLoginEntity.getInstance().getCar_guid());
		}

		else if (_mPrivacySettingsRelative == v) {
			ProgressDialog("正在加载数据，请稍后···");
			HttpImpl.getCarPricacySettingsSelect(this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity
					.getInstance().getCar_guid());
		}

		else if (_mVehicleFilesRelative == v) {
			ProgressDialog("正在加载数据，请稍后···");
			HttpImpl.getCarArchivesSelect(this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity
					.getInstance().getCar_guid());
		}

		else if (_mMyDrivingLicenseRelative == v) {
			ProgressDialog("正在加载数据，请稍后···");
			HttpImpl.getLicenseInfo(this, ResultLoginEntity.getInstance().getUser_guid());
		}

		else if (_mElectronicPolicyRelative == v) {
			ProgressDialog("正在加载数据，请稍后···");
			HttpImpl.getCarInsuranceEntrySelect(this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity
					.getInstance().getCar_guid());
		}

		else if (_mOilPricesSetRelative == v) {
			ProgressDialog("正在加载数据，请稍后···");
			HttpImpl.getCarOilpriceSelect(this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity
					.getInstance().getCar_guid());
		}

		else if (_mMy4SShopSetUpRelative == v) {
			ProgressDialog("正在加载数据，请稍后···");
			HttpImpl.getSettings4SInfoSelect(this, ResultLoginEntity.getInstance().getUser_guid(),
					ResultLoginEntity.getInstance().getCar_guid());
		}

		else if (_mUpdateAppRelative == v) {
			ProgressDialog("检测中...");
			// The spinner is dismissed by the worker thread inside checkUpgrade, not by a network
			// callback.
			checkUpgrade();
		}

		else if (_mFeedbackRelative == v) {
			// Feedback and About open directly without a request, so no spinner is shown.
			Intent intent = new Intent(this, FeedBackActivity.class);
			this.startActivity(intent);
		}

		else if (_mAbout == v) {
			Intent intent = new Intent(this, AboutJocActivity.class);
			this.startActivity(intent);
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {
		// result.cmd selects the handling. In most cases the spinner is dismissed before the code
		// check, so a reply whose code is not "success" just closes the spinner with no message.
		switch (result.cmd) {

		case 33:
			// This case leaves the spinner open and chains getCarMy. The spinner is closed in case
			// 66, which then opens OwnerAccountManagementActivity.
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultOwnerAccountEntity((String[]) result.object);

				HttpImpl.getCarMy(this, ResultLoginEntity.getInstance().getUser_guid());

			}
			break;

		case 66:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultMyCarsEntity((String[]) result.object);

				Intent intent = new Intent(getApplicationContext(), OwnerAccountManagementActivity.class);
				startActivity(intent);
			}
			break;

		case 38:
			if (result.code.equals("success")) {
				ResultDao.setResultLoginEntity((String[]) result.object);
				// A successful reply here refreshes the login data through ResultDao and then
				// closes this screen. This is how the screen ends after the back key.
				this.finish();
			}
			break;

		case 64:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultCloudDetection((String[]) result.object);

				Intent intent = new Intent(getApplicationContext(), CloudDetectionSettingsActivity.class);
				startActivity(intent);
			}
			break;

		case 63:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultrivacySettings((String[]) result.object);

				Intent intent = new Intent(getApplicationContext(), PrivacySettingsActivity.class);
				startActivity(intent);
			}
			break;

		case 50:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultVehicleFiles((String[]) result.object);

				Intent intent = new Intent(getApplicationContext(), VehicleFilesActivity.class);
				startActivity(intent);
			}
			break;

		case 23:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultMyDrivingLicense((String[]) result.object);

				Intent intent = new Intent(getApplicationContext(), MyDrivingLicenseActivity.class);
				startActivity(intent);
			}
			break;

		case 53:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultElectronicPolicy((String[]) result.object);

				Intent intent = new Intent(this, ElectronicPolicyActivity.class);
				startActivity(intent);
			}
			break;

		case 55:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultOilPrices((String[]) result.object);
				// Instead of opening a screen, this case chains a second request whose reply goes
				// to the oilPrices listener, not back into this switch.
				HttpImpl.getCityYouhao(oilPrices);
			}
			break;

		case 147:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultMy4SShopSetUp((String[]) result.object);

				Intent intent = new Intent(this, My4SShopSetUpActivity.class);
				startActivity(intent);
			}
			break;

		// Any other cmd value is ignored and leaves the spinner as it is.
		default:
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// Handles failures for every request that passed this activity, including the back-key
		// update, and shows the message carried in the result.
		if (myDialog != null) {
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示加载进度框
	 * 
	 * @param message
	 */
	private void ProgressDialog(String message) {
		// Each call builds a new dialog and overwrites myDialog. A dialog still showing from an
		// earlier call is not dismissed here.
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置样式
		myDialog.setMessage(message);
		myDialog.setIndeterminate(false);// 设置进度条是否不明确
		// Cancelable, so the user can close the spinner while the request is still running.
		myDialog.setCancelable(true);
		myDialog.show();
	}

	/**
	 * 返回上传车主信息
	 */
	private void setUploadData() {
		// Called only from onKeyDown; its reply decides whether the screen closes.
		ProgressDialog("正在加载数据，请稍后···");
		HttpImpl.getUpdateUserLogin(this, ResultLoginEntity.getInstance().getUser_guid());
	}

	// 版本升级
	private void checkUpgrade() {
		mUpgradeHelper = new UpgradeHelper(this, UpgradeHelper.ABOUT_CODE);
		// The upgrade check runs off the UI thread, and its result is posted to mUpdateHandler as
		// a message so the dialogs are shown from the handler.
		new Thread() {
			public void run() {
				if (myDialog != null) {
					myDialog.dismiss();
				}
				mUpgradeInfo = mUpgradeHelper.getUpgradeInfo();
				// If getUpgradeInfo returns null, no message is sent. The spinner is already
				// dismissed, so the user sees nothing further.
				if ((mUpgradeInfo != null) && mUpgradeHelper.isNeedUpgrade(mUpgradeInfo)) {
					mUpdateHandler.sendMessage(mUpdateHandler.obtainMessage(WHAT_SHOW_UPDATE_INFO_DIALOG));
				} else if (mUpgradeInfo != null) {
					mUpdateHandler.sendMessage(mUpdateHandler.obtainMessage(WHAT_SHOW_UPDATE_INFO_NEWEST_DIALOG));
				}
			};
		}.start();
	}

	/**
	 * Callback for the city fuel request chained from case 55. It dismisses the spinner on both
	 * outcomes.
	 */
	CallBackListener oilPrices = new CallBackListener() {

		@Override
		public void onSuccess(ResultInfo result) {
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				if (IConfig.listCalen == null) {
					IConfig.listCalen = new ArrayList<>();
				} else {
					IConfig.listCalen.clear();
				}

				// The list created or cleared above is replaced by result.object, so the shared
				// IConfig.listCalen holds the new data before OilPricesSetActivity starts.
				IConfig.listCalen = (List) result.object;

				Intent intent = new Intent(SetUpActivity.this, OilPricesSetActivity.class);
				startActivity(intent);
			}
		}

		@Override
		public void onFailed(ResultInfo result) {
			if (myDialog != null) {
				myDialog.dismiss();
			}
			// Shows a fixed resource string here, unlike onFailed above, which shows the server's
			// message.
			Toast.makeText(
					getApplicationContext(),
					SetUpActivity.this.getResources().getString(
							R.string.toast_txt45), Toast.LENGTH_LONG).show();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and super is not called, so the default handling that would
			// close the screen does not run. The screen stays open until a successful reply
			// finishes it.
			setUploadData();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 判断两个日期相差是否不超过90天
	 * 
	 * date1 当前日期 date2 电子保单到期
	 */
	public static boolean getMonthSpace(String date1, String date2) {
		// A new formatter is built on each call, parsing both strings as yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		boolean isShow = false;
		try {
			Date d1 = sdf.parse(date1);
			Date d2 = sdf.parse(date2);
			long n = d2.getTime() - d1.getTime();
			// Adds 1,000,000 ms before integer division by 86,400,000. For a gap of 90 days, n is
			// 7,776,000,000, and 7,777,000,000 / 86,400,000 gives 90, so the result is true. For
			// 91 days it gives 91, so the result is false. A gap of minus one day gives 0, because
			// division truncates toward zero.
			long day = ((n + 1000000) / (1000 * 60 * 60 * 24));
			if (day <= 90) {// 小于或等于三个月
				isShow = true;
			} else {
				isShow = false;
			}
			return isShow;
		} catch (Exception e) {
			e.printStackTrace();
			return isShow;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports page resume and pause to the Umeng analytics SDK; each onResume call is paired
		// with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
