/*
 * Shows one vehicle's archive record and lets the user edit it: plate number (a region character
 * picked from a grid plus six typed characters), frame and engine numbers, registration and
 * next-inspection dates, car model and the bound device IMEI. initView finds the views and wires
 * clicks, and initData copies the shared ResultVehicleFilesEntity record into them. The editor
 * button toggles edit mode; pressing it again validates the fields and sends them through
 * HttpImpl. Replies arrive in onSuccess or onFailed, keyed by result.cmd. Car model selection is a
 * chain of getCarTypeGet requests whose step is kept in type, with listCars replaced by each
 * reply.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.AllCapTransformationMethod;
import com.talvifen.android.frameworks.view.MyGridView;
import com.talvifen.android.frameworks.view.SideBar;
import com.talvifen.android.jocmgrtwo.adapter.CarDialogAdapter;
import com.talvifen.android.jocmgrtwo.adapter.CarTypeDialogAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultCarBrandEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultVehicleFilesEntity;
import com.talvifen.android.zxing.activity.MipcaActivityCapture;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ArchivesInfo;
import org.dorreria.info.ResultInfo;

public class VehicleFilesActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "VehicleFilesActivity";
	
	private ImageView _mBackImage;
	private TextView _mEditorText;
	private MyGridView _mGridView;
	private TextView _mRegionalText;
	private LinearLayout _mRegionalLinear;
	private ImageView _mFrameNumberDialogImage;
	private ImageView _mEngineNumberDialogImage;
	private TextView _mRegistrationDateEdit;
	private TextView _mNextInspectionEdit;
	private TextView _mGasolineLabelEdit;
	private TextView _mGearboxEdit;
	private EditText _mCarColorEdit;
	private TextView _mCarTypeEdit;
	private EditText _mLicensePlateNumberEdit;
	private EditText _mFrameNumberEdit;
	private EditText _mEngineNumberEdit;
	private TextView _mEquipmentIMEIText;
	private RelativeLayout _mBondedDevicesRelative;
	private TextView _mBondedDevicesText;
	private ImageView _mPromptImage1;
	
	/**
	 * True while the screen is read-only. The editor button sets it to false to start editing, and
	 * only a save that passes every check sets it back to true.
	 */
	private boolean isEditor = true;
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog. The Activity caches a dialog per
	 * id after first creation, so lists that must show fresh data are dropped with removeDialog
	 * before being shown again.
	 */
	private static final int CARS_DIALOG = 1;
	private static final int CARS_TYPE_DIALOG = 2;
	private static final int CARS_YEAR_DIALOG = 3;
	private static final int FRAMENUMBERDIALOG = 4;
	private static final int ENGINENUMBERDIALOG = 5;
	private static final int REGISTRATIONDIALOG = 7;
	private static final int NEXTINSPECTIONDIALOG = 8;
	private static final int GASOLINELABELDIALOG = 9;
	private static final int GEARBOXDIALOG = 10;
	private static final int DIALOG11 = 11;
	private static final int DIALOG12 = 12;
	
	private ProgressDialog myDialog;
	/**
	 * Latest list from a cmd 65 reply. Item click handlers read this field when clicked, so each
	 * new reply changes which entries their positions refer to.
	 */
	List<ResultCarBrandEntity> listCars;
	/**
	 * Step of the model chain: 1 for the first list, 2 after a pick in CARS_DIALOG, 3 after a pick
	 * in CARS_TYPE_DIALOG. It is set before each request and read in onSuccess to decide which
	 * dialog follows.
	 */
	int type = 1;
    /**
     * Labels of the picked entries; the car type field shows them as "carName - carTypeName".
     * carGID holds the id of the latest pick and is sent as carType on save; initData seeds it
     * from the stored record.
     */
    String carName;
    String carTypeName;
    String carYearName;
    String carGID;
    
    /**
     * Grid position equals the index here, so a tapped item's position selects the character that
     * becomes the plate's first character.
     */
    private String[] _regionalStr = new String[]{
    	"京","沪","浙","苏","粤", "鲁","晋","冀","豫","川","渝","辽","吉",
    	"黑","皖","鄂","湘","赣","闽","陕","甘","宁","蒙","津","贵",
    	"云","桂","琼","青","新","藏"
    	};
    // Swallows the back key so the car type/year dialogs cannot be dismissed with it
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {  
	    // Any key other than a first back press returns false and keeps its default handling.
	    public boolean onKey(DialogInterface dialog, int keyCode,  
	        KeyEvent event) {  
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
	        
	            return true;  
	        }  
	        else {  
	            return false;  
	        }  
	    }  
	}; 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// The framework requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	
        super.onCreate(savedInstanceState);
        setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.vehicle_files_layout));
        
        // initData writes into the views found by initView, so this order is needed.
        initView();
        initData();
    }
    private void initView(){
    	_mBackImage = (ImageView) findViewById(R.id.back_image);
    	_mEditorText = (TextView) findViewById(R.id.editor_text);
    	_mGridView = (MyGridView) findViewById(R.id.gridView1);
    	_mRegionalText = (TextView) findViewById(R.id.regional_text);
    	_mRegionalLinear = (LinearLayout) findViewById(R.id.regional_linear);
    	_mFrameNumberDialogImage = (ImageView) findViewById(R.id.frame_number_dialog_image);
    	_mEngineNumberDialogImage = (ImageView) findViewById(R.id.engine_number_dialog_image);
    	_mRegistrationDateEdit = (TextView) findViewById(R.id.registration_date_edit);
    	_mNextInspectionEdit = (TextView) findViewById(R.id.next_inspection_edit);
    	_mGasolineLabelEdit = (TextView) findViewById(R.id.gasoline_label_edit);
    	_mGearboxEdit = (TextView) findViewById(R.id.gearbox_edit);
    	_mCarColorEdit = (EditText) findViewById(R.id.car_color_edit);
    	_mCarTypeEdit = (TextView) findViewById(R.id.car_type_edit);
    	_mLicensePlateNumberEdit = (EditText) findViewById(R.id.license_plate_number_edit);
    	_mFrameNumberEdit = (EditText) findViewById(R.id.frame_number_edit);
    	_mEngineNumberEdit = (EditText) findViewById(R.id.engine_number_edit);
    	_mEquipmentIMEIText = (TextView) findViewById(R.id.equipment_imei_text);
    	_mBondedDevicesRelative = (RelativeLayout) findViewById(R.id.bonded_devices_relative);
    	_mBondedDevicesText = (TextView) findViewById(R.id.bonded_devices_text);
    	_mPromptImage1 = (ImageView) findViewById(R.id.prompt_image1);
    	
    	

		// A TransformationMethod only changes the displayed text; getText still returns what was
		// typed, which is why the plate is upper-cased before isMatcher.
		_mFrameNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		_mEngineNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		_mLicensePlateNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
    	
    	_mBackImage.setOnClickListener(this);
    	_mEditorText.setOnClickListener(this);
    	_mRegionalLinear.setOnClickListener(this);
    	// setOnClickListener makes a view clickable, so this call must follow it to keep the
    	// region picker off until edit mode.
    	_mRegionalLinear.setClickable(false);
    	_mFrameNumberDialogImage.setOnClickListener(this);
    	_mEngineNumberDialogImage.setOnClickListener(this);
    	_mRegistrationDateEdit.setOnClickListener(this);
    	_mNextInspectionEdit.setOnClickListener(this);
    	_mGasolineLabelEdit.setOnClickListener(this);
    	_mGearboxEdit.setOnClickListener(this);
    	_mCarTypeEdit.setOnClickListener(this);
    	_mBondedDevicesRelative.setOnClickListener(this);
    	_mPromptImage1.setOnClickListener(this);
    	
    	// One map per region character, with key "ItemText" bound to R.id.item_text in each grid
    	// cell.
    	ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
    	for(int i = 0; i < _regionalStr.length; i++){
    		HashMap<String, Object> map = new HashMap<String, Object>();
    		map.put("ItemText", _regionalStr[i]);
    		lstImageItem.add(map);
    	}
    	SimpleAdapter saImageItems = new SimpleAdapter(this,
    	lstImageItem,
    	R.layout.violation_queries_item,
    	new String[] {"ItemText"},
    	new int[] {R.id.item_text}
    	);
    	_mGridView.setAdapter(saImageItems);
    	_mGridView.setOnItemClickListener(new OnItemClickListener(){
    		@Override
    		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
    				long arg3) {
    			// A pick hides the grid again; the click on _mRegionalLinear shows it.
    			_mGridView.setVisibility(View.GONE);
    			_mRegionalText.setText(_regionalStr[arg2]);
    		}
    	});
    }
    /**
     * Needs a non-empty plate number: the first character goes to the region label and the rest to
     * the edit text, so "京A12345" becomes "京" and "A12345". It runs again after a cmd 50 reply to
     * show refreshed data.
     */
    private void initData(){
    	_mCarTypeEdit.setText(ResultVehicleFilesEntity.getInstance().getModels());
    	_mLicensePlateNumberEdit.setText(ResultVehicleFilesEntity.getInstance().getPlateNumber().substring(1, ResultVehicleFilesEntity.getInstance().getPlateNumber().length()));
    	_mRegionalText.setText((ResultVehicleFilesEntity.getInstance().getPlateNumber()).substring(0, 1));
    	_mFrameNumberEdit.setText(ResultVehicleFilesEntity.getInstance().getFrameNumber());
    	_mEngineNumberEdit.setText(ResultVehicleFilesEntity.getInstance().getEngineNumber());
    	_mRegistrationDateEdit.setText(ResultVehicleFilesEntity.getInstance().getRegistrationDate());
    	_mNextInspectionEdit.setText(ResultVehicleFilesEntity.getInstance().getNextInspection());
    	carGID = ResultVehicleFilesEntity.getInstance().getCarTypeGUID();
    	_mEquipmentIMEIText.setText(ResultVehicleFilesEntity.getInstance().getEquipmentIMEI());
    	// A non-empty IMEI means a device is bound, so the button offers unbinding; otherwise it
    	// offers binding. The click handler uses the same test.
    	if(ResultVehicleFilesEntity.getInstance().getEquipmentIMEI().length()>0){
    		_mBondedDevicesText.setText(getResources().getString(R.string.unbound_equipment_txt));
    		_mBondedDevicesText.setTextColor(getResources().getColor(R.color.txt22));
    	}else{
    		_mBondedDevicesText.setText(getResources().getString(R.string.bonded_devices_txt));
    		_mBondedDevicesText.setTextColor(getResources().getColor(R.color.txt20));
    	}
    }
	@Override
	public void onClick(View v) {
		// Views are matched by identity; each branch opens a dialog, toggles editing or starts a
		// request.
		if(_mBackImage==v){
			finish();
		}else if(v==_mRegionalLinear){
			_mGridView.setVisibility(View.VISIBLE);
		}else if(_mFrameNumberDialogImage==v){
			showDialog(FRAMENUMBERDIALOG);
		}else if(_mEngineNumberDialogImage==v){
			showDialog(ENGINENUMBERDIALOG);
		}else if(_mRegistrationDateEdit==v){
			showDialog(REGISTRATIONDIALOG);
		}else if(_mNextInspectionEdit==v){
			showDialog(NEXTINSPECTIONDIALOG);
		}else if(_mGasolineLabelEdit==v){
			showDialog(GASOLINELABELDIALOG);
		}else if(_mGearboxEdit==v){
			showDialog(GEARBOXDIALOG);
		}else if(_mEditorText==v){
			if(isEditor){
				// Edit mode enables the car type, region picker, plate, frame, engine and both
				// date fields; gasoline label and gearbox are not toggled.
				isEditor = false;
	        	_mEditorText.setText(getResources().getString(R.string.complete_txt));
	        	_mCarTypeEdit.setEnabled(true);
	        	_mRegionalLinear.setClickable(true);
	        	_mLicensePlateNumberEdit.setEnabled(true);
	        	_mFrameNumberEdit.setEnabled(true);
	        	_mEngineNumberEdit.setEnabled(true);
	        	_mRegistrationDateEdit.setEnabled(true);
	        	_mNextInspectionEdit.setEnabled(true);
			}else{
				// Checks run in order and the first failure shows its toast and stays in edit
				// mode. The plate part must be 6 characters and match isMatcher after
				// upper-casing, so "a12345" passes as "A12345". The frame number must be 17
				// characters, the engine number non-blank and the next inspection date set. The
				// registration date is not checked.
				if(_mLicensePlateNumberEdit.getText().toString().length()==0){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt23), Toast.LENGTH_SHORT).show();
				}else if(_mLicensePlateNumberEdit.getText().toString().length()!=6){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt76), Toast.LENGTH_SHORT).show();
				}else if(!isMatcher(_mLicensePlateNumberEdit.getText().toString().toUpperCase())){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt83), Toast.LENGTH_LONG).show();
				}else if(_mFrameNumberEdit.getText().toString().length()!=17){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt25), Toast.LENGTH_SHORT).show();
				}else if(_mEngineNumberEdit.getText().toString().trim().length() == 0){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt26), Toast.LENGTH_SHORT).show();
				}else if(_mNextInspectionEdit.getText().toString().length()==0){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt30), Toast.LENGTH_SHORT).show();
				}else{
		        	// Edit mode is left before the request returns, so a later failure reported in
		        	// onFailed leaves the screen read-only.
		        	isEditor = true;
		        	_mEditorText.setText(getResources().getString(R.string.editor_txt));
		        	_mCarTypeEdit.setEnabled(false);
		        	_mRegionalLinear.setClickable(false);
		        	_mLicensePlateNumberEdit.setEnabled(false);
		        	_mFrameNumberEdit.setEnabled(false);
		        	_mEngineNumberEdit.setEnabled(false);
		        	_mRegistrationDateEdit.setEnabled(false);
		        	_mNextInspectionEdit.setEnabled(false);
		        	
		        	ArchivesInfo archivesInfo = new ArchivesInfo();
		        	archivesInfo.carType = carGID;
		        	// Rejoins the region label and typed plate, for example "京" + "A12345" gives
		        	// "京A12345".
		        	archivesInfo.carNumber = _mRegionalText.getText().toString().trim()+_mLicensePlateNumberEdit.getText().toString().trim();
		        	archivesInfo.carFrame = _mFrameNumberEdit.getText().toString().trim();
		        	archivesInfo.carEngine = _mEngineNumberEdit.getText().toString().trim();
		        	archivesInfo.carRegistrationDate = _mRegistrationDateEdit.getText().toString().trim();
		        	archivesInfo.carNextInspection = _mNextInspectionEdit.getText().toString().trim();
		        	ProgressDialog("正在修改，请稍后···");
					HttpImpl.getCarArchivesEdit(this, ResultLoginEntity.getInstance().getUser_guid(), 
							ResultLoginEntity.getInstance().getCar_guid(), archivesInfo);
				}
			}
		}else if(_mCarTypeEdit == v){
			// Restarts the model chain at step 1 with no parent id and level "1", whatever was
			// picked before.
			type = 1;
			ProgressDialog("正在加载，请稍后···");
			HttpImpl.getCarTypeGet(this, null, "1");
		}else if(_mBondedDevicesRelative == v){
			if(ResultVehicleFilesEntity.getInstance().getEquipmentIMEI().length()>0){
				showDialog(DIALOG11);				
			}else{
				// With no device bound, opens the scanner activity with target "vehicleFiles";
				// onRestart reloads the record when this screen comes back.
				Intent intent1 = new Intent(VehicleFilesActivity.this, MipcaActivityCapture.class);
				intent1.putExtra("target", "vehicleFiles");
				startActivity(intent1);
			}
		}else if(_mPromptImage1 == v){
			showDialog(DIALOG12);
		}
	}
	// Plate number without the region character: one letter followed by five letters/digits
    private boolean isMatcher(String str){
	    // The second class also accepts an underscore, and lowercase never matches, so callers
	    // must upper-case first.
	    String regEx="^[A-Z]{1}[A-Z_0-9]{5}$";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);
	    return matcher.matches();
    }
	@Override
	protected Dialog onCreateDialog(int id) {
		// Runs the first time showDialog is called for an id, and again only after removeDialog.
		// The car list dialogs and DIALOG11 call show() here as well.
		Dialog mDialog = null;
		switch (id) {
		case CARS_DIALOG:
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.cars_dialog_layout,
					null);
			// The adapter gets the list held in listCars right now; a side letter bar jumps to the
			// first entry of the touched letter's section, and -1 means no such entry.
			final ListView dialoglist = (ListView) layout.findViewById(R.id.listView1);
			final CarDialogAdapter adapter = new CarDialogAdapter(getApplicationContext(), listCars);
			dialoglist.setAdapter(adapter);
			SideBar indexBar = (SideBar) layout.findViewById(R.id.sideBar);
			TextView mDialogText = (TextView) layout.findViewById(R.id.list_position);
			mDialogText.setVisibility(View.GONE);
			indexBar.setTextView(mDialogText);
			
			mDialog = new Dialog(this, R.style.myDialogTheme);
			mDialog.setContentView(layout);
			mDialog.show();
			indexBar.setOnTouchingLetterChangedListener(
					new SideBar.OnTouchingLetterChangedListener() {
						
						@Override
						public void onTouchingLetterChanged(String s) {
							int position = adapter.getPositionForSection(s.charAt(0));
							if(position != -1){
								dialoglist.setSelection(position);							
							}				
						}
					});
			dialoglist.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Log.e("VehicleFilesActivity", "SID = " + listCars.get(arg2).getTypeID());
					// Stores the pick's name and id, moves to step 2 and requests the next level
					// for that id; the field shows the picked name while the reply is pending.
					carName = listCars.get(arg2).getCarName();
					carGID = listCars.get(arg2).getTypeID();
					type = 2;
					ProgressDialog("正在加载，请稍后···");
					HttpImpl.getCarTypeGet(VehicleFilesActivity.this, listCars.get(arg2)
							.getTypeID(), "2");
					_mCarTypeEdit.setText(carName);
					
				}
			});
			break;
		case CARS_TYPE_DIALOG:
			LayoutInflater inflaterType = getLayoutInflater();
			View layoutType = inflaterType.inflate(R.layout.cars_type_dialog_layout,
					null);
			final ListView dialoglistType = (ListView) layoutType
					.findViewById(R.id.listView1);
			final CarTypeDialogAdapter adapterType = new CarTypeDialogAdapter(
					getApplicationContext(), listCars);
			dialoglistType.setAdapter(adapterType);
			adapterType.notifyDataSetChanged();
			
			// Not cancelable and back is swallowed, so the user must pick a row; removeDialog in
			// onSuccess closes it.
			mDialog = new Dialog(this, R.style.myDialogTheme);
			mDialog.setContentView(layoutType);
			mDialog.setOnKeyListener(keylistener);
			mDialog.setCancelable(false);
			mDialog.show();
			
			dialoglistType.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Same as step 1 but moves to step 3 and stores the label in carTypeName.
					carTypeName = listCars.get(arg2).getCarName();
					carGID = listCars.get(arg2).getTypeID();
					type = 3;
					ProgressDialog("正在加载，请稍后···");
					HttpImpl.getCarTypeGet(VehicleFilesActivity.this, listCars.get(arg2).getTypeID(), "3");
					_mCarTypeEdit
							.setText(carTypeName);
				}
				
			});
			break;
		case CARS_YEAR_DIALOG:
			LayoutInflater inflaterType3 = getLayoutInflater();
			View layoutType3 = inflaterType3.inflate(R.layout.cars_type_dialog_layout,
					null);
			final ListView dialoglistType3 = (ListView) layoutType3
					.findViewById(R.id.listView1);
			final CarTypeDialogAdapter adapterType3 = new CarTypeDialogAdapter(
					getApplicationContext(), listCars);
			dialoglistType3.setAdapter(adapterType3);
			adapterType3.notifyDataSetChanged();
			mDialog = new Dialog(this, R.style.myDialogTheme);
			mDialog.setContentView(layoutType3);
			mDialog.setOnKeyListener(keylistener);
			mDialog.setCancelable(false);
			mDialog.show();
			dialoglistType3.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Last step: carGID becomes the picked entry's id and carYearName is kept, but
					// the field shows only carName and carTypeName. removeDialog closes the dialog
					// and lets a new list be built next time.
					carGID = listCars.get(arg2).getTypeID();
					carYearName = listCars.get(arg2).getCarName();
					_mCarTypeEdit
							.setText(carName+" - "+carTypeName);
					removeDialog(CARS_YEAR_DIALOG);
				}
			});
			break;
	    // Frame and engine help dialogs share one layout and differ only in the image set here.
	    case FRAMENUMBERDIALOG:
	    	LayoutInflater inflater1 = getLayoutInflater();
			View layout1 = inflater1.inflate(R.layout.frame_number_dialog_layout,
					null);
			ImageView dialogImage = (ImageView) layout1.findViewById(R.id.dialog_image);
			dialogImage.setBackgroundResource(R.drawable.frame_number_icon);
			mDialog = new Dialog(this, R.style.myDialogTheme);
			mDialog.setContentView(layout1);
	    	break;
	    case ENGINENUMBERDIALOG:
	    	LayoutInflater inflater2 = getLayoutInflater();
			View layout2 = inflater2.inflate(R.layout.frame_number_dialog_layout,
					null);
			ImageView dialogImage2 = (ImageView) layout2.findViewById(R.id.dialog_image);
			dialogImage2.setBackgroundResource(R.drawable.engine_number_icon);
			mDialog = new Dialog(this, R.style.myDialogTheme);
			mDialog.setContentView(layout2);
	    	break;
	    case REGISTRATIONDIALOG:
	        // Captured when the dialog is built; since the dialog is cached, later picks are
	        // compared against this day.
	        final Calendar calendar = Calendar.getInstance();
	        DatePickerDialog.OnDateSetListener dateListener =
	            new DatePickerDialog.OnDateSetListener() {
	              public void onDateSet(DatePicker datePicker,
	                                 int year,
	                                 int month,
	                                 int dayOfMonth){
	            	// A registration date in the future is rejected
	            	if(compareDate(year+"-"+(month+1)+"-"+dayOfMonth, calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH))){
	            		// compareDate is true only when the picked day is after today; picking
	            		// today or earlier is accepted.
	            		Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt6), Toast.LENGTH_LONG).show();
	            	}else{
	            		// The picker's month is zero-based, hence +1; day 5 of month index 2 gives
	            		// "...-3-5" with no zero padding.
	            		_mRegistrationDateEdit.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
	            	}

	              }
	            };
	        // Opens on the current date.
	        mDialog = new DatePickerDialog(this,
	            dateListener, calendar.get(Calendar.YEAR),
	            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	    	break;
		case NEXTINSPECTIONDIALOG:
			final Calendar calendar2 = Calendar.getInstance();
	        DatePickerDialog.OnDateSetListener dateListener2 =
	            new DatePickerDialog.OnDateSetListener() {
	              public void onDateSet(DatePicker datePicker,
	                                 int year,
	                                 int month,
	                                 int dayOfMonth){
	            		// No range check here, unlike the registration date.
	            		_mNextInspectionEdit.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
	              }
	            };
	        mDialog = new DatePickerDialog(this,
	            dateListener2, calendar2.get(Calendar.YEAR),
	            calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH));
	    	break;	    
		case DIALOG11:
			// The message includes the IMEI read when the dialog is first built, because the
			// dialog is cached. Confirm shows a progress dialog and requests unbinding for the
			// logged-in user and car.
			mDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.dialog_txt8)+"\n"+ResultVehicleFilesEntity.getInstance().getEquipmentIMEI()).setPositiveButton(
					R.string.confirm_txt, new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ProgressDialog("正在加载数据，请稍后···");
							HttpImpl.getUnboundIMEI(VehicleFilesActivity.this, ResultLoginEntity.getInstance().getUser_guid(),
									ResultLoginEntity.getInstance().getCar_guid());
						}
					}).setNegativeButton(R.string.cancel_txt, new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		// Tapping _mPromptImage1 shows this image-only prompt dialog.
		case DIALOG12:
			LayoutInflater inflater3 = getLayoutInflater();
			View layout3 = inflater3.inflate(R.layout.dialog_prompt_layout,
					null);
			ImageView dialogImage3 = (ImageView) layout3.findViewById(R.id.dialog_image);
			dialogImage3.setBackgroundResource(R.drawable.dialog_prompt_icon2);
			mDialog = new Dialog(this, R.style.myDialogTheme);
			mDialog.setContentView(layout3);
			break;
		}
		
		return mDialog;
	}
	/**
	 * Builds a new spinner each call and overwrites myDialog, so replies dismiss only the latest
	 * one. It is cancelable, so back can close it while a request runs.
	 */
	private void ProgressDialog(String str){
		myDialog = new ProgressDialog(VehicleFilesActivity.this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(str);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);    
		myDialog.show();
	}
	@Override
	public void onSuccess(ResultInfo result) {
		// Each case handles the reply for one command number. A non-"success" code only dismisses
		// the progress dialog where the case does so.
		switch(result.cmd){
		case 65:
			if(myDialog != null) myDialog.dismiss();
			if(result.code.equals("success")){
				// Replaces listCars with the parsed entries of this level.
				listCars = ResultDao.setResultCarBrand((String[])result.object);
				if(type == 1){
					// An empty list ends the chain at this step and writes the labels gathered so
					// far into the field.
					if(listCars.size() != 0){
						showDialog(CARS_DIALOG);
					}else{
						_mCarTypeEdit
						.setText(carName);
					}
				}else if(type == 2){
					if(listCars.size() != 0){
						// The first list dialog is dropped before the second is shown, so a later
						// chain builds it again from new data.
						removeDialog(CARS_DIALOG);
						showDialog(CARS_TYPE_DIALOG);
					}else{
						_mCarTypeEdit
						.setText(carName+" - "+carTypeName);
					}
					

				}else if(type == 3){
					// The model dialog is closed in both cases; the year dialog is shown only
					// when there are years to pick.
					removeDialog(CARS_TYPE_DIALOG);
					if(listCars.size() != 0){
						showDialog(CARS_YEAR_DIALOG);
					}else{
						_mCarTypeEdit
						.setText(carName+" - "+carTypeName);
					}
				}
				
			}
			break;
		case 50:
			// Stores the reply in the shared record and runs initData to redraw the fields,
			// including the bound-device state.
			if(myDialog != null) myDialog.dismiss();
			if(result.code.equals("success")){
				String[] STR = (String[])result.object;
				Log.e("TAG", "STR =" +STR );
				ResultDao.setResultVehicleFiles((String[])result.object);
				initData();
			}
			break;
		case 82:
			// Shows a success toast and closes the screen; on other codes the screen stays open.
			if(myDialog != null) myDialog.dismiss();
			if(result.code.equals("success")){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt66), Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		case 38:
			if(myDialog != null) myDialog.dismiss();
			if(result.code.equals("success")){
				// Stores the reply in the shared login record before closing.
				ResultDao.setResultLoginEntity((String[])result.object);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt9), Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		case 58:
			// Starts getSettingsInfo; this case and the next do not dismiss myDialog.
			if(result.code.equals("success")){
				HttpImpl.getSettingsInfo(VehicleFilesActivity.this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid());
			}
			break;
		case 67:
			if(result.code.equals("success")){
				// Stores settings from the reply, then requests getUpdateUserLogin for the user.
				ResultDao.setResultSetUp((String[])result.object);
				HttpImpl.getUpdateUserLogin(VehicleFilesActivity.this, ResultLoginEntity.getInstance().getUser_guid());			
			}
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// Any failed request dismisses the spinner and shows the message from the result.
		if(myDialog != null) myDialog.dismiss();
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
	}
	/**
	 * Returns true only when DATE1 is strictly later than DATE2 as "yyyy-MM-dd", so day 6 versus
	 * day 5 of the same month gives true. Equal days, earlier days and unparsable text all give
	 * false.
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
	protected void onResume(){
	     super.onResume();
	     // Paired with MobclickAgent.onPause in onPause for analytics session tracking.
	     MobclickAgent.onResume(this);
	}

	@Override
	protected void onRestart() {
		// Reloads the archive whenever the activity restarts, for example after the scanner, so a
		// newly bound device shows; the reply is handled in onSuccess.
		ProgressDialog("正在加载数据，请稍后···");
		HttpImpl.getCarArchivesSelect(VehicleFilesActivity.this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid());
		super.onRestart();
	}
	
	@Override
	protected void onPause() {
	  super.onPause();
	  MobclickAgent.onPause(this);
	}
}
