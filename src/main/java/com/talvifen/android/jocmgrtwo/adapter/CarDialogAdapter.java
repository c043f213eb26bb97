/*
 * Lists car brand entries with a logo and name, and groups them under header rows by typeAlias. A
 * header appears only on a row whose alias differs from the previous row's alias. Grouping is
 * therefore correct only when the list is sorted by alias. The SectionIndexer methods map alias
 * first letters to positions for fast scrolling.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultCarBrandEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarDialogAdapter extends BaseAdapter implements SectionIndexer {
	class ViewHolder {
		public TextView carTopText,carName;
		public ImageView carImg;
	}

	/**
	 * The caller's list is kept as is and read on every call, so it must not be null.
	 */
	List<ResultCarBrandEntity> mItems;
	Context context;

	public CarDialogAdapter(Context con, List<ResultCarBrandEntity> list) {
		context = con;
		mItems = list;

	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the brand entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = PhoneDisplayAdapter.computeLayout(context, com.talvifen.android.jocmgrtwo.activity.R.layout.cars_dialog_item);
			viewHolder = new ViewHolder();
			viewHolder.carImg = (ImageView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.car_image);
			viewHolder.carName = (TextView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.car_name_text);
			viewHolder.carTopText = (TextView) convertView.findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.car_top_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String catalog = mItems.get(position).getTypeAlias();
		// Aliases A, A, B give a header on rows 0 and 2 and none on row 1. Both branches set
		// visibility because recycled rows keep their old state.
		if (position == 0) {
			viewHolder.carTopText.setVisibility(View.VISIBLE);
			viewHolder.carTopText.setText(catalog);
		} else {
			String lastCatalog = mItems.get(position - 1).getTypeAlias();
			if (catalog.equals(lastCatalog)) {
				viewHolder.carTopText.setVisibility(View.GONE);
			} else {
				viewHolder.carTopText.setVisibility(View.VISIBLE);
				viewHolder.carTopText.setText(catalog);
			}
		}
		// Options are rebuilt on each bind. Any exception from the loader is swallowed so the name
		// is still shown.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();//是否缓存到内存、SD卡
		try {
			ImageLoader.getInstance().displayImage(mItems.get(position).getImgURL(), viewHolder.carImg, options);
		} catch (Exception e) {
		}
		viewHolder.carName.setText(mItems.get(position).getCarName());

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose upper-cased alias initial equals the section
		// character. For example, section 'B' matches "bmw" or "Benz". It returns -1 when there is
		// no match, and an empty alias throws.
		for (int i = 0; i < mItems.size(); i++) {
			String sortStr = mItems.get(i).getTypeAlias();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {

		// Returns the alias's first character as stored, without upper-casing.
		return mItems.get(position).getTypeAlias().charAt(0);
	}

	@Override
	public Object[] getSections() {

		return null;
	}

}
