/*
 * Binds the violation records held in one query-result entity to list rows. Each row shows the
 * record's time, location, reason, code, degree and count. The record list is fetched from the
 * entity again on every call rather than cached.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.jocmgrtwo.entity.CxViolationQueryResultEntity;

public class CxViolationQueryResultsAdapter extends BaseAdapter{
	class ViewHolder {
		private TextView violationRecordsText,//违章时间，
		illegalAddressText,//违章地点,
		illegalProjectText,//违章行为,
		illegalContributionNoTxt,//违章编号,
		scoreText,//扣分,
		fineText;//罚款
	}
	private Context context;
	/**
	 * Its records list must be non-null, because getCount and getView read it directly.
	 */
	CxViolationQueryResultEntity quer;
	public CxViolationQueryResultsAdapter(Context con,CxViolationQueryResultEntity quer) {
		this.context = con;
		this.quer = quer;
	}

	@Override
	public int getCount() {
		// Row count follows the current record list, so the list must not change without the
		// adapter being refreshed.
		return quer.getRecordsLists().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = PhoneDisplayAdapter.computeLayout(context, R.layout.cx_violation_query_results_item);
			viewHolder = new ViewHolder();
			viewHolder.violationRecordsText = (TextView) convertView.findViewById(R.id.violation_records_text);
			viewHolder.illegalAddressText = (TextView) convertView.findViewById(R.id.illegal_address_text);
			viewHolder.illegalProjectText = (TextView) convertView.findViewById(R.id.illegal_project_text);
			viewHolder.illegalContributionNoTxt = (TextView) convertView.findViewById(R.id.illegal_contribution_no_txt);
			viewHolder.scoreText = (TextView) convertView.findViewById(R.id.score_text);
			viewHolder.fineText = (TextView) convertView.findViewById(R.id.fine_text);
			 
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each row re-reads its record by position. Every field is set on each bind, so recycled
		// rows carry no stale text.
		viewHolder.violationRecordsText.setText(quer.getRecordsLists().get(position).getTime());
		viewHolder.illegalAddressText.setText(quer.getRecordsLists().get(position).getLocation());
		viewHolder.illegalProjectText.setText(quer.getRecordsLists().get(position).getReason());
		viewHolder.illegalContributionNoTxt.setText(quer.getRecordsLists().get(position).getCode());
		// The record's degree fills the score view.
		viewHolder.scoreText.setText(quer.getRecordsLists().get(position).getDegree());
		// The record's count fills the fine view.
		viewHolder.fineText.setText(quer.getRecordsLists().get(position).getCount());
		
		return convertView;
	}

}
