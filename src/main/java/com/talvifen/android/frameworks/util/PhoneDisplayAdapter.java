/*
 * Inflates a layout resource without attaching it to any parent.
 */
package com.talvifen.android.frameworks.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 屏幕适配：按布局文件生成界面，尺寸由布局的 dp/sp 随屏幕密度换算
 */
public class PhoneDisplayAdapter {

	/** 加载布局，返回没有父容器的根视图 */
	public static View computeLayout(Context context, int layoutResId) {
		// With a null root, the layout parameters on the root element are not applied until the
		// caller adds the view to a parent.
		return LayoutInflater.from(context).inflate(layoutResId, null);
	}
}
