/*
 * Shows one day's driving records in a pull-to-refresh list backed by the shared
 * IConfig.listDriving, paging through them from the server. onStart draws whatever that list
 * already holds. Pull-down, pull-up and the date picker each call HttpImpl.getTripResult with the
 * user and car ids, the chosen date, the page size and the page index kept in
 * IConfig.DRIVINGRECORD_PAGE. The reply arrives in onSuccess or onFailed, which use type and the
 * static refreshStatus to decide whether ResultDao replaces or extends the list and whether the
 * adapter is rebuilt or only notified. Load-more is switched off once the last record's total
 * equals the current page plus one.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.XListView;
import com.talvifen.android.jocmgrtwo.adapter.RecordTripDateAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/***
 * 行车记录
 * */
public class RecordTripActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private ImageView _mBackImage, _mCalendarImage;// 返回按钮；行车记录日历按钮
	private XListView _XListView;// 行车记录列表
	private static final int CHOOSEDATEDIALOG = 1;// 日历控件

	/**
	 * Handed to ResultDao with each reply, so it must be set before the request goes out.
	 */
	int type;// 获取数据种类：0=刷新获取；1=获取跟多数据
	String date;// 日期
	/**
	 * Static, so it outlives this instance: 2 marks an outstanding load-more reply whose adapter
	 * is only notified, and every path that consumes it puts it back to 1.
	 */
	private static int refreshStatus = 1;// 是否刷新数据
	private ProgressDialog myDialog;// 等待对话框
	RecordTripDateAdapter adapter;// 行车记录Adapter

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.record_trip_layout));
		// 初始化行车记录Adapter对象信息
		RecordTripDateAdapter.activity = this;
		// 获取日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Records start at today's date until the picker changes it.
		date = sdf.format(new Date());
		initView();// 初始化控件信息
	}

	/*** 初始化控件信息 */
	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mCalendarImage = (ImageView) findViewById(R.id.calendar_image);
		_XListView = (XListView) findViewById(R.id.listView1);

		// 下拉刷新、上拉获取更多数据 设置监听器
		_XListView.setXListViewListener(this);
		// 返回按钮、日历按钮设置监听器
		_mBackImage.setOnClickListener(this);
		_mCalendarImage.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the screen becomes visible and redraws from the shared list rather than
		// requesting new data.
		initData();
	}

	/*** 初始化数据信息 */
	private void initData() {

		// Ends any pull-down or pull-up animation before the list is redrawn.
		_XListView.onLoad();

		// An empty or missing list shows the failure text passed in the launching intent under
		// failed_center_trip and leaves the list view as it was.
		if (IConfig.listDriving == null || IConfig.listDriving.size() == 0) {
			Toast.makeText(getApplicationContext(),
					getIntent().getStringExtra("failed_center_trip"),
					Toast.LENGTH_LONG).show();
		} else {
			// 判断是否到最后一页
			if (IConfig.listDriving
					.get(IConfig.listDriving.size() - 1)
					.getTotal()
					.equals(new StringBuilder(String
							.valueOf(IConfig.DRIVINGRECORD_PAGE + 1))
							.toString())) {
				// Reached when the last record's total string equals the page index plus one; for
				// example, with DRIVINGRECORD_PAGE at 2 only a total of "3" disables loading, and
				// any other string keeps it on.
				_XListView.setPullLoadEnable(false);// 关闭获取更多数据
			} else {
				_XListView.setPullLoadEnable(true);// 开放获取更多数据
			}

			adapter = new RecordTripDateAdapter(getApplicationContext(),
					IConfig.listDriving);
			// With refreshStatus 1 the new adapter is attached; with 2 only a change notice is
			// sent and the flag is reset to 1.
			if (refreshStatus == 1) {
				_XListView.setAdapter(adapter);
			} else if (refreshStatus == 2) {
				adapter.notifyDataSetChanged();
				refreshStatus = 1;
			}

			// Toggles the tapped row in place: a visible map collapses to grey start and end icons
			// with the plain line, and a hidden one expands with the coloured icons. The state
			// lives only in the row views.
			_XListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					ImageView endImage, startImage, startEndLineImage, mapImage, lineImage;

					endImage = (ImageView) view
							.findViewById(R.id.end_image);
					startImage = (ImageView) view
							.findViewById(R.id.start_image);
					startEndLineImage = (ImageView) view
							.findViewById(R.id.start_end_line_image);
					mapImage = (ImageView) view.findViewById(R.id.map_image);
					lineImage = (ImageView) view.findViewById(R.id.line_image);

					if (mapImage.getVisibility() == View.VISIBLE) {
						endImage.setBackgroundResource(R.drawable.end2);
						startImage.setBackgroundResource(R.drawable.start2);
						startEndLineImage
								.setBackgroundResource(R.drawable.location_grey_line);
						// 收起轨迹图，图标置灰
						mapImage.setVisibility(View.GONE);
						lineImage.setVisibility(View.VISIBLE);
					} else {
						endImage.setBackgroundResource(R.drawable.end1);
						startImage.setBackgroundResource(R.drawable.start1);
						startEndLineImage
								.setBackgroundResource(R.drawable.location);
						// 展开轨迹图
						mapImage.setVisibility(View.VISIBLE);
						lineImage.setVisibility(View.GONE);
					}

				}
			});

		}
	}

	// 下拉Listener
	@Override
	public void onRefresh() {
		// Pull-down always restarts at page 0 with type 0, so the reply replaces the list.
		type = 0;
		RefreshTripList(0);
		refreshStatus = 1;
	}

	// 上拉Listener
	@Override
	public void onLoadMore() {
		type = 1;
		// Pull-up asks for the next page; RefreshTripList stores that index before sending, and
		// onFailed steps it back if the request fails.
		RefreshTripList(IConfig.DRIVINGRECORD_PAGE + 1);
		refreshStatus = 2;
	}

	/*** 更新数据（刷新还是上拉获取更多数据） */
	private void RefreshTripList(int index) {

		ProgressDialog("加载资源，请稍后");// 显示等待框

		// The page is committed before the reply arrives; the last-page test in onSuccess and the
		// rollback in onFailed both read this value.
		IConfig.DRIVINGRECORD_PAGE = index;// 当前页数

		// 获取行车记录数据
		HttpImpl.getTripResult(this,
				ResultLoginEntity.getInstance().getUser_guid(),
				ResultLoginEntity.getInstance().getCar_guid(), date,
				IConfig.PAGESIZE,
				new StringBuilder(String.valueOf(IConfig.DRIVINGRECORD_PAGE))
						.toString());
	}

	/*** 进度Progress */
	private void ProgressDialog(String message) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(message);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	@Override
	public void onSuccess(ResultInfo result) {

		// The dialog closes for any reply, whatever cmd it carries.
		if (myDialog != null) {
			myDialog.dismiss();
		}

		switch (result.cmd) {
		case 97:// 行车记录信息
			// A code other than success leaves the list, the paging and the pull animation
			// unchanged.
			if (result.code.equals("success")) {

				// The record strings are merged into IConfig.listDriving according to type before
				// the last-page test reads its final element.
				ResultDao.setResultDrivingRecordEntity(
						(String[]) result.object, type);

				_XListView.onLoad();

				// 判断是否到最后一页
				if (IConfig.listDriving
						.get(IConfig.listDriving.size() - 1)
						.getTotal()
						.equals(new StringBuilder(String
								.valueOf(IConfig.DRIVINGRECORD_PAGE + 1))
								.toString())) {
					_XListView.setPullLoadEnable(false);// 关闭获取更多数据
				} else {
					_XListView.setPullLoadEnable(true);// 开放获取更多数据
				}

				// Load-more keeps the attached adapter and notifies it; refreshes and date changes
				// attach a new adapter over the same shared list.
				if (refreshStatus == 2 && adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new RecordTripDateAdapter(getApplicationContext(),
							IConfig.listDriving);
					_XListView.setAdapter(adapter);
				}
				refreshStatus = 1;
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

		// A failed load-more undoes the page increment, for example from 3 back to 2, so the next
		// pull-up asks for the same page again and the rows already shown stay.
		if (refreshStatus == 2) {
			refreshStatus = 1;
			IConfig.DRIVINGRECORD_PAGE--;
			_XListView.onLoad();
		} else if (IConfig.listDriving != null) {
			if (IConfig.listDriving.size() != 0) {
				IConfig.listDriving.clear();// 清空
			}

			adapter = new RecordTripDateAdapter(getApplicationContext(),
					IConfig.listDriving);
			_XListView.setPullLoadEnable(false);
			_XListView.setAdapter(adapter);
		}

		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();

	}

	/*** 控件点击事件 */
	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {// 返回按钮
			finish();
		} else if (_mCalendarImage == v) {// 日历
			showDialog(CHOOSEDATEDIALOG);
		}

	}

	/***
	 * 创建 对话框：
	 * 
	 * 日历控件
	 * */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Read once when the dialog is built; showDialog reuses the built dialog until
		// removeDialog drops it, so later picks compare against that moment.
		final Calendar calendar = Calendar.getInstance();
		switch (id) {
		case CHOOSEDATEDIALOG:
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				// Both dates are built as year-month-day without zero padding, which compareDate's
				// yyyy-MM-dd pattern still parses. A day after today only shows a toast, and
				// removing the dialog makes the next opening start from a fresh calendar.
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {

					// 选择的日期晚于今天时提示
					if (compareDate(new StringBuilder(String.valueOf(year))
							.append("-").append(monthOfYear + 1).append("-")
							.append(dayOfMonth).toString(), new StringBuilder(
							String.valueOf(calendar.get(Calendar.YEAR)))
							.append("-")
							.append(calendar.get(Calendar.MONTH) + 1)
							.append("-")
							.append(calendar.get(Calendar.DAY_OF_MONTH))
							.toString())) {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(R.string.toast_txt6),
								Toast.LENGTH_LONG).show();
						removeDialog(CHOOSEDATEDIALOG);
					} else {

						// The chosen date then applies to every later refresh and page request.
						date = new StringBuilder(String.valueOf(year))
								.append("-").append(monthOfYear + 1)
								.append("-").append(dayOfMonth).toString();

						// Any earlier progress dialog is closed before a new one takes its place
						// in myDialog.
						if (myDialog != null) {
							myDialog.dismiss();
						}
						ProgressDialog("加载资源，请稍后");// 显示等待框

						// A new date restarts paging at 0 and replaces the list, as a pull-down
						// would.
						type = 0;
						IConfig.DRIVINGRECORD_PAGE = 0;

						HttpImpl.getTripResult(
								RecordTripActivity.this,
								ResultLoginEntity.getInstance().getUser_guid(),
								ResultLoginEntity.getInstance().getCar_guid(),
								date,
								IConfig.PAGESIZE,
								new StringBuilder(String
										.valueOf(IConfig.DRIVINGRECORD_PAGE))
										.toString());

					}
				}

			};

			dialog = new DatePickerDialog(this, dateListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;
		}
		return dialog;
	}

	/***
	 * 
	 * @param DATE1
	 * @param DATE2
	 * @return
	 * 
	 *         true=DATE1大于DATE2 false=DATE1小于DATE2 或两个日期相等抛异常返回false
	 * 
	 *         比较两个时间大小
	 * */
	public boolean compareDate(String DATE1, String DATE2) {
		// Returns true only when DATE1 is a later day than DATE2; equal days, an earlier DATE1 or
		// a string that fails to parse all leave the default false.
		boolean isCompare = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				isCompare = true;
			} else if (dt1.getTime() < dt2.getTime()) {
				isCompare = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isCompare;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports resume and pause to Umeng analytics in step with the activity lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
