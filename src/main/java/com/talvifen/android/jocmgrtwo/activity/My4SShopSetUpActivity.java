/*
 * Shows the 4S shop settings held in the ResultMy4SShopSetUpEntity singleton, with an
 * edit/complete toggle that saves the changes to the server. initView binds the views and
 * listeners, and then initData fills them, shows the car image and puts the screen in read mode.
 * The isEditor flag decides what a tap on the editor label does. It either enables the fields, or
 * it disables them and starts an update through HttpImpl. The update answers through onSuccess or
 * onFailed, which both close the dialog held in myDialog and report the outcome in a toast.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultMy4SShopSetUpEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.info.S4Info;

/** 
 * @ClassName: My4SShopSetUpActivity 
 * @Description: 我的4S店铺设置界面
 *  
 */
public class My4SShopSetUpActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * 返回图片
	 */
	private ImageView _mBackImage;
	/**
	 * 车设置图片
	 */
	private ImageView _mCarSetImage;
	/**
	 * 店铺名称编辑
	 */
	private EditText _mShopNameEdit;
	/**
	 * 店铺电话编辑
	 */
	private EditText _mShopPhoneEdit;
	/**
	 * 店铺电话编辑2
	 */
	private TextView _mShopPhoneEdit2;
	/**
	 * 店铺地址编辑
	 */
	private EditText _mShopAddresEdit;
	/**
	 * 店铺销售人员名字编辑
	 */
	private EditText _mSalesmanNameEdit;
	/**
	 * 店铺销售人员电话编辑
	 */
	private EditText _mSalesmanPhoneEdit;
	/**
	 * 店铺销售人员电话编辑2
	 */
	private TextView _mSalesmanPhoneEdit2;
	/**
	 * 编辑文本
	 */
	private TextView _mEditorText;
	/**
	 * 编辑还是完成：编辑为true，完成为false
	 */
	private boolean isEditor = true;
	/**
	 * Holds the most recent progress dialog. Each save overwrites it, and the result callbacks
	 * dismiss it.
	 */
	private ProgressDialog myDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.my_4s_shop_set_up_layout));
		// initView must come first, because initData uses the fields it assigns.
		initView();
		initData();
	}

	private void initView() {
		_mBackImage=(ImageView) findViewById(R.id.back_image);
		_mEditorText=(TextView) findViewById(R.id.editor_text);
		_mShopNameEdit=(EditText) findViewById(R.id.shop_name_edit);
		_mShopPhoneEdit=(EditText) findViewById(R.id.shop_phone_edit);
		_mShopAddresEdit=(EditText) findViewById(R.id.shop_addres_edit);
		_mSalesmanNameEdit=(EditText) findViewById(R.id.salesman_name_edit);
		_mSalesmanPhoneEdit=(EditText) findViewById(R.id.salesman_phone_edit);
		_mCarSetImage=(ImageView) findViewById(R.id.car_set_image);
		_mShopPhoneEdit2=(TextView) findViewById(R.id.shop_phone_edit2);
		_mSalesmanPhoneEdit2=(TextView) findViewById(R.id.salesman_phone_edit2);
		// The back image, the editor label and the two phone TextViews all route to onClick, which
		// compares views by reference.
		_mBackImage.setOnClickListener(this);
		_mEditorText.setOnClickListener(this);
		_mShopPhoneEdit2.setOnClickListener(this);
		_mSalesmanPhoneEdit2.setOnClickListener(this);
	}
	
	private void initData() {
		_mShopNameEdit.setText(ResultMy4SShopSetUpEntity.getInstance().getShop4SName());
		_mShopPhoneEdit.setText(ResultMy4SShopSetUpEntity.getInstance().getShop4SPhone());
		_mShopAddresEdit.setText(ResultMy4SShopSetUpEntity.getInstance().getShop4SAddres());
		_mSalesmanNameEdit.setText(ResultMy4SShopSetUpEntity.getInstance().getSalesmanName());
		_mSalesmanPhoneEdit.setText(ResultMy4SShopSetUpEntity.getInstance().getSalesmanPhone());
		// Phone numbers are set on both the editable field and the read-only twin, so a mode
		// switch shows the same value.
		_mShopPhoneEdit2.setText(ResultMy4SShopSetUpEntity.getInstance().getShop4SPhone());
		_mSalesmanPhoneEdit2.setText(ResultMy4SShopSetUpEntity.getInstance().getSalesmanPhone());
		// The image is loaded only for a non-empty URL, cached in memory and on disc. With an
		// empty URL, the view keeps whatever the layout gives it.
		if (ResultMy4SShopSetUpEntity.getInstance().getCarImgURL().length()!=0) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();	
			ImageLoader.getInstance().displayImage(ResultMy4SShopSetUpEntity.getInstance().getCarImgURL(), _mCarSetImage, options);
		}

		// This matches the initial isEditor value of true: read-only phone TextViews are visible,
		// and the phone EditTexts are GONE so they take no space.
		_mShopPhoneEdit2.setVisibility(View.VISIBLE);
		_mSalesmanPhoneEdit2.setVisibility(View.VISIBLE);
		_mShopPhoneEdit.setVisibility(View.GONE);
		_mSalesmanPhoneEdit.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		if(_mBackImage == v){
			this.finish();
		}else if (_mShopPhoneEdit2 == v) {//点击店铺电话
			// Tapping a shown number dials it at once with the CALL action. Trimming removes
			// surrounding spaces, so " 4001 " becomes tel:4001.
			Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+_mShopPhoneEdit2.getText().toString().trim()));
			startActivity(phoneIntent);
		}else if (_mSalesmanPhoneEdit2 == v) {//点击店铺销售人员电话
			Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+_mSalesmanPhoneEdit2.getText().toString().trim()));
			startActivity(phoneIntent);
		} 
		else if (_mEditorText == v) {
			// From read mode, the tap switches to edit mode: the label shows complete_txt, the
			// five fields are enabled and the phone EditTexts are swapped in for the TextViews.
			if(isEditor){
				isEditor = false;
				_mEditorText.setText(getResources().getString(R.string.complete_txt));
				_mShopNameEdit.setEnabled(true);
				_mShopPhoneEdit.setEnabled(true);
				_mShopAddresEdit.setEnabled(true);
				_mSalesmanNameEdit.setEnabled(true);
				_mSalesmanPhoneEdit.setEnabled(true);
				_mShopPhoneEdit.setVisibility(View.VISIBLE);
				_mSalesmanPhoneEdit.setVisibility(View.VISIBLE);
				_mShopPhoneEdit2.setVisibility(View.GONE);
				_mSalesmanPhoneEdit2.setVisibility(View.GONE);
			}else{
				// From edit mode, the tap turns the fields back to read-only and sends the save.
				// The UI returns to read mode before any reply arrives.
				isEditor = true;
				_mEditorText.setText(getResources().getString(R.string.editor_txt));
				_mShopNameEdit.setEnabled(false);
				_mShopPhoneEdit.setEnabled(false);
				_mShopAddresEdit.setEnabled(false);
				_mSalesmanNameEdit.setEnabled(false);
				_mSalesmanPhoneEdit.setEnabled(false);
				_mShopPhoneEdit.setVisibility(View.GONE);
				_mSalesmanPhoneEdit.setVisibility(View.GONE);
				_mShopPhoneEdit2.setVisibility(View.VISIBLE);
				_mSalesmanPhoneEdit2.setVisibility(View.VISIBLE);
				// The TextViews take the edited numbers now, so the dial targets follow the edits
				// whether or not the server accepts them.
				_mShopPhoneEdit2.setText(_mShopPhoneEdit.getText().toString().trim());
				_mSalesmanPhoneEdit2.setText(_mSalesmanPhoneEdit.getText().toString().trim());
				
				// The S4Info is filled from the trimmed field texts, and the request is tied to
				// the logged-in user and car GUIDs from ResultLoginEntity.
				S4Info s4Info = new S4Info();
				s4Info.s4Name = _mShopNameEdit.getText().toString().trim();
				s4Info.s4Phone = _mShopPhoneEdit.getText().toString().trim();
				s4Info.s4Address = _mShopAddresEdit.getText().toString().trim();
				s4Info.s4SalesName = _mSalesmanNameEdit.getText().toString().trim();
				s4Info.s4Salesphone = _mSalesmanPhoneEdit.getText().toString().trim();
				// The dialog is created before the request, so a reply always finds a dialog in
				// myDialog to close.
				ProgressDialog("正在修改，请稍后···");
				HttpImpl.getSettings4SInfoUpdate(this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid(), s4Info);
			}
		}
	
	}


	@Override
	public void onSuccess(ResultInfo result) {
		
		// Only cmd 148 gets handling here. Other cmd values reach default and do nothing, so the
		// dialog stays up.
		switch (result.cmd) {
		case 148:
			if(myDialog !=null){
				myDialog.dismiss();
			}
			// The dialog is dismissed for every cmd-148 reply, but the toast_txt9 confirmation
			// appears only when code is "success". A null code would throw here.
			if(result.code.equals("success")){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt9), Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// Every failure, of any cmd, closes the dialog and shows the result's message as a long
		// toast.
		if(myDialog !=null){
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
	}


	/**
	 * Creates a new spinner dialog with the given message and shows it. It is cancelable, so back
	 * can dismiss it without stopping the request.
	 */
	private void ProgressDialog(String message) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(message);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Matched by MobclickAgent.onPause in onPause, so the analytics library sees when this
		// screen comes to the front and leaves it.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
