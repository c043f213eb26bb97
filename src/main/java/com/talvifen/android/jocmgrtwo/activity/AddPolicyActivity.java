/*
 * Lets the user enter a new insurance policy for the logged-in user's car and send it to the
 * server. Tapping the company field shows a spinner and sends a request; the cmd 70 reply in
 * onSuccess fills parallel arrays and opens a company list. Picking a company requests its types,
 * and the cmd 71 reply opens a second list the same way. compareDate guards both date pickers and
 * isEditor. isEditor checks the form, and saveEditor builds an InsuranceInfo and sends it, with
 * the spinner held in myDialog until a reply or failure dismisses it.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.dorreria.config.HttpSocketCenter;
import org.dorreria.impl.HttpImpl;
import org.dorreria.info.InsuranceInfo;
import org.dorreria.info.ResultInfo;

/**
 * Server replies arrive through onSuccess and onFailed and are told apart by result.cmd; every
 * HttpImpl request here is passed this activity.
 */
public class AddPolicyActivity extends BaseActivity implements View.OnClickListener {

	private ImageView _mBackImage;
	private TextView _mEditorText;
	private TextView _mInsuranceCompanyText;
	private TextView _mInsuranceNameEdit;
	private TextView _mRecognizeeText;
	private EditText _mPolicyNumberEdit;
	private TextView _mEffectiveDateText;
	private TextView _mExpirationDateText;
	private TextView _mServicePhoneText;
	private TextView _mContentsInsuredEdit;
	private LinearLayout _mCustomLinear;
	private EditText _mCustomEdit;

	/**
	 * insuranceCompanyID is set only by the company list. insuranceTypeID is set by the type list,
	 * or by saveEditor when the custom row is shown.
	 */
	String insuranceCompanyID,insuranceTypeID;
	/**
	 * Scratch text shared by both date listeners; each writes the picked date here in
	 * year-month-day form before checking it.
	 */
	String date;

	/** 进度条 **/
	private ProgressDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(AddPolicyActivity.this,
				R.layout.policy_details_layout));
		// initView must run first, because initData uses the views it looks up.
		initView();
		initData();
	}

	/**
	 * Only the back icon, the complete label, the company text and both date texts get click
	 * handling. The type text is filled from the list opened after a company is picked, and the
	 * other fields are typed in.
	 */
	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mEditorText = (TextView) findViewById(R.id.editor_text);
		_mInsuranceCompanyText = (TextView) findViewById(R.id.insurance_company_text);
		_mInsuranceNameEdit = (TextView) findViewById(R.id.insurance_name_edit);
		_mRecognizeeText = (TextView) findViewById(R.id.recognizee_text);
		_mPolicyNumberEdit = (EditText) findViewById(R.id.policy_number_edit);
		_mEffectiveDateText = (TextView) findViewById(R.id.effective_date_text);
		_mExpirationDateText = (TextView) findViewById(R.id.expiration_date_text);
		_mServicePhoneText = (TextView) findViewById(R.id.service_phone_text);
		_mContentsInsuredEdit = (EditText) findViewById(R.id.contents_insured_edit);
		
		_mCustomLinear=(LinearLayout) findViewById(R.id.custom_linear);
		_mCustomEdit=(EditText) findViewById(R.id.custom_edit);
	
		_mBackImage.setOnClickListener(this);
		_mEditorText.setOnClickListener(this);
		_mInsuranceCompanyText.setOnClickListener(this);
		_mEffectiveDateText.setOnClickListener(this);
		_mExpirationDateText.setOnClickListener(this);
	}

	/**
	 * Turns the shared policy layout into an editable form: the top label reads the complete text
	 * and the policy fields are enabled.
	 */
	private void initData() {
		
		_mEditorText.setText(getResources().getString(R.string.complete_txt));
		_mInsuranceCompanyText.setEnabled(true);
		_mInsuranceNameEdit.setEnabled(true);
		_mRecognizeeText.setEnabled(true);
		_mPolicyNumberEdit.setEnabled(true);
		_mEffectiveDateText.setEnabled(true);
		_mExpirationDateText.setEnabled(true);
		_mServicePhoneText.setEnabled(true);
		_mContentsInsuredEdit.setEnabled(true);
	}

	/**
	 * Clicks are matched by view identity. Tapping the company field opens no list here; the list
	 * opens only when the cmd 70 branch of onSuccess gets a success reply.
	 */
	public void onClick(View v) {

		if (_mBackImage == v) {
			finish();
		} else if (_mInsuranceCompanyText == v) {
			ProgressDialog("正在获取保险公司，请稍后···");
			HttpImpl.getInsuranceCo(AddPolicyActivity.this,ResultLoginEntity.getInstance()
					.getUser_guid());
		}else if (_mEffectiveDateText == v) {
			showDialog(DIALOG3);
		}else if (_mExpirationDateText == v) {
			showDialog(DIALOG4);
		}else if (_mEditorText == v) {
			isEditor();
		}
	}

	/**
	 * Checks run in order and stop at the first failure, each with its own toast: company, type,
	 * custom text (only while the custom row is visible), expiration date, then date order when an
	 * effective date exists. If only the insured person, policy number, effective date or contents
	 * are blank, DIALOG5 asks for confirmation instead of refusing. With every field filled,
	 * saveEditor runs at once.
	 */
	private void isEditor() {
		if (_mInsuranceCompanyText.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.toast_txt50),
					Toast.LENGTH_LONG).show();
		} else if (_mInsuranceNameEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.toast_txt51),
					Toast.LENGTH_LONG).show();
		} else if (_mCustomLinear.getVisibility()==View.VISIBLE&&_mCustomEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.toast_txt57),
					Toast.LENGTH_LONG).show();
		} else if (_mExpirationDateText.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.toast_txt55),
					Toast.LENGTH_LONG).show();
		} else if (_mEffectiveDateText.getText().toString().trim().length() != 0
				&& !compareDate(_mExpirationDateText.getText().toString().trim(),
						_mEffectiveDateText.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.toast_txt58),
					Toast.LENGTH_LONG).show();
		} else if (_mRecognizeeText.getText().toString().trim().length() == 0
				|| _mPolicyNumberEdit.getText().toString().trim().length() == 0
				|| _mEffectiveDateText.getText().toString().trim().length() == 0
				|| _mContentsInsuredEdit.getText().toString().trim().length() == 0) {
			showDialog(DIALOG5);
		} else {
			saveEditor();
		}

	}
	
	/**
	 * Reads every field at call time, so it behaves the same whether isEditor or the DIALOG5
	 * confirm button calls it. The company ID goes into insuranceTechnology and the type ID into
	 * insuranceName.
	 */
	private void saveEditor(){
		InsuranceInfo insuranceInfo=new InsuranceInfo();
		// The ID is fixed at "1" for every new entry.
		insuranceInfo.insuranceId="1";
		insuranceInfo.insuranceNumber=_mPolicyNumberEdit.getText().toString().trim();
		insuranceInfo.insuranceTechnology=insuranceCompanyID;
		// When the custom row is visible, the typed text replaces the type ID chosen from the
		// list. It is sent as hex text, as PolicyDetailsActivity sends it.
		if (_mCustomLinear.getVisibility()==View.VISIBLE) {
			insuranceTypeID=HttpSocketCenter.getHttpInfoASCII(_mCustomEdit.getText().toString().trim(), true).contnet;
		}
		insuranceInfo.insuranceName=insuranceTypeID;
		insuranceInfo.insurancePeople=_mRecognizeeText.getText().toString().trim();
		insuranceInfo.insuranceStartDate=_mEffectiveDateText.getText().toString().trim();
		insuranceInfo.insuranceEndDate=_mExpirationDateText.getText().toString().trim();
		insuranceInfo.insurancePhone=_mServicePhoneText.getText().toString().trim();
		insuranceInfo.insuranceContent=_mContentsInsuredEdit.getText().toString().trim();
		
		// This spinner is dismissed by the cmd 53 branch of onSuccess or by onFailed.
		ProgressDialog("正在保存，请稍后···");
		HttpImpl.getCarInsuranceEntry(AddPolicyActivity.this,ResultLoginEntity.getInstance()
				.getUser_guid(),ResultLoginEntity.getInstance()
				.getCar_guid(), insuranceInfo);
	}

	/**
	 * IDs for the managed dialogs built in onCreateDialog: company list, type list, effective date
	 * picker, expiration date picker, and the blank-fields confirmation.
	 */
	private static final int DIALOG1 = 1;
	private static final int DIALOG2 = 2;
	private static final int DIALOG3 = 3;
	private static final int DIALOG4 = 4;
	private static final int DIALOG5 = 5;
	
	/**
	 * Android caches a managed dialog per ID after its first build. Each list and picker listener
	 * therefore calls removeDialog, so the next showDialog rebuilds the dialog from the current
	 * arrays and today's date.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG1:
			dialog = new AlertDialog.Builder(AddPolicyActivity.this)
					.setTitle(getResources().getString(R.string.edit_hint_txt28))
					.setItems(insuranceCompanyNameStr,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									
									// which indexes all three company arrays, filled in parallel
									// in onSuccess.
									insuranceCompanyID = insuranceCompanyIDStr[which];
									_mInsuranceCompanyText.setText(insuranceCompanyNameStr[which]);
									_mServicePhoneText.setText(insuranceCompanyPhoneStr[which]);
									AddPolicyActivity.this
											.removeDialog(DIALOG1);
									ProgressDialog("正在获取保险类别，请稍后···");
									// The type request uses the chosen company ID, and its reply
									// is handled by the cmd 71 branch.
									HttpImpl.getInsuranceList(AddPolicyActivity.this, insuranceCompanyID);
									
									// This runs after the phone was set, so for the "其它" entry the
									// phone shown becomes "-". That dash is what saveEditor sends.
									if (_mInsuranceCompanyText.getText().toString().trim().equals("其它")) {
										_mServicePhoneText.setText("-");
									}
								}

							}).show();
			break;
		case DIALOG2:
			dialog = new AlertDialog.Builder(AddPolicyActivity.this)
					.setTitle(getResources().getString(R.string.edit_hint_txt28))
					.setItems(insuranceTypeNameStr,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									insuranceTypeID = insuranceTypeIDStr[which];
									_mInsuranceNameEdit.setText(insuranceTypeNameStr[which]);
									AddPolicyActivity.this
											.removeDialog(DIALOG2);
									// Choosing the "自定义" type shows the custom row. isEditor then
									// requires that row, and saveEditor sends it instead of the
									// list ID. Any other type hides the row again.
									if (_mInsuranceNameEdit.getText().toString().trim().equals("自定义")) {
										_mCustomLinear.setVisibility(View.VISIBLE);
									}else{
										_mCustomLinear.setVisibility(View.GONE);
									}
								}
								
							}).show();
			break;
		// 日期
		case DIALOG3:

			// The picker opens on the current date.
			final Calendar calendar3 = Calendar.getInstance();
			DatePickerDialog.OnDateSetListener dateListener3 = new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					
					// monthOfYear counts from 0, hence the +1. Fields are not zero-padded, so
					// month index 2 with day 5 gives month text 3 and day text 5; the lenient
					// parse in compareDate still reads these.
					date=year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth;
					if (_mExpirationDateText.getText().toString().trim().length() != 0) {
						
						// An effective date later than the current expiration is refused with
						// toast_txt6 and not shown; a date equal to it is accepted.
						if (compareDate(date,
								_mExpirationDateText.getText().toString().trim())) {
							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.toast_txt6),
									Toast.LENGTH_LONG).show();
						}else {
							_mEffectiveDateText.setText(date);
						}
					}else {
						_mEffectiveDateText.setText(date);
					}
					AddPolicyActivity.this
							.removeDialog(DIALOG3);
				}
			};
			dialog = new DatePickerDialog(AddPolicyActivity.this, dateListener3,
					calendar3.get(Calendar.YEAR), calendar3
							.get(Calendar.MONTH), calendar3
							.get(Calendar.DAY_OF_MONTH));

			break;
case DIALOG4:
			
			final Calendar calendar4 = Calendar.getInstance();
			DatePickerDialog.OnDateSetListener dateListener4 = new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					date=year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth;
					if (_mEffectiveDateText.getText().toString().trim().length() != 0) {

						// The new expiration is kept only when compareDate is true, so this picker
						// also refuses a date equal to the effective date.
						if (!compareDate(date,
								_mEffectiveDateText.getText().toString().trim())) {
							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.toast_txt58),
									Toast.LENGTH_LONG).show();
						}else {
							_mExpirationDateText.setText(date);
						}
					}else {
						_mExpirationDateText.setText(date);
					}
					AddPolicyActivity.this
							.removeDialog(DIALOG4);
				}
			};
			dialog = new DatePickerDialog(AddPolicyActivity.this, dateListener4,
					calendar4.get(Calendar.YEAR), calendar4
							.get(Calendar.MONTH), calendar4
							.get(Calendar.DAY_OF_MONTH));
			
			break;
case DIALOG5:
	// Shown only by isEditor when optional fields are blank. The positive button saves anyway; the
	// negative one only closes the dialog.
	dialog = new AlertDialog.Builder(AddPolicyActivity.this)
			.setMessage(getResources().getString(R.string.dialog_txt19))
			.setTitle(getResources().getString(R.string.dialog_title_txt2))
			.setPositiveButton(getResources().getString(R.string.dialog_txt18),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							saveEditor();
						}
					}).setNegativeButton(getResources().getString(R.string.dialog_txt17),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					}).show();
	break;
		}

		return dialog;
	}

	/**
	 * Parallel arrays rebuilt on each list reply: index i across the company arrays describes one
	 * company, and likewise across the two type arrays.
	 */
	String[] insuranceCompanyIDStr, insuranceCompanyNameStr, insuranceCompanyPhoneStr,insuranceTypeIDStr, insuranceTypeNameStr;
	@Override
	public void onSuccess(ResultInfo result) {
		// result.cmd selects the branch: 70 is the company list, 71 the type list, 53 the save,
		// and 52 a policy-list reply that sends a further request.
		switch (result.cmd) {
		// 保险公司
		case 70:
			if (myDialog!=null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR ="+(String[]) result.object);
				ResultDao.setResultInsuranceCompany((String[]) result.object);
				// The arrays are sized from IConfig.listInsuranceCom after the ResultDao call, so
				// the dialog lists whatever that list holds at this point.
				insuranceCompanyIDStr = new String[IConfig.listInsuranceCom.size()];
				insuranceCompanyNameStr = new String[IConfig.listInsuranceCom.size()];
				insuranceCompanyPhoneStr = new String[IConfig.listInsuranceCom.size()];
				for (int i = 0; i < IConfig.listInsuranceCom.size(); i++) {
					insuranceCompanyIDStr[i] = IConfig.listInsuranceCom.get(i).getInsuranceCompanyID();
					insuranceCompanyNameStr[i] = IConfig.listInsuranceCom.get(i).getInsuranceName();
					insuranceCompanyPhoneStr[i] = IConfig.listInsuranceCom.get(i).getInsurancePhone();
				}
				showDialog(DIALOG1);
			}

			break;
		// 保险类别
		case 71:
			if (myDialog!=null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR ="+(String[]) result.object);
				ResultDao.setResultInsuranceType((String[]) result.object);
				insuranceTypeIDStr = new String[IConfig.listInsuranceType.size()];
				insuranceTypeNameStr = new String[IConfig.listInsuranceType.size()];
				for (int i = 0; i < IConfig.listInsuranceType.size(); i++) {
					insuranceTypeIDStr[i] = IConfig.listInsuranceType.get(i).getInsuranceID();
					insuranceTypeNameStr[i] = IConfig.listInsuranceType.get(i).getInsuranceName();
				}
				showDialog(DIALOG2);

			}

			break;
		//添加保单 
		case 53:
			if (myDialog!=null) {
				myDialog.dismiss();
			}
			// Date 53 recheck for a non-success reply: the expiration text must be after the
			// effective date; the form stays open for correction (isEditor() here would save again).
			if (!result.code.equals("success") && _mEffectiveDateText.getText().toString().trim().length() != 0) {
				if (!compareDate(_mExpirationDateText.getText().toString().trim(),
						_mEffectiveDateText.getText().toString().trim())) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.toast_txt58),
							Toast.LENGTH_LONG).show();
					break;
				}
			}
			
			
			// On success the result is stored through ResultDao, a toast confirms it, and the
			// activity closes; any other code leaves the form open.
			if (result.code.equals("success")) {
				Log.e("TAG", "STR ="+(String[]) result.object);
				ResultDao.setResultElectronicPolicy((String[]) result.object);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt71), Toast.LENGTH_LONG).show();
				
				finish();

			}

			break;
		//保单列表 
		case 52:
			// This branch leaves the spinner as it is and, on success, requests the car's policies
			// with the user and car GUIDs.
			if (result.code.equals("success")) {
				Log.e("TAG", "STR ="+(String[]) result.object);
				HttpImpl.getCarInsuranceEntrySelect(AddPolicyActivity.this,ResultLoginEntity.getInstance()
						.getUser_guid(),ResultLoginEntity.getInstance()
						.getCar_guid());
			}
			
			break;
		default:
			break;
		}

	}
	
	
	@Override
	public void onFailed(ResultInfo result) {
		// Every failed request ends the same way: the spinner goes away and the server's message
		// is shown in a toast.
		if (myDialog!=null) {
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(),result.message,Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, so the analytics agent sees when this page starts and
		// stops.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Each call makes a new spinner and stores it in myDialog, the one the reply handlers dismiss.
	 * It is cancelable, so back can close it before a reply comes.
	 */
	private void ProgressDialog(String str) {
		myDialog = new ProgressDialog(AddPolicyActivity.this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(str);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}
	/**
	 * 
	 * 比较两个日期大小
	 * 
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
	public boolean compareDate(String DATE1, String DATE2) {
		// Returns true only when DATE1 is strictly later than DATE2; equal dates and text that
		// does not parse both give false. The default lenient parse accepts unpadded month and day
		// fields such as 3.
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
			exception.printStackTrace();
		}
		return false;
	}
	
	
}
