/*
 * Lists the user's cars from IConfig.listMyCars. A tap downloads the region rules and then opens
 * CxViolationQueriesActivity. The tap stores chooseID, shows a spinner and starts a background
 * thread. The thread parses the JSON array into citysList through CheXingYiDao and signals
 * getProvinceHandler. The handler, on the main thread, either starts the query screen with
 * citysList and chooseID or shows an error toast. chooseID and citysList are fields shared by the
 * tap, the thread and the handler.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.https.HttpRequestUtil;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.adapter.ViolationIndexAdapter;
import com.talvifen.android.jocmgrtwo.entity.CheXingYiDao;
import com.talvifen.android.jocmgrtwo.entity.CitysCheXingYiList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.dorreria.info.ResultInfo;

/**
 * <p>
 * 文件名：CxViolationIndexActivity.java
 * </p>
 * <p>
 * 内容摘要：选择查询违章的城市
 * </p>
 */
public class CxViolationIndexActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView _mbackImage;
	private ListView _mlistView;
	/**
	 * Index of the tapped car as a string, or "add" for a position beyond the car list.
	 */
	String chooseID;

	CheXingYiDao dao = new CheXingYiDao();
	ArrayList<CitysCheXingYiList> citysList = new ArrayList<CitysCheXingYiList>();
	private ProgressDialog myDialog;
	/** {@inheritDoc} */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.cx_violation_index_layout));
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		_mbackImage = (ImageView) findViewById(R.id.back_image);
		_mlistView = (ListView) findViewById(R.id.listView1);
		_mlistView.setAdapter(new ViolationIndexAdapter(this,
				IConfig.listMyCars));
		_mbackImage.setOnClickListener(this);

		_mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/** {@inheritDoc} */

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position at or past the car count is treated as adding a car; for example,
				// with two cars, position 1 gives "1" and position 2 gives "add".
				if (position < IConfig.listMyCars.size()) {
					chooseID = "" + position;
				} else {
					Log.e("tag", "添加车辆");
					chooseID = "add";
				}
				ProgressDialog("获取地区列表中，请稍后");
				httpSiJiBangGetProvince();
			}
		});
	}

	/** {@inheritDoc} */

	@Override
	public void onClick(View v) {
		if (v == _mbackImage) {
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

	private void httpSiJiBangGetProvince() {
		new Thread() {
			public void run() {
				Map<String, Object> headers = new HashMap<String, Object>();
				// The request method is passed inside the map under the key "headers".
				headers.put("headers", "GET");
				String huoquJson = HttpRequestUtil
						.requestURL(
								"http://chaxun.cx580.com:9008/QueryAndOrderRules.aspx",
								"", null, getApplicationContext(), headers);

				if (myDialog != null) {
					myDialog.dismiss();
				}

				// A null response and a parse failure both send what 10, the error toast. Success
				// replaces citysList first and then sends what 1, so the handler reads the new
				// list.
				if (huoquJson != null) {
					try {
						JSONArray array = new JSONArray(huoquJson);
						citysList = dao.getCitys(array);
						getProvinceHandler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
						getProvinceHandler.sendEmptyMessage(10);
					}

				} else {
					getProvinceHandler.sendEmptyMessage(10);
				}

			}
		}.start();
	}

	/**
	 * Bound to the thread that created it, the main thread. The worker thread hands results here
	 * before any toast is shown or activity started.
	 */
	private Handler getProvinceHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(CxViolationIndexActivity.this,
						CxViolationQueriesActivity.class);
				// The next screen gets the parsed regions and either the car index or "add".
				intent.putExtra("citysList", citysList);
				intent.putExtra("chooseID", chooseID);
				startActivity(intent);
				break;

			case 10:
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(R.string.query_list_error),
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	private void ProgressDialog(String msg) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置风格为圆形进度条
		myDialog.setMessage(msg);
		myDialog.setIndeterminate(false); // 设置进度条是否为不明确
		myDialog.setCancelable(true); // 设置进度条是否可以按退回键取消
		myDialog.show();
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
