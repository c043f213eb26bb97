/*
 * Renders SocketPushInfo push messages as rows showing a title, content, date and icon. setmList
 * swaps the backing list and calls notifyDataSetChanged so the AdapterView asks getCount and
 * getView again. getView reuses recycled rows through a ViewHolder tag, then picks the icon and
 * replaces the title based on the item's string codes news, state and type. news "1" handles
 * states 1 to 15 and news "2" handles states 1, 2 and 16. type "2" selects the second icon of each
 * pair.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvifen.android.entity.SocketPushInfo;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SocketPushAdapter extends BaseAdapter {

	Context context;
	List<SocketPushInfo> mItems;

	/**
	 * The list is stored by reference, not copied, so the caller's later edits to it appear after
	 * the next notifyDataSetChanged.
	 */
	public SocketPushAdapter(Context c, List<SocketPushInfo> mList) {
		this.context = c;
		this.mItems = mList;
	}

	/**
	 * A null list becomes an empty ArrayList, so getCount returns 0 instead of dereferencing null.
	 */
	public void setmList( List<SocketPushInfo> mList) {
		if (mList == null)
			this. mItems = new ArrayList<SocketPushInfo>();
		else
			this.mItems = mList;
		// Called after the field is reassigned, so the redraw reads the new list.
		notifyDataSetChanged();
	}
	




	@Override
	public int getCount() {



		return mItems.size();


	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the SocketPushInfo, so callers must look the item up in
		// their own list.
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
			convertView=PhoneDisplayAdapter.computeLayout(context, R.layout.socket_push_item);
			viewHolder=new ViewHolder();    
			// This id comes from org.misano.app.R while the other three come from the activity
			// package's R, so both sets of ids must resolve to views inside socket_push_item.
			viewHolder.title = (TextView) convertView.findViewById(org.misano.app.R.id.textView1);
			viewHolder.date = (TextView) convertView.findViewById(R.id.textView10);
			viewHolder.content = (TextView) convertView.findViewById(R.id.textView2);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.imageView1);   
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder) convertView.getTag();   
		}


		// The item's own title is written first and is then overwritten by a fixed label whenever
		// the news and state codes match a case below. With any other code, the item's title stays
		// on screen.
		viewHolder.title.setText(mItems.get(position).title);
		viewHolder.content.setText(mItems.get(position).content);
		viewHolder.date.setText(mItems.get(position).date);
		// Codes are compared as strings by calling equals on the fields, so news, state and type
		// must be non-null. Icon pairs group the states: 1 to 4 use icon3/icon4, 5, 7, 14 and 15
		// use icon7/icon8, 6, 12 and 13 use icon5/icon6, and 8 to 11 use icon1/icon2. For example,
		// news "1", state "5", type "2" gives socket_push_icon8 and the label 车辆违章：.
		if(mItems.get(position).news.equals("1"))
		{
			if(mItems.get(position).state.equals("1"))
			{
				// type "2" chooses the even-numbered icon; any other type value, including an
				// empty string, chooses the odd-numbered one.
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon4);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon3);
				viewHolder.title.setText("保险到期：");
			}
			else if(mItems.get(position).state.equals("2"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon4);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon3);
				viewHolder.title.setText("驾照到期：");
			}
			else if(mItems.get(position).state.equals("3"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon4);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon3);
				viewHolder.title.setText("年审到期：");
			}
			else if(mItems.get(position).state.equals("4"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon4);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon3);
				viewHolder.title.setText("保养到期：");
			}
			else if(mItems.get(position).state.equals("5"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon8);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon7);
				viewHolder.title.setText("车辆违章：");
			}
			else if(mItems.get(position).state.equals("6"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon6);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon5);
				viewHolder.title.setText("故障告警：");
			}
			else if(mItems.get(position).state.equals("7"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon8);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon7);
				viewHolder.title.setText("超高速驾驶：");
			}
			else if(mItems.get(position).state.equals("8"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon2);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon1);
				viewHolder.title.setText("异常启动：");
			}
			else if(mItems.get(position).state.equals("9"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon2);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon1);
				viewHolder.title.setText("车门未关：");
			}
			else if(mItems.get(position).state.equals("10"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon2);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon1);
				viewHolder.title.setText("车窗未完全关闭：");
			}
			else if(mItems.get(position).state.equals("11"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon2);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon1);
				viewHolder.title.setText("尾箱未锁紧：");
			}
			else if(mItems.get(position).state.equals("12"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon6);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon5);
				viewHolder.title.setText("电瓶欠压：");
			}
			else if(mItems.get(position).state.equals("13"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon6);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon5);
				viewHolder.title.setText("胎压过低：");
			}
			else if(mItems.get(position).state.equals("14"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon8);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon7);
				viewHolder.title.setText("长时间怠速：");
			}
			else if(mItems.get(position).state.equals("15"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon8);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon7);
				viewHolder.title.setText("疲劳驾驶：");
			}
		}
		else if(mItems.get(position).news.equals("2"))
		{
			if(mItems.get(position).state.equals("1"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon4);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon3);
				viewHolder.title.setText("活动发布提醒：");
			}
			else if(mItems.get(position).state.equals("2"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon4);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon3);
				viewHolder.title.setText("活动消息：");
			}
			else if(mItems.get(position).state.equals("16"))
			{
				if(mItems.get(position).type.equals("2"))
				viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon4);
				else
					viewHolder.img.setBackgroundResource(R.drawable.socket_push_icon3);
				viewHolder.title.setText("活动发布提醒：");
			}
		}
		// When no news or state case matches, no icon is set in this call.
		return convertView;
	}

	/**
	 * Caches the four child views found once per inflated row, so a recycled row is refilled
	 * without calling findViewById again.
	 */
	class ViewHolder {
		public TextView title;
		public TextView date;
		public TextView content;
		public ImageView img;
	}
}
