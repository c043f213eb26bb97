/*
 * Adds no behaviour of its own: it passes the context and the ResultMyCarsEntity list unchanged to
 * OwnerAccountManagementAdapter, which builds every row.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;

import com.talvifen.android.jocmgrtwo.entity.ResultMyCarsEntity;

import java.util.List;

/**
 * 违章查询首页的车辆列表：与我的帐号里的车辆列表相同，每辆车一行，最后一行是"添加车辆"
 */
public class ViolationIndexAdapter extends OwnerAccountManagementAdapter {

	public ViolationIndexAdapter(Context context, List<ResultMyCarsEntity> list) {
		super(context, list);
	}
}
