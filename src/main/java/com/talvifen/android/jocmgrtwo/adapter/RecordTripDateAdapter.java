/*
 * Lists one day's driving trips. Each record shows its end and start times cut to five characters,
 * both dates, both addresses, distance, duration and fuel cost. The first row uses the highlighted
 * markers and is the only row whose map icon is visible; later rows use grey markers and a
 * connecting line. Tapping the map icon opens a progress dialog, stores the tapped position, and
 * requests that trip's GPS track through HttpImpl using the logged-in user and car ids. The
 * callback then closes the dialog, hands the track to ResultDao and starts RouteGPSActivity with
 * the stored position.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.jocmgrtwo.activity.RecordTripActivity;
import com.talvifen.android.jocmgrtwo.activity.RouteGPSActivity;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultDrivingRecordEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;

import java.util.List;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.net.CallBackListener;

/**
 * 大桔驾车友界面-->我的行程(天)的适配器
 */
public class RecordTripDateAdapter extends BaseAdapter{

    Context context;
    List<ResultDrivingRecordEntity> listDriving;
    /**
     * Static, so it is shared by every instance of this adapter. It must be set before any map
     * icon is tapped, because it is the Context for the progress dialog and the Activity that
     * starts the route screen.
     */
    public static RecordTripActivity activity;
    /**
     * Created anew on each tap; both callbacks dismiss it when it is present.
     */
    private ProgressDialog myDialog;

    public RecordTripDateAdapter(Context context, List<ResultDrivingRecordEntity> listDriving){
        this.context=context;
        this.listDriving = listDriving;
    }

    @Override
    public int getCount() {
        return listDriving.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the trip record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = PhoneDisplayAdapter.computeLayout(context, R.layout.record_trip_date_item);
            holder = new ViewHolder();
            holder.mapImage=(ImageView)convertView.findViewById(R.id.map_image);
            holder.endImage=(ImageView)convertView.findViewById(R.id.end_image);
            holder.startImage=(ImageView)convertView.findViewById(R.id.start_image);
            holder.startEndLineImage=(ImageView)convertView.findViewById(R.id.start_end_line_image);
            holder.lineImage=(ImageView)convertView.findViewById(R.id.line_image);
            holder.endTimeText=(TextView)convertView.findViewById(R.id.end_time_text);
            holder.endDateText=(TextView)convertView.findViewById(R.id.end_date_text);
            holder.startTimeText=(TextView)convertView.findViewById(R.id.start_time_text);
            holder.startDateText=(TextView)convertView.findViewById(R.id.start_date_text);
            holder.endAddresText=(TextView)convertView.findViewById(R.id.end_addres_text);
            holder.startAddresText=(TextView)convertView.findViewById(R.id.start_addres_text);
            holder.kmText=(TextView)convertView.findViewById(R.id.km_text);
            holder.minuteText=(TextView)convertView.findViewById(R.id.minute_text);
            holder.elementText=(TextView)convertView.findViewById(R.id.element_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // substring(0, 5) keeps the first five characters, so "08:30:15" becomes "08:30". A value
        // shorter than five characters throws StringIndexOutOfBoundsException.
        holder.endTimeText.setText(listDriving.get(position).getEndTime().substring(0, 5));
        holder.endDateText.setText(listDriving.get(position).getEndDate());
        holder.startTimeText.setText(listDriving.get(position).getTourStartTime().substring(0, 5));
        holder.startDateText.setText(listDriving.get(position).getTravelStartDate());
        holder.endAddresText.setText(listDriving.get(position).getStrokeEndPosition());
        holder.startAddresText.setText(listDriving.get(position).getStrokePosition());
        holder.kmText.setText(listDriving.get(position).getNumberKilometers());
        holder.minuteText.setText(listDriving.get(position).getTravelTime());
        holder.elementText.setText(listDriving.get(position).getFuelBills());
        // Each branch sets both marker backgrounds and both visibilities, so a recycled row does
        // not keep the first row's look.
        if(position == 0){
            holder.endImage.setBackgroundResource(R.drawable.end1);
            holder.startImage.setBackgroundResource(R.drawable.start1);
            holder.startEndLineImage.setBackgroundResource(R.drawable.location);
            holder.mapImage.setVisibility(View.VISIBLE);
            holder.lineImage.setVisibility(View.GONE);
        }else{
            holder.endImage.setBackgroundResource(R.drawable.end2);
            holder.startImage.setBackgroundResource(R.drawable.start2);
            holder.startEndLineImage.setBackgroundResource(R.drawable.location_grey_line);
            holder.mapImage.setVisibility(View.GONE);
            holder.lineImage.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind and captures the final position, so a recycled
        // view's icon always refers to the row it currently shows.
        holder.mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog("加载资源，请稍后");
                // The list position, not the trip id, is stored and later sent as the
                // "recordTripID" extra; the trip id itself goes into the GPS request.
                recordTripID = position + "";
                //获取GPS
                HttpImpl.getGPSResult(gpsCallBackListener, ResultLoginEntity.getInstance().getUser_guid(),
						ResultLoginEntity.getInstance().getCar_guid(), listDriving.get(position).getTripID());
            }
        });
        return convertView;
    }

    /**
     * Shared between the click handler and gpsCallBackListener. It holds the value from the most
     * recent tap at the moment the callback runs.
     */
    String recordTripID;
    //GPS回调
    CallBackListener gpsCallBackListener = new CallBackListener() {
        @Override
        public void onSuccess(ResultInfo result) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            Log.e("tag", "str = "+(String[]) result.object);
            // result.object is cast to String[] and stored through ResultDao before
            // RouteGPSActivity is started.
            ResultDao.setResultRecordGPSEntity((String[]) result.object);
            Intent intent=new Intent(activity, RouteGPSActivity.class);
            intent.putExtra("recordTripID", recordTripID);
            activity.startActivity(intent);
        }

        @Override
        public void onFailed(ResultInfo result) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            // On failure, the server message is shown as a long toast using the adapter's context.
            Toast.makeText(context, result.message, Toast.LENGTH_LONG)
                    .show();
        }
    };

    //加载自定义加载框
    private void ProgressDialog(String msg) {
        // Built on the static activity rather than the adapter's context, so activity must be
        // non-null at this point.
        myDialog = new ProgressDialog(activity);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        myDialog.setMessage(msg);
        myDialog.setIndeterminate(false);// 设置进度条是否为不明确
        myDialog.setCancelable(true);// 设置进度条是否可以按返回键取消
        myDialog.show();
    }

    class ViewHolder {
        TextView endTimeText, endDateText, startTimeText, startDateText, endAddresText,
                startAddresText, kmText, minuteText, elementText;
        ImageView endImage, startImage, startEndLineImage, lineImage, mapImage;
    }
}
