/*
 * Edits the owner's name, sex and birthday and saves them through HttpImpl. The fields are first
 * filled from the ResultOwnerAccountEntity singleton. Sex and birthday are changed through two
 * managed dialogs that write only to their labels. On submit the labels are read back, the sex
 * label is turned into a code of 0 or 1, and the request is sent. Replies reach onSuccess by cmd:
 * 33 stores the owner data and requests a login update, 34 requests the owner record, and 38
 * stores the login entity and closes the screen.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultOwnerAccountEntity;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 *	@含义：用来进行车主信息的编辑
 */


public class OwnerInformationActivity extends BaseActivity implements View.OnClickListener {
    
	
	private ImageView _mBackImage;
	private TextView _mSubmitText;
	private RelativeLayout _mSexRelative;
	private RelativeLayout _mBirthdayDateRelative;
	private TextView _mSexText;
	private TextView _mBirthdayDataText;
	private EditText _mNameEdit;
	
	/**
	 * Ids for showDialog; onCreateDialog switches on them to decide which dialog to build.
	 */
	private static final int SEXDIALOG=1;
	private static final int BIRTHDAYDATADIALOG=2;
	
	/**
	 * Sex code sent to the server: 0 for man and 1 for woman, recomputed from the label on each
	 * submit.
	 */
	private int sex = 0;
	private ProgressDialog myDialog;
	private String[] _sexStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,R.layout.owner_information_layout));
		// Index 0 is man and index 1 is woman, matching the sex codes, so the tap index in the sex
		// dialog picks the right label.
		_sexStr=new String[]{getResources().getString(R.string.man),getResources().getString(R.string.woman)};
		initView();
		initDate();
	}
	
	
	private void initView() {
		_mBackImage=(ImageView) findViewById(R.id.back_image);
		_mSubmitText=(TextView) findViewById(R.id.submit_text);
		_mSexRelative=(RelativeLayout) findViewById(R.id.sex_relative);
		_mBirthdayDateRelative=(RelativeLayout) findViewById(R.id.birthday_date_relative);
		_mSexText=(TextView) findViewById(R.id.sex_text);
		_mBirthdayDataText=(TextView) findViewById(R.id.birthday_date_text);
		_mNameEdit=(EditText) findViewById(R.id.name_edit);
		
		
		_mBackImage.setOnClickListener(this);
		_mSubmitText.setOnClickListener(this);
		_mSexRelative.setOnClickListener(this);
		_mBirthdayDateRelative.setOnClickListener(this);
		
	}
	
	private void initDate(){
		
		_mNameEdit.setText(ResultOwnerAccountEntity.getInstance().getUserName());
		// Only "1" shows woman; any other value falls back to man.
		if(ResultOwnerAccountEntity.getInstance().getSex().equals("1")){
			_mSexText.setText(getResources().getString(R.string.woman));
		}else{
			_mSexText.setText(getResources().getString(R.string.man));
		}
		_mBirthdayDataText.setText(ResultOwnerAccountEntity.getInstance().getBirthday());
	}
	
	
	
	@Override
	public void onClick(View v) {
		if(_mBackImage==v){
			finish();
		}else if(_mSexRelative==v){
			showDialog(SEXDIALOG);
		}else if(_mBirthdayDateRelative==v){
			showDialog(BIRTHDAYDATADIALOG);
		}else if(_mSubmitText==v){
			ProgressDialog("正在保存，请稍后···");
			// The label is the only record of the choice, so the code comes from comparing it with
			// the woman string; any other text gives 0.
			if(_mSexText.getText().toString().trim().equals(getResources().getString(R.string.woman))){
				sex=1;
			}else{
				sex=0;
			}
			// Name and birthday are trimmed. When set from the picker, the birthday is sent in
			// year-month-day form with no zero padding.
			HttpImpl.getCarOwnerInfoEdit(this, ResultLoginEntity.getInstance().getUser_guid(), 
					_mNameEdit.getText().toString().trim(), sex+"", _mBirthdayDataText.getText().toString().trim());
		}
	}
	
	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		case 33:
			// The spinner is dismissed as soon as cmd 33 arrives, even though cmd 34 and cmd 38
			// may still follow.
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				ResultDao.setResultOwnerAccountEntity((String[]) result.object);
				HttpImpl.getUpdateUserLogin(this, ResultLoginEntity.getInstance().getUser_guid());
			}
			break;
		case 34:
			if(result.code.equals("success")){
				HttpImpl.getUserOwner(this, ResultLoginEntity.getInstance().getUser_guid());
			}
			break;
			
		case 38:
			// The screen closes only on cmd 38, after the login entity has been replaced.
			if(result.code.equals("success")){
				ResultDao.setResultLoginEntity((String[]) result.object);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt9), Toast.LENGTH_SHORT).show();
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
		case SEXDIALOG:
			dialog = new AlertDialog.Builder(OwnerInformationActivity.this)
			.setTitle(getResources().getString(R.string.edit_hint_txt28))
			.setItems(_sexStr,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					_mSexText.setText(_sexStr[which]);
				}
			}).show();
			break;
		case BIRTHDAYDATADIALOG:
			// Supplies both the picker's starting date and the "today" used in the check below.
			final Calendar calendar=Calendar.getInstance(); 
			DatePickerDialog.OnDateSetListener dateListener=new DatePickerDialog.OnDateSetListener() { 
				@Override 
				public void onDateSet(DatePicker view,int year,int monthOfYear, int dayOfMonth) {
					// a birthday later than today is rejected
					if(compareDate(year+"-"+(monthOfYear+1)+"-"+dayOfMonth, calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH))){
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt6), Toast.LENGTH_LONG).show();
					}else{
					    // monthOfYear counts from zero, so one is added. A day equal to today is
					    // accepted, because compareDate returns false when the dates are equal.
					    _mBirthdayDataText.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth); 
					}
				}
			};
			dialog=new DatePickerDialog(OwnerInformationActivity.this,dateListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			break;
		}
		return dialog;
	}


	private void ProgressDialog(String str) {
		
		myDialog = new ProgressDialog(OwnerInformationActivity.this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
        myDialog.setMessage(str); 
        myDialog.setIndeterminate(false); 
        myDialog.setCancelable(true); 
		
        myDialog.show();
	}
	
	
	
	/**
	 * Returns true only when DATE1 is strictly after DATE2. Equal dates, earlier dates and text
	 * that cannot be parsed all give false. Unpadded months and days still parse under this
	 * pattern, so a month written as 3 is read the same as 03.
	 */
	public boolean compareDate(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return true;
            } else if (dt1.getTime() < dt2.getTime()) {
                return false;
            } else {
                return false;
            }
        } catch (Exception exception) {
            // On a parse error the stack trace is printed and the method falls through to false,
            // so an unreadable date counts as not after today.
            exception.printStackTrace();
        }
        return false;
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
