/*
 * Feeds a grid of service entries. Each position takes its icon from imgs and its label from txts
 * at the same index. The item count comes from imgs alone, and rows are recycled through a
 * ViewHolder tag.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;

/**
 * This is a fixed grid of nine entries; imgs and txts are paired by index, so both must keep the
 * same length and order.
 */
public class CarServiceIndexAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	private final static int ITEM_WIDTH_MAX = 320;    //列表项的最大宽度
	private final static int SPACE = 8;

	/**
	 * The array order sets the grid order. Position 6 shows item_icon17 and position 8 shows
	 * item_icon18, each paired with the label at the same index in txts.
	 */
	Integer[] imgs = {
			com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon1,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon2,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon3,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon4,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon5,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon6,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon17,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon7,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.item_icon18
	};


	Integer[] txts = {
			com.talvifen.android.jocmgrtwo.activity.R.string.item_txt1,com.talvifen.android.jocmgrtwo.activity.R.string.item_txt2,com.talvifen.android.jocmgrtwo.activity.R.string.item_txt3,
			com.talvifen.android.jocmgrtwo.activity.R.string.item_txt4,com.talvifen.android.jocmgrtwo.activity.R.string.item_txt5,com.talvifen.android.jocmgrtwo.activity.R.string.item_txt6,
			com.talvifen.android.jocmgrtwo.activity.R.string.item_txt17,com.talvifen.android.jocmgrtwo.activity.R.string.item_txt7,
			com.talvifen.android.jocmgrtwo.activity.R.string.item_txt18
	};

	public CarServiceIndexAdapter(Context con) {
		this.context = con;
		this.inflater = LayoutInflater.from(con);
	}

	public int getCount() {

		// Only imgs is counted. If txts were shorter, getView would throw
		// ArrayIndexOutOfBoundsException for the missing positions.
		return imgs.length;
	}

	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// 根据布局文件生成转换视图对象
			convertView = PhoneDisplayAdapter.computeLayout(context, com.talvifen.android.jocmgrtwo.activity.R.layout.car_service_index_item);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.ItemText);
			viewHolder.image = (ImageView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.ItemImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}




		// The Integer unboxes to an int, so setText looks it up as a string resource ID.
		viewHolder.title.setText(txts[position]);
		// The icon is applied as the view's background, so it is scaled to the view's bounds
		// rather than drawn as the image source.
		viewHolder.image.setBackgroundResource(imgs[position]);

		return convertView;
	}
	/**
	 * Caches the two child views on the recycled row so they are found only once per row.
	 */
	class ViewHolder {
		public TextView title;
		public ImageView image;
	}

}
