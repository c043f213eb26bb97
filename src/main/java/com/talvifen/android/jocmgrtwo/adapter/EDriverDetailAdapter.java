/*
 * Shows the ratings and comments for one driver, one row per comment, with five star images, the
 * numeric score, the insertion time and the comment text. getView follows the same ViewHolder
 * reuse as the driver list and reads each row's entity from the caller's list by position. In this
 * list the rating arrives as a string, so the star count is chosen by matching the strings "1" to
 * "5".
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
import com.talvifen.android.jocmgrtwo.entity.ECommentListEntity;

import java.util.List;

/**
 * 代驾司机评价列表适配器
 */
public class EDriverDetailAdapter extends BaseAdapter {
	
	/**
	 * Used only to build row views.
	 */
	Context context;
	/**
	 * The caller's comment list, held by reference; its size is the row count.
	 */
	List<ECommentListEntity> commentlist;
	
	public EDriverDetailAdapter(Context context,List<ECommentListEntity> commentlist){
		this.context=context;
		this.commentlist=commentlist;
	}

	@Override
	public int getCount() {
		return commentlist.size();
	}

	/**
	 * Returns the position, not the entity.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertview == null) {
			// Each row view is built once from e_driver_detail_item, and its children are cached
			// in the holder stored as the view tag.
			convertview = PhoneDisplayAdapter.computeLayout(context,
					R.layout.e_driver_detail_item);
			viewHolder = new ViewHolder();
			viewHolder.driverLevelImage1=(ImageView)convertview.findViewById(R.id.driver_level_image1);
			viewHolder.driverLevelImage2=(ImageView)convertview.findViewById(R.id.driver_level_image2);
			viewHolder.driverLevelImage3=(ImageView)convertview.findViewById(R.id.driver_level_image3);
			viewHolder.driverLevelImage4=(ImageView)convertview.findViewById(R.id.driver_level_image4);
			viewHolder.driverLevelImage5=(ImageView)convertview.findViewById(R.id.driver_level_image5);
			viewHolder.fenText = (TextView) convertview.findViewById(R.id.fen_text);
			viewHolder.dateText = (TextView) convertview.findViewById(R.id.date_text);
			viewHolder.satisfactionText = (TextView) convertview.findViewById(R.id.satisfaction_text);
			convertview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertview.getTag();
		}
		// The rating is compared as text, so "5" matches but "5.0" or " 5" would not. For a match
		// of n, stars 1 to n get driver_star1 and the rest get driver_star2. For example, "2"
		// gives star1 on images 1 and 2 and star2 on images 3 to 5.
		if(commentlist.get(position).getNew_level().equals("5")){
			viewHolder.driverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage3.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage4.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage5.setBackgroundResource(R.drawable.driver_star1);
		}else if(commentlist.get(position).getNew_level().equals("4")){
			viewHolder.driverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage3.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage4.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
		}else if(commentlist.get(position).getNew_level().equals("3")){
			viewHolder.driverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage3.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage4.setBackgroundResource(R.drawable.driver_star2);
			viewHolder.driverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
		}else if(commentlist.get(position).getNew_level().equals("2")){
			viewHolder.driverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage3.setBackgroundResource(R.drawable.driver_star2);
			viewHolder.driverLevelImage4.setBackgroundResource(R.drawable.driver_star2);
			viewHolder.driverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
		}else if(commentlist.get(position).getNew_level().equals("1")){
			viewHolder.driverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
			viewHolder.driverLevelImage2.setBackgroundResource(R.drawable.driver_star2);
			viewHolder.driverLevelImage3.setBackgroundResource(R.drawable.driver_star2);
			viewHolder.driverLevelImage4.setBackgroundResource(R.drawable.driver_star2);
			viewHolder.driverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
		}
		// The same string used to choose the stars is shown as the score, so the two always agree
		// for ratings 1 to 5.
		viewHolder.fenText.setText(commentlist.get(position).getNew_level());
		viewHolder.dateText.setText(commentlist.get(position).getInsert_time());
		viewHolder.satisfactionText.setText(commentlist.get(position).getComments());
		return convertview;
	}
	
	/**
	 * Holds the row's five star images and three text fields so recycled rows can be refilled
	 * directly.
	 */
	class ViewHolder {
		public ImageView driverLevelImage1;
		public ImageView driverLevelImage2;
		public ImageView driverLevelImage3;
		public ImageView driverLevelImage4;
		public ImageView driverLevelImage5;
		public TextView fenText;
		public TextView dateText;
		public TextView satisfactionText;
	}
}
