/*
 * Shows one entry of the shared IConfig.listDiscount list, chosen by the index passed in the "id"
 * intent extra, and lets the user grab it. onCreate reads the index, initView binds the views, and
 * initData fills them from that entry. Tapping the grab row opens the spinner held in myDialog and
 * sends a request through HttpImpl. Replies arrive in onSuccess or onFailed, which close the
 * spinner and then either refill the screen, open a dialog built in onCreateDialog, or show a
 * toast. For command 43, onSuccess must store cdKey before DIALOG1 is built.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

public class DiscountDetailedActivity extends BaseActivity implements OnClickListener{
	private ImageView _mBackImage;//返回
	private ImageView _mDiscountImage; //优惠图片
	private TextView _mNewPriceText;//特惠的价格
	private TextView _mOldPriceText; //原价
	private TextView _mConsumptionPeriodText; //消费期限
	private TextView _mSurplusText;//剩余
	private LinearLayout _mImmediatelyGrabLinear;//立即抢购
	private TextView _mImmediatelyGrabText;
	private TextView _mDiscountTitleText;//优惠券的标题
	private TextView _mDiscountContentText;//优惠内容
	/**
	 * Position in IConfig.listDiscount, not a server id. Every fill and request looks the entry up
	 * again by this index, so the list must still hold it when replies arrive.
	 */
	int id;
	/**
	 * Null until the first grab tap; ProgressDialog(String) replaces it on each tap.
	 */
	private ProgressDialog myDialog;
	/**
	 * Ids passed to showDialog and removeDialog and switched on in onCreateDialog.
	 */
	private static final int DIALOG1 = 1;
	private static final int DIALOG2 = 2;
	private static final int DIALOG3 = 3;
	/**
	 * Set from a successful command 43 reply just before DIALOG1 is shown; onCreateDialog reads
	 * element 0, so it must be non-empty by then.
	 */
	private String [] cdKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before content is set, so this comes before
		// setContentView.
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
		_mDiscountTitleText = (TextView) findViewById(R.id.discount_title_text);
		_mDiscountContentText = (TextView) findViewById(R.id.discount_content_text);
		_mImmediatelyGrabText = (TextView) findViewById(R.id.immediately_grab_text);
		
		// setFlags replaces all paint flags, so the old price is drawn only with strike-through
		// and anti-aliasing.
		_mOldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		
		_mBackImage.setOnClickListener(this);
		_mImmediatelyGrabLinear.setOnClickListener(this);
	}
	private void initData() {
		// An image is loaded only for a non-empty URL; otherwise the image view keeps whatever the
		// layout gives it.
		if(IConfig.listDiscount.get(id).getImgURL().length()>0){
			DisplayImageOptions options =new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build(); 
			ImageLoader.getInstance().displayImage(IConfig.listDiscount.get(id).getImgURL() ,_mDiscountImage, options);
		}	
		_mNewPriceText.setText(new StringBuilder().append(IConfig.listDiscount.get(id).getDiscountPrice()).append(getResources().getString(R.string.element_txt)).toString());
		_mOldPriceText.setText(new StringBuilder().append(getResources().getString(R.string.original_price_txt)).append(IConfig.listDiscount.get(id).getOriginalPrice()).append(getResources().getString(R.string.element_txt)).toString());
		_mConsumptionPeriodText.setText(new StringBuilder().append(getResources().getString(R.string.consumption_period_txt)).append(IConfig.listDiscount.get(id).getExpirationTime()).toString());
		String strNumber = new StringBuilder().append(getResources().getString(R.string.surplus_txt)).append(IConfig.listDiscount.get(id).getNumber()).append(getResources().getString(R.string.zhang_txt)).toString();
		Spannable WordtoSpan = new SpannableString(strNumber);        
		// The span covers index 1 up to, but not including, the last character. For example, a
		// one-character prefix, the count "12" and a one-character suffix give "X12Y" of length 4,
		// so [1,3) enlarges just "12". Longer prefix or suffix strings would be partly enlarged
		// too.
		WordtoSpan.setSpan(new AbsoluteSizeSpan(56), 1, strNumber.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		_mSurplusText.setText(WordtoSpan);
		
		// Only the exact string "0" switches the label. The click listener stays attached, and
		// nothing here sets the label back if a later refill shows a non-zero count.
		if(IConfig.listDiscount.get(id).getNumber().equals("0")){
			_mImmediatelyGrabText.setText(R.string.immediately_grab_txt_1);
		}
		_mDiscountTitleText.setText(IConfig.listDiscount.get(id).getDiscountName());
		// Four tab characters indent the first line of the content.
		_mDiscountContentText.setText(new StringBuilder().append("\t\t\t\t").append(IConfig.listDiscount.get(id).getDiscountContent()).toString());
	}
	@Override
	public void onClick(View v) {
		// Compared by reference, because this activity is the listener for both the back image and
		// the grab row.
		if(_mBackImage==v){
			finish();
		}else if(_mImmediatelyGrabLinear==v){
			// The spinner goes up before the request, and only onSuccess (commands 42 and 43) or
			// onFailed dismisses it.
			ProgressDialog(getResources().getString(R.string.dialog_txt1));
			HttpImpl.getImmediatelyGrab(this, ResultLoginEntity.getInstance().getUser_guid(), IConfig.listDiscount.get(id).getDiscountID()) ;
			}
	}
	@Override
	public void onSuccess(ResultInfo result) {
		// The reply's command number tells which request it answers. Any other number is ignored
		// and leaves the spinner open.
		switch (result.cmd) {
		case 42:
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				Log.e("TAG", "STR ="+(String[])result.object);
				// The returned array goes to ResultDao with 0 as the second argument. initData
				// then rereads the entry at id, so the views show whatever the list now holds.
				ResultDao.setResultPreferentialImmediatelyGrabEntity((String[]) result.object,0);
				initData();
			}
			break;
		case 43:
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				Log.e("TAG", "STR ="+(String[])result.object);
				cdKey = (String[])result.object;
				// removeDialog drops any cached DIALOG1, so showDialog makes onCreateDialog build
				// it again with the new cdKey. Otherwise an older key would be shown again.
				removeDialog(DIALOG1);
				showDialog(DIALOG1);
			}
			break;
		}
	}
	@Override
	public void onFailed(ResultInfo result) {
		if(myDialog!=null){
			myDialog.dismiss();
		}
		// The failure message is matched by its ending. The toast_txt67 text opens DIALOG2, the
		// toast_txt68 text opens DIALOG3, and anything else is shown as a raw long toast.
		if(result.message.endsWith(getResources().getString(R.string.toast_txt67))){
			showDialog(DIALOG2);
		}else if(result.message.endsWith(getResources().getString(R.string.toast_txt68))){
			showDialog(DIALOG3);
		}else{
			Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
		}
		
	}
	
	@Override
	protected Dialog onCreateDialog(int idDialog) {
		Dialog dialog = null;
		switch (idDialog) {
		case DIALOG1:
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.dialog_layout, null);
			TextView title = (TextView) layout.findViewById(R.id.title_text);
			TextView contentText1 = (TextView) layout.findViewById(R.id.content_text1);
			TextView contentText2 = (TextView) layout.findViewById(R.id.content_text2);
			ImageView iV = (ImageView) layout.findViewById(R.id.dialog_image);
			RelativeLayout confirm = (RelativeLayout) layout.findViewById(R.id.confirm_relative);
			iV.setBackgroundResource(R.drawable.dialog_grab);
			title.setVisibility(View.VISIBLE);
			title.setText(getResources().getString(R.string.dialog_title_txt3));
			contentText1.setText(cdKey[0]);
			contentText2.setText(new StringBuilder().append(getResources().getString(R.string.txt_txt)).append(IConfig.listDiscount.get(id).getExpirationTime()).append(getResources().getString(R.string.txt2_txt)).toString());
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dropping the dialog lets the next success rebuild it. The page counter is
					// reset to 1 before the first page of the grabbed list is requested with
					// IConfig.PAGESIZE as page size, and the page number is sent as a string.
					removeDialog(DIALOG1);
					IConfig.DISCOUNT_PAGE=1;
					HttpImpl.getPreferentialImmediatelyGrab(DiscountDetailedActivity.this, ResultLoginEntity.getInstance().getUser_guid(), IConfig.PAGESIZE,new StringBuilder().append(IConfig.DISCOUNT_PAGE).toString()) ;
						}
					});
			dialog = new AlertDialog.Builder(this).setView(layout).show();
			break;
		case DIALOG2:
			LayoutInflater inflater2 = getLayoutInflater();
			View layout2 = inflater2.inflate(R.layout.dialog_layout, null);
			TextView title2 = (TextView) layout2.findViewById(R.id.title_text);
			TextView contentText2s1 = (TextView) layout2.findViewById(R.id.content_text1);
			TextView contentText2s2 = (TextView) layout2.findViewById(R.id.content_text2);
			ImageView iV2 = (ImageView) layout2.findViewById(R.id.dialog_image);
			RelativeLayout confirm2 = (RelativeLayout) layout2.findViewById(R.id.confirm_relative);
			// DIALOG2 hides the title, shows the dialog_rob image and two fixed texts; its confirm
			// button only removes it.
			title2.setVisibility(View.GONE);
			iV2.setBackgroundResource(R.drawable.dialog_rob);
			contentText2s1.setText(getResources().getString(R.string.dialog_txt9));
			contentText2s2.setText(getResources().getString(R.string.dialog_txt10));
			confirm2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeDialog(DIALOG2);
						}
					});
			dialog = new AlertDialog.Builder(this).setView(layout2).show();
			break;
		case DIALOG3:
			LayoutInflater inflater3 = getLayoutInflater();
			View layout3 = inflater3.inflate(R.layout.dialog_layout, null);
			TextView title3 = (TextView) layout3.findViewById(R.id.title_text);
			TextView contentText3s1 = (TextView) layout3.findViewById(R.id.content_text1);
			TextView contentText3s2 = (TextView) layout3.findViewById(R.id.content_text2);
			ImageView iV3 = (ImageView) layout3.findViewById(R.id.dialog_image);
			RelativeLayout confirm3 = (RelativeLayout) layout3.findViewById(R.id.confirm_relative);
			title3.setVisibility(View.GONE);
			iV3.setBackgroundResource(R.drawable.dialog_expire);
			// The body shows the same toast_txt68 text that onFailed matches to choose this
			// dialog.
			contentText3s1.setText(getResources().getString(R.string.toast_txt68));
			contentText3s2.setText(getResources().getString(R.string.dialog_txt10));
			confirm3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeDialog(DIALOG3);
						}
					});
			dialog = new AlertDialog.Builder(this).setView(layout3).show();
			break;
		}
		return dialog;
	}

	/**
	 * Each call makes a new cancelable spinner. Backing out of it does not stop the request, and a
	 * later reply still calls dismiss on the stored instance.
	 */
	private void ProgressDialog(String txt) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(txt);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so Umeng analytics can time visits to this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
