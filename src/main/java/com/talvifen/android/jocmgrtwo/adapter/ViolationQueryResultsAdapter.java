/*
 * Shows each violation record in a ViolationQueriesEntity as a row of five texts: date, area, act,
 * fen and money. getCount and getView call quer.getLists() on every call, so the row count and
 * contents follow whatever that list holds at that moment. A row is built through
 * PhoneDisplayAdapter.computeLayout only when no recycled view is supplied, and its five TextViews
 * are cached in a ViewHolder tag.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.jocmgrtwo.entity.ViolationQueriesEntity;

/**
 * 违章查询结果的适配器
 */
public class ViolationQueryResultsAdapter extends BaseAdapter{

	private Context context;
	
	/**
	 * Held by reference with no setter; getLists() must return a non-null list, or getCount fails.
	 */
	ViolationQueriesEntity quer;
	
	public ViolationQueryResultsAdapter(Context context,ViolationQueriesEntity quer) {
		this.context = context;
		this.quer=quer;
	}
	
	@Override
	public int getCount() {
		return quer.getLists().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the record; callers read the record from quer themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null)
		{
			convertView = PhoneDisplayAdapter.computeLayout(context,R.layout.violation_query_results_item);
			viewHolder = new ViewHolder();
			viewHolder.violationRecordsText = (TextView) convertView.findViewById(R.id.violation_records_text);
			viewHolder.illegalAddressText = (TextView) convertView.findViewById(R.id.illegal_address_text);
			viewHolder.illegalProjectText = (TextView) convertView.findViewById(R.id.illegal_project_text);
			viewHolder.scoreText = (TextView) convertView.findViewById(R.id.score_text);
			viewHolder.fineText = (TextView) convertView.findViewById(R.id.fine_text);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each line fetches the record again by position, which must be below getLists().size(),
		// the value getCount returned.
		viewHolder.violationRecordsText.setText(quer.getLists().get(position).getDate());
		viewHolder.illegalAddressText.setText(quer.getLists().get(position).getArea());
		viewHolder.illegalProjectText.setText(quer.getLists().get(position).getAct());
		viewHolder.scoreText.setText(quer.getLists().get(position).getFen());
		viewHolder.fineText.setText(quer.getLists().get(position).getMoney());
		return convertView;
	}
	
	/**
	 * This nested class shadows the package-level ViewHolder inside this adapter, so the tag cast
	 * above targets this five-field holder.
	 */
	class ViewHolder{
		private TextView violationRecordsText;
		private TextView illegalAddressText;
		private TextView illegalProjectText;
		private TextView scoreText;
		private TextView fineText;
	}

}
