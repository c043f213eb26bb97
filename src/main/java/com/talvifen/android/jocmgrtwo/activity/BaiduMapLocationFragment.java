/*
 * Shows a Baidu map with two markers: the device's own position from the location SDK, and a
 * vehicle position taken from the VehicleLocationData given to setData. onActivityCreated wires up
 * the map view, the marker and map click handlers, and the LocationClient. Each fix goes to
 * myListener, which stores the coordinates and a timestamp. From the second fix on, it also
 * redraws the markers. setCarLocation reads mData without a null check, so setData must come
 * first. Tapping a marker opens a popup and tapping the map closes it.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.talvifen.android.frameworks.util.DateHelper;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.VehicleLocationData;

import org.dorreria.impl.HttpImpl;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaiduMapLocationFragment extends Fragment {

    /**
     * Set to null in onDestroy, so myListener can drop fixes that arrive after the map is gone;
     * onResume and onPause use it without a check.
     */
    private MapView mapView = null;
    private BaiduMap mBaiduMap = null;
    private LocationClient locationClient = null;
    /**
     * Called after every received fix, not only the one requested through startLocaton, because it
     * is never cleared.
     */
    public LocationListener mLocationListener;

    /**
     * 当前位置的标注
     */
    private BitmapDescriptor mCurrentMarker = null;

    /**
     * 首次定位标记
     */
    private boolean isFirstLoc = true;
    /**
     * Coordinates of the last fix, in the bd09ll type the client is configured with; both stay 0
     * until a fix arrives, so an early setCarLocation puts the person marker at 0,0.
     */
    private double mLongitude;
    private double mLatitude;
    /**
     * The marker click handler compares against this by reference; any other marker is treated as
     * the person marker.
     */
    private Marker markerCar;
    private Marker markerPerson;
    private VehicleLocationData mData;
    /**
     * Seconds since the epoch at which the last fix was received, not the SDK's own fix time;
     * showDataString turns it into text.
     */
    private long mShowDate;

    public double getmLongitude() {
        return mLongitude;
    }

    public double getmLatitude() {
        return mLatitude;
    }


    public VehicleLocationData getData() {
        return mData;
    }

    public void setData(VehicleLocationData data) {
        this.mData = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contactsLayout = inflater.inflate(R.layout.fragment_location, container, false);
        return contactsLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取地图控件引用

        mapView = (MapView) getActivity().findViewById(R.id.baidu_map_view);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);


        // locationClient is assigned further down, but clicks can only arrive after this method
        // returns, so it is set by then.
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationClient.requestLocation();
            }
        });


        // 获取地图
        mBaiduMap = mapView.getMap();

        mBaiduMap.setMyLocationEnabled(true);

        // Initial zoom only; later updates just recenter and keep the current zoom.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15);
        mBaiduMap.animateMapStatus(u);

        // 定位初始化
        locationClient = new LocationClient(getActivity());
        // Registered before setLocationOption starts the client, so the first fix reaches
        // myListener.
        locationClient.registerLocationListener(myListener);
        //定位参数设置
        setLocationOption();

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The car popup uses the vehicle coordinates from mData; every other marker gets a
                // popup at the last own fix.
                if(marker== markerCar){
                    LatLng llCircle = new LatLng(mData.getStrLatitude(), mData.getStrLongitude());
                    initCarInfoWindow(llCircle);
                }else{
                    LatLng ll = new LatLng(mLatitude, mLongitude);
                    initPersenInfoWindow(ll);
                }
                // Returning true consumes the tap.
                return true;
            }
        });
        // Tapping empty map closes any open popup; POI taps return false and get no handling.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }

            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * Must run after onActivityCreated, since locationClient is created there; the result comes
     * back asynchronously through myListener.
     */
    public void startLocaton(LocationListener locationListener) {
        mLocationListener = locationListener;
        locationClient.requestLocation();
    }

    /**
     * Removes every overlay, redraws the car marker with its popup and the person marker at the
     * last fix, then recenters on the car. Does nothing before the map exists.
     */
    public void setCarLocation() {
        if(mBaiduMap!=null){
            mBaiduMap.clear();
            LatLng llCircle = new LatLng(mData.getStrLatitude(), mData.getStrLongitude());
            initCarOptions(llCircle);
            initCarInfoWindow(llCircle);
            initPersenOptions(new LatLng(mLatitude, mLongitude));
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llCircle);
            mBaiduMap.animateMapStatus(u);
        }
    }

    private void initCarOptions(LatLng llCircle) {
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.location2);
        // Both markers use z-index 9, so neither is given priority over the other.
        OverlayOptions ooCar = new MarkerOptions().position(llCircle).icon(mCurrentMarker).zIndex(9);
        markerCar = (Marker) mBaiduMap.addOverlay(ooCar);
    }

    private void initCarInfoWindow(LatLng llCircle) {
        // 创建InfoWindow展示的view
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The decor view is passed only so layout parameters resolve; with attachToRoot false the
        // popup view is not added to the window.
        View view = inflater.inflate(R.layout.popup_location, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        ImageView imgLocationRef = (ImageView) view.findViewById(R.id.img_location_ref);

        tvAddress.setText(getString(R.string.this_my_car));
        tvTime.setText(mData.getLocationTime());

        imgLocationRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String CarId = getActivity().getIntent().getStringExtra("CarId");
                ((LocationActivity) getActivity()).progressDialog("正在加载数据，请稍后···");
                HttpImpl.getUpdateUserLogin((LocationActivity) getActivity(), ResultLoginEntity.getInstance().getUser_guid());
            }
        });

        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(view, llCircle, -90);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);

    }

    private void initPersenOptions(LatLng llCircle) {
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.persen1);
        OverlayOptions ooCar = new MarkerOptions().position(llCircle).icon(mCurrentMarker).zIndex(9);
        markerPerson = (Marker) mBaiduMap.addOverlay(ooCar);
    }

    private void initPersenInfoWindow(LatLng llCircle) {
        // 创建InfoWindow展示的view
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.popup_location, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        ImageView imgLocationRef = (ImageView) view.findViewById(R.id.img_location_ref);

        tvAddress.setText(getString(R.string.this_me));
        // Shows how long ago the last fix arrived, not the vehicle's time.
        tvTime.setText(showDataString(mShowDate));

        imgLocationRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh icon asks for a new fix; when it arrives, myListener redraws the map
                // and reopens this popup.
                locationClient.requestLocation();
            }
        });

        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(view, llCircle, -90);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
    }


    /**
     * A single callback that myListener calls once per processed fix.
     */
    interface LocationListener {
        public void locationEnd();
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

            mLongitude = location.getLongitude();
            mLatitude = location.getLatitude();
            // Stored in seconds, matching the System.currentTimeMillis()/1000 comparison in
            // showDataString.
            mShowDate = System.currentTimeMillis()/1000;

            // The first fix only records the position and does not draw or recenter. Later fixes
            // clear all overlays, including the car popup, and then redraw the person marker and
            // its popup. They recenter the map and add the car marker without a popup when mData
            // is set.
            if (!isFirstLoc) {
                mBaiduMap.clear();
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

                initPersenOptions(ll);
                initPersenInfoWindow(ll);

                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                if (mData != null) {
                    LatLng llCircle = new LatLng(mData.getStrLatitude(), mData.getStrLongitude());
                    initCarOptions(llCircle);
                }
            }

            if (mLocationListener != null) {
                mLocationListener.locationEnd();
            }
            // Cleared after the listener is notified, so the listener also hears about the first
            // fix.
            isFirstLoc = false;

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopping the client ends fix delivery; the map view is then destroyed and set to null so
        // myListener ignores any late callbacks.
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
        // GPS on and high-accuracy mode, with bd09ll coordinates so fixes can go straight into the
        // map's LatLng. An address is requested, but myListener does not read it.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否需要设备方向
        option.setNeedDeviceDirect(false);

        locationClient.setLocOption(option);
        // Starting here begins fix delivery; this method is only called from onActivityCreated.
        locationClient.start();
    }


    /**
     * The age ds is in seconds. For example, 200 gives just_time, 1500 gives "25" plus
     * minutes_ago, and 4000 gives the timestamp formatted as a date. A negative age also falls
     * under just_time.
     */
    private String showDataString(long s){
        String timeString = "";

        long ds = System.currentTimeMillis()/1000 - s;

        if(ds<300){
            timeString = getString(R.string.just_time);
        }else if(ds<3600){
            timeString = new StringBuilder().append(ds/60).append(getString(R.string.minutes_ago)).toString();
        }else{
            timeString = DateHelper.Format.YYYYMMDDHHMM_C.s2date(s);
        }

        return timeString;
    }
}
