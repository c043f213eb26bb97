/*
 * Shows one stored car insurance policy, read from the shared list IConfig.listElectronic at the
 * index passed in the launching intent, and lets the user edit and resubmit it. Fields start
 * locked; tapping the editor text calls isEditor(), which either unlocks them or validates them
 * and hands off to saveEditor(). Company and type choices, and saves, go through HttpImpl requests
 * whose replies come back to onSuccess keyed by cmd and then open numbered dialogs through
 * showDialog and onCreateDialog. A save posts the policy (cmd 52), reloads the policy list (cmd
 * 53), stores it through ResultDao and closes the screen.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.dorreria.config.HttpSocketCenter;
import org.dorreria.impl.HttpImpl;
import org.dorreria.info.HttpInfo;
import org.dorreria.info.InsuranceInfo;
import org.dorreria.info.ResultInfo;

/**
 * 电子保单信息
 * 
 */
public class PolicyDetailsActivity extends BaseActivity implements
		View.OnClickListener{

	/**
	 * 保险公司列表
	 */
	private final static int DIALOG1 = 1;
	/**
	 * 保险类别列表
	 */
	private final static int DIALOG2 = 2;
	/**
	 * 生效日期
	 */
	private final static int DIALOG3 = 3;
	/**
	 * 到期日期
	 */
	private final static int DIALOG4 = 4;
	/**
	 * 保存信息不完整时弹出此Dialog
	 */
	private final static int DIALOG5 = 5;
	/**
	 * 编辑状态时按返回调此Dialog
	 */
	private final static int DIALOG6 = 6;

	private static int integrities = 0;
	String[] insuranceCompanyNameStr;// 保险公司
	String[] insuranceCompanyPhoneStr;// 客服电话
	String[] insuranceCompanyIDStr;
	String insuranceCompanyID;
	String[] insuranceTypeNameStr;// 保险类别
	String[] insuranceTypeIDStr;
	String insuranceTypeID;
	/**
	 * Last date picked in the expiration dialog, written before it is checked, so it can hold a
	 * rejected date.
	 */
	String date;// 到期日期
	/**
	 * Index into IConfig.listElectronic; initData and saveEditor both read the policy at this
	 * position.
	 */
	int id;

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
	private EditText _mCustomEdit;
	private LinearLayout _mCustomLinear;

	private ProgressDialog myDialog;
	/**
	 * True while the fields are locked for viewing, false while the user is editing; onClick's
	 * back handling and isEditor() both branch on it.
	 */
	private boolean isEditor = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.policy_details_layout));
		// The extra is parsed with Integer.valueOf, so a missing or non-numeric "id" throws here
		// before any view is set up; initView must run before initData because initData writes
		// into the found views.
		id = Integer.valueOf(getIntent().getStringExtra("id"));
		initView();
		initData();
	}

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
		_mCustomLinear = (LinearLayout) findViewById(R.id.custom_linear);
		_mCustomEdit = (EditText) findViewById(R.id.custom_edit);

		_mBackImage.setOnClickListener(this);
		_mEditorText.setOnClickListener(this);
		_mInsuranceCompanyText.setOnClickListener(this);
		_mEffectiveDateText.setOnClickListener(this);
		_mExpirationDateText.setOnClickListener(this);
		_mInsuranceNameEdit.setOnClickListener(this);
		_mServicePhoneText.setEnabled(true);
		// The phone field stays enabled in view mode so a tap can dial; isEditor() disables it
		// while editing and saveEditor enables it again.
		_mServicePhoneText.setOnClickListener(this);
	}

	private void initData() {
		// The company and type IDs are kept separately from the displayed names because saveEditor
		// sends the IDs, not the text.
		insuranceCompanyID = IConfig.listElectronic.get(id).getInsuranceCompanyID();
		insuranceTypeID = IConfig.listElectronic.get(id).getInsuranceNameID();
		_mInsuranceCompanyText.setText(IConfig.listElectronic.get(id).getInsuranceCompany());
		_mInsuranceNameEdit.setText(IConfig.listElectronic.get(id).getInsuranceName());
		_mRecognizeeText.setText(IConfig.listElectronic.get(id).getRecognizee());
		_mPolicyNumberEdit.setText(IConfig.listElectronic.get(id).getElectronicPolicyID());
		_mEffectiveDateText.setText(IConfig.listElectronic.get(id).getEffectiveDate());
		_mExpirationDateText.setText(IConfig.listElectronic.get(id).getExpirationTime());
		// For the company shown as "其它" a dash is displayed instead of a customer phone number.
		if ("其它".equals(_mInsuranceCompanyText.getText().toString().trim())) {
			_mServicePhoneText.setText("-");
		} else {
			_mServicePhoneText.setText(IConfig.listElectronic.get(id).getCustomerTelephone());
		}
		_mContentsInsuredEdit.setText(IConfig.listElectronic.get(id).getContentsInsured());
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			// While editing (isEditor false), leaving asks for confirmation through DIALOG6 so
			// unsaved changes are not dropped silently.
			if (!isEditor) {
				showDialog(DIALOG6);
			} else {
				finish();
			}
		} else if (_mInsuranceCompanyText == v) {
			ProgressDialog("正在获取保险公司，请稍后···");
			// The company list is not cached; each tap fetches it again, and the reply arrives in
			// onSuccess as cmd 70, which fills the arrays and opens DIALOG1.
			HttpImpl.getInsuranceCo(this, ResultLoginEntity.getInstance()
					.getUser_guid());
		} else if (_mEffectiveDateText == v) {
			showDialog(DIALOG3);
		} else if (_mExpirationDateText == v) {
			showDialog(DIALOG4);
		} else if (_mServicePhoneText == v) {
			if (_mServicePhoneText.getText().toString().trim().length() != 0) {
				// Uses the CALL action, which places the call directly rather than opening the
				// dialer; an empty field does nothing.
				Intent phoneIntent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:"
								+ _mServicePhoneText.getText().toString().trim()));
				startActivity(phoneIntent);
			}
		} else if (_mInsuranceNameEdit == v) {
			ProgressDialog("正在获取保险类别，请稍后···");
			// Types are fetched for the currently selected company ID; the reply arrives as cmd 71
			// and opens DIALOG2.
			HttpImpl.getInsuranceList(this, insuranceCompanyID);
		} else if (_mEditorText == v) {
			isEditor();
		}
	}

	/**
	 * Acts as a toggle: in view mode it unlocks the fields and relabels the button; in edit mode
	 * it validates and saves. Company, type, the custom type name when the custom row is visible,
	 * and the expiration date are hard requirements that only show a toast; recognizee, policy
	 * number, effective date and contents are soft ones that raise DIALOG5, which lets the user
	 * save anyway.
	 */
	private void isEditor() {
		if (isEditor) {
			isEditor = false;
			_mEditorText.setText(this.getResources().getString(
					R.string.complete_txt));
			_mInsuranceCompanyText.setEnabled(true);
			_mInsuranceNameEdit.setEnabled(true);
			_mRecognizeeText.setEnabled(true);
			_mPolicyNumberEdit.setEnabled(true);
			_mEffectiveDateText.setEnabled(true);
			_mExpirationDateText.setEnabled(true);
			_mServicePhoneText.setEnabled(false);
			_mContentsInsuredEdit.setEnabled(true);
		} else {
			if (_mInsuranceCompanyText.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(),
						this.getResources().getString(R.string.toast_txt50),
						Toast.LENGTH_LONG).show();
			} else if (_mInsuranceNameEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(),
						this.getResources().getString(R.string.toast_txt51),
						Toast.LENGTH_LONG).show();
			} else if (_mCustomLinear.getVisibility() == View.VISIBLE && _mCustomEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(),
						this.getResources().getString(R.string.toast_txt57),
						Toast.LENGTH_LONG).show();
			} else if (_mExpirationDateText.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(),
						this.getResources().getString(R.string.toast_txt55),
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
	}

	/**
	 * Locks the fields and flips back to view mode before the request is sent, then builds an
	 * InsuranceInfo from the current field text and the stored company and type IDs. The reply
	 * comes back as cmd 52 in onSuccess.
	 */
	private void saveEditor() {
		isEditor = true;
		_mEditorText.setText(this.getResources().getString(R.string.editor_txt));
		_mInsuranceCompanyText.setEnabled(false);
		_mInsuranceNameEdit.setEnabled(false);
		_mRecognizeeText.setEnabled(false);
		_mPolicyNumberEdit.setEnabled(false);
		_mEffectiveDateText.setEnabled(false);
		_mExpirationDateText.setEnabled(false);
		_mServicePhoneText.setEnabled(true);
		_mContentsInsuredEdit.setEnabled(false);
		InsuranceInfo insuranceInfo = new InsuranceInfo();
		insuranceInfo.insuranceId = IConfig.listElectronic.get(id).getElectronicPolicyIDID();
		insuranceInfo.insuranceNumber = _mPolicyNumberEdit.getText()
				.toString().trim();
		insuranceInfo.insuranceTechnology = insuranceCompanyID;
		// When the custom type row is shown, the typed name, converted by
		// HttpSocketCenter.getHttpInfoASCII, replaces the type ID, so the server receives the
		// custom name in the type field.
		if (_mCustomLinear.getVisibility() == View.VISIBLE) {
			HttpInfo infor = HttpSocketCenter.getHttpInfoASCII(_mCustomEdit.getText().toString().trim(), true);
			insuranceTypeID = infor.contnet;
		}
		insuranceInfo.insuranceName = insuranceTypeID;
		insuranceInfo.insurancePeople = _mRecognizeeText.getText()
				.toString().trim();
		insuranceInfo.insuranceStartDate = _mEffectiveDateText.getText()
				.toString().trim();
		insuranceInfo.insuranceEndDate = _mExpirationDateText.getText()
				.toString().trim();
		insuranceInfo.insurancePhone = _mServicePhoneText.getText().toString()
				.trim();
		insuranceInfo.insuranceContent = _mContentsInsuredEdit.getText()
				.toString().trim();

		ProgressDialog("正在修改，请稍后···");
		HttpImpl.getCarInsuranceEntry(this, ResultLoginEntity.getInstance()
				.getUser_guid(), ResultLoginEntity.getInstance().getCar_guid(),
				insuranceInfo);
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		// Each case builds its dialog on demand; the Activity caches what is returned, so the list
		// dialogs call removeDialog after a choice to force a rebuild with fresh arrays next time.
		AlertDialog _dialog = null;
		switch (id) {
		case DIALOG1:
			_dialog = new AlertDialog.Builder(this)
					.setTitle(
							this.getResources().getString(
									R.string.edit_hint_txt28))
					.setItems(insuranceCompanyNameStr,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// which is the row index, and the three company arrays are
									// filled in parallel by cmd 70, so the same index gives the
									// matching ID, name and phone.
									insuranceCompanyID = insuranceCompanyIDStr[which];
									_mInsuranceCompanyText
											.setText(insuranceCompanyNameStr[which]);
									_mServicePhoneText
											.setText(insuranceCompanyPhoneStr[which]);
									removeDialog(DIALOG1);
									// Choosing a company immediately requests that company's
									// types, so the user is led straight into DIALOG2 without
									// tapping the type field.
									ProgressDialog("正在获取保险类别，请稍后···");
									HttpImpl.getInsuranceList(
											PolicyDetailsActivity.this,
											insuranceCompanyID);
									// Runs after the phone was set from the array, overriding it
									// with a dash for the company named "其它".
									if (_mInsuranceCompanyText.getText()
											.toString().trim().equals("其它")) {
										_mServicePhoneText.setText("-");
									}
								}
							}).show();
			break;
		case DIALOG2:
			_dialog = new AlertDialog.Builder(this)
					.setTitle(
							this.getResources().getString(
									R.string.edit_hint_txt28))
					.setItems(insuranceTypeNameStr,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									insuranceTypeID = insuranceTypeIDStr[which];
									_mInsuranceNameEdit
											.setText(insuranceTypeNameStr[which]);

									removeDialog(DIALOG2);
									// The "自定义" type reveals the custom name row; any other type
									// hides it, which also removes it from validation in
									// isEditor() and from the substitution in saveEditor.
									if (_mInsuranceNameEdit.getText().toString()
											.trim().equals("自定义")) {
										_mCustomLinear.setVisibility(View.VISIBLE);
									} else {
										_mCustomLinear.setVisibility(View.GONE);
									}
								}
							}).show();
			break;
		case DIALOG3:
			final Calendar calendar = Calendar.getInstance();
			// 定义一个DatePickerDialog监听
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// Rejects an effective date later than today: compareDate returns true only
					// when the picked date is strictly after today, so today itself is accepted.
					// DatePicker months are zero-based, hence the +1, for example monthOfYear 2
					// becomes "3".
					if (compareDate(year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth, calendar.get(Calendar.YEAR) + "-"
							+ (calendar.get(Calendar.MONTH) + 1) + "-"
							+ calendar.get(Calendar.DAY_OF_MONTH))) {
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.toast_txt6),
								Toast.LENGTH_LONG).show();
					} else {
						_mEffectiveDateText.setText(year + "-"
								+ (monthOfYear + 1) + "-" + dayOfMonth);
					}
					// removeDialog makes the next showDialog build a fresh picker that opens on
					// the current date again.
					removeDialog(DIALOG3);
				}
			};

			_dialog = new DatePickerDialog(this, dateListener,
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;
		case DIALOG4:
			Calendar calendar2 = Calendar.getInstance();
			DatePickerDialog.OnDateSetListener dateListener2 = new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					// The expiration date must be strictly after the effective date; an equal
					// date, or an empty or unparsable effective date, makes compareDate return
					// false and shows the toast.
					if (!compareDate(
							date,
							_mEffectiveDateText.getText().toString().trim())) {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(
										R.string.toast_txt58), Toast.LENGTH_LONG).show();
					} else {
						_mExpirationDateText.setText(date);
					}
					removeDialog(DIALOG4);
				}
			};

			_dialog = new DatePickerDialog(this, dateListener2,
					calendar2.get(Calendar.YEAR),
					calendar2.get(Calendar.MONTH),
					calendar2.get(Calendar.DAY_OF_MONTH));
			break;
		case DIALOG5:
			_dialog = new AlertDialog.Builder(this)
					.setMessage(
							this.getResources().getString(R.string.dialog_txt19))
					.setTitle(
							this.getResources().getString(
									R.string.dialog_title_txt2))
					.setPositiveButton(
							this.getResources().getString(
									R.string.dialog_txt18),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming saves with the soft-required fields still empty.
									saveEditor();
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.dialog_txt17),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).show();
			break;
		case DIALOG6:
			_dialog = new AlertDialog.Builder(this)
					.setMessage(
							this.getResources().getString(R.string.dialog_txt20))
					.setTitle(
							this.getResources().getString(
									R.string.dialog_title_txt2))
					.setPositiveButton(
							this.getResources().getString(R.string.confirm_txt),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming leaves without saving; the edits only lived in
									// the views.
									finish();
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.cancel_txt),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).show();
			break;

		default:
			break;
		}
		return _dialog;
	}

	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		// A successful post triggers a reload of the policy list; the progress dialog opened in
		// saveEditor stays up until cmd 53 or onFailed dismisses it.
		case 52:// 推送车险保单信息
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				HttpImpl.getCarInsuranceEntrySelect(this, ResultLoginEntity
						.getInstance().getUser_guid(), ResultLoginEntity
						.getInstance().getCar_guid());
			}
			break;
		case 53:// 获取车险保单信息
			if (myDialog != null) {
				myDialog.dismiss();
			}
			// Rechecks that expiration is after effective; if not, isEditor is forced to true so
			// that calling isEditor() takes the unlock branch and puts the screen back into edit
			// mode, and the reply is not stored.
			if (!compareDate(_mExpirationDateText.getText().toString()
					.trim(), _mEffectiveDateText.getText().toString().trim())) {
				isEditor = true;
				isEditor();
				Toast.makeText(getApplicationContext(),
						this.getResources().getString(R.string.toast_txt58),
						Toast.LENGTH_LONG).show();
				return;
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				// Replaces the shared policy data through ResultDao before closing, so the calling
				// screen can read the updated list.
				ResultDao.setResultElectronicPolicy((String[])result.object);
				Toast.makeText(getApplicationContext(),
						this.getResources().getString(R.string.toast_txt9),
						Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		case 70:// 获取所有保险公司
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultInsuranceCompany((String[])result.object);

				// The three arrays are sized from IConfig.listInsuranceCom after ResultDao fills
				// it, and are indexed in parallel by DIALOG1.
				insuranceCompanyIDStr = new String[IConfig.listInsuranceCom.size()];
				insuranceCompanyNameStr = new String[IConfig.listInsuranceCom.size()];
				insuranceCompanyPhoneStr = new String[IConfig.listInsuranceCom.size()];
				for (int i = 0; i < IConfig.listInsuranceCom.size(); i++) {
					insuranceCompanyIDStr[i] = IConfig.listInsuranceCom.get(i)
							.getInsuranceCompanyID();
					insuranceCompanyNameStr[i] = IConfig.listInsuranceCom.get(i)
							.getInsuranceName();
					insuranceCompanyPhoneStr[i] = IConfig.listInsuranceCom.get(i)
							.getInsurancePhone();
				}
				showDialog(DIALOG1);
			}
			break;
		case 71:// 保险类别
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[]) result.object);
				ResultDao.setResultInsuranceType((String[])result.object);
				// Type IDs and names are filled in parallel and read by index in DIALOG2.
				insuranceTypeIDStr = new String[IConfig.listInsuranceType.size()];
				insuranceTypeNameStr = new String[IConfig.listInsuranceType.size()];
				for (int i = 0; i < IConfig.listInsuranceType.size(); i++) {
					insuranceTypeIDStr[i] = IConfig.listInsuranceType.get(i)
							.getInsuranceID();
					insuranceTypeNameStr[i] = IConfig.listInsuranceType.get(i)
							.getInsuranceName();
				}
				showDialog(DIALOG2);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// Every failed request ends here, clearing whichever progress dialog is open and showing
		// the server's message.
		if (myDialog != null) {
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();
	}

	private void ProgressDialog(String str) {
		// Each call replaces the previous reference, so only the most recent progress dialog can
		// be dismissed later; it is cancelable, so the user can close it before the reply arrives.
		myDialog = new ProgressDialog(PolicyDetailsActivity.this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(str);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	/**
	 * Returns true only when DATE1 is strictly later than DATE2; an equal date or a parse failure
	 * returns false. Parsing accepts unpadded months and days, so for the same year "…-3-12"
	 * against "…-3-5" gives true.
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
			exception.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page as resumed to Umeng analytics; it is paired with the onPause call below
		// to time the session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the analytics session opened in onResume.
		MobclickAgent.onPause(this);
	}
	
}
