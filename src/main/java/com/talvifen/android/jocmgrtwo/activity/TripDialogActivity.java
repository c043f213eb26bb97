/*
 * Shows a dialog-styled screen for one recorded trip that offers share, delete or cancel, using
 * the trip name, content and ID from the launching Intent. Share passes the name and content to
 * ShareActivity and closes this screen. Delete asks for confirmation through an activity-managed
 * dialog, then shows a spinner and calls HttpImpl.getGPSDelete with the logged-in user and car
 * GUIDs. Replies reach onSuccess by command number: a cmd 99 success resets the driving-record
 * page to 0 and refetches trips for the Intent's "date" extra, and a cmd 97 success stores the
 * record list, shows a toast and closes.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

//行程删除弹窗对话框
public class TripDialogActivity extends BaseActivity implements View.OnClickListener{

	// 获取AlertDialog属性控件
	private Button _mShareButton;
	private Button _mDeleteButton;
	private Button _mCancelButton;
	/**
	 * Outer layout around the buttons; clicking it closes the screen the same way cancel does.
	 */
	private LinearLayout _mPopLinear;
	
	/**
	 * Null until delete is confirmed, so the callbacks check for null before dismissing it.
	 */
	private ProgressDialog myDialog;
	
	/**
	 * Passed unchanged to ShareActivity; null if the launcher did not supply them.
	 */
	String fname;
	String content;
	
	/**
	 * Trip ID sent with the delete request.
	 */
	String recordTripID;
	
	/**
	 * Id handed to showDialog and matched in the onCreateDialog switch.
	 */
	private static final int DIALOG1 = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 所有实例化一个activity时，都需要调用requestWindowFeature方法让当前activity无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.alert_dialog));
		
		fname = getIntent().getStringExtra("fname");
		content = getIntent().getStringExtra("content");
		recordTripID = getIntent().getStringExtra("recordTripID");
		
		// Must run after setContentView, because findViewById needs the inflated layout.
		initView();
	}

	private void initView(){
		_mShareButton = (Button) findViewById(R.id.share_button);
		_mDeleteButton = (Button) findViewById(R.id.delete_button);
		_mCancelButton = (Button) findViewById(R.id.cancel_button);
		
		_mPopLinear = (LinearLayout) findViewById(R.id.pop_linear);
		
		_mShareButton.setOnClickListener(this);
		_mDeleteButton.setOnClickListener(this);
		_mCancelButton.setOnClickListener(this);
		
		_mPopLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the stored fields.
		if(_mShareButton == v){
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("fname", fname);
			intent.putExtra("content", content);
			startActivity(intent);
			
			// Closes this screen after starting ShareActivity, so back does not return to it.
			finish();
		}else if(_mDeleteButton == v){

			// The activity calls onCreateDialog with this id to build the confirmation dialog.
			showDialog(DIALOG1);
			
		}else if(_mCancelButton == v){
			finish();
		}else if(_mPopLinear == v){
			finish();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG1:
			// show() displays the built dialog and also returns it, and that result is what gets
			// stored and returned.
			dialog = new AlertDialog.Builder(this)
			.setMessage(getResources().getString(R.string.toast_txt64))
			.setPositiveButton(getResources().getString(R.string.confirm_txt),
					new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// The spinner is cancelable, so the user can dismiss it while the request
					// keeps running; the callbacks dismiss it again.
					ProgressDialog("正在删除，请稍后···");
					
					//删除接口
					HttpImpl.getGPSDelete(TripDialogActivity.this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid(), recordTripID);
					
				}
			}).setNegativeButton(getResources().getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
			break;
		}
		return dialog;
	}
	
	// 当对话框以外点击屏幕的时候屏幕消失
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the touch. Any touch that no child view handles closes the
		// screen.
		finish();
		return true;
	};
	
	private void ProgressDialog(String str) {
		myDialog = new ProgressDialog(TripDialogActivity.this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置样式为圆圈样式
		myDialog.setMessage(str);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	@Override
	public void onSuccess(ResultInfo result) {
		// Commands other than 97 and 99 are ignored.
		switch (result.cmd) {
		case 97:
			
			if(myDialog != null){
				myDialog.dismiss();
			}
			
			if(result.code.equals("success")){
				
				//修改行程数据
				ResultDao.setResultDrivingRecordEntity((String[]) result.object, 0);
				
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt59), Toast.LENGTH_LONG).show();
				
				// Closes only on success; any other code leaves the screen open with the spinner
				// gone.
				finish();
			}
			
			break;
			
		case 99:
			
			if(result.code.equals("success")){
				
				//初始化分页数据
				IConfig.DRIVINGRECORD_PAGE = 0;
				// 重新加载被删除行程所在的那一天
				String date = getIntent().getStringExtra("date");
				// The page is sent as text; page 0 becomes "0".
				HttpImpl.getTripResult(TripDialogActivity.this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid(), date, IConfig.PAGESIZE, new StringBuilder(String.valueOf(IConfig.DRIVINGRECORD_PAGE)).toString());
				
				
			}
		
			break;
		}
		
	}

	@Override
	public void onFailed(ResultInfo result) {
		if(myDialog != null){
			myDialog.dismiss();
		}
		
		// Every failure shows the server's message, whichever request it came from.
		Toast.makeText(this, result.message, Toast.LENGTH_LONG).show();

		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session calls are paired here and in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
