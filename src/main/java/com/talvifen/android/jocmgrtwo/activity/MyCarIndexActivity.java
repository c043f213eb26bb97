/*
 * Home screen for one vehicle: it fills its widgets from the shared ResultLoginEntity singleton
 * and sends an asynchronous HttpImpl request for each tapped tile. Responses come back through
 * onSuccess and onFailed, which switch on result.cmd, store the payload through ResultDao and open
 * the next screen. Work that blocks (upgrade check, the two gateway calls, reading the raw text
 * resource) runs on plain threads and posts its outcome to a Handler so UI work happens on the
 * main thread. The one-key navigation flow is held together by the isOneKey, isLocation and isYIKA
 * flags across onClick, onStart, the location listener and oneKeyHandler.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.talvifen.android.app.UpgradeHelper;
import com.talvifen.android.entity.SocketPushInfo;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.https.HttpRequestUtil;
import com.talvifen.android.frameworks.push.PushUtil;
import com.talvifen.android.frameworks.util.BaiduMapHelper;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.CircularImage;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.SocketPushDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.net.CallBackListener;

/**
 * 类说明  车队管家首页
 */
public class MyCarIndexActivity extends BaseActivity implements View.OnClickListener,
	CallBackListener {
	
	private RelativeLayout _mlocationRelative;// 地址布局
    private RelativeLayout _mRelativeLayoutSocket;// action布局
    private TextView _mSocketContetn;
	private ImageView _mCarPush;// action
	protected static final String TAG = "MyCarIndexActivity";
	private ImageView _mStarsImage1,_mStarsImage2,_mStarsImage3,_mStarsImage4,_mStarsImage5;
	private CircularImage _mCoverUserPhoto;
	private TextView _mCarText,_mProcessText, _mOilCostsText, _mCarbonEmissionsText,_mOilWearText, _mDrivingTimeText,_mIllegalText,_mInsuranceExpiresText,_mLastMaintenanceTimeText,_mCarAddressText,_mIsOpenText;
	private ImageView _mSetUpImage,_mRecordTripImage;
	private LinearLayout _moneKeyNavigationLinear,_mCarExaminationLinear;
	LinearLayout mlayout;
	HorizontalScrollView horizontalScrollView1 ;
	/**
	 * Holds only the most recently shown progress dialog; every handler that ends a request
	 * dismisses this reference.
	 */
	private ProgressDialog myDialog = null ;
	private final Handler mHandler = new Handler(); 
	/**
	 * Static, so it is shared by every instance; when true, onResume redraws from the cached login
	 * data instead of asking the server again, then clears it.
	 */
	private static Boolean misLocation = false ;
	/**
	 * Set when one-key navigation is tapped; onStart then starts the destination request on return
	 * from the dialer, and oneKeyHandler clears it on any message.
	 */
	private boolean isOneKey = false;
	private LocationClient mLocClient ;
	/**
	 * True once the location client has delivered a fix and not yet used; oneKeyHandler launches
	 * navigation only while it is true.
	 */
	private Boolean isLocation = false;
	/**
	 * Marks that a destination is ready but a fix is still pending, so the location listener posts
	 * message 1 to resume navigation when the fix arrives.
	 */
	private Boolean isYIKA = false;
	
	/**
	 * @Description: 设置 misLocation 并返回其值
	 * @param islocation
	 */
	public static boolean setmisLocation(Boolean islocation) {
		// Callers set this before this screen resumes to skip the server refresh in onResume; the
		// returned value is just the one passed in.
		misLocation = islocation;
		return misLocation;
	}
	
	/**
	 * requestWindowFeature has to run before setContentView, and initView must run before anything
	 * touches the widgets, so this order is required.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.my_car_index_layout));
		checkUpgrade();//检查更新
		initView();
		initLocClient();
	}
	
	/**
	 * The client is built with locationListener here, but a fix is only asked for through
	 * requestLocation in the one-key flow.
	 */
	private void initLocClient() {
	  mLocClient =BaiduMapHelper.initLocClient(getApplicationContext(), locationListener);
	}
	
	/**
	 * Callback for location fixes; it stores the coordinates in IConfig so the navigator launch in
	 * oneKeyHandler can read them.
	 */
	private BDLocationListener locationListener=new BDLocationListener() {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			if(myDialog!=null){
			  myDialog.dismiss();
			}
			
			// Recorded so that a destination reply arriving later can go straight to navigation
			// without a second location request.
			isLocation = true;
			  IConfig.currentLongitude = location.getLongitude();
			  IConfig.currentLatitude = location.getLatitude();
			  // Only when a destination was waiting for this fix does it re-post message 1, which
			  // now finds isLocation true and launches the navigator.
			  if(isYIKA){
				  oneKeyHandler.sendEmptyMessage(1);
			  }
		}
	};
	
	/**
	 * Runs the upgrade query off the main thread and hands the dialog request to mUpdateHandler;
	 * when no upgrade is needed only a log line is written.
	 */
	private void checkUpgrade() {
		mUpgradeHelper = new UpgradeHelper(this, UpgradeHelper.HOME_CODE);
		new Thread() {
			
			@Override
			public void run() {

				mUpgradeInfo = mUpgradeHelper.getUpgradeInfo();
				if (mUpgradeInfo != null
						&& mUpgradeHelper.isNeedUpgrade(mUpgradeInfo)) {
					mUpdateHandler.sendMessage(mUpdateHandler
							.obtainMessage(WHAT_SHOW_UPDATE_INFO_DIALOG));

				} else {
					Log.e(TAG,"已经是最新版！");
				}
			}

		}.start();
	}
	
	/**
	 * Looks up every widget and wires the tappable ones to onClick, which tells them apart by
	 * reference comparison.
	 */
	private void initView(){
		_mCoverUserPhoto = (CircularImage) findViewById(R.id.car_image);
		_mCoverUserPhoto.setOnClickListener(this);

		_mSetUpImage = (ImageView) findViewById(R.id.set_up_image);
		_mRecordTripImage = (ImageView) findViewById(R.id.record_trip_image);
		
		mlayout = (LinearLayout)findViewById(R.id.linearLayout123);
		horizontalScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		_mlocationRelative = (RelativeLayout) findViewById(R.id.location_relative);
		
		_moneKeyNavigationLinear = (LinearLayout) findViewById(R.id.one_key_navigation_linear);
		_mCarExaminationLinear = (LinearLayout) findViewById(R.id.car_examination_linear);
		
		_mRelativeLayoutSocket = (RelativeLayout) findViewById(R.id.relativeLayout52);
		_mSocketContetn = (TextView) findViewById(R.id.textView1);

		_mCarText = (TextView) findViewById(R.id.my_car_text);
		_mProcessText = (TextView) findViewById(R.id.process_text);
		_mOilCostsText = (TextView) findViewById(R.id.oil_costs_text);
		_mCarbonEmissionsText = (TextView) findViewById(R.id.carbon_emissions_text);
		_mOilWearText = (TextView) findViewById(R.id.oil_wear_text);
		_mDrivingTimeText = (TextView) findViewById(R.id.driving_time_text);
		
		_mStarsImage1 = (ImageView) findViewById(R.id.stars_image1);
		_mStarsImage2 = (ImageView) findViewById(R.id.stars_image2);
		_mStarsImage3 = (ImageView) findViewById(R.id.stars_image3);
		_mStarsImage4 = (ImageView) findViewById(R.id.stars_image4);
		_mStarsImage5 = (ImageView) findViewById(R.id.stars_image5);
		
		_mCarPush = (ImageView) findViewById(R.id.my_car_push);
		
		_mIllegalText = (TextView) findViewById(R.id.illegal_text);
		_mLastMaintenanceTimeText = (TextView) findViewById(R.id.last_maintenance_time_text);
		_mInsuranceExpiresText = (TextView) findViewById(R.id.insurance_expires_text);
		_mCarAddressText = (TextView) findViewById(R.id.car_address_text);
		
		_mIsOpenText = (TextView) findViewById(R.id.is_open_text);
		
		_mlocationRelative.setOnClickListener(this);
		_moneKeyNavigationLinear.setOnClickListener(this);
		_mSetUpImage.setOnClickListener(this);
		_mRecordTripImage.setOnClickListener(this);
		_mCarExaminationLinear.setOnClickListener(this);
		_mCarPush.setOnClickListener(this);
	}
	
	/**
	 * Either of these two actions changes the number of stored pushes, so the badge count is
	 * recomputed; other actions are ignored.
	 */
	@Override
	public void onReceiver(String action, String data) {
		if (action.equals("push")|| action.equals("vtsContent")) {
			getSocketContent();
		}
		
	}
	
	//初始数据
	private void initData(){
    	// Memory and disc caching let the owner photo load again without another download each
    	// time the screen is redrawn.
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
    	// An empty image path shows the bundled car icon instead of asking the image loader for an
    	// empty URL.
    	if(ResultLoginEntity.getInstance().getAr_owner_img().length()==0){
    		_mCoverUserPhoto.setImageResource(R.drawable.car_icon);
    	}else{
    		ImageLoader.getInstance().displayImage(
    				ResultLoginEntity.getInstance().getAr_owner_img(), _mCoverUserPhoto,options);
    	}
		_mCarText.setText(ResultLoginEntity.getInstance().getPlateNumber());
		_mProcessText.setText(ResultLoginEntity.getInstance().getProcess());
		_mOilCostsText.setText(ResultLoginEntity.getInstance().getOil_costs());
		_mCarbonEmissionsText.setText(ResultLoginEntity.getInstance().getCarbon_emissions());
		_mOilWearText.setText(ResultLoginEntity.getInstance().getOil_wear());
		_mDrivingTimeText.setText(ResultLoginEntity.getInstance().getDriving_time());
		
		_mCarAddressText.setText(ResultLoginEntity.getInstance().getCar_addres());
		
		// Only the exact string "0" shows the closed text; any other value, including an empty
		// string, shows the open text.
		if(ResultLoginEntity.getInstance().getIs_alarm().equals("0")){
			_mIsOpenText.setText(getResources().getString(R.string.close_txt));
		}else {
			_mIsOpenText.setText(getResources().getString(R.string.open_txt));
		}
		if(ResultLoginEntity.getInstance().getInsurance_expires().length() == 0){
			_mInsuranceExpiresText.setText(getResources().getString(R.string.not_filled2_txt));
		}else{
			_mInsuranceExpiresText.setText(ResultLoginEntity.getInstance().getInsurance_expires());
		}
		
		_mLastMaintenanceTimeText.setText(ResultLoginEntity.getInstance().getLast_maintenance());
		
		// Only "1" gets the grey colour with illegal_txt; every other value gets red with
		// illegal_no_txt.
		if(ResultLoginEntity.getInstance().getIs_illegal().equals("1")){
			_mIllegalText.setTextColor(getResources().getColor(R.color.darkGray1));
			_mIllegalText.setText(getResources().getString(R.string.illegal_txt));
			
		}else{
			_mIllegalText.setTextColor(getResources().getColor(R.color.red));
			_mIllegalText.setText(getResources().getString(R.string.illegal_no_txt));
			
		}
		// The score string is parsed to an int and decides how many stars get the stars1
		// background. For example 3 gives stars 1 to 3 as stars1 and stars 4 and 5 as stars2; 5,
		// and any value outside 1 to 4 such as 0, falls to default and fills all five.
		int starts = Integer.valueOf(ResultLoginEntity.getInstance().getDriving_scores());
		switch (starts) {
		case 1:
			_mStarsImage1.setBackgroundResource(R.drawable.stars1);
			_mStarsImage2.setBackgroundResource(R.drawable.stars2);
			_mStarsImage3.setBackgroundResource(R.drawable.stars2);
			_mStarsImage4.setBackgroundResource(R.drawable.stars2);
			_mStarsImage5.setBackgroundResource(R.drawable.stars2);
			break;
		case 2:
			_mStarsImage1.setBackgroundResource(R.drawable.stars1);
			_mStarsImage2.setBackgroundResource(R.drawable.stars1);
			_mStarsImage3.setBackgroundResource(R.drawable.stars2);
			_mStarsImage4.setBackgroundResource(R.drawable.stars2);
			_mStarsImage5.setBackgroundResource(R.drawable.stars2);
			break;
		case 3:
			_mStarsImage1.setBackgroundResource(R.drawable.stars1);
			_mStarsImage2.setBackgroundResource(R.drawable.stars1);
			_mStarsImage3.setBackgroundResource(R.drawable.stars1);
			_mStarsImage4.setBackgroundResource(R.drawable.stars2);
			_mStarsImage5.setBackgroundResource(R.drawable.stars2);
			break;
		case 4:
			_mStarsImage1.setBackgroundResource(R.drawable.stars1);
			_mStarsImage2.setBackgroundResource(R.drawable.stars1);
			_mStarsImage3.setBackgroundResource(R.drawable.stars1);
			_mStarsImage4.setBackgroundResource(R.drawable.stars1);
			_mStarsImage5.setBackgroundResource(R.drawable.stars2);
			break;
		default:
			_mStarsImage1.setBackgroundResource(R.drawable.stars1);
			_mStarsImage2.setBackgroundResource(R.drawable.stars1);
			_mStarsImage3.setBackgroundResource(R.drawable.stars1);
			_mStarsImage4.setBackgroundResource(R.drawable.stars1);
			_mStarsImage5.setBackgroundResource(R.drawable.stars1);
			break;
		}
		
	}
    @Override
    protected void onStart() {
    	super.onStart();
    	// The one-key tap starts the dialer; when the user comes back this runs, so the
    	// destination is fetched only after the phone step.
    	if(isOneKey){
			ProgressDialog("加载资源，请稍后");
			httpYIKA();
		}
    }
	@Override
	public void onClick(View v) {
		 if(_mlocationRelative==v){
			ProgressDialog("加载资源，请稍后");
			// The reply is handled in onSuccess or onFailed, which dismiss the dialog and open the
			// location screen.
			HttpImpl.getCarAddres(this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid());
		 } else if(_moneKeyNavigationLinear==v){
			 MobclickAgent.onEvent(MyCarIndexActivity.this, "One key navigation");
			ProgressDialog("加载资源，请稍后");
			// Phone lookup and location request start at once; the destination request waits for
			// onStart once the dialer returns.
			isOneKey = true;
			//一键导航
			httpYiKaGetPhone();
			mLocClient.requestLocation();
		} else if( _mSetUpImage==v){
			ProgressDialog("加载资源，请稍后");
			HttpImpl.getSettingsInfo(this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid());
		} else if( _mRecordTripImage==v){
			MobclickAgent.onEvent(MyCarIndexActivity.this, "Track traffic");
			ProgressDialog("加载资源，请稍后");
			
			// Trip paging restarts at page 0 each time, and the request covers today's date
			// formatted as yyyy-MM-dd.
			IConfig.DRIVINGRECORD_PAGE =0;
			//获取当前时间
    		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");    
    		String date =sdf.format(new Date());  
			
			
			HttpImpl.getTripResult(this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid(), date, IConfig.PAGESIZE, String.valueOf(IConfig.DRIVINGRECORD_PAGE));
		} else if( _mCarExaminationLinear == v){
			ProgressDialog("车辆通信中，请稍后....");
			getTXT();
		}else if(_mCarPush==v){
			MobclickAgent.onEvent(MyCarIndexActivity.this, "Message center");
				// This branch shows no dialog and starts the message screen directly rather than
				// waiting for a reply.
				PushUtil.getPushImpl(this,IConfig.getTerminalId());
	    		Intent intent = new Intent(getApplicationContext(),SocketPushActvity.class);
	    		startActivity(intent);
		}else if(_mCoverUserPhoto == v){
			ProgressDialog("正在加载数据，请稍后···");
			// This reply is chained: the handler for cmd 33 stores it and issues getCarMy, whose
			// reply opens the account screen.
			HttpImpl.getUserOwner(this,ResultLoginEntity.getInstance().getUser_guid());
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the analytics call in onPause so each visit to this screen is timed.
		MobclickAgent.onResume(this);
			Log.e("TAG", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
			// When the flag is set the cached singleton is drawn at once and no request is sent;
			// clearing it makes the next resume refresh from the server again.
			if(MyCarIndexActivity.misLocation == true){
				initData();
				getSocketContent();
				MyCarIndexActivity.misLocation = false ;
			}else if(ResultLoginEntity.getInstance().getUser_guid()==null){
				Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
				startActivity(intent);
				finish();
			}else{
				// During the one-key flow onStart has already shown a dialog, so a second one is
				// skipped, but the login refresh is still sent.
				if(!isOneKey)
				ProgressDialog("正在加载数据，请稍后···");
				HttpImpl.getUpdateUserLogin(this, ResultLoginEntity.getInstance().getUser_guid());
			}
	}
	
	
	
	//设置socket
	protected void getSocketContent() {
		// The count of stored pushes for the current terminal drives the badge next to the message
		// icon.
		ArrayList<SocketPushInfo> mItems = SocketPushDao.contentSocketPush(MyCarIndexActivity.this, "1",IConfig.getTerminalId());
		String content = "0";
		// Counts above 99 are capped. For example 150 items show "99+", 5 show "5", and 0 shows
		// "0" with the badge hidden.
		if (mItems.size() > 0) {
			if (mItems.size() > 99) {
				content = "99+";
			}else{
				content = String.valueOf(mItems.size()) ;
			}
			_mSocketContetn.setText(content);
			_mRelativeLayoutSocket.setVisibility(View.VISIBLE);
		}else{
			_mSocketContetn.setText(content);
			_mRelativeLayoutSocket.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 获取手机号
	 */
	private void httpYiKaGetPhone(){
		
		// Runs the gateway call on a worker thread; success opens the dialer with the returned
		// call-centre number, any failure posts message 10 to oneKeyHandler.
		new Thread(){
			@Override
			public void run() {
				Map<String,Object> params=new HashMap<String, Object>();
				params.put("CID", ResultLoginEntity.getInstance().getYikaCID());
				params.put("serviceType", "1");
				
				Map<String, Object> header = new HashMap<String, Object>();
				header.put("headers", "GET");
	        	// The header map carries "GET" under the key "headers" for HttpRequestUtil; the
	        	// CID comes from the cached login data.
	        	String str = HttpRequestUtil.requestURL("http://tsp-gateway.example:9090/ecar/tsp/", "uploadLocation?", params,getApplicationContext(),header);
	        	Log.e("[LocationActivity]", "str = "+str);
	        	if(myDialog!=null){
	        		myDialog.dismiss();
	        	}
	        	// A null reply is taken as failure; a reply without data.callCenterNum throws
	        	// JSONException and is reported the same way.
	        	if(str != null){
	        		try {
						JSONObject  obj = new JSONObject(str);
						String phoneNum =  obj.getJSONObject("data").getString("callCenterNum");
						Log.e(TAG,"phoneNum = "+phoneNum);
						// ACTION_DIAL only fills in the number; the user still has to place the
						// call.
						Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNum, null));
				        startActivity(phoneIntent);
					} catch (JSONException e) {
						oneKeyHandler.sendEmptyMessage(10);
						Log.e(TAG, "一键导航上传位置JSON解析出错");
						e.printStackTrace();
					}
	        	}else{
	        		oneKeyHandler.sendEmptyMessage(10);
	        	}
			}
		}.start();
	}
	
	/**
	 * 翼卡一键导航
	 */
	private void httpYIKA(){
		// Fetches the destination on a worker thread and records its coordinates and poiName in
		// IConfig before posting message 1; a success value other than "1" or a null reply posts
		// message 10.
		new Thread(){
			@Override
			public void run() {
				Map<String,Object> params=new HashMap<String, Object>();
				params.put("CID", ResultLoginEntity.getInstance().getYikaCID());
				params.put("serviceType", "1");
				
				Map<String, Object> header = new HashMap<String, Object>();
				header.put("headers", "GET");
	        	String str = HttpRequestUtil.requestURL("http://tsp-gateway.example:9090/ecar/tsp/", "fetchDest?", params,MyCarIndexActivity.this,header);
	        	Log.e("TAG", "fetchDest = "+str);
	        	if(myDialog!=null){
	        		myDialog.dismiss();
	        	}
	        	if(str != null){
	        		try {
						JSONObject obj = new JSONObject(str);
						// The success flag is compared as the string "1", so a numeric or missing
						// value never reaches the coordinate parsing.
						if(obj.getString("success").equals("1")){
							
							double latitude= Double.valueOf(obj.getJSONObject("data").getString("latitude"));
							double longitude = Double.valueOf(obj.getJSONObject("data").getString("longitude"));
							IConfig.yika_Longitude = longitude;
							IConfig.yika_Latitude = latitude;
							IConfig.yika_PoiName = obj.getJSONObject("data").getString("poiName");
				        	// Message 1 hands control to oneKeyHandler, which launches navigation
				        	// or first waits for a location fix.
				        	oneKeyHandler.sendEmptyMessage(1);
						}else{
							oneKeyHandler.sendEmptyMessage(10);
						}
						
					} catch (JSONException e) {
						// A parse error is only logged here and no message is posted.
						Log.e("TAG", "翼卡一键导航下发位置JSON解析出错");
						e.printStackTrace();
					}
	        	}else{
	        		oneKeyHandler.sendEmptyMessage(10);
	        	}
			}
		}.start();
	}
	
	/**
	 * Runs on the main thread and finishes the one-key flow: message 1 starts navigation, message
	 * 10 shows the failure toast.
	 */
	public Handler oneKeyHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// Cleared first so a later onStart does not fetch the destination again.
    		isOneKey = false;
    		if(msg.what ==1){
    			// With a fix in hand it launches the navigator from the current point to the
    			// fetched destination and resets both flags; without one it asks for a fix and
    			// sets isYIKA so the listener re-posts message 1.
    			if(isLocation){
	    			BNavigatorActivity.launchNavigator(MyCarIndexActivity.this, IConfig.currentLongitude,IConfig.currentLatitude, IConfig.yika_Longitude, IConfig.yika_Latitude, 2);
	    			isLocation = false ;
	    			isYIKA = false;
    			}else{
    				mLocClient.requestLocation();
    				isYIKA = true;
    				ProgressDialog("正在定位中，请稍后···");
    			}
    		}else if(msg.what ==10){
    			Toast.makeText(MyCarIndexActivity.this, "导航失败！请确认您所用的手机号码是否是登录注册的手机。", Toast.LENGTH_SHORT).show();
    		}
    	}
    };
    
    /**
     * 进度条
     */
    private void ProgressDialog(String msg){
        // A new dialog is created on every call and replaces the stored reference.
        myDialog = new ProgressDialog(this);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
        myDialog.setMessage(msg);
        myDialog.setIndeterminate(false);
        // Cancelable, so the user can close the dialog with the back key.
        myDialog.setCancelable(true);
        myDialog.show();
    }
	
    /**
	 * 读取车辆体检文本后请求车辆体检数据
	 */
	private void getTXT(){
		// Reads the raw text once into the static IConfig.txt and then hands over to
		// getETxtHandler; later calls reuse the cached text and skip the read.
		new Thread(){
			@Override
			public void run() {
				if(IConfig.txt==null){
					InputStream in =getResources().openRawResource(R.raw.index);  
					IConfig.txt = getTxt(in);  
				}
				// Message 1 sends the medical request from the main thread; message 10 ends with a
				// toast.
				if(IConfig.txt!=null){
					getETxtHandler.sendEmptyMessage(1);
				}else{
					getETxtHandler.sendEmptyMessage(10);
				}
			}
		}.start();
	}
    /**
     * Carries the outcome of getTXT back to the main thread: message 1 sends the medical request,
     * message 10 dismisses the dialog and shows a toast.
     */
    public Handler getETxtHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.what ==1){
    			HttpImpl.getCarMedical(MyCarIndexActivity.this, ResultLoginEntity.getInstance().getUser_guid(),ResultLoginEntity.getInstance().getCar_guid());
    		}else if(msg.what==10){
    			if(myDialog!=null){
    				myDialog.dismiss();
    			}
    			Toast.makeText(getApplicationContext(), "数据不存在 ....", Toast.LENGTH_SHORT).show();
    		}
    	}
    };
    
    /**
     * 读取txt
     * @param in
     * @return
     */
    public static String getTxt(InputStream in){  
        // Decodes the stream as GBK, joins the lines with a newline after each one and closes both
        // reader and stream. For example lines "a" and "b" give "a\nb\n", and an empty stream
        // gives "".
        InputStreamReader inputReader = null ;  
        try {  
            inputReader = new InputStreamReader(in,"GBK");  
        } catch (UnsupportedEncodingException e1) {  
            e1.printStackTrace();  
        }  
        BufferedReader bufReader = new BufferedReader(inputReader);  
        String line="";   
        StringBuffer Result = new StringBuffer("");  
        try {  
            // readLine drops each line ending, so the newline is appended again to keep line
            // breaks in the result.
            while((line = bufReader.readLine()) != null){  
                Result.append(line);  
                Result.append("\n");  
            }  
            bufReader.close();  
            in.close();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
          
        return Result.toString();  
    }  

    /**
     * Back sends the user to the home screen instead of finishing, so this activity stays alive;
     * returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean flag ;
    	if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
           flag = true;
    	}else{
    		flag = super.onKeyDown(keyCode, event);
    	}
    	return flag;
     }
    
    /**
     * Stops the location client so it no longer delivers fixes to the listener after the screen is
     * gone.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
		  if(mLocClient!=null)
			{mLocClient.stop();}
	}
	@Override
	public void onSuccess(ResultInfo result) {
		// Each case dismisses the dialog, and when code is "success" stores the payload through
		// ResultDao; most then open the matching screen.
		switch (result.cmd) {
		case 38:
			if(myDialog!=null){
				myDialog.dismiss();
			}
			// This case reloads the login entity and redraws the screen and badge instead of
			// opening another screen.
			if(result.code.equals("success")){
				ResultDao.setResultLoginEntity((String[])result.object);
				
				initData();
				
				getSocketContent();
			}
			break;
		case 97:
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				// The stored trip list begins at index 0, in line with the page counter reset in
				// onClick.
				ResultDao.setResultDrivingRecordEntity((String[])result.object,0);
				
				Intent intent = new Intent(getApplicationContext(),RecordTripActivity.class);
	    		startActivity(intent);
			}
			break;
		case 77:
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				// The stored address data is what the location screen opens with.
				ResultDao.setResultCarAddresEntity((String[])result.object);
				Intent intent = new Intent(getApplicationContext(),LocationActivity.class);
	    		startActivity(intent);
			}
			break;
		case 133:
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				Log.e("TAG", "STR =" + (String[][][])result.object);
				ResultDao.setResultVehicleExaminationEntity((String[][][])result.object);
				// After a successful check the physical state is set to "0" in the shared login
				// entity before the result screen opens.
				ResultLoginEntity.getInstance().setPhysical_state("0");
				Intent intent = new Intent(MyCarIndexActivity.this,MyMedicalScanningActivity.class);
	    		startActivity(intent);
			}
			break;
		case 66:
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				Log.e("TAG", "STR =" + (String[])result.object);
				ResultDao.setResultMyCarsEntity((String[])result.object);
				Intent intent = new Intent(getApplicationContext(),OwnerAccountManagementActivity.class);
				startActivity(intent);
			}
			break;
		case 33:
			// No dialog is dismissed here; it stays up while the chained getCarMy request runs and
			// is dismissed when that reply arrives.
			if(result.code.equals("success")){
				Log.e("TAG", "STR =" + (String[])result.object);
				ResultDao.setResultOwnerAccountEntity((String[])result.object);
				HttpImpl.getCarMy(this, ResultLoginEntity.getInstance().getUser_guid());
			}
			break;
		case 67:
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				ResultDao.setResultSetUp((String[])result.object);
				
				Intent intent = new Intent(getApplicationContext(),SetUpActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The dialog is dismissed before any branch, so every failure closes it.
	 */
	@Override
	public void onFailed(ResultInfo result) {
		if (myDialog!=null){
			myDialog.dismiss();
		}

		// For these three commands the target screen still opens after a failure; the trip screen
		// also gets the error text in failed_center_trip.
		if( 97 == result.cmd) {
			//获取行程失败
			Intent intent = new Intent(getApplicationContext(),RecordTripActivity.class);
			intent.putExtra("failed_center_trip", result.message);
			startActivity(intent);
			
		} else if( 77 == result.cmd){
			//获取当前车辆位置
			Intent intent = new Intent(getApplicationContext(),LocationActivity.class);
			startActivity(intent);
			
		} else if( 66 == result.cmd){
			//获取车队管家
			Intent intent = new Intent(getApplicationContext(),OwnerAccountManagementActivity.class);
			startActivity(intent);
			
		} else {
			// Any other failed command shows the server message as a long toast and stays on this
			// screen.
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
		}
	}
}
