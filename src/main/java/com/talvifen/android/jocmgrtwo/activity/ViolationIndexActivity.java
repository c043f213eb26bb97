/*
 * Shows the user's cars and, when one is tapped, loads the region list before opening the
 * violation query screen. A tap records which row was chosen, shows a spinner and starts a
 * background thread that downloads and parses the city list. The thread hands the result to a
 * handler by message code. Code 1 starts ViolationQueriesActivity with the parsed map and the
 * chosen row. Code 10 shows an error toast. The thread and the handler share the fields chooseID,
 * citysMap and myDialog.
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
import com.talvifen.android.jocmgrtwo.adapter.ViolationIndexAdapter;
import com.talvifen.android.jocmgrtwo.entity.CitysSiJiBang;
import com.talvifen.android.jocmgrtwo.entity.SiJiBangDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.dorreria.info.ResultInfo;

/**
 * 点击车辆列表查询违章界面
 * 
 */
public class ViolationIndexActivity extends BaseActivity implements View.OnClickListener {
	private ProgressDialog myDialog;
	private ImageView _mbackImage;
	private ListView _mlistView;
	/**
	 * Turns the downloaded JSON into a map of city lists. The map is built on the worker thread
	 * and read later on the main thread.
	 */
	SiJiBangDao dao = new SiJiBangDao();
	/**
	 * Holds the tapped row's index as a string, or "add" for a row past the end of the car list.
	 */
	String chooseID;
	/**
	 * Replaced wholesale by the worker thread after a successful parse, so it only holds data once
	 * message 1 has been sent.
	 */
	HashMap<String, ArrayList<CitysSiJiBang>> citysMap = new HashMap<String, ArrayList<CitysSiJiBang>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.violation_index_layout));
		initView();
	}

	private void initView() {
		_mbackImage = (ImageView) findViewById(R.id.back_image);
		_mlistView = (ListView) findViewById(R.id.listView1);
		// The adapter is given the shared IConfig.listMyCars directly. The click handler reads the
		// same list's size to tell car rows from the add row.
		_mlistView.setAdapter(new ViolationIndexAdapter(this, IConfig.listMyCars));
		_mbackImage.setOnClickListener(this);
		_mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With two cars, positions 0 and 1 give "0" and "1", and position 2 gives "add".
				if (position < IConfig.listMyCars.size()) {
					chooseID = position + "";
				} else {
					Log.e("tag", "添加车辆");
					chooseID = "add";
				}

				// The dialog is created before the thread starts so that the thread can dismiss it
				// when the request ends.
				ProgressDialog("获取地区列表中，请稍后");
				httpSiJiBangGetProvince();
			}
		});
	}

	/**
	 * 按键处理事件
	 */
	public void onClick(View v) {
		if (v == _mbackImage) {
			finish();
		}
	}

	/**
	 * Runs the city-list request on a new thread and reports to getProvinceHandler. It sends 1
	 * after a successful parse, and 10 when the response is null or parsing throws.
	 */
	private void httpSiJiBangGetProvince() {
		// 获取地区列表
		new Thread() {
			public void run() {
				Map<String, Object> headers = new HashMap<String, Object>();
				headers.put("headers", "GET");
				// the SiJiBang list of cities (the cx580 list is an array in another form)
				String provinceStr = HttpRequestUtil.requestURL("http://sijibang.example/violation/citys", "", null,
						getApplicationContext(), headers);

				// Reached on both the success and failure paths, so the spinner closes either way.
				if (myDialog != null) {
					myDialog.dismiss();
				}

				if (provinceStr != null) {
					try {
						JSONObject provinceJSON = new JSONObject(provinceStr);
						// Assigned before the message is sent, so the handler sees the new map.
						citysMap = dao.getCitys(provinceJSON);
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
	 * Built while the activity is constructed, so messages are handled on the main thread, where
	 * starting an activity and showing a toast take place.
	 */
	private Handler getProvinceHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(ViolationIndexActivity.this, ViolationQueriesActivity.class);
				// The whole map travels as a serializable extra, together with the row choice, to
				// the query screen.
				intent.putExtra("citysMap", citysMap);
				intent.putExtra("chooseID", chooseID);
				startActivity(intent);
				break;
			case 10:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.query_list_error), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 显示进度对话框
	 * 
	 * @param msg
	 */
	private void ProgressDialog(String msg) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(msg);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	/**
	 * 按键处理
	 * 
	 * @param keyCode
	 * @param event
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	public void onSuccess(ResultInfo result) {

	}

	public void onFailed(ResultInfo result) {

	}
	/**
	 * 友盟统计集成
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng session is opened here and closed in onPause, so the two calls stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
