/*
 * Shows a grid of car services and sends each tap to another screen, to a server request, or to a
 * nearby place search. Server requests go through HttpImpl with this activity as the callback, and
 * the replies return to onSuccess or onFailed, branched on result1.cmd. For the fuel station and
 * car park entries, a tap records searchType and requests a location fix. The location listener
 * then runs a nearby search, and the search listener stores the results and coordinates in IConfig
 * before it opens CarParkActivity. One progress dialog field is shown before each request and
 * dismissed on the result paths.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.BaiduMapHelper;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.adapter.CarServiceIndexAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 车服务
 * @ClassName CarServiceIndexActivity
 */
public class CarServiceIndexActivity extends BaseActivity{
    private static final String TAG = "[MainActivity]";
    private ProgressDialog mDialog;
    private GridView _mGridView;
    /**
     * Holds the most recent location fix, which search() and intentActicity() read.
     */
    private double mLongitude;
	private double mLatitude;
	/**
	 * A value of 0 means no search is pending, and location callbacks then do nothing. The value
	 * is not reset after a search, so a later location callback repeats the last search type.
	 */
	private int searchType = 0;
    private PoiSearch mPoiSearch;
    private LocationClient mLocClient;
    /**
     * 20 * 1000 = 20000, the radius passed to every nearby search.
     */
    private final static int POI_SEARCH_RADIUS = 20 * 1000;
    /**
     * Each search asks for at most 20 results in one page.
     */
    private final static int POI_SEARCH_PAGE_SIZE = 20 ;    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(PhoneDisplayAdapter.computeLayout(getApplicationContext(), R.layout.car_service_index_layout));
        initView();
        initPoi();
    }
    
    private void initView(){
    	//初始化GridView
    	_mGridView = (GridView) findViewById(R.id.gridView1);
    	//初始化GridViewAdapter
    	_mGridView.setAdapter(new CarServiceIndexAdapter(getApplicationContext()));
    	//设置GridView点击实现
        _mGridView.setOnItemClickListener(new GridViewItemClickListener());
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    private void initPoi(){
    	// The location listener is registered here, and the search listener is set before any
    	// search can run.
    	mLocClient = BaiduMapHelper.initLocClient(getApplicationContext(), locationListener);
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }
    
    private BDLocationListener locationListener = new BDLocationListener(){
		public void onReceiveLocation(BDLocation bdLocation) {
			// The coordinates are stored before the search because search() builds its centre
			// point from these fields.
			mLongitude = bdLocation.getLongitude();
			mLatitude = bdLocation.getLatitude();
			if(searchType == 1||searchType == 2){
				search(searchType);
			}
		}
	};
	
	private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener(){
		@Override
		public void onGetPoiResult(PoiResult result) {
			// A null result or any error code closes the progress dialog and shows a toast.
			if(result == null|| result.error != SearchResult.ERRORNO.NO_ERROR){
				if(mDialog != null) {
					mDialog.dismiss();
				}
				Toast.makeText(CarServiceIndexActivity.this, "未找到结果",Toast.LENGTH_LONG).show();
				return;
			}
			if(result.error == SearchResult.ERRORNO.NO_ERROR){
				// The results must be stored before intentActicity() starts CarParkActivity,
				// because that screen reads IConfig.mItems in its onCreate.
				addItems(result);
				intentActicity();
	        }
		}
		
		@Override
		public void onGetPoiDetailResult(PoiDetailResult arg0) {
		}

	};
    
	public void addItems(PoiResult result){
	    // This replaces the shared list used by CarParkActivity; the loop that follows only logs
	    // each entry.
	    IConfig.mItems = result.getAllPoi();
	    for(int i = 0; i <IConfig.mItems.size(); i++){
	    	Log.d(TAG, "停车场名称" + i + "+ = " + IConfig.mItems.get(i).name);
	    	Log.d(TAG, "停车场地址" + i + "+ = " + IConfig.mItems.get(i).address);
	    	Log.d(TAG, "停车场经纬度" + i + "+ = " + IConfig.mItems.get(i).location);
	    }
    }
    
    private void intentActicity(){
    	// The coordinates are copied to IConfig so that CarParkActivity can pass them to
    	// navigation when a row is tapped.
    	IConfig.currentLongitude = mLongitude; 
    	IConfig.currentLatitude = mLatitude;
        Intent intent  = new Intent(getApplicationContext(), CarParkActivity.class);
        // The value is sent as text because CarParkActivity parses it with Integer.parseInt.
        intent.putExtra("searchType", searchType + "");
        startActivity(intent);
        if(mDialog != null) {
			mDialog.dismiss();
		} 
    }
	
	public void search(int searchType){
		if(searchType==1){
			// LatLng takes latitude first. Results within the radius are sorted nearest first, and
			// searchType values other than 1 or 2 issue no search.
			mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword("加油站")
					.location(new  LatLng(mLatitude, mLongitude))
					.pageCapacity(POI_SEARCH_PAGE_SIZE)
					.radius(POI_SEARCH_RADIUS)
					.sortType(PoiSortType.distance_from_near_to_far));
		}else if(searchType == 2){
			mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword("停车场")
	                .location(new  LatLng(mLatitude, mLongitude))
	                .pageCapacity(POI_SEARCH_PAGE_SIZE)
	                .radius(POI_SEARCH_RADIUS)
	                .sortType(PoiSortType.distance_from_near_to_far));
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onSuccess(ResultInfo result1) {
    	// Each handled cmd dismisses the dialog. Only when the code is "success" does it cast the
    	// object to String[], store it in ResultDao and open the matching screen. Any other cmd
    	// leaves the dialog open.
    	switch(result1.cmd){
    		case 66:
    			if(mDialog != null) {
    				mDialog.dismiss();
    			}
    			if(result1.code.equals("success")){
    				Log.e("TAG", "STR =" + (String[])result1.object);
    				ResultDao.setResultMyCarsEntity((String[])result1.object);
    				Intent intent = new Intent(CarServiceIndexActivity.this, CxViolationIndexActivity.class);
    				startActivity(intent);
    			}
    			break;
    		case 42:  
        		if(mDialog != null) {
        			mDialog.dismiss();
        		}
        		if(result1.code.equals("success")){
        			Log.e("TAG", "STR =" + (String[])result1.object);
        			// The trailing 0 is passed to ResultDao unchanged.
        			ResultDao.setResultPreferentialImmediatelyGrabEntity((String[])result1.object,0);
					Intent intent = new Intent(CarServiceIndexActivity.this, PreferentialImmediatelyGrabActivity.class);
    				startActivity(intent);
    			}
        		break;
        	case 147:
        		if(mDialog != null) {
        			mDialog.dismiss();
        		}
        		if(result1.code.equals("success")){
        			Log.e("TAG", "STR =" + (String[])result1.object);
        			ResultDao.setResultMy4SShopSetUp((String[])result1.object);
					Intent intent = new Intent(CarServiceIndexActivity.this, My4SShopActivity.class);
    				startActivity(intent);
    			}
        		break;
        	case 74: 
        		if(mDialog != null) {
        			mDialog.dismiss();
        		}
        		if(result1.code.equals("success")){
        			Log.e("TAG", "STR =" + (String[])result1.object);
        			ResultDao.setResultMaintenanceReminder((String[])result1.object);
					Intent intent = new Intent(CarServiceIndexActivity.this, MaintenanceReminderActivity.class);
    				startActivity(intent);
    			}
        		break;
      }
}
    
	@Override
	public void onFailed(ResultInfo result1) {
    	if(mDialog != null) {
    		mDialog.dismiss();
    	}
    	// A failed cmd 42 still opens the preferential screen and passes the message in the
    	// "failed_center_grab" extra. Every other failure shows the message as a toast.
    	if(42 == result1.cmd){
    		Intent intent  = new Intent(getApplicationContext(), PreferentialImmediatelyGrabActivity.class);
			intent.putExtra("failed_center_grab", result1.message);
			startActivity(intent);
    	}else{
    		Toast.makeText(getApplicationContext(), result1.message, Toast.LENGTH_LONG).show();
    	}
    }

    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Both objects are created in onCreate through initPoi, and the null checks cover a
    	// destroy that happens before they exist.
    	if (mPoiSearch != null) {
    		mPoiSearch.destroy();
    	}
    	if (mLocClient != null) {
    		mLocClient.stop();
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent _mEvent) {
    	boolean result;
    	// Back sends the user to the home screen rather than finishing, so this activity stays in
    	// the task, and returning true consumes the key.
    	if (keyCoder == KeyEvent.KEYCODE_BACK) {
    		Intent _mIntent = new Intent(Intent.ACTION_MAIN);
			_mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_mIntent.addCategory(Intent.CATEGORY_HOME);
			startActivity(_mIntent);
    		result = true;
    	}else{
    		result = super.onKeyDown(keyCoder, _mEvent);
    	}
    	return result;	
    }
    
    /** 
     * 单击GridView事件实现
     */  
    class GridViewItemClickListener implements OnItemClickListener{
	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The positions follow the order of items in CarServiceIndexAdapter. Each branch
			// either starts a request whose reply arrives in onSuccess or onFailed, or opens a
			// screen directly.
			if(position == 0){ //My 4S shop
				//行为统计
				MobclickAgent.onEvent(CarServiceIndexActivity.this, "My 4S shop");
				progressDialog("正在加载数据，请稍后···");
				HttpImpl.getSettings4SInfoSelect(CarServiceIndexActivity.this,ResultLoginEntity.getInstance().getUser_guid(),ResultLoginEntity.getInstance().getCar_guid());
			}else if(position == 1){ //Filling Station
				//行为统计
				MobclickAgent.onEvent(CarServiceIndexActivity.this, "Filling Station");
				searchType = 1;
				// searchType is set before the request so that the location callback sees it and
				// runs the matching search.
				mLocClient.requestLocation();
				progressDialog("正在搜索，请稍后……");
			}else if(position == 2){ //Car Park
				//行为统计
				MobclickAgent.onEvent(CarServiceIndexActivity.this, "Car Park");
				searchType = 2;
				mLocClient.requestLocation();
				progressDialog("正在搜索，请稍后……");
			}else if(position == 3){ //Violation queries
				//行为统计
				MobclickAgent.onEvent(CarServiceIndexActivity.this, "Violation queries");
				progressDialog("正在获取车辆，请稍后……");
				HttpImpl.getCarMy(CarServiceIndexActivity.this, ResultLoginEntity.getInstance().getUser_guid());
			}else if(position == 4){ //Road rescue
				//行为统计
				MobclickAgent.onEvent(CarServiceIndexActivity.this, "Road rescue");
				Intent intent = new Intent(CarServiceIndexActivity.this, RoadRescueActivity.class);
				startActivity(intent);
			}else if(position == 5){ //Drive services
				//行为统计
				MobclickAgent.onEvent(CarServiceIndexActivity.this, "Drive services");
				Intent intent = new Intent(CarServiceIndexActivity.this, EDriveMainActivity.class);
				startActivity(intent);
			}else if(position == 6){ //Maintenance reminder
				progressDialog("正在加载，请稍后……");
				HttpImpl.getMaintenanceReminder(CarServiceIndexActivity.this, ResultLoginEntity.getInstance().getUser_guid(),ResultLoginEntity.getInstance().getCar_guid());
			}else if(position == 7){ //Customer service
				// ACTION_CALL places the call directly to the configured service number, which
				// needs the CALL_PHONE permission.
				Intent intent01 = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+getResources().getString(R.string.customer_service_phone)));
				startActivity(intent01);
			}else if(position == 8){ //Preferential
				progressDialog("正在加载数据，请稍后···");
				// Resetting the shared page number to 1 makes the preferential list start from its
				// first page; the page is sent as text.
				IConfig.DISCOUNT_PAGE = 1;
				HttpImpl.getPreferentialImmediatelyGrab(CarServiceIndexActivity.this, ResultLoginEntity.getInstance().getUser_guid(), IConfig.PAGESIZE, IConfig.DISCOUNT_PAGE + "");
			}
		}
	}
    
    /** 
     * 进度条
     */  
    private void progressDialog(String message){
		// Each call creates a new dialog and overwrites the field, so the callbacks dismiss only
		// the most recently shown dialog.
		mDialog = new ProgressDialog(CarServiceIndexActivity.this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage(message); 
		mDialog.setIndeterminate(false);
		// The user can cancel the dialog, but the pending reply still arrives and may still open a
		// screen.
		mDialog.setCancelable(true);
		mDialog.show();
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		// These analytics calls are paired with the onPause call so that the session time is
		// recorded.
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
