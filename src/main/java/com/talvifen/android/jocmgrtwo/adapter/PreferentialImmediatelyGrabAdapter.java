/*
 * Lists coupons that can be grabbed, one row per entity. Each row shows a title, the current price
 * with a 元 suffix, the original price struck through, the remaining count, an image loaded by URL,
 * and content text cut to 30 characters. getView recycles rows through a ViewHolder and rewrites
 * every field on each bind. getCount and getItem read the list directly, so it must not be null.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.jocmgrtwo.entity.ResultPreferentialImmediatelyGrabEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 优惠券马上抢界面
 */
public class PreferentialImmediatelyGrabAdapter extends BaseAdapter{

    Context context;
    /**
     * Must be non-null; getCount calls size() on it.
     */
    List<ResultPreferentialImmediatelyGrabEntity> list;
    public PreferentialImmediatelyGrabAdapter(Context context,List<ResultPreferentialImmediatelyGrabEntity> list){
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
            convertView = PhoneDisplayAdapter.computeLayout(context, R.layout.preferential_immediately_grab_item);
            holder = new ViewHolder();
            holder.discountImage=(ImageView)convertView.findViewById(R.id.discount_image);
            holder.discountTitleText=(TextView)convertView.findViewById(R.id.discount_title_text);
            holder.discountContentText=(TextView)convertView.findViewById(R.id.discount_content_text);
            holder.newPriceText=(TextView)convertView.findViewById(R.id.new_price_text);
            holder.oldPriceText=(TextView)convertView.findViewById(R.id.old_price_text);
            holder.surplusText=(TextView)convertView.findViewById(R.id.surplus_text);

            // The strike-through and anti-alias flags are set once, when the row is created. Every
            // row uses this style, so recycled rows keep the flags. setFlags replaces the paint's
            // other flags with these two.
            holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.discountTitleText.setText(list.get(position).getDiscountName());
        // Example: a price of 12 shows "12元", and a remaining count of 5 shows "剩:5张" on the line
        // below.
        holder.newPriceText.setText(list.get(position).getDiscountPrice() + "元");
        holder.oldPriceText.setText("原价:"+list.get(position).getOriginalPrice());
        holder.surplusText.setText("剩:" + list.get(position).getNumber() + "张");
        // With an empty URL no image is requested, so the image of a recycled row is cleared.
        if(list.get(position).getImgURL().length()>0) {
            //加载图片
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .build();
            ImageLoader.getInstance().displayImage(list.get(position).getImgURL(), holder.discountImage, options);
        } else {
            // Cancelling any pending load for this view stops an earlier request for another
            // coupon from finishing later and putting its image back after the clear.
            ImageLoader.getInstance().cancelDisplayTask(holder.discountImage);
            holder.discountImage.setImageDrawable(null);
        }
        // Content longer than 30 characters is cut to its first 30. For example, 45 characters
        // show characters 0–29, while exactly 30 are shown whole. No ellipsis is added.
        if(list.get(position).getDiscountContent().length()>30){
            holder.discountContentText.setText(list.get(position).getDiscountContent().substring(0, 30));
        }else{
            holder.discountContentText.setText(list.get(position).getDiscountContent());
        }
        return convertView;
    }

    class ViewHolder {
        /**
         * Cached child views of one coupon row.
         */
        TextView discountTitleText, discountContentText, oldPriceText, newPriceText, surplusText;
        ImageView discountImage;
    }
}
