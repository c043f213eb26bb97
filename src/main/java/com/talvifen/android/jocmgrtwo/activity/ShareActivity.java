/*
 * Shares a screenshot and a text, received in the "fname" and "content" intent extras, through the
 * target the user taps in a grid. Each tap builds an ACTION_SEND intent, attaches the image only
 * if the file exists, and points the intent at a fixed package or activity for that slot. It
 * launches the intent only if an installed activity can handle it, then closes the screen.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.adapter.ShareAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.dorreria.info.ResultInfo;

/**
 * 分享：把截图和文字交给选中的应用（短信、邮件、QQ、微信好友、微信朋友圈、新浪微博）
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

	private GridView _mGridView;
	private RelativeLayout _mCancelRelative;
	private String fname;	// 截图路径
	private String content;	// 分享文字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.share_layout));
		fname = getIntent().getStringExtra("fname");
		content = getIntent().getStringExtra("content");
		initView();
	}

	private void initView() {
		_mGridView = (GridView) findViewById(R.id.gridview);
		_mCancelRelative = (RelativeLayout) findViewById(R.id.cancel_relaitve);
		_mGridView.setAdapter(new ShareAdapter(this));
		_mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's item at each position is an Integer; it is unboxed into the slot
				// number that share switches on.
				share((Integer) parent.getItemAtPosition(position));
			}
		});
		_mCancelRelative.setOnClickListener(this);
	}

	/**
	 * 顺序与 ShareAdapter 一致：0短信 1邮件 2QQ 3微信好友 4微信朋友圈 5新浪微博
	 */
	private void share(int position) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// With no path, or a path to a missing file, the intent becomes text-only, so the text can
		// still be shared.
		File file = fname == null ? null : new File(fname);
		if (file != null && file.exists()) {
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		} else {
			intent.setType("text/plain");
		}
		// Every target gets the text in EXTRA_TEXT and the app name as the subject; some slots add
		// their own extra keys below.
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		switch (position) {
		case 0:
			intent.putExtra("sms_body", content);
			intent.setPackage("com.android.mms");
			break;
		case 1:
			// 由用户选择邮件应用
			break;
		case 2:
			intent.setPackage("com.tencent.mobileqq");
			break;
		case 3:
			intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
			break;
		case 4:
			intent.putExtra("Kdescription", content);
			intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
			break;
		case 5:
			intent.setPackage("com.sina.weibo");
			break;
		// Unknown slot numbers do nothing and leave the screen open.
		default:
			return;
		}
		// Checks that an installed activity matches the targeted intent; starting an intent with
		// no match would throw ActivityNotFoundException.
		if (getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
			if (position == 3 || position == 4) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.wx_no_Installed), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "没有找到可以分享的应用", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// Email has no fixed target, so a chooser lets the user pick an app; the screen closes
		// after any share launches.
		startActivity(position == 1 ? Intent.createChooser(intent, getResources().getString(R.string.share_email_txt)) : intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (_mCancelRelative == v) {
			finish();
		}
	}

	/**
	 * This screen makes no requests, so the network callbacks are empty.
	 */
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
