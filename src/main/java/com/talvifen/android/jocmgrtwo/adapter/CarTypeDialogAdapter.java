/*
 * Builds each row of a selection dialog from the ResultCarBrandEntity list held by
 * CarDialogAdapter, and shows only the entry's name in the row.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.jocmgrtwo.entity.ResultCarBrandEntity;

import java.util.List;

/**
 * 车系、年款选择对话框的适配器：与品牌对话框同样的数据，每行只显示名称
 */
public class CarTypeDialogAdapter extends CarDialogAdapter {

	public CarTypeDialogAdapter(Context con, List<ResultCarBrandEntity> list) {
		super(con, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means the list has no recycled row to offer, so a new one is built
		// from cars_type_dialog_item; a recycled row only has its text replaced.
		if (convertView == null) {
			convertView = PhoneDisplayAdapter.computeLayout(context, R.layout.cars_type_dialog_item);
		}
		TextView carTypeText = (TextView) convertView.findViewById(R.id.car_type_text);
		carTypeText.setText(mItems.get(position).getCarName());
		return convertView;
	}
}
