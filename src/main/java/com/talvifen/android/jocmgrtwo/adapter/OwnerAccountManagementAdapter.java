/*
 * Backs the vehicle list on the account screen. It shows one row per car from the supplied list
 * and always adds one more final row that invites the user to add a car. getCount reports the list
 * size plus one, and getView compares the position with getCount()-1 to decide between the add-car
 * look and a car look, showing or hiding the same recycled child views either way. A car row shows
 * its brand and plate only when they are non-empty, shows a badge image when identification is
 * "1", and loads a picture through the shared ImageLoader.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.AllCapTransformationMethod;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.jocmgrtwo.entity.ResultMyCarsEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人中心二级界面，我的帐号界面，管理车辆的适配器
 */
public class OwnerAccountManagementAdapter extends BaseAdapter{

    /**
     * Used to build row layouts and to read the add-car string resource.
     */
    Context context;
    /**
     * May be null. getCount then returns 1, and position 0 equals getCount()-1, so the only row is
     * the add-car row and getView never reads the list.
     */
    List<ResultMyCarsEntity> list;
    public OwnerAccountManagementAdapter(Context context,List<ResultMyCarsEntity> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // Example: three cars give 4 rows, where positions 0–2 are cars and position 3 is the
        // add-car row.
        return list == null?1:list.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a car entity, so getItem callers get an index.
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
            // The row is built through PhoneDisplayAdapter.computeLayout, and its child views are
            // cached in a ViewHolder tag so recycled rows skip the findViewById lookups.
            convertView = PhoneDisplayAdapter.computeLayout(context, R.layout.owner_account_management_item);
            holder = new ViewHolder();
            holder.carTypeText=(TextView)convertView.findViewById(R.id.car_type_text);
            holder.carNumberText=(TextView)convertView.findViewById(R.id.car_number_text);
            holder.addCarText=(TextView)convertView.findViewById(R.id.add_car_text);
            holder.carImage=(ImageView)convertView.findViewById(R.id.car_image);
            holder.carLinear=(LinearLayout)convertView.findViewById(R.id.car_linear);
            holder.carPhotoImage=(ImageView)convertView.findViewById(R.id.car_photo_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility of every view explicitly, because a recycled view may
        // have been the other kind of row last time.
        if(position==getCount()-1){
            holder.carTypeText.setVisibility(View.GONE);
            holder.carNumberText.setVisibility(View.GONE);
            holder.carImage.setVisibility(View.GONE);
            holder.carLinear.setVisibility(View.GONE);
            holder.carImage.setVisibility(View.GONE);
            holder.carPhotoImage.setVisibility(View.GONE);
            holder.addCarText.setVisibility(View.VISIBLE);
            holder.addCarText.setText(context.getResources().getString(R.string.add_car_txt));
        }else{
            holder.carTypeText.setVisibility(View.VISIBLE);
            holder.carNumberText.setVisibility(View.VISIBLE);
            holder.carImage.setVisibility(View.VISIBLE);
            holder.carLinear.setVisibility(View.VISIBLE);
            holder.carImage.setVisibility(android.view.View.VISIBLE);
            holder.carPhotoImage.setVisibility(View.VISIBLE);

            holder.addCarText.setVisibility(View.GONE);
            // An empty brand hides the text view rather than leaving the previous row's brand on
            // screen. The getter must not return null, since length() is called on it.
            if(list.get(position).getCarBrand().length()==0){
                holder.carTypeText.setVisibility(android.view.View.GONE);
            }else{
                holder.carTypeText.setVisibility(android.view.View.VISIBLE);
                holder.carTypeText.setText(list.get(position).getCarBrand());
            }
            if(list.get(position).getCompletePlateNumber().length()==0){
                holder.carNumberText.setVisibility(android.view.View.GONE);
            }else{
                holder.carNumberText.setVisibility(android.view.View.VISIBLE);
                holder.carNumberText.setText(list.get(position).getCompletePlateNumber());
                holder.carNumberText.setTransformationMethod(new AllCapTransformationMethod());
            }

            // Only the exact string "1" shows the badge image; any other value hides it. The value
            // must be non-null because equals is called on it.
            if(list.get(position).getIdentification().equals("1")){
                holder.carPhotoImage.setVisibility(android.view.View.VISIBLE);
            }else{
                holder.carPhotoImage.setVisibility(android.view.View.GONE);
            }

            // The picture URL is read from getCrtificateNumber and is loaded only when that string
            // is non-empty, cached both in memory and on disc.
            if(list.get(position).getCrtificateNumber().length()>0){
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory()
                        .cacheOnDisc()
                        .build();
                ImageLoader.getInstance().displayImage(list.get(position).getCrtificateNumber(), holder.carImage, options);
            }
        }

        return convertView;
    }

    /**
     * Caches the six child views of one row layout so rebinding avoids view lookups.
     */
    class ViewHolder {
        public TextView carTypeText, carNumberText, addCarText;
        public ImageView carImage, carPhotoImage;
        public LinearLayout carLinear;
    }
}
