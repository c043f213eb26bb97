/*
 * Draws a fixed timeline of eight rows with no data source behind it, so the row index alone
 * decides which marker, line and panels appear. Even rows act as trip points with a detail panel
 * and map icon, odd rows act as spacers, and the last row closes the timeline without a connecting
 * line. Rows are inflated directly with LayoutInflater and their views are cached in a HandlerView
 * tag.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvifen.android.jocmgrtwo.activity.R;

/**
 * 大桔驾车友界面-->我的行程(时间轴)的适配器
 */
public class RecordTripTimeAdapter extends BaseAdapter{
    private Context _mContext;
    private LayoutInflater _mInflater;
    public RecordTripTimeAdapter(Context mContext){
        super();
        _mContext = mContext;
        // The inflater is fetched once from the context's system service and reused for every row.
        _mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A fixed row count that ignores any data. The branches in getView compare against
        // getCount, so changing this number moves the row that closes the timeline.
        return 8;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HandlerView _holderView;
        if(convertView == null){
            // The row is inflated with a null parent, and its children are cached so recycled rows
            // skip the lookups.
            convertView = _mInflater.inflate(R.layout.record_trip_time_item, null);
            _holderView = new HandlerView();
            _holderView._detailedLinear = (LinearLayout)convertView.findViewById(R.id.detailed_linear);
            _holderView._mapImage = (ImageView)convertView.findViewById(R.id.map_image);
            _holderView._startEndImage = (ImageView)convertView.findViewById(R.id.start_end_image);
            _holderView._startEndLineImage = (ImageView)convertView.findViewById(R.id.start_end_line_image);
            _holderView._timeText = (TextView)convertView.findViewById(R.id.time_text);
            _holderView._fillLinear = (LinearLayout)convertView.findViewById(R.id.fill_linear);
            convertView.setTag(_holderView);
        }else{
            _holderView = (HandlerView)convertView.getTag();
        }
        // Trace for 8 rows: 0 is a detail row with the end1 marker, and 1 is a spacer with start1.
        // Rows 2, 4 and 6 are detail rows with start2, and rows 3 and 5 are spacers with end2. Row
        // 7 is the final row with end2 and no line. For example, row 6 is even and 6+1 != 8, so it
        // takes the third branch.
        if(position == 0){
            _holderView._detailedLinear.setVisibility(View.VISIBLE);
            _holderView._mapImage.setVisibility(View.VISIBLE);
            _holderView._startEndLineImage.setVisibility(View.VISIBLE);
            _holderView._fillLinear.setVisibility(View.GONE);
            _holderView._mapImage.setBackgroundResource(R.drawable.map);
            _holderView._startEndImage.setBackgroundResource(R.drawable.end1);
            _holderView._startEndLineImage.setBackgroundResource(R.drawable.location);
        }else if(position == 1){
            _holderView._detailedLinear.setVisibility(View.GONE);
            _holderView._mapImage.setVisibility(View.GONE);
            _holderView._fillLinear.setVisibility(View.VISIBLE);
            _holderView._startEndLineImage.setVisibility(View.VISIBLE);
            _holderView._startEndImage.setBackgroundResource(R.drawable.start1);
            _holderView._startEndLineImage.setBackgroundResource(R.drawable.location_grey_line);
        }else if(position % 2 == 0 && position + 1 != getCount()){
            _holderView._detailedLinear.setVisibility(View.VISIBLE);
            _holderView._mapImage.setVisibility(View.VISIBLE);
            _holderView._startEndLineImage.setVisibility(View.VISIBLE);
            _holderView._fillLinear.setVisibility(View.GONE);
            _holderView._mapImage.setBackgroundResource(R.drawable.map);
            _holderView._startEndImage.setBackgroundResource(R.drawable.start2);
            _holderView._startEndLineImage.setBackgroundResource(R.drawable.location_grey_line);
        }else if(position % 2 != 0 && position != 1 && position + 1 != getCount()){
            _holderView._detailedLinear.setVisibility(View.GONE);
            _holderView._mapImage.setVisibility(View.GONE);
            _holderView._fillLinear.setVisibility(View.VISIBLE);
            _holderView._startEndLineImage.setVisibility(View.VISIBLE);
            _holderView._startEndImage.setBackgroundResource(R.drawable.end2);
            _holderView._startEndLineImage.setBackgroundResource(R.drawable.location_grey_line);
        }else if(position + 1 == getCount()){
            _holderView._startEndLineImage.setVisibility(View.GONE);
            _holderView._detailedLinear.setVisibility(View.GONE);
            _holderView._mapImage.setVisibility(View.GONE);
            _holderView._startEndLineImage.setVisibility(View.GONE);
            _holderView._fillLinear.setVisibility(View.VISIBLE);
            _holderView._startEndImage.setVisibility(View.VISIBLE);
            _holderView._startEndImage.setBackgroundResource(R.drawable.end2);
        }
        return convertView;
    }

    /**
     * Cached child views of one timeline row.
     */
    class HandlerView {
        //详细信息布局
        LinearLayout _detailedLinear;
        //地图图标
        ImageView _mapImage;
        //顶部点图标（起始点，途经点，终点）
        ImageView _startEndImage;
        //点与点之间的线段图标
        ImageView _startEndLineImage;
        //时间
        TextView _timeText;
        //填充空间布局
        LinearLayout _fillLinear;
    }
}
