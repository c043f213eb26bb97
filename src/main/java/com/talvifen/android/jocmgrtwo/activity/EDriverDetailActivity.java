/*
 * Shows the driver picked on the previous screen, with its photo, profile fields, a five-star
 * level and its comment list, and lets the user phone that driver. Every value comes from shared
 * IConfig state: the driver is IConfig.listEDriver at index IConfig.choiceID, and the comments are
 * IConfig.commentlist, both filled before this screen starts. onCreate inflates the layout,
 * initView binds the views and click listeners, and initData fills them once; resuming refreshes
 * nothing.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.adapter.EDriverDetailAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.info.ResultInfo;

/**
 * 代驾司机详情
 */
public class EDriverDetailActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Holds the selected driver's comments.
	 */
	private ListView _mListView;
	/**
	 * The five level images, left to right, whose backgrounds initData sets according to the
	 * driver's level.
	 */
	private ImageView _mDriveImage, _mDriverLevelImage1, 
					_mDriverLevelImage2, _mDriverLevelImage3, _mDriverLevelImage4, _mDriverLevelImage5;
	private TextView _mNameText, _mDistanceText, _mCiText, _mYearText, _mPalceOriginText;
	/**
	 * Tapping this row calls the driver.
	 */
	private LinearLayout _mCommitLinear;
	
	EDriverDetailAdapter adapter;
	private ImageView _mBackImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		this.setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.e_driver_detail_layout));
		// initView must run before initData, which writes into the views it looks up.
		this.initView();
		this.initData();
	}

	private void initView()
	{
		_mBackImage = (ImageView) this.findViewById(R.id.back_image);
		_mListView = (ListView) this.findViewById(R.id.listView1);
		
		_mDriveImage = (ImageView) this.findViewById(R.id.drive_image);
		_mNameText = (TextView) this.findViewById(R.id.name_text);
		_mDriverLevelImage1 =(ImageView) this.findViewById(R.id.driver_level_image1);
		_mDriverLevelImage2 =(ImageView) this.findViewById(R.id.driver_level_image2);
		_mDriverLevelImage3 =(ImageView) this.findViewById(R.id.driver_level_image3);
		_mDriverLevelImage4 =(ImageView) this.findViewById(R.id.driver_level_image4);
		_mDriverLevelImage5 =(ImageView) this.findViewById(R.id.driver_level_image5);
		
		_mDistanceText = (TextView) this.findViewById(R.id.distance_text);
		_mCiText = (TextView) this.findViewById(R.id.ci_text);
		_mYearText = (TextView) this.findViewById(R.id.year_text);
		_mPalceOriginText = (TextView) this.findViewById(R.id.palce_origin_text);
		_mCommitLinear = (LinearLayout) this.findViewById(R.id.commit_linear);
		
		_mBackImage.setOnClickListener(this);
		_mCommitLinear.setOnClickListener(this);
	}
	
	private void initData()
	{
		// The comments were stored by the list screen's request thread before it started this
		// activity.
		adapter = new EDriverDetailAdapter(this.getApplicationContext(), IConfig.commentlist);
		_mListView.setAdapter(adapter);
		
		// The photo is cached in memory and on disk, so reopening the same driver can be served
		// from cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.build();
		
		// Loads the small photo into the image view asynchronously; the other fields are set from
		// the same list entry right away.
		ImageLoader.getInstance().displayImage(IConfig.listEDriver.get(IConfig.choiceID).getPicture_small(), _mDriveImage, options);
		_mNameText.setText(IConfig.listEDriver.get(IConfig.choiceID).getName());
		_mDistanceText.setText(IConfig.listEDriver.get(IConfig.choiceID).getDistance());
		_mCiText.setText(IConfig.listEDriver.get(IConfig.choiceID).getOrder_count());
		_mYearText.setText(IConfig.listEDriver.get(IConfig.choiceID).getYear());
		_mPalceOriginText.setText(IConfig.listEDriver.get(IConfig.choiceID).getDomicile());
		
		// Level n gives the first n stars driver_star1 and the rest driver_star2. For example,
		// level 3 sets stars one to three to driver_star1 and stars four and five to driver_star2.
		// A level outside 1 to 5 matches no branch, which leaves the backgrounds defined in the
		// layout.
		if(IConfig.listEDriver.get(IConfig.choiceID).getLevel() == 5)
		{
			_mDriverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage3.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage4.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage5.setBackgroundResource(R.drawable.driver_star1);
		}
		else if(IConfig.listEDriver.get(IConfig.choiceID).getLevel() == 4)
		{
			_mDriverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage3.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage4.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
		}
		else if(IConfig.listEDriver.get(IConfig.choiceID).getLevel() == 3)
		{
			_mDriverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage3.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage4.setBackgroundResource(R.drawable.driver_star2);
			_mDriverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
		}
		else if(IConfig.listEDriver.get(IConfig.choiceID).getLevel() == 2)
		{
			_mDriverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage2.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage3.setBackgroundResource(R.drawable.driver_star2);
			_mDriverLevelImage4.setBackgroundResource(R.drawable.driver_star2);
			_mDriverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
		}
		else if(IConfig.listEDriver.get(IConfig.choiceID).getLevel() == 1)
		{
			_mDriverLevelImage1.setBackgroundResource(R.drawable.driver_star1);
			_mDriverLevelImage2.setBackgroundResource(R.drawable.driver_star2);
			_mDriverLevelImage3.setBackgroundResource(R.drawable.driver_star2);
			_mDriverLevelImage4.setBackgroundResource(R.drawable.driver_star2);
			_mDriverLevelImage5.setBackgroundResource(R.drawable.driver_star2);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == _mBackImage)
		{
			this.finish();
		}
		else if(v == _mCommitLinear)
		{
			// ACTION_CALL dials the selected driver's number directly rather than opening the
			// dialer, which requires the CALL_PHONE permission.
			Intent phoneIntent = new Intent(
					"android.intent.action.CALL",
					Uri.parse("tel:" + IConfig.listEDriver.get(IConfig.choiceID).getPhone()));
			startActivity(phoneIntent);
		}
		
	}

	@Override
	public void onSuccess(ResultInfo result) 
	{
		
	}

	@Override
	public void onFailed(ResultInfo result) 
	{
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with onPause for the analytics agent's session tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		MobclickAgent.onPause(this);
	}
}
