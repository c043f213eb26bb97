/*
 * Login screen: checks the user name and password, sends the login request and, on success, stores
 * the login entity, saves the account, starts the socket session and opens the main screen. Saved
 * accounts are loaded from UserInfoDao into list as maps with "name" and "password" keys. The
 * first account fills the fields, and a drop-down popup lets the user pick an account or delete
 * one. The remember-password box decides whether the password is saved, and a SharedPreferences
 * flag records that choice. Login replies go to loginCallBackListener; the activity's own
 * onSuccess and onFailed are empty.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Installation;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.UserInfoDao;
import com.talvifen.android.jocmgrtwo.entity.UserInfoEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dorreria.app.HttpSocketApplication;
import org.dorreria.config.MyPreferences;
import org.dorreria.dao.SocketClientDao;
import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.net.CallBackListener;
import org.dorreria.socket.SocketsHelper;
import org.dorreria.util.MD5Util;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Used as both the preferences file name and the boolean key inside it; LoginOutActivity reads
	 * and writes the same entry.
	 */
	public static final String SP_LOGIN_STATE = "sp_login_state";// 用户登录状态存储
																	// true：已经登录
																	// false：未登录
	private LinearLayout _mCommitLinear;// 登录
	private RelativeLayout _mNewUserRelative;// 新用户
	private EditText _mLoginEditPassword, _mLoginEditName;// 密码输入框,用户名输入框
	private CheckBox _mRememberPasswordsCheck;// 记住密码
	private ImageView _mPopupwindowImage;// 显示用户名
	private TextView _mFindPasswordText;// 找回密码
	private ProgressDialog myDialog;

	private PopupWindow pop;
	private ListView poplist;
	/**
	 * Only showPopupWindow changes this. Dismissals by outside touch, item pick or delete leave it
	 * at 1, so the toggle also checks pop.isShowing().
	 */
	private int state;// 0表示隐藏，1表示显示
	/**
	 * Saved accounts in the order UserInfoDao returns them; an empty "password" means the password
	 * was not remembered.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * Trimmed field text, read again when validating and again when the reply arrives.
	 */
	String nameStr;
	String passwordStr;
	private String messageString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.updateOnlineConfig(this);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.login_layout));
		List<UserInfoEntity> userList = UserInfoDao.getUserInfo(this);
		// Copies each stored user into a map so the popup adapter can read "name" and "password".
		if (userList.size() > 0) {
			for (int i = 0; i < userList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", userList.get(i).getName());
				map.put("password", userList.get(i).getPassword());
				list.add(map);
			}
		}

		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		_mCommitLinear = (LinearLayout) findViewById(R.id.commit_linear);
		_mNewUserRelative = (RelativeLayout) findViewById(R.id.new_user_relative);
		_mLoginEditPassword = (EditText) findViewById(R.id.login_edit_password);
		_mLoginEditName = (EditText) findViewById(R.id.login_edit_name);
		_mFindPasswordText = (TextView) findViewById(R.id.find_password_text);
		_mPopupwindowImage = (ImageView) findViewById(R.id.popupwindow_image);
		_mRememberPasswordsCheck = (CheckBox) findViewById(R.id.remember_passwords_check);

		_mCommitLinear.setOnClickListener(this);
		_mNewUserRelative.setOnClickListener(this);
		_mFindPasswordText.setOnClickListener(this);
		_mPopupwindowImage.setOnClickListener(this);
		if (list.size() > 0) {
			_mLoginEditName.setText(list.get(0).get("name").toString());// 登录默认第一个
			_mLoginEditPassword.setText(list.get(0).get("password").toString());// 登录默认第一个
			// The checkbox shows whether this account has a saved password.
			if ((list.get(0).get("password").toString()).length() > 0) {
				_mRememberPasswordsCheck.setChecked(true);
			} else {
				_mRememberPasswordsCheck.setChecked(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == _mCommitLinear) {// 登录
			loginCheck();
		} else if (v == _mNewUserRelative) {// 新用户
			Intent mainIntent = new Intent(LoginActivity.this,
					RegistrationFirstStepActivity.class);
			LoginActivity.this.startActivity(mainIntent);
			// The login screen finishes when the registration or find-password screen opens.
			LoginActivity.this.finish();
		} else if (v == _mFindPasswordText) {// 找回密码
			Intent mainIntent = new Intent(LoginActivity.this,
					FindPasswordActivity.class);
			LoginActivity.this.startActivity(mainIntent);
			LoginActivity.this.finish();
		} else if (v == _mPopupwindowImage) {
			// The popup opens only if at least one account is saved.
			if (list.size() > 0) {
				showPopupWindow();
			}
		}

	}

	private void loginCheck() {
		nameStr = _mLoginEditName.getText().toString().trim();
		passwordStr = _mLoginEditPassword.getText().toString().trim();
		// Checks run in order: empty name, name under 4 characters, empty password, password under
		// 6 characters, all after trimming. The first failing check shows a toast and sends
		// nothing. Example: "abc" with "123456" stops at the name-length check.
		if (nameStr.length() == 0) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.toast_txt2),
					Toast.LENGTH_LONG).show();
		} else if (nameStr.length() < 4) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.toast_txt3),
					Toast.LENGTH_LONG).show();
		} else if (passwordStr.length() == 0) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.toast_txt4),
					Toast.LENGTH_LONG).show();
		}

		else if (passwordStr.length() < 6) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.toast_txt5),
					Toast.LENGTH_LONG).show();
		} else {
			// Kept in the IConfig static fields; the success handler later hashes PASSWORD for the
			// socket login message.
			IConfig.USERNAME = nameStr;
			IConfig.PASSWORD = passwordStr;
			ProgressDialog(getResources().getString(R.string.dialog_txt1));
			// The push id defaults to "" if none is stored; the reply goes to
			// loginCallBackListener, not to the activity.
			HttpImpl.getLogin(loginCallBackListener, nameStr, passwordStr,
					"jccgj", "1", MyPreferences.getString("pushId", ""), "1",
					Installation.getImei(LoginActivity.this), "");
		}
	}

	/**
	 * 保存登录状态（使用 SharedPreferences 方式存储）
	 */
	@SuppressWarnings("deprecation")
	private boolean saveLoginState(boolean remember) {
		SharedPreferences sp;
		sp = getApplicationContext().getSharedPreferences(SP_LOGIN_STATE,
				Context.MODE_PRIVATE);
		// Returns the previous value, not the new one, and writes only on a change. Example:
		// stored false and remember true writes true and returns false.
		boolean state = sp.getBoolean(SP_LOGIN_STATE, false);
		// 记录的状态与“记住密码”不同时，写入新状态
		if (state != remember) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(SP_LOGIN_STATE, remember);
			editor.commit();
		}
		return state;
	}

	// 登陆回调接口
	CallBackListener loginCallBackListener = new CallBackListener() {
		@Override
		public void onSuccess(ResultInfo data) {
			if (myDialog != null) {
				myDialog.dismiss();
			}
			// A reply with a non-success code only closes the dialog; no toast is shown.
			if (data.code.equals("success")) {
				ResultDao.setResultLoginEntity((String[]) data.object);// 登录模型

				nameStr = _mLoginEditName.getText().toString().trim();
				passwordStr = _mLoginEditPassword.getText().toString().trim();
				// With the box unchecked, the name is still saved but with an empty password, so
				// it stays in the list without one.
				if (_mRememberPasswordsCheck.isChecked()) {
					UserInfoDao.insertUser(LoginActivity.this, nameStr,
							passwordStr);
				} else {
					UserInfoDao.insertUser(LoginActivity.this, nameStr, "");
				}

				// 创建socket连接
				messageString = ResultLoginEntity.getInstance().getUser_guid()
						+ "\0"
						+ MD5Util.getMD5(IConfig.PASSWORD.getBytes())
						+ "\0"
						+ ResultLoginEntity.getInstance().getCar_guid();
				// The same message is sent as a login package and stored in SocketClientDao.
				SocketsHelper.loginPackage(1,
						messageString);
				SocketClientDao.setLoginPackage(messageString);
				HttpSocketApplication.getApplication();
				// The service is restarted only when the application's socket flag is set, and the
				// flag is cleared first.
				if (HttpSocketApplication.isSocket()) {
					HttpSocketApplication.getApplication().setSocket(false);
					// the service was stopped when the account was logged in elsewhere
					HttpSocketApplication.getApplication().startService();
				}
				// 跳转界面
				Intent mainIntent = new Intent(LoginActivity.this,
						MainActivity.class);
				LoginActivity.this.startActivity(mainIntent);
				// Runs after the main screen starts and before this one finishes; its return value
				// is not used.
				saveLoginState(_mRememberPasswordsCheck.isChecked());
				LoginActivity.this.finish();
			}
		}

		@Override
		public void onFailed(ResultInfo data) {
			if (myDialog != null) {
				myDialog.dismiss();
			}
			Toast.makeText(getApplicationContext(), data.message,
					Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * showPopupWindow()
	 */
	private void showPopupWindow() {
		// Toggle: a showing popup is closed. Otherwise a new ListView and PopupWindow are built
		// each time, as wide as the name field.
		if (state == 1 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			poplist = new ListView(this);
			poplist.setAdapter(new popupWindowAdapter());
			pop = new PopupWindow(poplist, _mLoginEditName.getWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			// A fully transparent background drawable is set so the popup can react to outside
			// touches.
			ColorDrawable dw = new ColorDrawable(0);
			pop.setBackgroundDrawable(dw);
			pop.update();
			pop.showAsDropDown(_mLoginEditName);
			state = 1;
			pop.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean flag = false;
					// A touch outside closes the popup and is consumed.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						flag = true;
					}
					return flag;
				}
			});

			poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long id) {
					// Picking an account fills the name, the checkbox and the password, the same
					// way initView does for the first account.
					_mLoginEditName.setText(list.get(position).get("name")
							.toString());
					if ((list.get(position).get("password").toString())
							.length() > 0) {
						_mRememberPasswordsCheck.setChecked(true);
					} else {
						_mRememberPasswordsCheck.setChecked(false);
					}
					_mLoginEditPassword.setText(list.get(position)
							.get("password").toString());
					pop.dismiss();
				}
			});
		}
	}

	/**
	 * Reads list directly, so any change to list must be followed by notifyDataSetChanged.
	 */
	class popupWindowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Row views are recycled through the ViewHolder tag, so the views are looked up only
			// when a new row is inflated.
			if (convertView == null) {
				convertView = PhoneDisplayAdapter.computeLayout(
						LoginActivity.this, R.layout.login_popupwindow_item);
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.name_text);
				viewHolder.img = (ImageView) convertView
						.findViewById(R.id.delete_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.name.setText(list.get(position).get("name").toString());
			viewHolder.img.setBackgroundResource(R.drawable.xicon);
			// A new listener is attached on every bind, capturing this row's position. Delete
			// removes the account from storage by name and from list, then closes the popup.
			viewHolder.img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UserInfoDao.deleteUser(LoginActivity.this, list
							.get(position).get("name").toString());
					list.remove(position);
					pop.dismiss();
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		class ViewHolder {
			public TextView name;
			public ImageView img;
		}

	}

	/**
	 * Each call builds a new dialog and replaces myDialog; the back key can cancel it.
	 */
	private void ProgressDialog(String str) {
		myDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为圆形，旋转的
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示信息
		myDialog.setMessage(str);
		// 设置ProgressDialog 的进度条是否不明确
		myDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		myDialog.setCancelable(true);
		myDialog.show();
	}

	/**
	 * Login replies go to loginCallBackListener, so this activity-level callback does nothing.
	 */
	@Override
	public void onSuccess(ResultInfo data) {
	}

	@Override
	public void onFailed(ResultInfo data) {
	}

	/**
	 * 保证代码的位置统计正常，请尽可能在Activity的onResume函数中调用此统计代码
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 该代码用于Umeng Analytics自动统计页面的使用情况
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
