/*
 * Shows driving-service price rules for a city fetched from a remote REST endpoint, and lets the
 * user pick another city from a list the same endpoint returns. onResume starts a price request on
 * a background thread, and tapping the city label starts a city-list request. Each worker thread
 * first stores its parsed result in a shared field (price, cityList or message), then posts a code
 * to getEAppPriceHandler. That handler runs on the main thread, dismisses the progress dialog, and
 * then fills the price rows, opens the city dialog or shows a toast. Picking a city in that dialog
 * starts a fresh price request, so the cycle repeats.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.https.HttpRequestUtil;
import com.talvifen.android.frameworks.util.MD5Util;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.entity.ECityEntity;
import com.talvifen.android.jocmgrtwo.entity.EDrivingDao;
import com.talvifen.android.jocmgrtwo.entity.EPriceEntity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.dorreria.info.ResultInfo;

/**
 * @description E代驾价格实现类
 * 
 */
public class EServicePriceActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "EServicePriceActivity";
	/**
	 * Id passed to showDialog and removeDialog; onCreateDialog builds the city picker only for
	 * this value.
	 */
	private static final int CITY_DIALOG = 0;
	
	private ImageView _mBackImage;

	private TextView _mTitleText1;
	private TextView _mTitleText2;
	private TextView _mTitleText3;
	private TextView _mTitleText4;
	private TextView _mTitleText5;
	private TextView _mDetailText1;
	private TextView _mDetailText2;
	private TextView _mDetailText3;
	private TextView _mDetailText4;
	private TextView _mDetailText5;
	/**
	 * initData toggles the four RelativeLayout/LinearLayout pairs together. Pair k is shown only
	 * when the price list has more than k entries, so pair 1 needs two entries and pair 4 needs
	 * five.
	 */
	private RelativeLayout _mPriceRelative1;
	private RelativeLayout _mPriceRelative2;
	private RelativeLayout _mPriceRelative3;
	private RelativeLayout _mPriceRelative4;
	private LinearLayout _mPriceLinear1;
	private LinearLayout _mPriceLinear2;
	private LinearLayout _mPriceLinear3;
	private LinearLayout _mPriceLinear4;
	private TextView _mMemoText1;
	private TextView _mCityText;
	private TextView _mEntrustText;
	
	EDrivingDao dao;
	/**
	 * A worker thread writes this before it posts code 1, and the main thread reads it in initData
	 * and in the city dialog header. It keeps the last successful result and stays null until the
	 * first one arrives.
	 */
	EPriceEntity price;
	/**
	 * Set by the city-list worker before it posts code 2; onCreateDialog reads it to build the
	 * picker.
	 */
	ECityEntity cityList;
	/**
	 * Server error text shown by the toast for code 11; both request kinds write it.
	 */
	String message;
	
	/**
	 * Name last picked in the dialog; the price request appends 市 to it before sending.
	 */
	String cityName;
	
	/**
	 * Holds only the most recently created progress dialog, and the handler dismisses whatever
	 * this points to.
	 */
	private ProgressDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this call stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        // The layout goes through PhoneDisplayAdapter.computeLayout first, the same call the city
        // list adapter uses for its rows.
        setContentView(PhoneDisplayAdapter.
        		computeLayout(
        				getApplicationContext(),
        				R.layout.e_service_price_layout));
        initView();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);

		_mTitleText1 = (TextView) findViewById(R.id.title1_text);
		_mTitleText2 = (TextView) findViewById(R.id.title2_text);
		_mTitleText3 = (TextView) findViewById(R.id.title3_text);
		_mTitleText4 = (TextView) findViewById(R.id.title4_text);
		_mTitleText5 = (TextView) findViewById(R.id.title5_text);
		_mDetailText1 = (TextView) findViewById(R.id.detail1_text);
		_mDetailText2 = (TextView) findViewById(R.id.detail2_text);
		_mDetailText3 = (TextView) findViewById(R.id.detail3_text);
		_mDetailText4 = (TextView) findViewById(R.id.detail4_text);
		_mDetailText5 = (TextView) findViewById(R.id.detail5_text);
		
		_mPriceRelative1 = (RelativeLayout) findViewById(R.id.price1_relative);
		_mPriceRelative2 = (RelativeLayout) findViewById(R.id.price2_relative);
		_mPriceRelative3 = (RelativeLayout) findViewById(R.id.price3_relative);
		_mPriceRelative4 = (RelativeLayout) findViewById(R.id.price4_relative);
		_mPriceLinear1 = (LinearLayout) findViewById(R.id.price1_linear);
		_mPriceLinear2 = (LinearLayout) findViewById(R.id.price2_linear);
		_mPriceLinear3 = (LinearLayout) findViewById(R.id.price3_linear);
		_mPriceLinear4 = (LinearLayout) findViewById(R.id.price4_linear);
		
		_mMemoText1 = (TextView) findViewById(R.id.memo1_text);
		_mCityText = (TextView) findViewById(R.id.city_text);
		_mEntrustText = (TextView) findViewById(R.id.entrust_text);
		// The label is rendered as an HTML link built from two string resources. Taps are handled
		// by onClick, which opens the same URL resource with ACTION_VIEW.
		_mEntrustText.setText(Html.fromHtml("<a href='"+getResources().getString(R.string.e_url_txt)+"'>"+
				getResources().getString(R.string.description8_txt)+"</a>"));
		
		_mBackImage.setOnClickListener(this);
		_mEntrustText.setOnClickListener(this);
		_mCityText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields set in initView, so only the three
		// views registered there are handled.
		if (v == _mBackImage) {
			finish();
		} else if (v == _mEntrustText) {
			Uri uri = Uri.parse(getResources().getString(R.string.e_url_txt));   
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
			startActivity(intent);
		} else if (v == _mCityText) {
			// The spinner is shown before the thread starts, and the handler dismisses it for
			// every result code, success or failure.
			progressDialog("获取开通城市中，请稍后...");
			httpGetECityList();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on each resume, including a return from the browser, so the price is fetched again
		// every time. The device location is used only when all three IConfig values are present.
		// If any of them is null, a fixed city with its own coordinates is used instead.
		if (IConfig.city_name != null && IConfig.latitude != null && IConfig.longitude != null) {
			progressDialog("获取城市代驾价格中，请稍后...");
			httpGetEAppPrice(IConfig.city_name, IConfig.latitude, IConfig.longitude);
		} else {
			progressDialog("获取城市代驾价格中，请稍后...");
			// The name keeps its trailing 市 because httpGetEAppPrice strips the last character, so
			// 北京市 is sent as 北京.
			httpGetEAppPrice("北京市", "39.90960456049752", "116.3972282409668");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. Codes: 1 means
	 * price parsed, 2 city list parsed, 10 no response, 11 server code not zero, and 12 JSON parse
	 * error. Any other code only dismisses the dialog.
	 */
	public Handler getEAppPriceHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before branching so that every outcome, including errors, clears the
			// spinner.
			if (mDialog != null) {
				mDialog.dismiss();
			}
			if (msg.what == 1) {
				// Code 1 is sent only after price has been assigned, so price is non-null here.
				Log.e(TAG, "size = "+price.getPriceList().size());
				initData();
			} else if (msg.what == 2) {
				// The first time, showDialog calls onCreateDialog for CITY_DIALOG. Because the
				// item listener removes the dialog, the next tap rebuilds it from the newest
				// cityList.
				showDialog(CITY_DIALOG);
			} else if (msg.what == 10) {
				Toast.makeText(getApplicationContext(), "网络出错，请稍后重试。", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 11) {
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 12) {
				Toast.makeText(getApplicationContext(), R.string.toast_txt1, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onSuccess(ResultInfo result) {

	}

	@Override
	public void onFailed(ResultInfo result) {

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case CITY_DIALOG:
			// Two parallel lists indexed alike, so one list position maps to both the name and the
			// num of the same entry. Their capacity is preset to the city count.
			final List<String> cityNames = new ArrayList<String>(cityList.getCityList().size());
			final List<String> cityIds = new ArrayList<String>(cityList.getCityList().size());
			
			// add(j, …) appends here, since j always equals the current size.
			for (int j = 0; j < cityList.getCityList().size(); j++) {
				cityNames.add(j, cityList.getCityList().get(j).getCityName());
				cityIds.add(j, cityList.getCityList().get(j).getNum());
			}
			
			View layout = getLayoutInflater().inflate(R.layout.e_service_city_layout,null);
			ListView dialogListView = (ListView) layout.findViewById(R.id.e_service_city_listview);
			// The adapter holds the cityNames list itself, so ListView positions match the indexes
			// of cityNames and cityIds.
			EServiceCityAdapter cityAdapter = new EServiceCityAdapter(getApplicationContext(),cityNames);
			dialogListView.setAdapter(cityAdapter);
			
			TextView eServiceCityTextView = (TextView) layout.findViewById(R.id.e_service_city_text);
			// price stays null until a price request succeeds; until then the header text keeps
			// its layout default.
			if (price != null) {
				eServiceCityTextView.setText(price.getCity());
			}
			
			dialog = new Dialog(this,R.style.myDialogTheme);
			dialog.setContentView(layout);
			dialog.show();
			
			dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Worked case: tapping a row named 上海 sends 上海市, which httpGetEAppPrice trims
					// back to 上海. The coordinates sent are the stored IConfig values, not the
					// chosen city's.
					cityName = cityNames.get(position);
					Log.e(TAG, "which = "+position);
					Log.e(TAG, "city = "+cityNames.get(position));
					Log.e(TAG, "num = "+cityIds.get(position));
					
					progressDialog("获取城市代驾价格中，请稍后...");
					httpGetEAppPrice(cityName+"市", IConfig.latitude, IConfig.longitude);
					// Removing the dialog, rather than dismissing it, discards the cached instance
					// so that onCreateDialog runs again next time.
					removeDialog(CITY_DIALOG);
				}
			});
			break;
		default:
			break;
		}
		
		return dialog;
	}
	
	/*********************************
	 *        获取价格信息
     *********************************/
	private void httpGetEAppPrice(final String cityName, final String latitude, final String longitude) {
		// The network call blocks, so it runs on a new thread, and results reach the UI only
		// through the handler.
		new Thread() {
			public void run() {
				// The timestamp is formatted once and reused for both the parameter and the
				// signature, so the two always match.
				SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = sDateFormat.format(new Date());
				
				Map<String, Object> requestParams = new HashMap<String, Object>();
				requestParams.put("appkey", "YOUR_APP_KEY");
				// Drops the final character of cityName, so 北京市 becomes 北京. An empty name makes
				// substring throw, because the end index would be -1.
				requestParams.put("cityName", cityName.substring(0,cityName.length()-1));
				requestParams.put("latitude", latitude);
				requestParams.put("longitude", longitude);
				requestParams.put("method", "app.price");
				requestParams.put("timestamp", time);
				requestParams.put("ver", "3");
				// The signature is the MD5 of every parameter name followed by its value, in
				// alphabetical name order, with the secret appended last. Changing any value or
				// that order gives a different digest.
				requestParams.put("sig", 
						MD5Util.MD5(
								"appkey" + "YOUR_APP_KEY"
								+ "cityName"+cityName.substring(0,cityName.length()-1)
								+"latitude"+latitude
								+"longitude"+longitude
								+ "method" + "app.price"
								+ "timestamp" + time
								+ "ver" + "3"
								+ "YOUR_APP_SECRET"));
				
				Map<String, Object> otherParms = new HashMap<String, Object>();
				otherParms.put("headers", "HttpPOST");
				
				// A null return means no response text arrived; it is reported as code 10.
				String appPriceStr = HttpRequestUtil.requestURL(
			        					"http://api.edaijia.cn/rest/", 
			        					"", 
			        					requestParams, 
			        					EServicePriceActivity.this, 
			        					otherParms);
				Log.e(TAG, "str = "+appPriceStr);
				if (appPriceStr != null) {
					JSONObject edriverJSON;
					try {
						edriverJSON = new JSONObject(appPriceStr);
						// This read happens before the code check, so a response without message
						// throws JSONException and goes to code 12 even when its code is 0.
						Log.e(TAG, "message = "+edriverJSON.getString("message"));
						// A code of 0 counts as success; any other code sends the server message
						// to the toast via code 11. A missing code field throws and becomes code
						// 12.
						if (edriverJSON.getInt("code") == 0) {
							// price is assigned before the message is posted, so the handler sees
							// the new value.
							price = EDrivingDao.getPriceList(edriverJSON);
							getEAppPriceHandler.sendEmptyMessage(1);
						} else {
							message = edriverJSON.getString("message");
							getEAppPriceHandler.sendEmptyMessage(11);
						}
						
						Log.e(TAG, "message = "+edriverJSON.getString("message"));
					} catch (JSONException e) {
						getEAppPriceHandler.sendEmptyMessage(12);
						Log.e("MyCarIndexActivity", "E代驾获取城市代驾价格JSON解析出错");
						e.printStackTrace();
					}
				} else {
					getEAppPriceHandler.sendEmptyMessage(10);
				}
			}
		}.start();
	}
	
	/*********************************
	 *        获取开通城市
     *********************************/
	private void httpGetECityList() {
		// Follows the same request pattern as httpGetEAppPrice but sends only appkey, method,
		// timestamp and ver. On success it sets cityList, and code 2 opens the picker.
		new Thread() {
			public void run() {
				SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = sDateFormat.format(new Date());
				
				Map<String, Object> requestParams = new HashMap<String, Object>();
				requestParams.put("appkey", "YOUR_APP_KEY");
				requestParams.put("method", "app.city.list");
				requestParams.put("timestamp", time);
				requestParams.put("ver", "3");
				// The signature covers these four parameters in alphabetical name order, with the
				// secret appended.
				requestParams.put("sig", 
						MD5Util.MD5(
								"appkey" + "YOUR_APP_KEY"
								+ "method" + "app.city.list"
								+ "timestamp" + time
								+ "ver" + "3"
								+ "YOUR_APP_SECRET"));
				
				Map<String, Object> otherParms = new HashMap<String, Object>();
				otherParms.put("headers", "HttpPOST");
				
				String appCityListStr = HttpRequestUtil.requestURL(
			        					"http://api.edaijia.cn/rest/", 
			        					"", 
			        					requestParams, 
			        					EServicePriceActivity.this, 
			        					otherParms);
				Log.e(TAG, "appCityListStr = "+appCityListStr);
				if (appCityListStr != null) {
					JSONObject edriverJSON;
					try {
						edriverJSON = new JSONObject(appCityListStr);
						Log.e(TAG, "message = "+edriverJSON.getString("message"));
						if (edriverJSON.getInt("code") == 0) {
							cityList = EDrivingDao.getCityList(edriverJSON);
							getEAppPriceHandler.sendEmptyMessage(2);
						} else {
							message = edriverJSON.getString("message");
							getEAppPriceHandler.sendEmptyMessage(11);
						}
						
						Log.e(TAG, "message = "+edriverJSON.getString("message"));
					} catch (JSONException e) {
						getEAppPriceHandler.sendEmptyMessage(12);
						Log.e("MyCarIndexActivity", "E代驾获取城市代驾价格JSON解析出错");
						e.printStackTrace();
					}
				} else {
					getEAppPriceHandler.sendEmptyMessage(10);
				}
			}
		}.start();
	}
	
	/**
	 * A price request that sends the city name unchanged and no coordinates. Its signature covers
	 * only the parameters present, and a success also reaches initData through code 1.
	 */
	private void httpGetEAppPrice2(final String cityName) {
		new Thread() {
			public void run() {
				SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = sDateFormat.format(new Date());
				
				Map<String, Object> requestParams = new HashMap<String, Object>();
				requestParams.put("appkey", "YOUR_APP_KEY");
				requestParams.put("cityName", cityName);
				requestParams.put("method", "app.price");
				requestParams.put("timestamp", time);
				requestParams.put("ver", "3");
				requestParams.put("sig", 
						MD5Util.MD5(
								"appkey" + "YOUR_APP_KEY"
								+ "cityName" + cityName
								+ "method" + "app.price"
								+ "timestamp" + time
								+ "ver" + "3"
								+ "YOUR_APP_SECRET"));
				
				Map<String, Object> otherParms = new HashMap<String, Object>();
				otherParms.put("headers", "HttpPOST");
				
				String resultStr = HttpRequestUtil.requestURL(
			        					"http://api.edaijia.cn/rest/", 
			        					"", 
			        					requestParams, 
			        					EServicePriceActivity.this, 
			        					otherParms);
				Log.e(TAG, "str = "+resultStr);
				if (resultStr != null) {
					JSONObject edriverJSON;
					try {
						edriverJSON = new JSONObject(resultStr);
						Log.e(TAG, "message = "+edriverJSON.getString("message"));
						if (edriverJSON.getInt("code") == 0) {
							price = EDrivingDao.getPriceList(edriverJSON);
							getEAppPriceHandler.sendEmptyMessage(1);
						} else {
							message = edriverJSON.getString("message");
							getEAppPriceHandler.sendEmptyMessage(11);
						}
						
						Log.e(TAG, "message = "+edriverJSON.getString("message"));
					} catch (JSONException e) {
						getEAppPriceHandler.sendEmptyMessage(12);
						Log.e("MyCarIndexActivity", "E代驾获取城市代驾价格JSON解析出错");
						e.printStackTrace();
					}
				} else {
					getEAppPriceHandler.sendEmptyMessage(10);
				}
			}
		}.start();
	}
	
	/**
	 * Runs on the main thread for code 1 and assumes price is non-null; entry i of the price list
	 * goes to title and detail i+1.
	 */
	private void initData() {
		_mCityText.setText(price.getCity());
		// Cleared first so that a second load does not append to the previous memo. Two memos a
		// and b yield a, a newline, b and a newline.
		_mMemoText1.setText("");
		for (int n = 0; n < price.getMemo().size(); n++) {
			_mMemoText1.setText(_mMemoText1.getText()+price.getMemo().get(n).getStr()+"\n");
		}
		
		// Example: three entries fill titles and details 1 to 3 and show row pairs 1 and 2. The
		// first title and detail pair is never toggled here. More than five entries reach default
		// and leave every view as it was.
		switch (price.getPriceList().size()) {
		case 0:
			_mPriceRelative1.setVisibility(View.GONE);
			_mPriceRelative2.setVisibility(View.GONE);
			_mPriceRelative3.setVisibility(View.GONE);
			_mPriceRelative4.setVisibility(View.GONE);
			_mPriceLinear1.setVisibility(View.GONE);
			_mPriceLinear2.setVisibility(View.GONE);
			_mPriceLinear3.setVisibility(View.GONE);
			_mPriceLinear4.setVisibility(View.GONE);
			break;
		// With one entry, only the first title and detail are written and every row pair is
		// hidden, the same as for zero entries.
		case 1:
			_mTitleText1.setText(price.getPriceList().get(0).getTitle());
			_mDetailText1.setText(price.getPriceList().get(0).getDetail());
			_mPriceRelative1.setVisibility(View.GONE);
			_mPriceRelative2.setVisibility(View.GONE);
			_mPriceRelative3.setVisibility(View.GONE);
			_mPriceRelative4.setVisibility(View.GONE);
			_mPriceLinear1.setVisibility(View.GONE);
			_mPriceLinear2.setVisibility(View.GONE);
			_mPriceLinear3.setVisibility(View.GONE);
			_mPriceLinear4.setVisibility(View.GONE);
			break;
		case 2:
			_mTitleText1.setText(price.getPriceList().get(0).getTitle());
			_mDetailText1.setText(price.getPriceList().get(0).getDetail());
			_mTitleText2.setText(price.getPriceList().get(1).getTitle());
			_mDetailText2.setText(price.getPriceList().get(1).getDetail());
			_mPriceRelative1.setVisibility(View.VISIBLE);
			_mPriceRelative2.setVisibility(View.GONE);
			_mPriceRelative3.setVisibility(View.GONE);
			_mPriceRelative4.setVisibility(View.GONE);
			_mPriceLinear1.setVisibility(View.VISIBLE);
			_mPriceLinear2.setVisibility(View.GONE);
			_mPriceLinear3.setVisibility(View.GONE);
			_mPriceLinear4.setVisibility(View.GONE);
			break;
		case 3:
			_mTitleText1.setText(price.getPriceList().get(0).getTitle());
			_mDetailText1.setText(price.getPriceList().get(0).getDetail());
			_mTitleText2.setText(price.getPriceList().get(1).getTitle());
			_mDetailText2.setText(price.getPriceList().get(1).getDetail());
			_mTitleText3.setText(price.getPriceList().get(2).getTitle());
			_mDetailText3.setText(price.getPriceList().get(2).getDetail());
			_mPriceRelative1.setVisibility(View.VISIBLE);
			_mPriceRelative2.setVisibility(View.VISIBLE);
			_mPriceRelative3.setVisibility(View.GONE);
			_mPriceRelative4.setVisibility(View.GONE);
			_mPriceLinear1.setVisibility(View.VISIBLE);
			_mPriceLinear2.setVisibility(View.VISIBLE);
			_mPriceLinear3.setVisibility(View.GONE);
			_mPriceLinear4.setVisibility(View.GONE);
			break;
		case 4:
			_mTitleText1.setText(price.getPriceList().get(0).getTitle());
			_mDetailText1.setText(price.getPriceList().get(0).getDetail());
			_mTitleText2.setText(price.getPriceList().get(1).getTitle());
			_mDetailText2.setText(price.getPriceList().get(1).getDetail());
			_mTitleText3.setText(price.getPriceList().get(2).getTitle());
			_mDetailText3.setText(price.getPriceList().get(2).getDetail());
			_mTitleText4.setText(price.getPriceList().get(3).getTitle());
			_mDetailText4.setText(price.getPriceList().get(3).getDetail());
			_mPriceRelative1.setVisibility(View.VISIBLE);
			_mPriceRelative2.setVisibility(View.VISIBLE);
			_mPriceRelative3.setVisibility(View.VISIBLE);
			_mPriceRelative4.setVisibility(View.GONE);
			_mPriceLinear1.setVisibility(View.VISIBLE);
			_mPriceLinear2.setVisibility(View.VISIBLE);
			_mPriceLinear3.setVisibility(View.VISIBLE);
			_mPriceLinear4.setVisibility(View.GONE);
			break;
		case 5:
			_mTitleText1.setText(price.getPriceList().get(0).getTitle());
			_mDetailText1.setText(price.getPriceList().get(0).getDetail());
			_mTitleText2.setText(price.getPriceList().get(1).getTitle());
			_mDetailText2.setText(price.getPriceList().get(1).getDetail());
			_mTitleText3.setText(price.getPriceList().get(2).getTitle());
			_mDetailText3.setText(price.getPriceList().get(2).getDetail());
			_mTitleText4.setText(price.getPriceList().get(3).getTitle());
			_mDetailText4.setText(price.getPriceList().get(3).getDetail());
			_mTitleText5.setText(price.getPriceList().get(4).getTitle());
			_mDetailText5.setText(price.getPriceList().get(4).getDetail());
			_mPriceRelative1.setVisibility(View.VISIBLE);
			_mPriceRelative2.setVisibility(View.VISIBLE);
			_mPriceRelative3.setVisibility(View.VISIBLE);
			_mPriceRelative4.setVisibility(View.VISIBLE);
			_mPriceLinear1.setVisibility(View.VISIBLE);
			_mPriceLinear2.setVisibility(View.VISIBLE);
			_mPriceLinear3.setVisibility(View.VISIBLE);
			_mPriceLinear4.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Each call makes a new cancelable spinner. Cancelling it does not stop the worker thread,
	 * whose result still arrives through the handler.
	 */
	private void progressDialog(String msg) {
		mDialog = new ProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage(msg);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(true);
        mDialog.show();
	}
	
	/**
	 * Shows plain city names in the picker; it keeps a reference to the list it was given rather
	 * than a copy.
	 */
	class EServiceCityAdapter extends BaseAdapter {
		private Context context;
		private List<String> cityList;

		public EServiceCityAdapter(Context context, List<String> cityList) {
			this.context = context;
			this.cityList = cityList;
		}

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the name; the item listener reads names and
			// nums from its own lists by that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and then recycled; the ViewHolder stored as the tag avoids
			// repeated findViewById calls.
			if (convertView == null) {
				convertView = PhoneDisplayAdapter.computeLayout(context, R.layout.city_dialog_item);
				viewHolder = new ViewHolder();
				viewHolder.cityName = (TextView) convertView.findViewById(R.id.city_name_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.cityName.setText(cityList.get(position));
			return convertView;
		}

		class ViewHolder {
			public TextView cityName;
		}
	}
}
