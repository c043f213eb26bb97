package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;

/**
 * This is a fixed grid of nine entries; imgs and txts are paired by index, so both must keep the
 * same length and order.
 */
public class CarServiceIndexAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	/**
	 * These two constants are not read anywhere in this class.
	 */
	private final static int ITEM_WIDTH_MAX = 320;    //列表项的最大宽度
	private final static int SPACE = 8;

	Integer[] imgs = {
			R.drawable.nsdk_drawable_rg_ic_its_horizontal_night,
			R.drawable.nsdk_drawable_rg_ic_net_refresh_night,
			R.drawable.nsdk_drawable_rg_ic_north2d,
			R.drawable.nsdk_drawable_rg_ic_north2d_night,
			R.drawable.nsdk_drawable_rg_ic_quit_guidance,
			R.drawable.nsdk_drawable_rg_ic_rem_dist,
			R.drawable.nsdk_drawable_rg_ic_net_refresh,
			R.drawable.nsdk_drawable_rg_ic_rem_time,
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

		// The count comes from imgs alone, so a shorter txts array would fail at that position.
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
			convertView = PhoneDisplayAdapter.computeLayout(context, R.layout.nsdk_layout_rg_main_layout);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.ItemText);
			viewHolder.image = (ImageView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.ItemImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}




		viewHolder.title.setText((Integer) txts[position]);
		viewHolder.image.setBackgroundResource(imgs[position]);

		return convertView;
	}
	class ViewHolder {
		public TextView title;
		public ImageView image;
	}

}
