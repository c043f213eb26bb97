/*
 * Shows the paged list of discount offers held in IConfig.listDiscount and lets the user pull to
 * refresh, load more pages, open an offer's detail or open their purchase records. Refresh and
 * load-more both go through RefreshCouponList, which sets the shared page counter
 * IConfig.DISCOUNT_PAGE and requests that page. A successful cmd 42 reply is stored through
 * ResultDao, and initData then rebinds or refreshes the adapter. The records button fetches page
 * one of the records, and a successful cmd 44 reply is stored before PreferentialRecordingActivity
 * is started. initData also runs on every resume, so the list reflects whatever the shared list
 * holds at that moment.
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
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.XListView;
import com.talvifen.android.frameworks.view.XListView.IXListViewListener;
import com.talvifen.android.jocmgrtwo.adapter.PreferentialImmediatelyGrabAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 优惠—立即抢购
 * 
 */
public class PreferentialImmediatelyGrabActivity extends BaseActivity
		implements OnClickListener, IXListViewListener {

	private ImageView _mBackImage;
	private TextView _mRecordText;
	private PreferentialImmediatelyGrabAdapter adapter;
	private ProgressDialog myDialog;
	/**
	 * Mode passed to ResultDao with each list reply: 0 after a refresh, 1 after a load-more.
	 */
	int type = 0;
	/** 1为刷新、2为加载更多 **/
	private static int refreshStatus = 1;
	private XListView _mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(
				PhoneDisplayAdapter
						.computeLayout(
								this,
								R.layout.preferential_immediately_grab_layout));
		initView();
		initData();

	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mRecordText = (TextView) findViewById(R.id.record_text);
		_mListView = (XListView) findViewById(R.id.listView1);
		_mListView.setXListViewListener(this);
		_mBackImage.setOnClickListener(this);
		_mRecordText.setOnClickListener(this);

		_mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(
						PreferentialImmediatelyGrabActivity.this,
						DiscountDetailedActivity.class);
				// Sends position minus one as the index into the shared list, so a tap at position
				// 1 sends id 0.
				intent.putExtra("id", position - 1);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// Ends any running pull-to-refresh or load-more state of the list before the data is
		// checked.
		_mListView.onLoad();
		if (IConfig.listDiscount != null && IConfig.listDiscount.size() != 0) {
			// Load-more is turned off once the last entry's total count, as a string, equals the
			// current page number; for example total "3" at page 3 disables it, while at page 2 it
			// stays on.
			if (IConfig.listDiscount.get(IConfig.listDiscount.size() - 1)
					.getTotalCount().equals(IConfig.DISCOUNT_PAGE + "")) {
				_mListView.setPullLoadEnable(false);
			} else {
				_mListView.setPullLoadEnable(true);
			}
			// A refresh or the first bind builds a new adapter over the shared list; a load-more
			// keeps the existing adapter and only notifies it that the data changed.
			if (refreshStatus == 1 || adapter == null) {
				adapter = new PreferentialImmediatelyGrabAdapter(this,
						IConfig.listDiscount);
				_mListView.setAdapter(adapter);
			} else if (refreshStatus == 2) {
				adapter.notifyDataSetChanged();
			}
			// Returns to refresh mode, so a later call such as the one from onResume rebuilds the
			// adapter.
			refreshStatus = 1;
		} else {
			// With no data, shows the message passed in the launching Intent under
			// failed_center_grab.
			Toast.makeText(getApplicationContext(),
					getIntent().getStringExtra("failed_center_grab"),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			finish();
		} else if (_mRecordText == v) {
			// Records opened from this screen always start from page one.
			IConfig.RECORDING_PAGE = 1;
			ProgressDialog(getResources().getString(R.string.dialog_txt1));
			HttpImpl.getPreferentialRecording(this, ResultLoginEntity
					.getInstance().getUser_guid(), IConfig.PAGESIZE,
					IConfig.RECORDING_PAGE + "");
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {

		case 42:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				// Stores the page using type, which onRefresh or onLoadMore set before sending the
				// request.
				ResultDao.setResultPreferentialImmediatelyGrabEntity(
						(String[]) result.object, type);
				initData();
			}
			break;
		case 44:

			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				// Stored with type 0 as a fresh first page, before the next screen reads the
				// records list.
				ResultDao.setPreferentialRecording((String[]) result.object, 0);
				Intent intent = new Intent(PreferentialImmediatelyGrabActivity.this,
						PreferentialRecordingActivity.class);
				startActivity(intent);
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
		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();

		// onLoadMore had already advanced the page counter, so on failure it is stepped back, e.g.
		// from 3 to 2, and the next load-more asks for page 3 again.
		if (refreshStatus == 2) {
			IConfig.DISCOUNT_PAGE--;
		}
		initData();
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
		// Asks for the page after the current one, e.g. page 2 when DISCOUNT_PAGE is 1.
		RefreshCouponList(IConfig.DISCOUNT_PAGE + 1);
		refreshStatus = 2;
	}

	private void RefreshCouponList(int index) {
		// The counter is updated before the request; initData's end-of-list check and onFailed's
		// rollback both read it.
		IConfig.DISCOUNT_PAGE = index;
		ProgressDialog("正在加载，请稍后……");
		HttpImpl.getPreferentialImmediatelyGrab(this, ResultLoginEntity
				.getInstance().getUser_guid(), IConfig.PAGESIZE,
				IConfig.DISCOUNT_PAGE + "");
	}

	/**
	 * Creates a new cancellable spinner on each call and keeps it in myDialog so the reply
	 * handlers can dismiss it.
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
		// Rebinds on every resume so changes made to the shared list while another screen was open
		// are shown.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
