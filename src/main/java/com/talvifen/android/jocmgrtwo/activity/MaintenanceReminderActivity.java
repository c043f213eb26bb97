/*
 * Shows a maintenance reminder built from the ResultMaintenanceReminderEntity singleton: current,
 * past, recent and future mileages, an alert text, and a mileage bar scrolled between two marker
 * views. A mileage correction dialog sends the entered value through HttpImpl; a successful reply
 * triggers a fresh reminder request, and that reply reruns initData. The contact button either
 * dials the stored phone number or fetches shop data and opens My4SShopActivity. A single mDialog
 * progress spinner is shared by all requests and closed in the callbacks.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultMaintenanceReminderEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 保养提醒
 */
public class MaintenanceReminderActivity extends BaseActivity implements View.OnClickListener{

	private ImageView _mBackImage;
	private View _mPositionView1;
	private View _mPositionView2;
	private LinearLayout _mCurrentMileageLinear;
	private TextView _mCurrentMileageText;
	private RelativeLayout _mShowDialogRelative;
	private TextView _mPastMaintenancePeriodText;
	private TextView _mRecentMaintenancePeriodText;
	private TextView _mFutureMaintenancePeriodText;
	private LinearLayout _mCommitLinear;
	private TextView _mMaintenancePeriodAlertText;
	
	/**
	 * Holds the latest progress spinner. Each progressDialog call replaces it, and onSuccess or
	 * onFailed dismisses it.
	 */
	private ProgressDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置没有标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 设置主视图界面
		setContentView(PhoneDisplayAdapter.computeLayout(MaintenanceReminderActivity.this, R.layout.maintenance_reminder_layout));
		// 初始化视图界面
		initView();
		// 加载数据
		initData();
	}
	
	/**
	 * 初始化UI
	 */
	private void initView(){
		// 返回按钮
		this._mBackImage = (ImageView) findViewById(R.id.back_image);
		// 行程条
		this._mCurrentMileageLinear = (LinearLayout) findViewById(R.id.current_mileage_linear);
		// 当前里程数
		this._mCurrentMileageText = (TextView) findViewById(R.id.current_mileage_text);
		// 点击弹出框
		this._mShowDialogRelative = (RelativeLayout) findViewById(R.id.show_dialog_relative);
		// 过去保养数
		this._mPastMaintenancePeriodText = (TextView) findViewById(R.id.past_maintenance_period_text);
		// 最近保养数
		this._mRecentMaintenancePeriodText = (TextView) findViewById(R.id.recent_maintenance_period_text);
		// 未来保养数
		this._mFutureMaintenancePeriodText = (TextView) findViewById(R.id.future_maintenance_period_text);
		// 联系
		this._mCommitLinear = (LinearLayout) findViewById(R.id.commit_linear);
		// 保养期间警告提示
		this._mMaintenancePeriodAlertText = (TextView) findViewById(R.id.maintenance_period_alert_text);
		// 用于定位
		this._mPositionView1 = findViewById(R.id.imageView2);
		// The x positions of these two views mark the ends of the bar between past and recent
		// maintenance, used by positionCalculation.
		this._mPositionView2 = findViewById(R.id.imageView4);
		// 返回事件
		this._mBackImage.setOnClickListener(this);
		// 点击事件显示弹出框
		this._mShowDialogRelative.setOnClickListener(this);
		// 联系
		this._mCommitLinear.setOnClickListener(this);
		
	}
	
	/**
	 * 加载数据
	 */
	@SuppressLint("NewApi")
	private void initData(){
		// 当前里程数
		this._mCurrentMileageText.setText(ResultMaintenanceReminderEntity.getInstance().getCurrentMileage() + "km");
		// 过去保养数
		this._mPastMaintenancePeriodText.setText(ResultMaintenanceReminderEntity.getInstance().getPastMaintenancePeriod() + "km");
		// 最近保养数
		this._mRecentMaintenancePeriodText.setText(ResultMaintenanceReminderEntity.getInstance().getRecentMaintenancePeriod() + "km");
		// 未来保养数
		this._mFutureMaintenancePeriodText.setText(ResultMaintenanceReminderEntity.getInstance().getFutureMaintenancePeriod() + "km");
		
		// A current mileage of "0" opens the correction dialog automatically. Because initData
		// reruns after each refreshed reminder, a refreshed "0" opens it again.
		if(ResultMaintenanceReminderEntity.getInstance().getCurrentMileage().equals("0")){
        	showDialog(DIALOG1);
        }
		
		//保养提醒计算
		int number1 = Integer.valueOf(ResultMaintenanceReminderEntity.getInstance().getRecentMaintenancePeriod());  
		// The reminder getters must return decimal integer strings for these parses.
		int number2 = Integer.valueOf(ResultMaintenanceReminderEntity.getInstance().getCurrentMileage());  
		// number is recent maintenance minus current mileage. For example, with recent 10000:
		// current 10300 gives -300 (description22), 9700 gives 300 (description23), and 9000 gives
		// 1000 or 10600 gives -600 (both description21).
		int number = number1 - number2;
		if(number >= -500 && number <= 0){
			//已过保养时间
			this._mMaintenancePeriodAlertText.setText(R.string.description22_txt);
		}else if(number > 0 && number <= 500){
			//距离保养还有
			this._mMaintenancePeriodAlertText.setText(R.string.description23_txt);
		}else{
			//保养期间警告提示
			this._mMaintenancePeriodAlertText.setText(R.string.description21_txt);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View x positions are only valid after layout, so positioning runs when the window gains
		// focus. It runs again each time focus returns, for example after a dialog closes.
		if (hasFocus) {
			int pxX = positionCalculation(
					Integer.valueOf(ResultMaintenanceReminderEntity.getInstance().getCurrentMileage()), 
					Integer.valueOf(ResultMaintenanceReminderEntity.getInstance().getPastMaintenancePeriod()), 
					Integer.valueOf(ResultMaintenanceReminderEntity.getInstance().getRecentMaintenancePeriod()));
			// A negative scroll shifts the bar's content right by pxX pixels.
			this._mCurrentMileageLinear.setScrollX(-pxX);
		}
	}
	
	/**
	 * 定位计算
	 * @param localNumber 当前数
	 * @param sLarge 过去保养数
	 * @param bLarge 最近保养数
	 */
	@SuppressLint("NewApi")
	private int positionCalculation(int localNumber, int sLarge, int bLarge){
		float x = 0;
		float x1 = 0;
		if (this._mPositionView1 != null && this._mPositionView2 != null) { 
			x = _mPositionView1.getX();
			x1 = _mPositionView2.getX();
		}
		
		// Maps mileage linearly onto the marker span. With markers at x 100 and 500, past 5000,
		// recent 10000 and current 7500, this gives 400 * 2500 / 5000 = 200. If either marker is
		// null both x values stay 0 and the result is 0.
		float bigNumber = bLarge - sLarge;
		float smallNumber = localNumber - sLarge;
		int ranges = (int)((x1-x)*smallNumber/bigNumber);
		return ranges;
	}
	
	private final static int DIALOG1 = 1;//显示里程修正
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = null;
        // Only DIALOG1 is handled here.
        switch(id){
        // 里程修正
        case DIALOG1:
            builder = createDialogMileageCorrection();
            break;
        }
        return builder.create();
	}
	
	/**  
	 * 里程修正提示对话框  
	 * @return Builder  
	 */  
	private AlertDialog.Builder createDialogMileageCorrection(){
		// Inflated with no parent, since the builder attaches the view to the dialog.
		final View textEntryView = getLayoutInflater().inflate(R.layout.maintenance_reminder_dialog, null); 
		final EditText edit = (EditText) textEntryView.findViewById(R.id.editText1);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(textEntryView);
        builder.setTitle(getResources().getString(R.string.edit_hint_txt32));
        builder.setPositiveButton(getResources().getString(R.string.confirm_txt), new DialogInterface.OnClickListener() {
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		// An empty or blank entry only shows a toast; the button still closes the dialog,
        		// and the managed instance keeps its text for the next showDialog.
        		if(edit.getText().toString().trim().length() == 0)
        			Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt65), Toast.LENGTH_LONG).show();
        		else
        		{
        			// removeDialog discards the managed instance so the next showDialog rebuilds
        			// it with an empty field.
        			removeDialog(DIALOG1);
        			progressDialog("正在加载，请稍后……");
        			// The trimmed entry is sent. onSuccess handles the reply under cmd 75 and then
        			// requests the reminder again.
        			HttpImpl.getMileageCalibration(MaintenanceReminderActivity.this, ResultLoginEntity.getInstance().getUser_guid(),ResultLoginEntity.getInstance().getCar_guid(),edit.getText().toString().trim());
        		}
        	}
        });
        return builder;
	}
	
	@Override
	public void onClick(View v) {
		if(_mBackImage == v){
			finish();
		}else if(_mShowDialogRelative == v){
			showDialog(DIALOG1);
		}else if(_mCommitLinear == v){
			// A non-empty stored number starts a direct call. Otherwise shop data is fetched, and
			// cmd 147 in onSuccess opens the shop screen.
			if(ResultMaintenanceReminderEntity.getInstance().getTelephoneAppointment().length() != 0){
				Intent intent = new Intent(
						"android.intent.action.CALL", Uri
								.parse("tel:"
										+ ResultMaintenanceReminderEntity.getInstance().getTelephoneAppointment()));
				startActivity(intent);
			}else{
				progressDialog("正在加载数据，请稍后···");
				HttpImpl.getSettings4SInfoSelect(MaintenanceReminderActivity.this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid());
			}
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		// The reminder reply closes the spinner and, on success, stores the new values and reruns
		// initData.
		case 74:
			// 保养提醒数据
			if(mDialog != null)
				mDialog.dismiss();
			if (result.code.equals("success")) {
				Log.e("TAG", "STR ="+	(String[])result.object);
				ResultDao.setResultMaintenanceReminder((String[])result.object);
				initData();
			}
			break;
		// This branch does not dismiss the spinner; it stays up until the follow-up reminder reply
		// (74) or a failure arrives.
		case 75:
			// 里程修正结果，成功后重新获取保养提醒
			if (result.code.equals("success")) {
				Log.e("TAG", "STR ="+	(String[])result.object);
				HttpImpl.getMaintenanceReminder(MaintenanceReminderActivity.this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid());
			}
			break;
		// On success the shop data is stored before the shop activity is started, so that screen
		// can read it.
		case 147:
			if(mDialog != null)
				mDialog.dismiss();
			if (result.code.equals("success")) {
				Log.e("TAG", "STR ="+	(String[])result.object);
				ResultDao.setResultMy4SShopSetUp((String[])result.object);
				//4S店资料 
				Intent intent = new Intent(this, My4SShopActivity.class); 
				startActivity(intent); 
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// Any failed request closes the spinner and shows the server message.
		if(mDialog != null)
			mDialog.dismiss();
		Toast.makeText(getApplicationContext(), result.message,
                Toast.LENGTH_LONG).show();
	}
	/**
	 * 进度框
	 * @param description
	 */
	private void progressDialog(String description){
		// A new spinner is created on every call; the previous reference is simply replaced.
		mDialog = new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage(description);
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(true);
		mDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent can track time spent on this screen.
		MobclickAgent.onResume(MaintenanceReminderActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(MaintenanceReminderActivity.this);
	}

	
	
}
