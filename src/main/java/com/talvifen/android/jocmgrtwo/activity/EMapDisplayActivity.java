/*
 * Shows a map fragment of nearby drivers, locates the user, then loads and opens driver data from
 * a remote REST service. The location button and each onResume ask the fragment for a fix;
 * locationListener stores the coordinates in IConfig static fields and starts httpGetEDriverList
 * on a worker thread. Each worker thread reports back only through a Handler with a code (1
 * success, 10 no response, 11 server error, 12 bad JSON). The matching handler dismisses the
 * dialog and then adds drivers to the map, opens EDriverDetailActivity or shows a toast.
 * startEDriverDetail depends on IConfig.listEDriver from an earlier successful nearby load.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.https.HttpRequestUtil;
import com.talvifen.android.frameworks.util.MD5Util;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.EDriverListEntity;
import com.talvifen.android.jocmgrtwo.entity.EDrivingDao;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.dorreria.info.ResultInfo;

/***
 * E-驾 地图
 */
public class EMapDisplayActivity extends BaseActivity implements View.OnClickListener {

	
	private final static String TAG = "[LocationActivity]";

	private ImageView _mLocationImage;	//定位按钮
	private ImageView _mBackImage;	//返回按钮

	private Point mPoint;
	/**
	 * Created in onCreate and reused by onClick and onResume, which call startLocaton on it;
	 * onCreate runs before onResume, so the field is set by then.
	 */
	private BaiduMapEDriveFragment mLocationFragment;
	/**
	 * Holds only the newest dialog; progressDialog overwrites it, so an older one must be
	 * dismissed before a new one is shown.
	 */
	private ProgressDialog mDialog;
	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(PhoneDisplayAdapter.computeLayout(getApplicationContext(), R.layout.e_map_display_layout));
		
		mPoint = new Point();
		mLocationFragment = new BaiduMapEDriveFragment();
		
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Puts the map fragment into the glView_location container; the transaction is committed
		// before initView wires the buttons.
		fragmentTransaction.add(R.id.glView_location, mLocationFragment);
		fragmentTransaction.commit();
		
		initView();
	}
	
	
	public void initView(){
		_mLocationImage = (ImageView) this.findViewById(R.id.location_image);
		_mLocationImage.setOnClickListener(this);
		
		_mBackImage = (ImageView) this.findViewById(R.id.back_image);
		_mBackImage.setOnClickListener(this);
	}
	

	public void onSuccess(ResultInfo resultInfo) {
		
	}

	public void onFailed(ResultInfo resultInfo) {
		
	}

	
	/***
	 * 点击事件处理
	 */
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.location_image:
			// Starts a location request whose result arrives in locationListener, which dismisses
			// the spinner shown on the next line.
			mLocationFragment.startLocaton(locationListener);
			progressDialog("正在定位中，请稍后……");
			break;
		case R.id.back_image:
			this.finish();
			break;
		}
		
	}
	
	
	
	private BaiduMapEDriveFragment.LocationListener locationListener = new BaiduMapEDriveFragment.LocationListener() {
		
		// Runs once a fix arrives and chains into the driver load, swapping the locating dialog
		// for a loading dialog.
		public void locationEnd(BDLocation location) {
			
			if(mDialog != null){
				mDialog.dismiss();
			}
			
			// Coordinates become strings by concatenation, e.g. latitude 31.2 becomes "31.2"; the
			// worker thread reads these IConfig fields for both the parameters and the signature.
			IConfig.latitude = location.getLatitude() + "";
			IConfig.longitude = location.getLongitude() + "";
			IConfig.city_name = location.getCity();
			progressDialog("加载司机列表，请稍后。");	
			
			httpGetEDriverList();
			
			Log.e(TAG, "地区名称 = "+location.getCity());
		}
	};
	
	
	
	/**********************************************  E-驾相关代码  ***********************************************/
	
	
	List<EDriverListEntity> listEDriver;
	EDrivingDao dao;
    /**
     * Set by a worker thread just before it sends code 11, so the handler can show the server's
     * text.
     */
    String message = null;
	
	/**** 获取周围E代驾司机 ****/
	private void httpGetEDriverList(){
		
		new Thread(){
			
			Map<String, Object> params;
			
			public void run() {
				
				// The request carries the current local time as "yyyy-MM-dd HH:mm:ss"; the same
				// string goes into both the timestamp parameter and the signature.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
				String date = sDateFormat.format(new java.util.Date());  
				
				params = new HashMap<String, Object>();
				params.put("appkey", "YOUR_APP_KEY");
				params.put("gps_type", "GPS");
				params.put("latitude", IConfig.latitude);
				params.put("longitude", IConfig.longitude);
				params.put("method", "driver.nearby");
				params.put("timestamp", date);
				params.put("udid", "0000000000");
				params.put("ver", "3");
				// The signature is the MD5 of each parameter name followed by its value, in the
				// alphabetical key order used above, with the app secret appended; changing any
				// parameter value without changing this string in the same way makes the two
				// disagree.
				params.put("sig", MD5Util.MD5("appkey"+"YOUR_APP_KEY"+"gps_type"+"GPS"+"latitude"+IConfig.latitude
						+"longitude"+IConfig.longitude+"method"+"driver.nearby"+"timestamp"+date+"udid"+"0000000000"+"ver"+"3"+"YOUR_APP_SECRET"));
				
				Map<String, Object> headers = new HashMap<String, Object>();
				headers.put("headers", "GET");
				
				// 获得服务器返回信息
				String edriverStr = HttpRequestUtil.requestURL("http://api.edaijia.cn/rest/", "", params, getApplicationContext(), headers);

				// A null reply is treated as a network failure (code 10); otherwise a JSON "code"
				// of 0 means success and anything else sends the server's message (code 11).
				if (edriverStr != null) {
					try {
						// 构建JSONObject对象
						JSONObject edriverJSON = new JSONObject(edriverStr);
						
						// 0代表请求成功，否则代表异常信息
						if (edriverJSON.getInt("code") == 0) {
							// The parsed list goes both into this field, read by the handler for
							// code 1, and into IConfig.listEDriver, which startEDriverDetail
							// indexes later.
							listEDriver = EDrivingDao.getDriverList(edriverJSON);
							IConfig.listEDriver = listEDriver;
							getEDriverHandler.sendEmptyMessage(1);
						} else {
							message = edriverJSON.getString("message");
							getEDriverHandler.sendEmptyMessage(11);
						}
						
						Log.e(TAG, "message = "+edriverJSON.getString("message"));
						
					} catch (JSONException e) {
						// A malformed body or missing "code" or "message" key lands here and is
						// reported as code 12.
						getEDriverHandler.sendEmptyMessage(12);
						Log.e("MyCarIndexActivity", "E代驾获取周围司机JSON解析出错");
						e.printStackTrace();
					}
				} else {
					// 网络出错
					getEDriverHandler.sendEmptyMessage(10);
				}
			}
		}.start();
	}
	
	
	/**
	 * Created when the activity is constructed on the UI thread, so handleMessage runs there and
	 * may touch views and the fragment, while the worker threads only post codes.
	 */
	public Handler getEDriverHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			if (mDialog != null) {
				mDialog.dismiss();
			}
			
			if (msg.what == 1) {
				// 成功
				mLocationFragment.addDriver(listEDriver);
				
			} else if (msg.what == 10) {
				// 网络出错
				Toast.makeText(getApplicationContext(), "网络出错，请稍后重试。", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 11){
				// 服务器返回的错误信息
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				
			} else if (msg.what == 12){
				// JSON解析出错
				Toast.makeText(getApplicationContext(), R.string.toast_txt1, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	
	/**** 跳转到司机详情界面  ****/
	public void startEDriverDetail(int choiceID){
		
		progressDialog("正在获取司机信息，请稍后。");
		IConfig.choiceID = choiceID;
		// choiceID must be a valid index into the driver list from the last successful nearby
		// load; the chosen driver's id is then fetched on a worker thread.
		httpGetEDriverDetail(IConfig.listEDriver.get(IConfig.choiceID).getDriver_id());
	}
	
	
	// 获取司机详细信息
	private void httpGetEDriverDetail(final String driverID){
		new Thread(){
			public void run() {
				
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
				String date = sDateFormat.format(new java.util.Date());  
				
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("appkey", "YOUR_APP_KEY");
				params.put("driverID", driverID);
				params.put("method", "driver.comment.list");
				// Asks for the first page of up to 10 comments, page numbers starting at 0 here.
				params.put("pageNo", "0");
				params.put("pageSize", "10");
				params.put("timestamp", date);
				params.put("ver", "3");
				// Signed the same way as the nearby request: names and values in alphabetical key
				// order (appkey, driverID, method, pageNo, pageSize, timestamp, ver) plus the
				// secret.
				params.put("sig", MD5Util.MD5("appkey"+"YOUR_APP_KEY"+"driverID"+driverID+"method"+"driver.comment.list"+"pageNo"+"0"+"pageSize"+"10"+"timestamp"+date+"ver"+"3"+"YOUR_APP_SECRET"));
				
				Map<String, Object> headers = new HashMap<String, Object>();
				headers.put("headers", "GET");
				
				// 获得服务器返回信息
				String edriverStr = HttpRequestUtil.requestURL("http://api.edaijia.cn/rest/", "", params, EMapDisplayActivity.this, headers);

				if (edriverStr != null) {
					try {
						// 构建JSONObject对象
						JSONObject edriverJSON = new JSONObject(edriverStr);
						
						// 0代表请求成功，否则代表异常信息
						if (edriverJSON.getInt("code") == 0) {
							// The comments are handed to the detail screen through IConfig rather
							// than the Intent, which carries no extras.
							IConfig.commentlist = EDrivingDao.getCommentList(edriverJSON);
							
							getEDriverDetailHandler.sendEmptyMessage(1);
						} else {
							message = edriverJSON.getString("message");
							getEDriverDetailHandler.sendEmptyMessage(11);
						}
					} catch (JSONException e) {
						getEDriverDetailHandler.sendEmptyMessage(12);
						Log.e("MyCarIndexActivity", "E代驾获取周围司机JSON解析出错");
						e.printStackTrace();
					}
				} else {
					// 网络出错
					getEDriverDetailHandler.sendEmptyMessage(10);
				}
				
			};
		}.start();
	}
	
	
	/**
	 * Uses the same codes as getEDriverHandler, but on success it opens the detail screen instead
	 * of updating the map.
	 */
	public Handler getEDriverDetailHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			if (mDialog != null) {
				mDialog.dismiss();
			}
			
			if (msg.what == 1) {
				// 成功，打开司机详情
				Intent intent = new Intent(EMapDisplayActivity.this, EDriverDetailActivity.class);
				
				startActivity(intent);
				
			} else if (msg.what == 10) {
				// 网络出错
				Toast.makeText(EMapDisplayActivity.this, "网络出错，请稍后重试。", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 11){
				// 服务器返回的错误信息
				Toast.makeText(EMapDisplayActivity.this, message, Toast.LENGTH_SHORT).show();
				
			} else if (msg.what == 12){
				// JSON解析出错
				Toast.makeText(EMapDisplayActivity.this, R.string.toast_txt1, Toast.LENGTH_SHORT).show();
			}
		}
	};
	

	
	
	/***
	 * 显示加载框
	 * @param msg
	 */
	private void progressDialog(String msg){
		mDialog = new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage(msg);
		mDialog.setIndeterminate(false);
		// The user can cancel the dialog, but the worker thread keeps running and its handler
		// still dismisses and reacts.
		mDialog.setCancelable(true);
		mDialog.show();
	}
	
	
	 public void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	   }

	   public void onResume() {
	    	super.onResume();
	    	MobclickAgent.onResume(this);
	    	
	    	// Locating again on every resume reloads the nearby drivers each time the screen
	    	// returns to the foreground, including on first start.
	    	mLocationFragment.startLocaton(locationListener);
	   }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
	}

	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
	}

	
	

	
}
