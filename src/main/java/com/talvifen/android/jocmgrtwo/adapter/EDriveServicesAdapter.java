/*
 * Shows a list of designated-driver entries as rows, each with a photo, name, idle or busy badge,
 * star rating, distance, order count, year and place of origin. The caller supplies the entity
 * list, and getCount and getView read from it directly, so the list must not change without the
 * adapter being told. getView reuses recycled rows through a ViewHolder kept in the view tag. It
 * loads the photo asynchronously through the shared ImageLoader instance and fills every other
 * field from the entity at the same position.
 */
package com.talvifen.android.jocmgrtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.R;
import com.talvifen.android.jocmgrtwo.entity.EDriverListEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 代驾司机列表适配器
 */
public class EDriveServicesAdapter extends BaseAdapter {
	
	/**
	 * Used to build row views and to look up the idle and busy strings.
	 */
	Context context;
	/**
	 * The caller's list, held by reference; its size is the row count, and each row reads its
	 * entity by index.
	 */
	List<EDriverListEntity> listEDriver;
	
	public EDriveServicesAdapter(Context context,List<EDriverListEntity> listEDriver){
		this.context=context;
		this.listEDriver=listEDriver;
	}

	@Override
	public int getCount() {
		return listEDriver.size();
	}

	/**
	 * Returns the position itself, not the entity, so callers must index listEDriver to get the
	 * data.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		// Used only when a row view has to be created; the holder then caches the child views for
		// later reuse.
		ViewHolder viewHolder;
		if (convertview == null) {
			// When there is no recycled view, the row is built from e_drive_services_item and
			// every child is looked up once and stored in the holder. The holder is then attached
			// as the tag so a recycled row can skip findViewById.
			convertview = PhoneDisplayAdapter.computeLayout(context,
					R.layout.e_drive_services_item);
			viewHolder = new ViewHolder();
			viewHolder.driveImage = (ImageView) convertview.findViewById(R.id.drive_image);
			viewHolder.nameText = (TextView) convertview.findViewById(R.id.name_text);
			viewHolder.stateRelative = (RelativeLayout) convertview.findViewById(R.id.state_relative);
			viewHolder.stateText=(TextView)convertview.findViewById(R.id.state_text);
			viewHolder.driverLevelLinear=(LinearLayout)convertview.findViewById(R.id.driver_level_linear);
			viewHolder.driverLevelImage1=(ImageView)convertview.findViewById(R.id.driver_level_image1);
			viewHolder.driverLevelImage2=(ImageView)convertview.findViewById(R.id.driver_level_image2);
			viewHolder.driverLevelImage3=(ImageView)convertview.findViewById(R.id.driver_level_image3);
			viewHolder.driverLevelImage4=(ImageView)convertview.findViewById(R.id.driver_level_image4);
			viewHolder.driverLevelImage5=(ImageView)convertview.findViewById(R.id.driver_level_image5);
			viewHolder.noLevelLinear=(LinearLayout)convertview.findViewById(R.id.no_level_linear);
			viewHolder.distanceText=(TextView)convertview.findViewById(R.id.distance_text);
			viewHolder.ciText=(TextView)convertview.findViewById(R.id.ci_text);
			viewHolder.yearText=(TextView)convertview.findViewById(R.id.year_text);
			viewHolder.palceOriginText=(TextView)convertview.findViewById(R.id.palce_origin_text);
			convertview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertview.getTag();
		}
		// Options are rebuilt on every call and turn on both memory and disk caching, so scrolling
		// back to a row reuses the loaded picture instead of fetching it again.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		String url=listEDriver.get(position).getPicture_small();
		// The load is asynchronous; ImageLoader binds the URL to this ImageView, so a recycled
		// view ends up showing the picture for its new position.
		ImageLoader.getInstance().displayImage(url,viewHolder.driveImage,options);
		viewHolder.nameText.setText(listEDriver.get(position).getName());
		// Only the exact string "0" counts as idle; any other state value gets the busy background
		// and text.
		if(listEDriver.get(position).getState().equals("0")){
			viewHolder.stateRelative.setBackgroundResource(R.drawable.idle1);
			viewHolder.stateText.setText(context.getResources().getString(R.string.idle_txt));
		}else{
			viewHolder.stateRelative.setBackgroundResource(R.drawable.be_busy1);
			viewHolder.stateText.setText(context.getResources().getString(R.string.be_busy_txt));
		}
		// A level of 0 means unrated: the star row is hidden and the no-level layout is shown. Any
		// other value shows the stars.
		if(listEDriver.get(position).getLevel()!=0){
			viewHolder.driverLevelLinear.setVisibility(View.VISIBLE);
			viewHolder.noLevelLinear.setVisibility(View.GONE);
			// Levels 1 to 5 fill that many leading stars with driver_star1 and the rest with
			// driver_star2. For example, level 3 gives star1 for images 1 to 3 and star2 for
			// images 4 and 5. Every image is set in each branch so a recycled row carries no stars
			// over from its previous rating.
			if(listEDriver.get(position).getLevel()==5){
				viewHolder.driverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage3.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage4.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage5.setBackgroundResource(R.drawable.driver_star1);
			}else if(listEDriver.get(position).getLevel()==4){
				viewHolder.driverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage3.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage4.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
			}else if(listEDriver.get(position).getLevel()==3){
				viewHolder.driverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage3.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage4.setBackgroundResource(R.drawable.driver_star2);
				viewHolder.driverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
			}else if(listEDriver.get(position).getLevel()==2){
				viewHolder.driverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage3.setBackgroundResource(R.drawable.driver_star2);
				viewHolder.driverLevelImage4.setBackgroundResource(R.drawable.driver_star2);
				viewHolder.driverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
			}else if(listEDriver.get(position).getLevel()==1){
				viewHolder.driverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
				viewHolder.driverLevelImage2.setBackgroundResource(R.drawable.driver_star2);
				viewHolder.driverLevelImage3.setBackgroundResource(R.drawable.driver_star2);
				viewHolder.driverLevelImage4.setBackgroundResource(R.drawable.driver_star2);
				viewHolder.driverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
			}
		}else{
			viewHolder.driverLevelLinear.setVisibility(View.GONE);
			viewHolder.noLevelLinear.setVisibility(View.VISIBLE);
		}
		// These four fields are passed to setText exactly as the entity returns them, with no
		// formatting.
		viewHolder.distanceText.setText(listEDriver.get(position).getDistance());
		viewHolder.ciText.setText(listEDriver.get(position).getOrder_count());
		viewHolder.yearText.setText(listEDriver.get(position).getYear());
		viewHolder.palceOriginText.setText(listEDriver.get(position).getDomicile());
		return convertview;
	}
	
	/**
	 * Caches the child views of one row so getView can refill a recycled row without looking them
	 * up again.
	 */
	class ViewHolder {
		public ImageView driveImage;
		public TextView nameText;
		public RelativeLayout stateRelative;
		public TextView stateText;
		public LinearLayout driverLevelLinear;
		public ImageView driverLevelImage1;
		public ImageView driverLevelImage2;
		public ImageView driverLevelImage3;
		public ImageView driverLevelImage4;
		public ImageView driverLevelImage5;
		public LinearLayout noLevelLinear;
		public TextView distanceText;
		public TextView ciText;
		public TextView yearText;
		public TextView palceOriginText;
	}
}
