/*
 * Lets the user edit a car's oil price and browse fuel prices by city. onCreate binds the views,
 * fills the price and plate number from the ResultOilPricesEntity singleton, and copies
 * IConfig.listCalen into five parallel arrays that share one index per city. Saving checks the
 * price, shows a spinner and sends the price through HttpImpl. A successful cmd 54 reply triggers
 * a settings fetch, and a cmd 67 reply stores those settings and closes the screen. The city
 * dialog reads the same arrays to fill the four price labels.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultOilPricesEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.CalendarInfo;
import org.dorreria.info.ResultInfo;

/**
 *	@含义：用来设置油号和油价
 */


public class OilPricesSetActivity extends BaseActivity implements View.OnClickListener{
    
	
	private ImageView _mBackImage;
	private TextView _mEditorText;
	private EditText _mOilPricesEdit;
	private TextView _mPlateNumberText;
	private LinearLayout _mCityLinear;
	private TextView _mCityText;
	private TextView _mOilText1;
	private TextView _mOilText2;
	private TextView _mOilText3;
	private TextView _mOilText4;
	
	/**
	 * Id passed to showDialog for the city list; onCreateDialog switches on it to build the
	 * dialog.
	 */
	private static final int DIALOG1=1;
	private ProgressDialog myDialog;
	
	String cityName[];
	String oilStr1[];
	String oilStr2[];
	String oilStr3[];
	String oilStr4[];
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before the content view is set, because window features cannot be requested
		// once content has been installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,R.layout.oil_prices_set_layout));
		initView();
		initData();
	}
	
	
	
	private void initView() {
		_mBackImage=(ImageView) findViewById(R.id.back_image);
		_mEditorText=(TextView) findViewById(R.id.editor_text);
		_mOilPricesEdit=(EditText) findViewById(R.id.oil_prices_edit);
		_mPlateNumberText=(TextView) findViewById(R.id.plate_number_text);
		_mCityLinear=(LinearLayout) findViewById(R.id.city_linear);
		_mCityText=(TextView) findViewById(R.id.city_text);
		_mOilText1=(TextView) findViewById(R.id.oil_text1);
		_mOilText2=(TextView) findViewById(R.id.oil_text2);
		_mOilText3=(TextView) findViewById(R.id.oil_text3);
		_mOilText4=(TextView) findViewById(R.id.oil_text4);
		
		_mBackImage.setOnClickListener(this);
		_mEditorText.setOnClickListener(this);
		_mCityLinear.setOnClickListener(this);
		
	}



	private void initData() {
		_mOilPricesEdit.setText(ResultOilPricesEntity.getInstance().getOilPrices());
		_mPlateNumberText.setText(ResultOilPricesEntity.getInstance().getPlateNumber());
		// 城市油价：设置界面取得后放在 IConfig.listCalen
		if (IConfig.listCalen != null) {
			// Each array gets one slot per city, so index i in every array describes the same
			// entry; when IConfig.listCalen is null all five arrays stay null.
			int size = IConfig.listCalen.size();
			cityName = new String[size];
			oilStr1 = new String[size];
			oilStr2 = new String[size];
			oilStr3 = new String[size];
			oilStr4 = new String[size];
			for (int i = 0; i < size; i++) {
				CalendarInfo info = IConfig.listCalen.get(i);
				cityName[i] = info.city;
				oilStr1[i] = info.b90;
				oilStr2[i] = info.b93;
				oilStr3[i] = info.b97;
				oilStr4[i] = info.b0;
			}
		}
	}



	@Override
	public void onClick(View v) {
		if(_mBackImage==v){
			finish();
		}else if(_mEditorText==v){
			// Checks run in order: blank input gets one message. Anything parsePrice cannot read
			// (it returns -1), anything negative and anything above 99.99 gets another. For
			// example "7.35" passes, while "abc" and "120" are rejected.
			if(_mOilPricesEdit.getText().toString().trim().length()==0){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt39), Toast.LENGTH_LONG).show();
			}else if(parsePrice(_mOilPricesEdit.getText().toString().trim())<0 ||
					parsePrice(_mOilPricesEdit.getText().toString().trim())>99.99){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt69), Toast.LENGTH_LONG).show();
			}else{
				// The spinner stays up through cmd 54 and is dismissed only when cmd 67 arrives or
				// a request fails.
				ProgressDialog("正在保存，请稍后···");
				HttpImpl.getCarOilprice(this, ResultLoginEntity.getInstance().getUser_guid(), 
						ResultLoginEntity.getInstance().getCar_guid(), _mOilPricesEdit.getText().toString().trim(), 
						ResultOilPricesEntity.getInstance().getPlateNumber(), ResultOilPricesEntity.getInstance().getFuel());
			}
		}else if(_mCityLinear==v){
			showDialog(DIALOG1);
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		// A successful save is followed by a settings reload for the same user and car; a
		// non-success code here leaves the spinner showing.
		case 54:
			if(result.code.equals("success")){
				Log.e("TAG","STR ="+(String[])result.object);
				HttpImpl.getSettingsInfo(this, ResultLoginEntity.getInstance().getUser_guid(),
						ResultLoginEntity.getInstance().getCar_guid());
			}
			break;
        case 67:
        	if(myDialog!=null){
        		myDialog.dismiss();
			}
			if(result.code.equals("success")){
				// The refreshed settings are stored before the screen finishes, so screens shown
				// afterwards read the new values.
				ResultDao.setResultSetUp((String[]) result.object);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt9), Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onFailed(ResultInfo result) {
		if(myDialog!=null){
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG1:
			dialog = new AlertDialog.Builder(OilPricesSetActivity.this)
			.setTitle(getResources().getString(R.string.edit_hint_txt28))
			.setItems(cityName,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					_mCityText.setText(cityName[which]);
					_mOilText1.setText(oilStr1[which]);
					_mOilText2.setText(oilStr2[which]);
					_mOilText3.setText(oilStr3[which]);
					_mOilText4.setText(oilStr4[which]);
				}
			}).show();
			break;

		default:
			break;
		}
		return dialog;
	}
	
	private void ProgressDialog(String str) {
		
		myDialog = new ProgressDialog(OilPricesSetActivity.this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
        myDialog.setMessage(str); 
        myDialog.setIndeterminate(false); 
        myDialog.setCancelable(true); 
		
        myDialog.show();
	}

	/**
	 * Returns -1 for text that is not a number, so the range check in onClick rejects it without a
	 * separate error path.
	 */
	private static double parsePrice(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics library can time this screen.
		MobclickAgent.onResume(this);  
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);  
	}
    
}
