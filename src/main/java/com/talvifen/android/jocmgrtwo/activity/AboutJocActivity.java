/*
 * Shows an about screen with the installed version name prefixed by "V", plus a back image that
 * closes it. The network callbacks that BaseActivity requires are left empty because this screen
 * sends no request. Resume and pause are reported to the analytics agent.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.info.ResultInfo;

/**
 * 关于
 */
public class AboutJocActivity extends BaseActivity implements View.OnClickListener {

	private ImageView _mBackImage;
	private TextView _mVersionCodeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.about_joc_layout));
		initView();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mVersionCodeText = (TextView) findViewById(R.id.about_version_code);
		_mBackImage.setOnClickListener(this);
		// 当前安装的版本名称
		try {
			// Looks up this app's own package. If the lookup fails, the stack trace is printed and
			// the text keeps whatever the layout set.
			_mVersionCodeText.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			finish();
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {
	}

	@Override
	public void onFailed(ResultInfo result) {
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
