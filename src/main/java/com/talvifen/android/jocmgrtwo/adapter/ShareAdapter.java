/*
 * Supplies an Android list or grid with six fixed share targets, each row pairing the drawable in
 * imgs with the string resource in txts at the same index. The constructor creates the
 * LayoutInflater once and getView reuses it. getView inflates share_item only when no recycled
 * view is passed in, caching the two child views in a ViewHolder stored as the view's tag. getItem
 * and getItemId both return the position, so callers identify the chosen target by its index.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ShareAdapter extends BaseAdapter  {
  
	Context context;
	 private LayoutInflater inflater;
	 
	 
	 
	 public ShareAdapter(Context context) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
	}
	 
	/**
	 * Index i here must line up with index i in txts, because getView reads both arrays at the
	 * same position and getCount takes its length from this array alone.
	 */
	Integer[] imgs = { com.talvifen.android.jocmgrtwo.activity.R.drawable.share_sms,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.share_email,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.share_qq, com.talvifen.android.jocmgrtwo.activity.R.drawable.share_weixin,
			com.talvifen.android.jocmgrtwo.activity.R.drawable.share_weixin_friends,com.talvifen.android.jocmgrtwo.activity.R.drawable.share_weibo};
	

	Integer[] txts = { com.talvifen.android.jocmgrtwo.activity.R.string.share_sms_txt,
			com.talvifen.android.jocmgrtwo.activity.R.string.share_email_txt,
			com.talvifen.android.jocmgrtwo.activity.R.string.share_qq_txt,
			com.talvifen.android.jocmgrtwo.activity.R.string.share_weixin_txt,
			com.talvifen.android.jocmgrtwo.activity.R.string.share_weixin_friends_txt,
			com.talvifen.android.jocmgrtwo.activity.R.string.share_weibo_txt};

	
	@Override
	public int getCount() {
		return imgs.length;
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
		ViewHolder viewHolder;
		if (convertView == null){       
			// Inflated with a null parent, so the parent's layout params are not applied to the
			// root of share_item.
			convertView=inflater.inflate(com.talvifen.android.jocmgrtwo.activity.R.layout.share_item, null);
			viewHolder=new ViewHolder();    
			viewHolder.title = (TextView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.item_text);
			viewHolder.image = (ImageView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.item_image);   
		 convertView.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder) convertView.getTag();   
		}
		
		viewHolder.title.setText(txts[position]);
		// The icon is set as the view's background, not as its image source.
		viewHolder.image.setBackgroundResource(imgs[position]);
		
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public ImageView image;
	}
}
