/*
 * Shows the owner's account screen from the shared login and owner singletons plus the car list in
 * IConfig.listMyCars, and routes taps to sub-screens, an image picker, per-car actions and logout.
 * Each server action first shows a progress dialog, then calls a HttpImpl method with this
 * activity as the callback, and the reply comes back to onSuccess or onFailed keyed by result.cmd.
 * A successful reply of 24 or 76 starts a chain of a login refresh (38) and a car-list reload
 * (66), and only the last step dismisses the dialog and rebuilds the grid. Screen values are
 * redrawn in onResume because the sub-screens can change them.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.adapter.OwnerAccountManagementAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultOwnerAccountEntity;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 我的帐号：车主头像、资料、登录密码、手机号码、我的车辆（设为默认、删除、添加）、退出登录
 */
public class OwnerAccountManagementActivity extends BaseActivity implements View.OnClickListener {

	private ImageView _mBackImage;
	private RelativeLayout _mOwnerAvatarRelative;
	private ImageView _mUserImage;
	private RelativeLayout _mOwnerInformationRelative;
	private TextView _mCarUserNameText;
	private TextView _mLoginAccountText;
	private RelativeLayout _mUpdatePhoneNumberRelative;
	private TextView _mPhoneText;
	private RelativeLayout _mUpdateLoginPasswordRelative;
	private RelativeLayout _mExitRelative;
	private GridView _mGridView;
	/**
	 * Holds the most recently shown progress dialog; ProgressDialog(String) replaces it on each
	 * new request, and every reply path that ends a request dismisses it.
	 */
	private ProgressDialog myDialog;

	/**
	 * Request code passed to startActivityForResult and checked in onActivityResult to recognise
	 * the image chooser's reply.
	 */
	private static final int PICK_AVATAR = 1;
	/**
	 * Side length in pixels of the square avatar that is uploaded; the subsampling loop also keeps
	 * both decoded sides at or above this value.
	 */
	private static final int AVATAR_SIZE = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.owner_account_management_layout));
		// Only finds views and wires listeners; the values are filled in by initData from
		// onResume, so they refresh each time the screen returns to the foreground.
		initView();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mOwnerAvatarRelative = (RelativeLayout) findViewById(R.id.owner_avatar);
		_mUserImage = (ImageView) findViewById(R.id.user_image);
		_mOwnerInformationRelative = (RelativeLayout) findViewById(R.id.owner_information_relative);
		_mCarUserNameText = (TextView) findViewById(R.id.car_user_name_text);
		_mLoginAccountText = (TextView) findViewById(R.id.login_account_text);
		_mUpdatePhoneNumberRelative = (RelativeLayout) findViewById(R.id.update_phone_number_relative);
		_mPhoneText = (TextView) findViewById(R.id.phone_text);
		_mUpdateLoginPasswordRelative = (RelativeLayout) findViewById(R.id.update_login_password_relative);
		_mExitRelative = (RelativeLayout) findViewById(R.id.exit_relative);
		_mGridView = (GridView) findViewById(R.id.gridview);

		_mBackImage.setOnClickListener(this);
		_mOwnerAvatarRelative.setOnClickListener(this);
		_mOwnerInformationRelative.setOnClickListener(this);
		_mUpdatePhoneNumberRelative.setOnClickListener(this);
		_mUpdateLoginPasswordRelative.setOnClickListener(this);
		_mExitRelative.setOnClickListener(this);
		// The handler treats the final cell as the add button and any other position as an index
		// into IConfig.listMyCars, so the adapter must show exactly one extra cell after the cars.
		_mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一格是添加车辆
				if (position == parent.getCount() - 1) {
					startActivity(new Intent(OwnerAccountManagementActivity.this, AddVehicleActivity.class));
				} else {
					showCarDialog(position);
				}
			}
		});
	}

	/**
	 * 资料和车辆在子界面里会改动，回到本界面时重新显示
	 */
	private void initData() {
		ResultOwnerAccountEntity owner = ResultOwnerAccountEntity.getInstance();
		_mCarUserNameText.setText(owner.getUserName());
		_mLoginAccountText.setText(owner.getLoginAccount());
		_mPhoneText.setText(owner.getLoginPhoneNumber());
		// Skips the load when the URL is null or empty, leaving whatever the ImageView already
		// shows.
		if (owner.getUserImg() != null && owner.getUserImg().length() > 0) {
			ImageLoader.getInstance().displayImage(owner.getUserImg(), _mUserImage);
		}
		// A new adapter is built on each call so the grid reflects changes other screens made to
		// IConfig.listMyCars.
		_mGridView.setAdapter(new OwnerAccountManagementAdapter(this, IConfig.listMyCars));
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			finish();
		} else if (_mOwnerAvatarRelative == v) {
			// ACTION_GET_CONTENT with an image MIME type, wrapped in a chooser, lets any app that
			// offers images supply one; the pick returns to onActivityResult under PICK_AVATAR.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.my_avatar_txt)), PICK_AVATAR);
		} else if (_mOwnerInformationRelative == v) {
			startActivity(new Intent(this, OwnerInformationActivity.class));
		} else if (_mUpdatePhoneNumberRelative == v) {
			startActivity(new Intent(this, UpdatePhoneNumberActivity.class));
		} else if (_mUpdateLoginPasswordRelative == v) {
			startActivity(new Intent(this, UpdateLoginPasswodActivity.class));
		} else if (_mExitRelative == v) {
			// The logout reply arrives in onSuccess as cmd 37.
			ProgressDialog("正在退出，请稍后···");
			HttpImpl.getLogout(this, ResultLoginEntity.getInstance().getUser_guid());
		}
	}

	/**
	 * 车辆：设为默认车辆或删除
	 */
	private void showCarDialog(int position) {
		// carId is captured before the dialog opens, so the click handler acts on the car tapped
		// now even if the grid is rebuilt meanwhile.
		final String carId = IConfig.listMyCars.get(position).getCarGUID();
		new AlertDialog.Builder(this)
				.setTitle(IConfig.listMyCars.get(position).getCompletePlateNumber())
				.setItems(new String[] { "设为默认车辆", getResources().getString(R.string.delete_txt) },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Item 0 is "set as default" and item 1 is delete; both send the
								// same user GUID and carId, and a successful reply continues the
								// refresh chain in onSuccess.
								if (which == 0) {
									ProgressDialog("正在设置，请稍后···");
									HttpImpl.getDefaultCar(OwnerAccountManagementActivity.this,
											ResultLoginEntity.getInstance().getUser_guid(), carId);
								} else {
									ProgressDialog("正在删除，请稍后···");
									HttpImpl.getDeleteCar(OwnerAccountManagementActivity.this,
											ResultLoginEntity.getInstance().getUser_guid(), carId);
								}
							}
						})
				.setNegativeButton(getResources().getString(R.string.cancel_txt), null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores cancelled picks and results that carry no content URI.
		if (requestCode == PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first pass reads only the dimensions without allocating pixels; the stream
				// is closed and reopened because that decode consumed it.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, opts);
				in.close();
				int sample = 1;
				// Doubles the sample size while another halving would still leave both sides at
				// least AVATAR_SIZE. Example: 1600x1200 gives sample 2 (800x600), then 4
				// (400x300), then stops because 1200/8 = 150, so the image decodes at about
				// 400x300.
				while (opts.outWidth / (sample * 2) >= AVATAR_SIZE && opts.outHeight / (sample * 2) >= AVATAR_SIZE) {
					sample *= 2;
				}
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = sample;
				in = getContentResolver().openInputStream(data.getData());
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
				in.close();
				// 缩小后按 JPEG 压缩，Base64 上传
				Bitmap avatar = Bitmap.createScaledBitmap(bitmap, AVATAR_SIZE, AVATAR_SIZE, true);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				avatar.compress(Bitmap.CompressFormat.JPEG, 80, out);
				ProgressDialog("正在上传头像，请稍后···");
				// JPEG quality is 80; NO_WRAP keeps the Base64 text on a single line with no
				// newline characters.
				HttpImpl.getAvatarUpload(this, ResultLoginEntity.getInstance().getUser_guid(),
						Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "选择图片出错", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		case 22:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				// The reply's first string is taken as the new avatar URL and stored in both
				// singletons, so other screens see it too.
				String url = ((String[]) result.object)[0];
				ResultOwnerAccountEntity.getInstance().setUserImg(url);
				ResultLoginEntity.getInstance().setAr_owner_img(url);
				ImageLoader.getInstance().displayImage(url, _mUserImage);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt9), Toast.LENGTH_SHORT).show();
			}
			break;
		// 设为默认、删除之后刷新登录信息（38），再刷新车辆列表（66）
		case 24:
		case 76:
			if (result.code.equals("success")) {
				// The progress dialog is left open here and through the login refresh; it is
				// dismissed only when the car-list reply (66) arrives.
				HttpImpl.getUpdateUserLogin(this, ResultLoginEntity.getInstance().getUser_guid());
			}
			break;
		case 38:
			if (result.code.equals("success")) {
				// The login entity is replaced from the reply before the car list is requested
				// with the user GUID.
				ResultDao.setResultLoginEntity((String[]) result.object);
				HttpImpl.getCarMy(this, ResultLoginEntity.getInstance().getUser_guid());
			}
			break;
		case 66:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				ResultDao.setResultMyCarsEntity((String[]) result.object);
				// The grid is rebuilt right after the reply has been handed to ResultDao, so the
				// new list shows at once.
				_mGridView.setAdapter(new OwnerAccountManagementAdapter(this, IConfig.listMyCars));
			}
			break;
		case 37:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				// 不再自动登录，回到登录界面
				SharedPreferences sp = getApplicationContext().getSharedPreferences(LoginActivity.SP_LOGIN_STATE, Context.MODE_PRIVATE);
				// The auto-login flag uses the same string as both the preferences file name and
				// the key; commit writes it synchronously before the activities close.
				sp.edit().putBoolean(LoginActivity.SP_LOGIN_STATE, false).commit();
				// Closes the activities that AppManager tracks, then opens the login screen;
				// CLEAR_TOP also clears anything above an existing login instance.
				AppManager.getAppManager().finishAllActivity();
				Intent intent = new Intent(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// Any failed request dismisses the dialog and shows the server message; in the
		// default/delete chain this stops the chain at whichever step failed.
		if (myDialog != null) {
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
	}

	private void ProgressDialog(String str) {
		// A new spinner dialog is created on every call; it is cancelable, so back hides it while
		// the request itself continues.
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
		// Runs on every resume, including the first one after onCreate.
		initData();
		// Umeng session tracking, paired with the onPause call.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
