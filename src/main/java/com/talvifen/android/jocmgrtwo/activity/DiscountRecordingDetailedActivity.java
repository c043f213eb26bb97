/*
 * Shows one entry of IConfig.listRecording, chosen by the "id" intent extra, read-only, reusing
 * discount_detailed_layout with the grab row hidden. onCreate reads the index, initView binds the
 * views and hides the row, and initData fills text and image from the entry. The consumption line
 * gets a status suffix chosen from the entry's isConsume value. No requests are sent, so the
 * result callbacks have nothing to do.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.info.ResultInfo;

public class DiscountRecordingDetailedActivity extends BaseActivity implements OnClickListener{
	private ImageView _mBackImage;//返回
	private ImageView _mDiscountImage; //优惠图片
	private TextView _mNewPriceText;//特惠的价格
	private TextView _mOldPriceText; //原价
	private TextView _mConsumptionPeriodText; //消费期限
	private TextView _mSurplusText;//可使用
	private LinearLayout _mImmediatelyGrabLinear;//立即抢购
	private TextView _mDiscountTitleText;//优惠券的标题
	private TextView _mDiscountContentText;//优惠内容
	/**
	 * Index into IConfig.listRecording, read once in onCreate; initData looks the entry up by it
	 * each time.
	 */
	int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,R.layout.discount_detailed_layout));
		id = getIntent().getExtras().getInt("id");
		initView();
		initData();
		
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mDiscountImage = (ImageView) findViewById(R.id.discount_image);
		_mNewPriceText = (TextView) findViewById(R.id.new_price_text);
		_mOldPriceText = (TextView) findViewById(R.id.old_price_text);
		_mConsumptionPeriodText = (TextView) findViewById(R.id.consumption_period_text);
		_mSurplusText = (TextView) findViewById(R.id.surplus_text);
		_mImmediatelyGrabLinear = (LinearLayout) findViewById(R.id.immediately_grab_linear);
		// The row is hidden and still gets a listener below, but onClick reacts only to the back
		// image, so a tap on the row would do nothing.
		_mImmediatelyGrabLinear.setVisibility(View.GONE);
		_mDiscountTitleText = (TextView) findViewById(R.id.discount_title_text);
		_mDiscountContentText = (TextView) findViewById(R.id.discount_content_text);
		
		// setFlags replaces the paint flags, leaving only strike-through and anti-aliasing on the
		// original price.
		_mOldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		
		_mBackImage.setOnClickListener(this);
		_mImmediatelyGrabLinear.setOnClickListener(this);
	}
	private void initData() {
		// Only a non-empty URL is handed to ImageLoader, with memory and disc caching.
		if(IConfig.listRecording.get(id).getImgURL().length()>0){
			DisplayImageOptions options =new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build(); 
			ImageLoader.getInstance().displayImage(IConfig.listRecording.get(id).getImgURL() ,_mDiscountImage, options);
		}	
		_mNewPriceText.setText(new StringBuilder().append(IConfig.listRecording.get(id).getDiscountPrice()).append(getResources().getString(R.string.element_txt)).toString());
		_mOldPriceText.setText(new StringBuilder().append(getResources().getString(R.string.original_price_txt)).append(IConfig.listRecording.get(id).getOriginalPrice()).append(getResources().getString(R.string.element_txt)).toString());
		// "1" appends have_consumption_txt and "2" appends has_expired_txt. Any other value shows
		// just the label and expiration time.
		if(IConfig.listRecording.get(id).getIsConsume().equals("1")){
			_mConsumptionPeriodText.setText(new StringBuilder().append(getResources().getString(R.string.consumption_period_txt)).append(IConfig.listRecording.get(id).getExpirationTime()).append(getResources().getString(R.string.have_consumption_txt)).toString());
		}else if(IConfig.listRecording.get(id).getIsConsume().equals("2")){
			_mConsumptionPeriodText.setText(new StringBuilder().append(getResources().getString(R.string.consumption_period_txt)).append(IConfig.listRecording.get(id).getExpirationTime()).append(getResources().getString(R.string.has_expired_txt)).toString());
		}else{
			_mConsumptionPeriodText.setText(new StringBuilder().append(getResources().getString(R.string.consumption_period_txt)).append(IConfig.listRecording.get(id).getExpirationTime()).toString());
		}	
		String strNumber = new StringBuilder().append(getResources().getString(R.string.surplus_txt)).append(IConfig.listRecording.get(id).getNumber()).append(getResources().getString(R.string.zhang_txt)).toString();
		Spannable WordtoSpan = new SpannableString(strNumber);        
		// Enlarges characters 1 through length−2. For example, "X3Y" enlarges only "3", provided
		// the prefix and suffix strings are one character each.
		WordtoSpan.setSpan(new AbsoluteSizeSpan(56), 1, strNumber.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		_mSurplusText.setText(WordtoSpan);
		_mDiscountTitleText.setText(IConfig.listRecording.get(id).getDiscountName());
		// Four tabs indent the first line of the content.
		_mDiscountContentText.setText(new StringBuilder().append("\t\t\t\t").append(IConfig.listRecording.get(id).getDiscountContent()).toString());
	
	}
	@Override
	public void onClick(View v) {
		if(_mBackImage==v){
			finish();
		}
	}
	/**
	 * Overrides the callback, but nothing here ever sends a request, so no result reaches it.
	 */
	@Override
	public void onSuccess(ResultInfo result) {
		
	}
	@Override
	public void onFailed(ResultInfo result) {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so Umeng analytics records time spent on this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
