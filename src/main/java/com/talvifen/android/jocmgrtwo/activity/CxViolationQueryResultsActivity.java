/*
 * Displays a violation query result passed in by the caller: the CxViolationQueryResultEntity
 * under "quer" and the plate text under "carnumberText". When the entity reports data,
 * CxViolationQueryResultsAdapter lists it; otherwise a no-result panel is shown. The header shows
 * the plate in capitals and today's date.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.AllCapTransformationMethod;
import com.talvifen.android.frameworks.view.ScrollViewWithListView;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.adapter.CxViolationQueryResultsAdapter;
import com.talvifen.android.jocmgrtwo.entity.CxViolationQueryResultEntity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.dorreria.info.ResultInfo;

/**
 * <p>
 * 文件名称：CxViolationQueryResultsActivity.java
 * </p>
 * <p>
 * 内容摘要：违章查询结果页面
 * </p>
 */
public class CxViolationQueryResultsActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "ViolationQueryResultsActivity";

	private ImageView _mBackImage;
	private TextView _mCarHphmText;
	private TextView _mDateTimeText;
	private RelativeLayout _mNoQueryRelative;
	private ScrollViewWithListView _mScrollViewWithListView;
	private String carnumberText;
	CxViolationQueryResultEntity quer;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.violation_query_results_layout));
		// Both extras are read before initView, which depends on them. A missing "quer" extra
		// gives null, which leads to the empty panel.
		quer = (CxViolationQueryResultEntity) getIntent().getSerializableExtra(
				"quer");
		carnumberText = getIntent().getStringExtra("carnumberText");
		initView();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mCarHphmText = (TextView) findViewById(R.id.car_hphm_text);
		_mDateTimeText = (TextView) findViewById(R.id.date_time_text);

		_mNoQueryRelative = (RelativeLayout) findViewById(R.id.no_query_relative);
		_mScrollViewWithListView = (ScrollViewWithListView) findViewById(R.id.listView1);

		// A null entity and an entity without data take the same path, so exactly one of the list
		// and the empty panel is visible.
		if (quer != null && quer.getHasData()) {
			_mScrollViewWithListView.setVisibility(View.VISIBLE);
			_mNoQueryRelative.setVisibility(View.GONE);
			_mScrollViewWithListView
					.setAdapter(new CxViolationQueryResultsAdapter(this, quer));
		} else {
			_mScrollViewWithListView.setVisibility(View.GONE);
			_mNoQueryRelative.setVisibility(View.VISIBLE);
		}

		_mBackImage.setOnClickListener(this);

		// yyyy-MM-dd from the device clock at display time, not a date taken from the query.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());

		_mCarHphmText.setText(carnumberText);
		// Only the display is capitalized; the text set on the view stays as passed in.
		_mCarHphmText.setTransformationMethod(new AllCapTransformationMethod());
		_mDateTimeText.setText(date);
	}

	@Override
	public void onClick(View v) {
		if (v == _mBackImage) {
			finish();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onSuccess(ResultInfo result) {

	}

	/** {@inheritDoc} */
	@Override
	public void onFailed(ResultInfo result) {

	}

	/**
	 * 按键的监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes, then still passes the key to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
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
