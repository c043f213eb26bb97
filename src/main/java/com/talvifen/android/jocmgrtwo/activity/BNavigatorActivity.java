/*
 * Starts turn-by-turn navigation through the Baidu navigation SDK and shows the route's two ends
 * on a screen chosen by the request type. launchNavigator is the entry point. It checks that the
 * engine is ready and asks the SDK to plan a route. When the SDK calls back with its configuration
 * bundle, it opens this activity with that bundle plus the type. onCreate reads the names and
 * coordinates from the bundle, and both buttons just finish.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.BaiduNaviManager;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 导航界面：一键导航（type 2）和停车场、加油站导航（type 1）
 */
public class BNavigatorActivity extends Activity implements View.OnClickListener {

	/** 算路偏好：时间最短 */
	private static final int ROUTE_PLAN_MOD_MIN_TIME = 1;
	/** 导航策略：在线优先 */
	private static final int STRATEGY_FORCE_ONLINE_PRIORITY = 0;

	private ImageView _mBackImage;
	private Button _mNaviEndButton;

	/**
	 * 从起点到终点发起导航，引擎在 MainActivity 中初始化，初始化成功后才能发起
	 */
	public static void launchNavigator(final Activity activity, double startLon, double startLat, double endLon,
			double endLat, final int type) {
		// When the engine is not ready, a short toast is shown and nothing is launched.
		if (!BaiduNaviManager.getInstance().isEngineInitialized()) {
			Toast.makeText(activity, "导航引擎正在初始化，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only type 2 uses the stored POI name, and only when it is set; every other case labels
		// the end generically.
		String endName = type == 2 && IConfig.yika_PoiName != null ? IConfig.yika_PoiName : "终点";
		// The SDK takes latitude before longitude, so each pair is passed in the reverse of this
		// method's lon, lat order.
		BaiduNaviManager.getInstance().launchNavigator(activity, startLat, startLon, "我的位置", endLat, endLon, endName,
				ROUTE_PLAN_MOD_MIN_TIME, true, STRATEGY_FORCE_ONLINE_PRIORITY,
				new BaiduNaviManager.OnStartNavigationListener() {

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(activity, BNavigatorActivity.class);
						intent.putExtras(configParams);
						intent.putExtra("type", type);
						activity.startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Needs the extras added by launchNavigator. Missing name or coordinate keys read as null
		// or 0.0.
		Bundle route = getIntent().getExtras();
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				route.getInt("type") == 2 ? R.layout.one_key_navigation_layout : R.layout.parking_lot_navigation_layout));
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mNaviEndButton = (Button) findViewById(R.id.btn_navi_end);
		TextView startText = (TextView) findViewById(R.id.tv_navi_start);
		TextView endText = (TextView) findViewById(R.id.tv_navi_end);
		// For a name with latitude 39.9 and longitude 116.4, this shows the name followed by
		// （39.9，116.4）, latitude first.
		startText.setText(route.getString("start_name") + "（" + route.getDouble("start_lat") + "，" + route.getDouble("start_lon") + "）");
		endText.setText(route.getString("end_name") + "（" + route.getDouble("end_lat") + "，" + route.getDouble("end_lon") + "）");
		_mBackImage.setOnClickListener(this);
		_mNaviEndButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v || _mNaviEndButton == v) {
			finish();
		}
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
