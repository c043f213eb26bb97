/*
 * Lists Baidu map points of interest with their name, address and distance from the current
 * position. The current position is read from IConfig each time a row is bound. The first row's
 * name uses the car_park_text1 colour and every other row's name is black.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.BaiduMapHelper;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class CarParkAdapter  extends BaseAdapter{
	class ViewHolder {
		public TextView carParkName,carParkAddress,carParkDistance;
		
	}

	/**
	 * Used directly from the caller, and each row's location must be non-null.
	 */
	List<PoiInfo> mItems;
	Context context;

	public CarParkAdapter(Context con, List<PoiInfo> list) {
		context = con;
		mItems = list;

	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = PhoneDisplayAdapter.computeLayout(context, com.talvifen.android.jocmgrtwo.activity.R.layout.car_park_item);
			viewHolder = new ViewHolder();
			viewHolder.carParkName = (TextView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.car_park_name);
			viewHolder.carParkAddress = (TextView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.car_park_address);
			viewHolder.carParkDistance = (TextView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.car_park_distance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The pattern keeps at most two decimals and drops trailing zeros. For example, 1.5 shows
		// as "1.5", 2.0 as "2" and 0.456 as "0.46".
		DecimalFormat df = new DecimalFormat("##.##"); 
		viewHolder.carParkName.setText(mItems.get(position).name);
		// Both colours are set explicitly so that a recycled first row does not leave its
		// highlight on another position.
		viewHolder.carParkName.setTextColor(position==0?context.getResources().getColor(com.talvifen.android.jocmgrtwo.activity.R.color.car_park_text1):context.getResources().getColor(android.R.color.black));
		viewHolder.carParkAddress.setText(mItems.get(position).address);
		
		double dLongitude1 = mItems.get(position).location.longitude;
		double dLatitude1 = mItems.get(position).location.latitude;
		// These are read at bind time, so distances reflect the position stored when the row was
		// last drawn.
		double dLongitude2 = IConfig.currentLongitude;
		double dLatitude2 = IConfig.currentLatitude;
		double dGetDistance = 0.0;
		// Arguments go in longitude-then-latitude order for each point. The result is shown
		// unchanged with a "km" suffix.
		dGetDistance = BaiduMapHelper.getDistance(dLongitude1, dLatitude1, dLongitude2, dLatitude2);
		viewHolder.carParkDistance.setText(df.format(dGetDistance)+"km");
		return convertView;
	}

}
