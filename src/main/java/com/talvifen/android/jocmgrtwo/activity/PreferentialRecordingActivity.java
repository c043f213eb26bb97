/*
 * Shows the user's purchase records from the shared IConfig.listRecording, with pull-to-refresh,
 * load-more and tap-through to a record's detail. initData reads the last entry of that list, so
 * it must already hold data when the screen starts; PreferentialImmediatelyGrabActivity stores
 * page one before launching it. Refresh and load-more set IConfig.RECORDING_PAGE through
 * RefreshCouponList and request that page. A successful cmd 44 reply is stored via ResultDao with
 * type, and initData rebinds or notifies the adapter. A failed load-more rolls the page counter
 * back.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.XListView;
import com.talvifen.android.frameworks.view.XListView.IXListViewListener;
import com.talvifen.android.jocmgrtwo.adapter.PreferentialRecordingAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

public class PreferentialRecordingActivity extends BaseActivity implements OnClickListener, IXListViewListener{

	private ImageView _mBackImage;
	private XListView _mListView;
	PreferentialRecordingAdapter adapter;
	private ProgressDialog myDialog;
	/**
	 * 0 when the pending reply is for a refresh, 1 when it is for a load-more; passed on to
	 * ResultDao.
	 */
	int type = 0;
	/** 1为刷新、2为加载更多 **/
	private static int refreshStatus = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(
				PhoneDisplayAdapter
				.computeLayout(this, R.layout.preferential_recording_layout));
		initView();
		initData();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mListView = (XListView) findViewById(R.id.listView1);
		_mBackImage.setOnClickListener(this);
		_mListView.setXListViewListener(this);

		_mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(
						PreferentialRecordingActivity.this,
						DiscountRecordingDetailedActivity.class);
				// The index into the shared list is position minus one, so a tap at position 1
				// sends id 0.
				intent.putExtra("id", position - 1);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		_mListView.onLoad();
		// Reads the last record's total count, so the list must not be empty here; load-more is
		// disabled when that count equals the current page, e.g. "2" at page 2.
		if (IConfig.listRecording.get(IConfig.listRecording.size() - 1)
				.getTotalCount().equals(IConfig.RECORDING_PAGE + "")) {
			_mListView.setPullLoadEnable(false);

		} else {
			_mListView.setPullLoadEnable(true);
		}
		// A refresh or the first bind creates a new adapter, while a load-more only notifies the
		// existing one; both branches end in refresh mode.
		if (adapter == null || refreshStatus == 1) {
			adapter = new PreferentialRecordingAdapter(this,
					IConfig.listRecording);
			_mListView.setAdapter(adapter);
			refreshStatus = 1;
		} else if (refreshStatus == 2) {
			adapter.notifyDataSetChanged();
			refreshStatus = 1;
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
		switch (result.cmd) {
		case 44:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				// type is whatever the latest onRefresh or onLoadMore set before sending.
				ResultDao.setPreferentialRecording((String[])result.object, type);

				initData();

			}
			break;

		default:
			break;

		}
	
	
	}

	@Override
	public void onFailed(ResultInfo result) {
		if (myDialog != null) {
			myDialog.dismiss();
		}
		// Undoes the advance made by onLoadMore so the failed page is asked for again next time,
		// e.g. 3 back to 2.
		if (refreshStatus == 2) {
			IConfig.RECORDING_PAGE--;
		}
		refreshStatus = 1;
		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();
	}

	private void RefreshCouponList(int index) {
		// This counter is shared with the opening screen, which resets it to 1 before fetching
		// page one.
		IConfig.RECORDING_PAGE  = index;
		ProgressDialog(getResources().getString(R.string.dialog_txt1));
		HttpImpl.getPreferentialRecording(this, ResultLoginEntity
				.getInstance().getUser_guid(), IConfig.PAGESIZE,
				IConfig.RECORDING_PAGE + "");
	}

	@Override
	public void onRefresh() {
		type = 0;
		RefreshCouponList(1);
		refreshStatus = 1;

	}

	@Override
	public void onLoadMore() {
		type = 1;
		// Asks for the next page after the current counter, e.g. 2 when RECORDING_PAGE is 1.
		RefreshCouponList(IConfig.RECORDING_PAGE+ 1);
		refreshStatus = 2;
	}
	/**
	 * Makes a new cancellable spinner for each request and keeps it in myDialog for the reply
	 * handlers to dismiss.
	 */
	private void ProgressDialog(String str) {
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
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
