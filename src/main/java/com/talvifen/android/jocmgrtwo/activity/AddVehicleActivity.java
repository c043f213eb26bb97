/*
 * Registers a vehicle for the user: pick a car brand, type and year through chained server
 * lookups, choose a region character from a grid, and enter the plate, frame and engine numbers
 * before submitting. Clicks start asynchronous HttpImpl requests, and their replies come back
 * through onSuccess or onFailed, which branch on result.cmd. The field type records which lookup
 * level is pending. listCars holds the latest lookup result, which the open dialog's click
 * handlers index into. carGID keeps the id of the last level tapped, and the submit sends it.
 * After a successful registration the user's car list is fetched again, then the scanner screen
 * opens and this activity finishes.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.AllCapTransformationMethod;
import com.talvifen.android.frameworks.view.SideBar;
import com.talvifen.android.jocmgrtwo.adapter.CarDialogAdapter;
import com.talvifen.android.jocmgrtwo.adapter.CarTypeDialogAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultCarBrandEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.zxing.activity.MipcaActivityCapture;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

public class AddVehicleActivity extends BaseActivity implements
	View.OnClickListener {
    private final static String TAG = "RegistrationThirdStepActivity";
    /**
     * Dialog ids passed to showDialog and removeDialog; onCreateDialog builds the brand, type,
     * year and prompt dialogs for ids 1 to 4.
     */
    private final static int CARS_DIALOG = 1;
    private final static int CARS_TYPE_DIALOG = 2;
    private final static int CARS_YEAR_DIALOG = 3;
    private final static int DIALOG4 = 4;
    private ImageView _mBackImage;
    private LinearLayout _mCommitLinear;
    private LinearLayout _mCarTypeLinear;
    private TextView _mCarTypeEdit;
    private EditText _mFrameNumberEdit;
    private EditText _mEngineNumberEdit;
    private EditText _mLicensePlateNumberEdit;
    private TextView _mCompleteText;
    private ImageView _mPromptImage1;
    private ImageView _mPromptImage2;
    private TextView _mRegionalText;
    private LinearLayout _mRegionalLinear;
    private GridView _mGridView;
    private RelativeLayout _mCommitRelative;
    /**
     * One spinner reference shared by every request: it is shown before a request and dismissed in
     * onSuccess or onFailed.
     */
    private ProgressDialog myDialog;
    /**
     * Read once in onCreate from the configured terminal id and sent as the first argument of the
     * registration request.
     */
    String userGID;
    // 汽车品牌
    List<ResultCarBrandEntity> listCars;
	/**
	 * carName and carTypeName are set when list items are tapped and later joined as "brand -
	 * type" for the car type text; carGID is overwritten at each level tapped.
	 */
	String carName;
	String carGID;
	String carTypeName;
	String carYearName;
	/**
	 * The grid shows these 31 characters in this order, so a grid position indexes straight into
	 * this array; the chosen one is put in front of the plate number on submit.
	 */
	private String[] _regionalStr = new String[] { "京", "沪", "浙", "苏", "粤",
		"鲁", "晋", "冀", "豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂", "湘",
		"赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新",
		"藏" };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// Android requires window features to be requested before setContentView, so this must stay
	// ahead of it.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(PhoneDisplayAdapter.computeLayout(this,
		R.layout.registration_third_step_layout));
	userGID = IConfig.getTerminalId();
	initView();
    }

    private void initView() {
	_mBackImage = (ImageView) findViewById(R.id.back_image);
	_mCommitLinear = (LinearLayout) findViewById(R.id.commit_linear);
	_mCarTypeLinear = (LinearLayout) findViewById(R.id.car_type_linear);
	_mCarTypeEdit = (TextView) findViewById(R.id.car_type_edit);
	_mRegionalLinear = (LinearLayout) findViewById(R.id.regional_linear);
	_mRegionalText = (TextView) findViewById(R.id.regional_text);
	_mGridView = (GridView) findViewById(R.id.gridView1);
	_mCommitRelative = (RelativeLayout) findViewById(R.id.commit_relative);
	_mFrameNumberEdit = (EditText) findViewById(R.id.frame_number_edit);
	_mEngineNumberEdit = (EditText) findViewById(R.id.engine_number_edit);
	_mLicensePlateNumberEdit = (EditText) findViewById(R.id.license_plate_number_edit);
	_mCompleteText = (TextView) findViewById(R.id.complete_text);
	_mPromptImage1 = (ImageView) findViewById(R.id.prompt_image1);
	_mPromptImage2 = (ImageView) findViewById(R.id.prompt_image2);
	_mCompleteText.setText(getResources().getString(R.string.complete_txt));
	_mLicensePlateNumberEdit
		.setTransformationMethod(new AllCapTransformationMethod());
	_mFrameNumberEdit
	.setTransformationMethod(new AllCapTransformationMethod());
	_mEngineNumberEdit
	.setTransformationMethod(new AllCapTransformationMethod());
	_mLicensePlateNumberEdit
	.setTransformationMethod(new AllCapTransformationMethod());
	_mBackImage.setOnClickListener(this);
	_mCommitLinear.setOnClickListener(this);
	_mCarTypeLinear.setOnClickListener(this);
	_mCarTypeEdit.setOnClickListener(this);
	_mRegionalLinear.setOnClickListener(this);
	_mPromptImage1.setOnClickListener(this);
	_mPromptImage2.setOnClickListener(this);
	// One map per character under the key "ItemText", which SimpleAdapter binds to item_text, so
	// grid position i always shows _regionalStr[i].
	ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
	for (int i = 0; i < _regionalStr.length; i++) {
	    HashMap<String, Object> map = new HashMap<String, Object>();
	    map.put("ItemText", _regionalStr[i]);
	    lstImageItem.add(map);
	}
	SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
		R.layout.violation_queries_item, new String[] { "ItemText" },
		new int[] { R.id.item_text });
	_mGridView.setAdapter(saImageItems);
	// 项目被选中时触发的事件
	_mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		// The grid and the commit area swap visibility: tapping the region row shows the grid and
		// hides the commit area, and picking a character reverses that.
		_mGridView.setVisibility(View.GONE);
		_mRegionalText.setText(_regionalStr[position]);
		_mCommitRelative.setVisibility(View.VISIBLE);
	    }
	});
    }

    @Override
    public void onClick(View v) {
	if (v == _mBackImage) {
	    finish();
	} else if (v == _mCommitLinear) {
	    // The checks run in order and stop at the first failure with its own toast. For example,
	    // plate "A1234" passes the empty check but fails the length-6 check, and frame numbers
	    // must be exactly 17 characters after trimming.
	    if (_mCarTypeEdit.getText().toString().trim().length() == 0) {
		Toast.makeText(getApplicationContext(),
			getResources().getString(R.string.toast_txt23),
			Toast.LENGTH_SHORT).show();
	    } else if (_mLicensePlateNumberEdit.getText().toString().trim()
		    .length() == 0) {// 车牌号
		Toast.makeText(getApplicationContext(),
			getResources().getString(R.string.toast_txt24),
			Toast.LENGTH_SHORT).show();
	    } else if (_mLicensePlateNumberEdit.getText().toString().trim()
		    .length() != 6) {// 车牌号
		Toast.makeText(getApplicationContext(),
			getResources().getString(R.string.toast_txt76),
			Toast.LENGTH_LONG).show();
	    } else if (!isMatcher(_mLicensePlateNumberEdit.getText()
		    .toString().toUpperCase())) {// 车牌号
		Toast.makeText(getApplicationContext(),
			getResources().getString(R.string.toast_txt83),
			Toast.LENGTH_LONG).show();
	    } else if (_mFrameNumberEdit.getText().toString().trim().length() != 17) {// 车架号
		Toast.makeText(getApplicationContext(),
			getResources().getString(R.string.toast_txt25),
			Toast.LENGTH_SHORT).show();
	    } else if (_mEngineNumberEdit.getText().toString().trim().length() == 0) {// 发动机号
		Toast.makeText(getApplicationContext(),
			getResources().getString(R.string.toast_txt26),
			Toast.LENGTH_SHORT).show();
	    } else {
		// The region and the plate are joined without a separator, so "沪" with "A12345" is sent as
		// "沪A12345".
		ProgressDialog("正在加载，请稍后···");
		HttpImpl.getCarRegistered(this, userGID, carGID, _mRegionalText.getText().toString()
			.trim()
			+ _mLicensePlateNumberEdit.getText().toString().trim(),
			_mFrameNumberEdit.getText().toString().trim(),
			_mEngineNumberEdit.getText().toString().trim());
	    }
	} else if (v == _mCarTypeEdit) {
			// The car type text and its row both start the level-1 lookup with no parent id; type
			// = 1 tells onSuccess to open the brand dialog.
			type = 1;
			ProgressDialog("正在加载，请稍后···");
			HttpImpl.getCarTypeGet(this, null, "1");
		} else if (v == _mCarTypeLinear) {
			type = 1;
			ProgressDialog("正在加载，请稍后···");
			HttpImpl.getCarTypeGet(this, null, "1");
		}  else if (v == _mRegionalLinear) {
	    _mGridView.setVisibility(View.VISIBLE);
	    _mCommitRelative.setVisibility(View.GONE);
	} else if (v == _mPromptImage1) {
	    // Both prompt images open the same cached prompt dialog.
	    showDialog(DIALOG4);
	} else if (v == _mPromptImage2) {
	    showDialog(DIALOG4);
	}
    }

    /**
     * The text must be exactly six characters: an uppercase letter, then five uppercase letters,
     * digits or underscores. "A12345" matches; "112345" and "A1234" do not.
     */
    private boolean isMatcher(String str) {
	String regEx = "^[A-Z]{1}[A-Z_0-9]{5}$";
	Pattern pattern = Pattern.compile(regEx);
	Matcher matcher = pattern.matcher(str);
	return matcher.matches();
    }

	/**
	 * showDialog caches each dialog by id and calls this only the first time, so onSuccess calls
	 * removeDialog before a level is shown again; this rebuilds the adapter over the new listCars.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case CARS_DIALOG:
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(
					R.layout.cars_dialog_layout, null);
			final ListView dialoglist = (ListView) layout
					.findViewById(R.id.listView1);
			final CarDialogAdapter adapter = new CarDialogAdapter(
					getApplicationContext(), listCars);
			dialoglist.setAdapter(adapter);
			SideBar indexBar = (SideBar)layout.findViewById(R.id.sideBar);
			TextView mDialogText = (TextView)layout.findViewById(R.id.list_position);
			mDialogText.setVisibility(View.GONE);
			indexBar.setTextView(mDialogText);
			dialog = new Dialog(this, R.style.myDialogTheme);
			dialog.setContentView(layout);
			// Ids 1 to 3 show their dialog here as well as through showDialog; DIALOG4 is shown
			// only by showDialog.
			dialog.show();
			indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

				@Override
				public void onTouchingLetterChanged(String s) {
					// The side bar jumps to the first brand whose section matches the touched
					// letter; -1 means no brand has that letter, and the list stays where it is.
					int position = adapter.getPositionForSection(s.charAt(0));
					if(position != -1){
						dialoglist.setSelection(position);
					}
					
				}
			});
			dialoglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Tapping a brand stores its name and id, sets type to 2 and requests the
					// level-2 list for that id. The text field shows the brand at once, before the
					// reply arrives.
					Log.e(TAG, "SID = " + listCars.get(position).getTypeID());
					carName = listCars.get(position).getCarName();
					carGID = listCars.get(position).getTypeID();
					type = 2;
					ProgressDialog("正在加载，请稍后···");
							HttpImpl.getCarTypeGet(AddVehicleActivity.this, listCars.get(position).getTypeID(), "2");
				
					_mCarTypeEdit.setText(carName);
				}
			});
			break;
		case CARS_TYPE_DIALOG:
			LayoutInflater inflaterType = getLayoutInflater();
			View layoutType = inflaterType.inflate(
					R.layout.cars_type_dialog_layout, null);
			final ListView dialoglistType = (ListView) layoutType
					.findViewById(R.id.listView1);
			CarTypeDialogAdapter adapterType = new CarTypeDialogAdapter(
					getApplicationContext(), listCars);
			dialoglistType.setAdapter(adapterType);
			adapterType.notifyDataSetChanged();
			dialog = new Dialog(this, R.style.myDialogTheme);
			dialog.setContentView(layoutType);
			// Because the dialog cannot be cancelled and the key listener swallows BACK, picking
			// an item is the only way to leave this list.
			dialog.setOnKeyListener(keylistener);
			dialog.setCancelable(false);
			dialog.show();
			dialoglistType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Tapping a type moves to level 3 in the same way, so carGID now holds the
					// type's id.
					carTypeName = listCars.get(position).getCarName();
					carGID = listCars.get(position).getTypeID();
					type = 3;
					ProgressDialog("正在加载，请稍后···");
					HttpImpl.getCarTypeGet(AddVehicleActivity.this, listCars.get(position).getTypeID(), "3");
					_mCarTypeEdit.setText(carTypeName);
				}
			});
			break;
		case CARS_YEAR_DIALOG:
			LayoutInflater inflaterType3 = getLayoutInflater();
			View layoutType3 = inflaterType3.inflate(
					R.layout.cars_type_dialog_layout, null);
			ListView dialoglistType3 = (ListView) layoutType3
					.findViewById(R.id.listView1);
			CarTypeDialogAdapter adapterType3 = new CarTypeDialogAdapter(
					getApplicationContext(), listCars);
			dialoglistType3.setAdapter(adapterType3);
			adapterType3.notifyDataSetChanged();
			dialog = new Dialog(this, R.style.myDialogTheme);
			dialog.setContentView(layoutType3);
			dialog.setOnKeyListener(keylistener);
			dialog.setCancelable(false);
			dialog.show();
			dialoglistType3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The final level sends no request: carGID becomes the year's id, the text
					// shows brand and type only, and the year name is just stored.
					carGID = listCars.get(position).getTypeID();
					carYearName = listCars.get(position).getCarName();
					_mCarTypeEdit.setText(carName + " - " + carTypeName);
					
					removeDialog(CARS_YEAR_DIALOG);
					
				}
			});
			break;
		case DIALOG4:
			LayoutInflater inflater1 = getLayoutInflater();
			View layout1 = inflater1
					.inflate(R.layout.dialog_prompt_layout, null);
			ImageView dialogImage = (ImageView) layout1
					.findViewById(R.id.dialog_image);
			// Both prompt images lead here, so the same picture is shown whichever one was tapped.
			dialogImage.setBackgroundResource(R.drawable.dialog_prompt_icon1);
			dialog = new Dialog(this, R.style.myDialogTheme);
			dialog.setContentView(layout1);
			break;
		}
		return dialog;
	}
	
	/**
	 * A new spinner is created on each call and replaces myDialog. It can be cancelled with BACK,
	 * which closes only the spinner and leaves the request running.
	 */
	private void ProgressDialog(String str) {
		// 创建ProgressDialog对象
		myDialog = new ProgressDialog(this);

		// 设置进度条风格，风格为圆形，旋转的
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// 设置ProgressDialog 提示信息
		myDialog.setMessage(str);

		// 设置ProgressDialog 的进度条是否不明确
		myDialog.setIndeterminate(false);

		// 设置ProgressDialog 是否可以按退回按键取消
		myDialog.setCancelable(true);

		// 让ProgressDialog显示
		myDialog.show();
	}

	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Consumes the first BACK press (repeat count 0); repeated BACK events and all other
			// keys return false and pass through.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK finishes this screen and is then still handed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置默认参数
	 */
	int type =1;
	/**
	 * Replies are routed by result.cmd. For the lookup replies, the field type (1 = brand, 2 =
	 * type, 3 = year, set before each request) decides which dialog comes next.
	 */
	@Override
	public void onSuccess(ResultInfo result) {
		switch (result.cmd) {
		// The spinner is left up here; it stays until the car-list reply or a failure dismisses
		// it.
		case 49:
			if(result.code.equals("success")){
				// The first element of the reply array is kept in IConfig.addVehicle before the
				// user's cars are fetched with the logged-in user's guid.
				IConfig.addVehicle = ((String[])result.object)[0];
				HttpImpl.getCarMy(this, ResultLoginEntity.getInstance().getUser_guid());
			}
			break;
		case 65:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				// Each lookup reply replaces listCars, so the dialogs' click handlers always index
				// the most recent list.
				listCars = ResultDao.setResultCarBrand((String[]) result.object);
				if(type ==1){
					// If the brand list is empty, no dialog opens and only the brand name is
					// written.
					if(listCars.size() !=0){
		            	showDialog(CARS_DIALOG);
					}else {
						_mCarTypeEdit.setText(carName );
					}
				}else if(type ==2){
					if(listCars.size() !=0){
		            	// The brand dialog is removed before the type dialog is shown, so a later
		            	// level-1 lookup rebuilds it with fresh data.
		            	removeDialog(CARS_DIALOG);
						showDialog(CARS_TYPE_DIALOG);
					}else {
						_mCarTypeEdit.setText(carName + " - " + carTypeName);
					}
				}else if(type ==3){
					// An empty year list closes the series dialog and keeps brand and series.
					removeDialog(CARS_TYPE_DIALOG);
					if(listCars.size() !=0){
						showDialog(CARS_YEAR_DIALOG);
					}else {
						_mCarTypeEdit.setText(carName + " - " + carTypeName);
					}
				}
			}
			break;
		case 66:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				Log.e("TAG", "STR =" +(String[])result.object);
				// The parsed car list is stored through ResultDao before the success toast.
				ResultDao.setResultMyCarsEntity((String[])result.object);
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt60),
						Toast.LENGTH_SHORT).show();
				// The scanner activity receives target "addVehicle", and this screen finishes so
				// BACK does not return to the form.
				Intent intent = new Intent(this,
						MipcaActivityCapture.class);
				intent.putExtra("target", "addVehicle");
				startActivity(intent);
				finish();
			}
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// A failure keeps type and the earlier selections, so the user can simply tap again to
		// retry the same step.
		if (myDialog != null) {
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
	}
    @Override
    protected void onResume() {
	super.onResume();
	// Reports each page resume and pause to the analytics agent so sessions are counted.
	MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
    }
}
