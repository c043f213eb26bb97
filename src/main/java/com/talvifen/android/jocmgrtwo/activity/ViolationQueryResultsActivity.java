/*
 * Shows the outcome of one violation query, read from the "quer" intent extra. When the entity's
 * count is the string "0", a no-results panel is shown. Otherwise a list is bound to
 * ViolationQueryResultsAdapter. The header always shows the entity's hphm value and today's date.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.ScrollViewWithListView;
import com.talvifen.android.jocmgrtwo.adapter.ViolationQueryResultsAdapter;
import com.talvifen.android.jocmgrtwo.entity.ViolationQueriesEntity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.dorreria.info.ResultInfo;

/**
 * 违章查询结果界面
 *
 */
public class ViolationQueryResultsActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "ViolationQueryResultsActivity";
	private ImageView _mBackImage;
	ViolationQueriesEntity quer;
	private TextView _mCarHphmText,_mDateTimeText;
	private RelativeLayout _mNoQueryRelative;
	private ScrollViewWithListView _mScrollViewWithListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.violation_query_results_layout));
		// Nothing checks this for null. If the extra is missing, the log call on the next line
		// throws a NullPointerException.
		quer = (ViolationQueriesEntity) getIntent().getSerializableExtra("quer");
		Log.e(TAG, "quer = "+quer.getMessage());
		initView();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mCarHphmText = (TextView) findViewById(R.id.car_hphm_text);
		_mDateTimeText = (TextView) findViewById(R.id.date_time_text);
		_mNoQueryRelative = (RelativeLayout) findViewById(R.id.no_query_relative);
		_mScrollViewWithListView = (ScrollViewWithListView) findViewById(R.id.listView1);
		// The count is compared as text, so only an exact "0" counts as empty. A null count would
		// throw here.
		if (quer.getCount().equals("0")) {
			_mScrollViewWithListView.setVisibility(View.GONE);
			_mNoQueryRelative.setVisibility(View.VISIBLE);
		}else {
			_mScrollViewWithListView.setVisibility(View.VISIBLE);
			_mNoQueryRelative.setVisibility(View.GONE);
			// The adapter is attached only on the non-empty path. When nothing was found, the list
			// stays hidden and unbound.
			_mScrollViewWithListView.setAdapter(new ViolationQueryResultsAdapter(this, quer));
		}
		_mBackImage.setOnClickListener(this);
		// The date comes from the device clock when the screen opens, not from the query. It is
		// formatted as four-digit year, month and day, joined by dashes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		_mCarHphmText.setText(quer.getHphm());
		_mDateTimeText.setText(date);
	}

	public void onClick(View v) {
		if (v == _mBackImage) {
			finish();
		}

	}

	public void onSuccess(ResultInfo result) {

	}

	public void onFailed(ResultInfo result) {

	}
	/**
	 * 按键处理
	 * 
	 * @param keyCode
	 * @param event
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, then the event still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 友盟统计集成
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Starts Umeng page timing, which onPause ends.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
