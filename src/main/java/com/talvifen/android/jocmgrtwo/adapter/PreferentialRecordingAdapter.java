/*
 * Lists coupon records, one row per entity. Each row shows the coupon name, a content line cut to
 * 30 characters, an expiration time with a status suffix chosen by the consume flag, and an image
 * loaded by URL. Rows are recycled through a ViewHolder, and every field is rewritten on each
 * bind.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.jocmgrtwo.entity.PreferentialRecordingEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 优惠录界面
 */
public class PreferentialRecordingAdapter extends BaseAdapter{

    Context context;
    /**
     * Must be non-null, because getCount and getItem read it directly.
     */
    List<PreferentialRecordingEntity> list;
    public PreferentialRecordingAdapter(Context context,List<PreferentialRecordingEntity> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = PhoneDisplayAdapter.computeLayout(context, R.layout.preferential_recording_item);
            holder = new ViewHolder();
            holder.discountImage=(ImageView)convertView.findViewById(R.id.discount_image);
            holder.discountTitleText=(TextView)convertView.findViewById(R.id.discount_title_text);
            holder.discountContentText=(TextView)convertView.findViewById(R.id.discount_content_text);
            holder.dateText=(TextView)convertView.findViewById(R.id.date_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.discountTitleText.setText(list.get(position).getDiscountName());
        // The content view is written here and written again further down from getDiscountContent,
        // so the later text is what appears.
        holder.discountContentText.setText(list.get(position).getDiscountName());
        // Consume flag "1" appends 已消费, "2" appends 已过期, and any other value shows the bare
        // expiration time. The flag must be non-null because equals is called on it.
        if(list.get(position).getIsConsume().equals("1")){
            holder.dateText.setText(list.get(position).getExpirationTime()+"（已消费）");
        }else if(list.get(position).getIsConsume().equals("2")){
            holder.dateText.setText(list.get(position).getExpirationTime()+"（已过期）");
        }else{
            holder.dateText.setText(list.get(position).getExpirationTime());
        }
        // With an empty URL no image is requested, and the recycled row's image is cleared.
        if(list.get(position).getImgURL().length()>0) {
            //加载图片
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .build();
            ImageLoader.getInstance().displayImage(list.get(position).getImgURL(), holder.discountImage, options);
        } else {
            // Cancelling the pending load keeps a slower request for the row's previous record
            // from filling the view after it is cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.discountImage);
            holder.discountImage.setImageDrawable(null);
        }
        // Content longer than 30 characters is cut to the first 30. For example, 31 characters
        // show characters 0–29.
        if(list.get(position).getDiscountContent().length()>30){
            holder.discountContentText.setText(list.get(position).getDiscountContent().substring(0, 30));
        }else{
            holder.discountContentText.setText(list.get(position).getDiscountContent());
        }
        return convertView;
    }

    class ViewHolder {
        TextView discountTitleText, discountContentText, dateText;
        ImageView discountImage;
    }
}
