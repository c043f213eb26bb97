/*
 * Shows a Baidu map with the user's location and a marker for each driver in a list, and opens a
 * detail screen when a driver's popup is tapped. onActivityCreated wires the map, the location
 * client and the click handlers, and setLocationOption starts locating. Each fix moves the
 * my-location dot, clears all overlays, recentres the map and is passed to the listener set by
 * startLocaton. addDriver draws one marker per driver, titled with its list index. A marker tap
 * looks that index up in IConfig.listEDriver and shows a bitmap popup, and a tap on the popup
 * calls into EMapDisplayActivity.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.jocmgrtwo.entity.EDriverListEntity;

import java.util.List;

import org.dorreria.util.MLogUtils;

/**
 * The framework Fragment class exists only from Honeycomb on.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaiduMapEDriveFragment extends Fragment {

    /**
     * Found through the host activity's layout. It is null before onActivityCreated and again
     * after onDestroy, and the location callback checks for the second case.
     */
    private MapView mapView = null;
    private BaiduMap mBaiduMap = null;
    /**
     * Created in onActivityCreated. startLocaton and the map-view click both use it, so they must
     * not run before that.
     */
    private LocationClient locationClient = null;
    /**
     * Optional receiver of each fix, set by startLocaton; it may stay null.
     */
    public LocationListener mLocationListener;

    /**
     * Holds the latest popup view and is replaced on every marker tap.
     */
    private View mPopUpView;

    /**
     * 当前位置的标注
     */
    private BitmapDescriptor mCurrentMarker = null;

    /**
     * 首次定位标记
     */
    private boolean isFirstLoc = true;

    private TextView mTvLive;

    private TextView mTvName;

    /**
     * Indexed by driver level minus one, so only levels 1 to 5 map to a string; initInfoWindow
     * checks that range before indexing.
     */
    private static final int[] level_string_id = new int[]{R.string.map_derive_level_txt1, R.string.map_derive_level_txt2, R.string.map_derive_level_txt3,
            R.string.map_derive_level_txt4, R.string.map_derive_level_txt5};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. The map view is looked up later through the activity, not
        // through this view.
        View contactsLayout = inflater.inflate(R.layout.fragment_location, container, false);
        return contactsLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取地图控件引用

        mapView = (MapView) getActivity().findViewById(R.id.baidu_map_view);
        mapView.showZoomControls(false);

        // A tap on the map view asks for a fresh fix, which arrives through myListener.
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationClient.requestLocation();
            }
        });

        // 获取地图
        mBaiduMap = mapView.getMap();

        // Turns on the my-location layer that setMyLocationData draws into.
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(getActivity().getApplicationContext());
        // The listener is registered before setLocationOption starts the client, so the first fix
        // already reaches it.
        locationClient.registerLocationListener(myListener);

        // 设置LocationClientOption
        setLocationOption();

        //地图标注点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Raises the tapped marker above any markers it overlaps.
                marker.setToTop();
                MLogUtils.printEMsg("marker=" + marker.getTitle());
                // The title is the list position set in addDriver, used as an index into
                // IConfig.listEDriver, so that list must hold the same drivers in the same order
                // as the list passed to addDriver.
                int index = Integer.parseInt(marker.getTitle());
                initInfoWindow(index);
                // Returning true consumes the click so the map does not apply its own marker
                // handling.
                return true;
            }
        });

        //地图点击事件
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param latLng 点击的地理坐标
             */
            public void onMapClick(LatLng latLng) {
                // Any tap on empty map area closes the open driver info window.
                mBaiduMap.hideInfoWindow();
            }

            // POI taps get no handling here.
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

    }

    /**
     * Needs onActivityCreated to have run, because it uses locationClient. The fix this requests
     * also reaches locationListener.
     */
    public void startLocaton(LocationListener locationListener) {
        mLocationListener = locationListener;
        locationClient.requestLocation();
    }

    public void addDriver(List<EDriverListEntity> list) {
        // One icon descriptor serves every marker in the batch.
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.location5);
        // An empty list adds nothing. Markers are only ever added here; earlier ones go only when
        // a fix clears the map.
        for (int i = 0; i < list.size(); i++) {
            // Coordinates arrive as strings; a value that is not a number makes Double.valueOf
            // throw and stops the loop, so later drivers get no marker.
            double longitude = Double.valueOf(list.get(i).getLongitude());
            double latitude = Double.valueOf(list.get(i).getLatitude());
            // The marker title carries the list index as text, e.g. the third driver gets title
            // "2"; the marker click handler parses it back to look up the driver, so titles must
            // stay plain integers.
            OverlayOptions overlayOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(mCurrentMarker).zIndex(9).title(i + "");
            mBaiduMap.addOverlay(overlayOptions);
        }
    }


    private void initInfoWindow(final int index) {
        // The index comes from a marker title and has to fall within IConfig.listEDriver.
        EDriverListEntity eDriverListEntity = IConfig.listEDriver.get(index);

        // 创建InfoWindow展示的view
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The decor view is passed only as the parent for layout parameters; attachToRoot is
        // false, so the view is not added to the window.
        mPopUpView = inflater.inflate(R.layout.popup_edrive, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        mTvName = (TextView) mPopUpView.findViewById(R.id.tv_name);
        mTvLive = (TextView) mPopUpView.findViewById(R.id.tv_live);
        mTvName.setText(eDriverListEntity.getName());
        // Levels outside 1 to 5 leave the level text as inflated, with no label set.
        if (eDriverListEntity.getLevel() > 0 && eDriverListEntity.getLevel() < 6) {
            // Level 1 maps to the first string and level 5 to the last; level 3 reads
            // level_string_id[2].
            String levelStr = getString(level_string_id[eDriverListEntity.getLevel() - 1]);
            mTvLive.setText(levelStr);
        }

        // The popup is rendered to a bitmap, so its text is fixed at creation and clicks come only
        // through the info window listener, not the child views.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(mPopUpView);
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {

                // The cast ties this fragment to EMapDisplayActivity; hosting it in another
                // activity fails here with a ClassCastException.
                EMapDisplayActivity eMapDisplayActivity = (EMapDisplayActivity) getActivity();
                eMapDisplayActivity.startEDriverDetail(index);
                // Hides the popup once the detail screen has been started.
                mBaiduMap.hideInfoWindow();
            }
        };

        // The popup is anchored at the driver's own coordinates, parsed again from their strings.
        double longitude = Double.valueOf(eDriverListEntity.getLongitude());
        double latitude = Double.valueOf(eDriverListEntity.getLatitude());
        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(bitmapDescriptor, new LatLng(latitude, longitude), -60, listener);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);

    }

    /**
     * Receives the raw location once each fix has been applied to the map.
     */
    interface LocationListener {
        public void locationEnd(BDLocation location);
    }

    /**
     * 定位SDK监听函数
     */
    private BDLocationListener myListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null)
                return;

            // Accuracy and direction are fixed at 0, so the my-location layer shows no accuracy
            // circle and no heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(0).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            mBaiduMap.setMyLocationData(locData);

            // Clearing removes every overlay, including driver markers from addDriver, so drivers
            // must be added again after each fix.
            mBaiduMap.clear();
            //更新地图状态
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13);
            // Recentres on every fix, not only the first, with an animated move to zoom level 13.
            mBaiduMap.animateMapStatus(u);

            if (mLocationListener != null) {
                // Runs after the map update, so the listener sees a cleared map and can add
                // drivers again.
                mLocationListener.locationEnd(location);
            }
            isFirstLoc = false;

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each release is guarded against null, which covers a fragment destroyed before
        // onActivityCreated set these up.
        if (locationClient != null) {
            // 退出时销毁定位
            locationClient.stop();
        }
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
            // Clearing the field makes the location callback ignore fixes that arrive after
            // destruction.
            mapView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    /**
     * 设置相关参数
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // GPS and high-accuracy mode are on. bd09ll gives fixes in the map's own coordinate
        // system, so they go into LatLng without conversion.
        option.setOpenGps(true); // 打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否需要设备方向
        option.setNeedDeviceDirect(false);

        locationClient.setLocOption(option);
        // Starting here means fixes can arrive before startLocaton sets mLocationListener; those
        // fixes update the map but reach no listener.
        locationClient.start();
    }

}
