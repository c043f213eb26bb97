/*
 * Draws a recorded driving route on a Baidu map and lets the user share a screenshot of it.
 * onCreate reads the trip index from the intent, initView wires the buttons, initData turns the
 * globally held GPS points into LatLng values, and initMap centres the map on the first point and
 * draws the line with start and end markers. The delete button captures the screen to a file and
 * opens a dialog screen with a summary built from the trip record at the same index.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.Screenshot;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.dorreria.info.ResultInfo;

/**
 * @ClassName: RouteGPSActivity
 * @Description: 行车轨迹
 */
public class RouteGPSActivity extends BaseActivity implements View.OnClickListener{

	private static final int DIALOG1 = 1;
	private ImageView _mBackImage = null;
		
	/**
	 * Map widget and its controller; the widget must get resume, pause and destroy calls, which
	 * the lifecycle methods forward.
	 */
	MapView mMapView;
	BaiduMap mBaiduMap;

	private ImageView mZoomInImageView = null;
	private ImageView mZoomOutImageView = null;
	private ImageView _mDeleteImage = null;

	/**
	 * Route points in recorded order; the first is the start and the last is the end.
	 */
	private List<LatLng> mRouteGPSs = null;

	/**
	 * Index into IConfig.listDriving, taken from the "recordTripID" extra.
	 */
	int id;
	
	private ProgressDialog myDialog;
	
	String recordTripID;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
									
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.route_gps_layout));
		
		recordTripID=this.getIntent().getStringExtra("recordTripID");
		
		// A missing or non-numeric extra throws NumberFormatException here.
		id=Integer.valueOf(recordTripID);
		
		initView();
		// initData must run before initMap, because initMap reads mRouteGPSs; an empty point list
		// throws at get(0).
		initData();
		initMap();
	}

	private void initView() {

		_mBackImage = (ImageView) findViewById(R.id.back_image);

		mZoomInImageView = (ImageView) findViewById(R.id.btn_zoom_in);
		mZoomOutImageView = (ImageView) findViewById(R.id.btn_zoom_out);

		_mDeleteImage=(ImageView)findViewById(R.id.delete_image);

		_mBackImage.setOnClickListener(this);

		mZoomInImageView.setOnClickListener(this);
		mZoomOutImageView.setOnClickListener(this);

		_mDeleteImage.setOnClickListener(this);
	}

	private void initData() {

		mRouteGPSs = new ArrayList<LatLng>();

		// Latitude and longitude are stored as strings and parsed here; a non-numeric value
		// throws.
		for (int i = 0; i < IConfig.listRouteGPS.size(); i++) {

			LatLng ll = new LatLng(
					Double.parseDouble(IConfig.listRouteGPS.get(i)
							.getLatitude()),
					Double.parseDouble(IConfig.listRouteGPS.get(i)
							.getLongitude()));

			mRouteGPSs.add(ll);
		}

	}

	private void initMap() {

		mMapView = (MapView) findViewById(R.id.glView_navi);
		
		mMapView.showZoomControls(false);
		
		mBaiduMap = mMapView.getMap();

		// Centres on the first point at zoom level 15, with an animated move.
		MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newLatLngZoom(
				mRouteGPSs.get(0), 15f);
		mBaiduMap.animateMapStatus(mapstatusupdate);
		
		// 添加覆盖物
		// 行车轨迹线
		createDrawLine(mRouteGPSs);
	}

	/**
	 * 添加覆盖物
	 */
	private void createDrawLine(List<LatLng> mRouteGPSs) {

		OverlayOptions mOverlayOptions = new PolylineOptions().width(10)
				.color(Color.BLUE).points(mRouteGPSs);

		mBaiduMap.addOverlay(mOverlayOptions);

		BitmapDescriptor bmark = BitmapDescriptorFactory
				.fromResource(R.drawable.start3);

		// Both markers share zIndex 9; on a one-point route they sit on the same spot.
		OverlayOptions option = new MarkerOptions().position(mRouteGPSs.get(0))
				.icon(bmark).zIndex(9);

		mBaiduMap.addOverlay(option);

		bmark = BitmapDescriptorFactory.fromResource(R.drawable.end3);

		option = new MarkerOptions()
				.position(mRouteGPSs.get(mRouteGPSs.size() - 1)).icon(bmark)
				.zIndex(9);

		mBaiduMap.addOverlay(option);
	}

	@Override
	public void onClick(View v) 
	{

		if (_mBackImage == v) 
		{
			finish();
		} 
		else if (mZoomInImageView == v) 
		{

			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
		}
		else if (mZoomOutImageView == v) 
		{

			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
		}
		else if(_mDeleteImage==v)
		{

			// The file name is a timestamp to the second, so two captures within one second write
			// the same file.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",Locale.US);
			String fname=Screenshot.getSDCardPath()+"/jocmgrtwo/"+sdf.format(new Date())+".png";
			
			
			File filePath=new File(fname);
			Screenshot.shoot(RouteGPSActivity.this, filePath);
			
			Intent intent = new Intent(this,TripDialogActivity.class);
			intent.putExtra("fname", fname);
			// The summary text uses the start date, start and end places, distance in kilometres
			// and time in minutes of the trip at index id.
			intent.putExtra("content", IConfig.listDriving.get(id).getTravelStartDate()+",我从"+IConfig.listDriving.get(id).getStrokePosition()+"到"+
			IConfig.listDriving.get(id).getStrokeEndPosition()+"的驾车轨迹哦,共"+IConfig.listDriving.get(id).getNumberKilometers()+"公里,用时"+IConfig.listDriving.get(id).getTravelTime()+"分钟。");
			
			// recordTripID is replaced by the record's own trip ID, which then goes to the dialog
			// screen.
			recordTripID=(IConfig.listDriving.get(id).getTripID());
			intent.putExtra("recordTripID", recordTripID);
			intent.putExtra("date", IConfig.listDriving.get(id).getTravelStartDate());

			startActivity(intent);
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {

	}

	@Override
	public void onFailed(ResultInfo result) {

	}
	
	
	/**
	 * @param message 提示
	 * @Description : 进度条而已
	 */
	private void ProgressDialog(String message) 
	{
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(message);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	/**
	 * (覆盖父类的方法)
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Forwarding resume to the MapView keeps its rendering in step with the activity.
		mMapView.onResume();

		MobclickAgent.onResume(this);
	}

	/**
	 * (覆盖父类的方法)
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		mMapView.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// The MapView is destroyed after the superclass call so its resources are released with
		// the activity.
		mMapView.onDestroy();
	}

}
