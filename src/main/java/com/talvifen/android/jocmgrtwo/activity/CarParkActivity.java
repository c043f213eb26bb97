/*
 * Lists nearby places that the service index screen found and stored in the shared IConfig.mItems
 * list, and opens navigation to a tapped place. The screen reads its data only from static IConfig
 * fields and a string "searchType" extra, so both must be set before it starts. The extra selects
 * the title, and a row tap passes the stored current coordinates and the chosen place's location
 * to BNavigatorActivity.launchNavigator.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.adapter.CarParkAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.dorreria.info.ResultInfo;

public class CarParkActivity extends BaseActivity implements OnClickListener{
	//车务-停车场界面
	private final static String TAG = "CarParkActivity";
	private ImageView _mbackImage;
	private TextView _mtitleText;
	private ListView _mListView;
	private CarParkAdapter adapter;
	/**
	 * This is the same list object as IConfig.mItems, and both the adapter and the click handler
	 * index into it, so a row position maps directly to a place.
	 */
	private List<PoiInfo> mItems;
	/**
	 * The value 1 or 2 selects a title string; any other value leaves the layout's default title.
	 */
	private int searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.car_park_layout));
		mItems =IConfig.mItems;
		// The extra arrives as text, so a missing extra or non-numeric text throws here while the
		// screen is being created.
		searchType = Integer.parseInt(getIntent().getStringExtra("searchType").toString());
		// The adapter is built before initView because initView binds it to the list.
		adapter = new CarParkAdapter(this,mItems);
		initView();
		Log.e(TAG, "point = " + IConfig.currentLongitude+","+IConfig.currentLatitude);
	}

	private void initView() {
		_mbackImage = (ImageView) findViewById(R.id.back_image);
		_mbackImage.setOnClickListener(this);
		_mtitleText = (TextView) findViewById(R.id.title_text);
		if(searchType == 1){
			_mtitleText.setText(getResources().getString(R.string.item_txt2));
		}else if(searchType == 2){
			_mtitleText.setText(getResources().getString(R.string.item_txt3));
		}
		_mListView = (ListView) findViewById(R.id.listView1);
		_mListView.setAdapter(adapter);
		_mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The current position comes from IConfig, which the caller filled just before
				// starting this screen.
				double longitude2 = IConfig.currentLongitude; 
				double latitude2  = IConfig.currentLatitude;
				double longitude1 = mItems.get(position).location.longitude;
				double latitude1  = mItems.get(position).location.latitude;
				// The current position is passed first and the tapped place second; the trailing 1
				// is passed unchanged.
				BNavigatorActivity.launchNavigator(CarParkActivity.this, longitude2, latitude2,
		        		longitude1	, latitude1	, 1);
			}
		});
	}

	@Override
	public void onSuccess(ResultInfo result1) {
	
	}

	@Override
	public void onFailed(ResultInfo result1) {
	}

	@Override
	public void onClick(View v) {
		if(v == _mbackImage){
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home finish the screen before the default key handling also runs.
		if((keyCode == KeyEvent.KEYCODE_BACK) ||(keyCode == KeyEvent.KEYCODE_HOME)){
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
