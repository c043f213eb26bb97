/*
 * Lists electronic insurance policies with an optional checkbox on each row, so the user can pick
 * policies. Selections are stored in a Boolean list that runs parallel to the policy list and is
 * indexed by row position. Callers read the choices through getIsCheckList.
 * setShowInsuranceCheckBox decides whether the boxes appear and takes effect the next time rows
 * are drawn.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.jocmgrtwo.entity.ResultElectronicPolicyEntity;

import java.util.ArrayList;
import java.util.List;

public class ElectronicPolicyAdapter extends BaseAdapter {
	
	private Context context;
	private	List<ResultElectronicPolicyEntity> list;//电子保单数据
	/**
	 * Must match list index for index. It is sized once in the constructor, so the policy list
	 * must not grow afterwards.
	 */
	private List<Boolean> isCheckList ;//车辆保险是否被选中
	/**
	 * Defaults to false, so the checkboxes stay hidden unless a caller turns them on.
	 */
	private boolean showInsuranceCheckBox;//是否显示车辆保险的选择框
	
	
	/**
	 * Returns the live list, not a copy; entry i is true when row i is checked.
	 */
	public List<Boolean> getIsCheckList() {
		return isCheckList;
	}

	public ElectronicPolicyAdapter(Context context,List<ResultElectronicPolicyEntity> list) {
		this.context = context;
		this.list = list;	
		// Every policy starts unchecked.
		isCheckList = new ArrayList<Boolean>();
		for(int i = 0;i<list.size();i++){
			isCheckList.add(false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = PhoneDisplayAdapter.computeLayout(context, R.layout.electronic_policy_item);
			viewHolder=new ViewHolder();
			viewHolder.insuranceCheckBox = (CheckBox) convertView.findViewById(R.id.insurance_checkBox);
			viewHolder.insuranceNameText = (TextView) convertView.findViewById(R.id.insurance_name_text);
			viewHolder.electronicPolicyIDText = (TextView)convertView.findViewById(R.id.electronic_policyID_text);
			viewHolder.expirationTimeText = (TextView) convertView.findViewById(R.id.expiration_time_text);
			viewHolder.insuranceCompanyText = (TextView) convertView.findViewById(R.id.insurance_company_text);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced before setChecked runs. On a recycled view, the old listener
		// would otherwise write this row's state into the previous row's slot. With this order,
		// setChecked only writes the current position's own value back.
		viewHolder.insuranceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckList.set(position, isChecked);
			}
		});
		viewHolder.insuranceCheckBox.setChecked(isCheckList.get(position));//设置CheckBox默认是否选择
		// Because visibility is applied on every bind, changing the flag affects rows as they are
		// redrawn.
		viewHolder.insuranceCheckBox.setVisibility(showInsuranceCheckBox?View.VISIBLE:View.GONE);//有些页面不要显示复选框
		viewHolder.insuranceNameText.setText(list.get(position).getInsuranceName());
		viewHolder.electronicPolicyIDText.setText(list.get(position).getElectronicPolicyID());
		viewHolder.expirationTimeText.setText(list.get(position).getExpirationTime());
		viewHolder.insuranceCompanyText.setText(list.get(position).getInsuranceCompany());
		return convertView;
	}
	
	class ViewHolder{
		private CheckBox insuranceCheckBox;
		private TextView insuranceNameText;
		private TextView electronicPolicyIDText;
		private TextView expirationTimeText;
		private TextView insuranceCompanyText;
	}

	public boolean isShowInsuranceCheckBox() {
		return showInsuranceCheckBox;
	}

	/**
	 * Call this before the list is shown, or refresh the adapter after calling it, so rows already
	 * on screen update.
	 */
	public void setShowInsuranceCheckBox(boolean showInsuranceCheckBox) {
		this.showInsuranceCheckBox = showInsuranceCheckBox;
	}
}
