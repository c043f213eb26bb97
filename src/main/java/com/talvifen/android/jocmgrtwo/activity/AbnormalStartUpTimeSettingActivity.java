/*
 * Shows and edits the car's defense settings: an on-the-spot defense switch, a switch for a time
 * window, and that window's start and end times. initData loads the values from the shared
 * ResultSecurityDateEntity and keeps them as a comma-joined snapshot. The switches, the
 * confirmation dialog and the time pickers then update the fields and text views. Leaving by the
 * back image or the back key compares a fresh snapshot with the saved one, and either finishes at
 * once or sends the values through HttpImpl.getCarDefense, whose reply arrives in onSuccess or
 * onFailed. Only a successful reply writes the values back into the shared entities and closes the
 * screen.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.SlipButton;
import com.talvifen.android.jocmgrtwo.entity.ResultCloudDetectionEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultSecurityDateEntity;
import com.umeng.analytics.MobclickAgent;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 夜间自动原地设防、异常启动时间设置
 */
public class AbnormalStartUpTimeSettingActivity extends BaseActivity implements View.OnClickListener {

	private ImageView _mBackImage;
	private SlipButton _mSlipButton1;
	private SlipButton _mSlipButton2;
	private LinearLayout _mLineLinear;
	private RelativeLayout _mFormTimeRelative;
	private RelativeLayout _mToTimeRelative;
	private TextView _mFromText;
	private TextView _mToText;
	/**
	 * Created anew by each save and dismissed by either network callback.
	 */
	private ProgressDialog myDialog;

	private String security;	// 原地设防 1开 0关
	private String setTime;		// 设置时间段 1开 0关
	private String oldData;		// 进入时显示的设置，离开时比较

	/**
	 * Ids for the managed dialogs. showDialog builds each one through onCreateDialog on first use
	 * and shows the same instance afterwards.
	 */
	private static final int DIALOGSLIP1 = 1;
	private static final int FROMTIMEDIALOG = 2;
	private static final int TOTIMEDIALOG = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.abnormal_start_up_time_setting_layout));
		initView();
		// initData needs the views from initView, and it takes the snapshot only after every
		// control shows the loaded values.
		initData();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mSlipButton1 = (SlipButton) findViewById(R.id.slipButton1);
		_mSlipButton2 = (SlipButton) findViewById(R.id.slipButton2);
		_mLineLinear = (LinearLayout) findViewById(R.id.line_linear);
		_mFormTimeRelative = (RelativeLayout) findViewById(R.id.form_time_relative);
		_mToTimeRelative = (RelativeLayout) findViewById(R.id.to_time_relative);
		_mFromText = (TextView) findViewById(R.id.from_text);
		_mToText = (TextView) findViewById(R.id.to_text);

		_mBackImage.setOnClickListener(this);
		_mFormTimeRelative.setOnClickListener(this);
		_mToTimeRelative.setOnClickListener(this);
		// 关闭原地设防先确认
		_mSlipButton1.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				// Sliding the switch off only opens the confirmation. security keeps its old value
				// until one of the dialog's buttons sets it.
				if (!CheckState) {
					showDialog(DIALOGSLIP1);
				} else {
					security = "1";
				}
			}
		});
		_mSlipButton2.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				// The time-window switch applies at once and shows or hides the start and end
				// rows.
				setTime = CheckState ? "1" : "0";
				_mLineLinear.setVisibility(CheckState ? View.VISIBLE : View.GONE);
			}
		});
	}

	private void initData() {
		// 查询失败时实体为空，按关闭显示，时间段默认夜间
		ResultSecurityDateEntity entity = ResultSecurityDateEntity.getInstance();
		// Anything other than "1", including null, counts as off.
		security = "1".equals(entity.getSecurity()) ? "1" : "0";
		setTime = "1".equals(entity.getSetTime()) ? "1" : "0";
		_mSlipButton1.setCheck(security.equals("1"));
		_mSlipButton2.setCheck(setTime.equals("1"));
		_mLineLinear.setVisibility(setTime.equals("1") ? View.VISIBLE : View.GONE);
		// Missing or blank times fall back to 22:00 and 06:00. Those defaults also go into the
		// snapshot, so leaving without changes finishes without a save.
		_mFromText.setText(isEmpty(entity.getStartTime()) ? "22:00" : entity.getStartTime());
		_mToText.setText(isEmpty(entity.getEndTime()) ? "06:00" : entity.getEndTime());
		oldData = getData();
	}

	private String getData() {
		// Snapshot for change detection, for example "1,0,22:00,06:00". Any difference in a switch
		// or a time makes leaving save.
		return security + "," + setTime + "," + _mFromText.getText().toString().trim() + "," + _mToText.getText().toString().trim();
	}

	private boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			setUploadData();
		} else if (_mFormTimeRelative == v) {
			showDialog(FROMTIMEDIALOG);
		} else if (_mToTimeRelative == v) {
			showDialog(TOTIMEDIALOG);
		}
	}

	/**
	 * 有改动时上传，成功后关闭；没有改动直接关闭
	 */
	private void setUploadData() {
		// Equal snapshots count as unchanged, including a value that was changed and then changed
		// back.
		if (getData().equals(oldData)) {
			finish();
		} else {
			ProgressDialog("正在保存，请稍后···");
			// This activity receives the reply. The screen stays open until onSuccess sees a
			// success code.
			HttpImpl.getCarDefense(this, ResultLoginEntity.getInstance().getUser_guid(),
					ResultLoginEntity.getInstance().getCar_guid(), security, setTime,
					_mFromText.getText().toString().trim(), _mToText.getText().toString().trim());
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOGSLIP1:
			dialog = new AlertDialog.Builder(this)
					.setMessage(getResources().getString(R.string.dialog_txt4))
					.setTitle(getResources().getString(R.string.dialog_title_txt2))
					.setPositiveButton(getResources().getString(R.string.confirm_txt), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Setting the check again keeps switch and field in step. Cancel turns
							// the switch back on because the user had already slid it off.
							_mSlipButton1.setCheck(false);
							security = "0";
						}
					})
					.setNegativeButton(getResources().getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							_mSlipButton1.setCheck(true);
							security = "1";
						}
					}).create();
			break;
		case FROMTIMEDIALOG:
			dialog = createTimeDialog(_mFromText);
			break;
		case TOTIMEDIALOG:
			dialog = createTimeDialog(_mToText);
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * 时间选择，结果写成 HH:mm
	 */
	private Dialog createTimeDialog(final TextView timeText) {
		// Expects "HH:mm". If parsing fails, the stack trace is printed and the picker opens at
		// 00:00, or with only the hour if just the minute fails. The text is read only when the
		// dialog is first built.
		String[] time = timeText.getText().toString().split(":");
		int hour = 0;
		int minute = 0;
		try {
			hour = Integer.parseInt(time[0].trim());
			minute = Integer.parseInt(time[1].trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// %02d pads each part to two digits, so 7 and 5 give "07:05", the same form the
				// defaults and the snapshot use.
				timeText.setText(String.format("%02d:%02d", hourOfDay, minute));
			}
		}, hour, minute, true);
	}

	@Override
	public void onSuccess(ResultInfo result) {
		// Only the reply to command 59 is handled; other commands are ignored.
		switch (result.cmd) {
		case 59:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			// A code other than "success" only closes the progress dialog, and the edited values
			// stay on screen.
			if (result.code.equals("success")) {
				ResultSecurityDateEntity entity = ResultSecurityDateEntity.getInstance();
				entity.setSecurity(security);
				entity.setSetTime(setTime);
				entity.setStartTime(_mFromText.getText().toString().trim());
				entity.setEndTime(_mToText.getText().toString().trim());
				// 云检测设置界面回来时显示新的设防状态
				ResultCloudDetectionEntity.getInstance().setAutomaticProtectionCode(security);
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
		if (myDialog != null) {
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
	}

	private void ProgressDialog(String str) {
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(str);
		myDialog.setIndeterminate(false);
		// Cancelling only closes the spinner; no cancel listener is set.
		myDialog.setCancelable(true);
		myDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key runs the same save-or-finish path as the back image.
			setUploadData();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports resume and pause to the analytics agent so screen visits are counted.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
