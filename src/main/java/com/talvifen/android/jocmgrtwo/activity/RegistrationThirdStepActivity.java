/*
 * Collects a vehicle's model, plate region, plate number, frame number and engine number, and
 * submits them as a registration for the user whose userGID came in the launching Intent. Choosing
 * a model is a cascade of up to three server lookups. Each click or list pick records its level in
 * type, shows the spinner and calls HttpImpl.getCarTypeGet. onSuccess then reads type to decide
 * which cached dialog to drop and which to show next; all of them read the shared listCars. A
 * successful registration stores the first response value in IConfig.addVehicle and opens
 * MipcaActivityCapture.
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
import com.talvifen.android.zxing.activity.MipcaActivityCapture;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 车辆信息注册
 *
 */
public class RegistrationThirdStepActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "RegistrationThirdStepActivity";
	/**
	 * Replaced by a new instance on every request; onSuccess and onFailed dismiss only the one
	 * shown last.
	 */
	private ProgressDialog myDialog;//提示加载
	
	private ImageView			_mBackImage;//返回按钮 
	private TextView			_mCarTypeEdit;
	private LinearLayout 		_mCarTypeLinear,
								_mRegionalLinear,//地域选择
								_mCommitLinear;//提交按钮 
	private RelativeLayout		_mCommitRelative;
	private TextView            _mRegionalText;//地域文字
	private EditText			_mLicensePlateNumberEdit,//车牌号码框
								_mFrameNumberEdit,//车架号编辑框
								_mEngineNumberEdit;//发动机号编辑框
	private ImageView			_mFrameNumHelpImageView,//车架号帮助按钮
								_mEngineNumHelpImageView;//发动机号帮助按钮
	private GridView  			_mGridView;//省份地域选择GridView控件
	
	/**
	 * Display order of the grid cells. The grid listener indexes this array by the clicked
	 * position, so the adapter rows and this array must keep the same order.
	 */
	private String[] 			_regionalStr = { 
											"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀",
											"豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂",
											"湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津",
											"贵", "云", "桂", "琼", "青", "新", "藏" };
	
	/**
	 * carGID always holds the TypeID of the deepest model level picked so far, and that id is sent
	 * when registering. carName and carTypeName are joined with " - " in the model field.
	 */
	String userGID,carGID,carName,carTypeName,carYearName;
	/**
	 * Rebuilt from each successful lookup response. Every model dialog adapter and item listener
	 * reads it by position, so it must match the list on screen.
	 */
	List<ResultCarBrandEntity> listCars;//系列
	
	private static final int CARS_DIALOG=1;//品牌
	private static final int CARS_TYPE_DIALOG=2;//车型
	private static final int CARS_YEAR_DIALOG=3;//年款
	
	/**
	 * Level of the pending model lookup: 1 brand, 2 type, 3 year. It is set before each request
	 * and read in onSuccess to route the response.
	 */
	int type=1;
	/**
	 * Returns true for back key events that are not repeats, which consumes them so the model
	 * dialogs using it can't be closed by back; other keys pass through.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,R.layout.registration_third_step_layout));
		
		// Passed unchanged to the registration request and to the next screen; it stays null if
		// the extra is absent.
		userGID=getIntent().getStringExtra("userGID");
		initView();
	}
	
	
	private void initView(){
		_mBackImage=(ImageView)findViewById(R.id.back_image);
		_mCommitLinear=(LinearLayout)findViewById(R.id.commit_linear);
		
		_mCarTypeLinear=(LinearLayout)findViewById(R.id.car_type_linear);
		_mCarTypeEdit=(TextView)findViewById(R.id.car_type_edit);
		
		_mRegionalLinear=(LinearLayout)findViewById(R.id.regional_linear);
		_mRegionalText=(TextView)findViewById(R.id.regional_text);
		_mGridView=(GridView)findViewById(R.id.gridView1);
		_mCommitRelative=(RelativeLayout)findViewById(R.id.commit_relative);
		_mFrameNumberEdit=(EditText)findViewById(R.id.frame_number_edit);
		_mEngineNumberEdit=(EditText)findViewById(R.id.engine_number_edit);
		
		_mFrameNumHelpImageView=(ImageView)findViewById(R.id.prompt_image1);
		_mEngineNumHelpImageView=(ImageView)findViewById(R.id.prompt_image2);
		_mLicensePlateNumberEdit=(EditText)findViewById(R.id.license_plate_number_edit);
		_mLicensePlateNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		
		_mBackImage.setOnClickListener(this);
		_mCommitLinear.setOnClickListener(this);
		_mCarTypeLinear.setOnClickListener(this);
		_mCarTypeEdit.setOnClickListener(this);
		_mRegionalLinear.setOnClickListener(this);
		_mFrameNumHelpImageView.setOnClickListener(this);
		_mEngineNumHelpImageView.setOnClickListener(this);
		
		_mFrameNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		_mEngineNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		_mLicensePlateNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		
		//显示GridView
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        for(int i=0;i<_regionalStr.length;i++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", _regionalStr[i]);
            lstImageItem.add(map);
        }
        
        SimpleAdapter saImageItems = new SimpleAdapter(this, 
		                                        lstImageItem,
		                                        R.layout.violation_queries_item,
		                                        new String[] {"ItemText"}, 
		                                        new int[] {R.id.item_text});
        _mGridView.setAdapter(saImageItems);
        // Picking a region swaps the grid back out for the commit area and shows the chosen
        // abbreviation, which later becomes the plate prefix.
        _mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id){
                _mGridView.setVisibility(View.GONE);
                _mRegionalText.setText(_regionalStr[position]);
                _mCommitRelative.setVisibility(View.VISIBLE);
            }
        });
		
	}

	@Override
	public void onClick(View v) {
		if(v==_mBackImage){
			Intent intent=new Intent(RegistrationThirdStepActivity.this,RegistrationSecondStepActivity.class);
			startActivity(intent);
			finish();
		}else if(v==_mCommitLinear){
            // Checks run in order and stop at the first failure, each with its own toast: a model
            // is chosen, the plate is non-empty and then exactly 6 trimmed characters, the frame
            // number is exactly 17, and the engine number is non-empty. The region is not counted
            // in the 6.
            if(_mCarTypeEdit.getText().toString().trim().length()==0){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt23), Toast.LENGTH_SHORT).show();
            }else if(_mLicensePlateNumberEdit.getText().toString().trim().length()==0){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt24), Toast.LENGTH_SHORT).show();
            }else if(_mLicensePlateNumberEdit.getText().toString().trim().length()!=6){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt24_1), Toast.LENGTH_SHORT).show();
            }else if(_mFrameNumberEdit.getText().toString().trim().length()!=17){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt25), Toast.LENGTH_SHORT).show();
            }else if(_mEngineNumberEdit.getText().toString().trim().length()==0){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt26), Toast.LENGTH_SHORT).show();
            }else{
                ProgressDialog("正在加载，请稍后···");
                // The plate sent is the region text followed by the typed plate: "苏" and "A12345"
                // give "苏A12345". carGID is the id from the last model pick.
                HttpImpl.getCarRegistered(this, userGID, carGID, _mRegionalText.getText().toString().trim()+_mLicensePlateNumberEdit.getText().toString().trim(), _mFrameNumberEdit.getText().toString().trim(), _mEngineNumberEdit.getText().toString().trim());
            }
		}else if(v==_mCarTypeEdit){
			// Both the model text and its row start a new brand lookup with a null parent id at
			// level "1", which restarts the cascade from the top.
			type=1;
			ProgressDialog("正在加载，请稍后···");
			HttpImpl.getCarTypeGet(this, null, "1");
		}else if(v==_mCarTypeLinear){
			type=1;
			ProgressDialog("正在加载，请稍后···");
			HttpImpl.getCarTypeGet(this, null, "1");
		}else if(v==_mRegionalLinear){
			// Showing the grid hides the commit area; the grid item listener reverses this.
			_mGridView.setVisibility(View.VISIBLE);
			_mCommitRelative.setVisibility(View.GONE);
		}else if(v==_mFrameNumHelpImageView){
			showHelpImageDialog(R.drawable.frame_number_icon);
		}else if(v==_mEngineNumHelpImageView){
			showHelpImageDialog(R.drawable.engine_number_icon);
		}
	}
	
	/**
	 * 点击帮助按钮提示的大图显示框
	 * @param i	 显示哪一张大的图片
	 */
	private void showHelpImageDialog(int i){
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.frame_number_dialog_layout,null);
		ImageView dialogImage = (ImageView)layout.findViewById(R.id.dialog_image);
		// The drawable id is set as the background of the dialog image, and a new Dialog is built
		// on every tap.
		dialogImage.setBackgroundResource(i);
		Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * Android calls this only the first time showDialog uses an id and reuses that dialog
	 * afterwards. That is why onSuccess calls removeDialog before a level is shown again, forcing
	 * a rebuild from the current listCars.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case CARS_DIALOG:
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.cars_dialog_layout,null);
			final ListView dialoglist = (ListView) layout.findViewById(R.id.listView1);
			// Brand list with a letter side bar; the adapter takes listCars as it is when the
			// dialog is built.
			final CarDialogAdapter adapter = new CarDialogAdapter(getApplicationContext(), listCars);
			dialoglist.setAdapter(adapter);
			SideBar indexBar= (SideBar) layout.findViewById(R.id.sideBar);
            final TextView mDialogText = (TextView) layout.findViewById(R.id.list_position);
            mDialogText.setVisibility(View.GONE);
            indexBar.setTextView(mDialogText);
            
			dialog = new Dialog(this, R.style.myDialogTheme);
			dialog.setContentView(layout);
			dialog.show();
			
            indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener(){

                @Override
                public void onTouchingLetterChanged(String s){
                    
                    // Jumps the list to the first brand whose section matches the touched letter's
                    // first character. A result of -1 means no brand has that letter, and the list
                    // stays put.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        dialoglist.setSelection(position);
                    }  
                }
            });
			
			dialoglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Picking a brand records its name and TypeID, then requests that brand's
					// types at level "2". The brand dialog stays open until onSuccess removes it.
					Log.e(TAG, "SID = "+listCars.get(position).getTypeID());
					carName=listCars.get(position).getCarName();
					carGID = listCars.get(position).getTypeID();
					type=2;
					ProgressDialog("正在加载，请稍后···");
					HttpImpl.getCarTypeGet(RegistrationThirdStepActivity.this, listCars.get(position).getTypeID(), "2");
					_mCarTypeEdit.setText(carName);
				}
			});
			break;
			
		case CARS_TYPE_DIALOG:
			LayoutInflater inflaterType = getLayoutInflater();
			View layoutType = inflaterType.inflate(R.layout.cars_type_dialog_layout,null);
			ListView dialoglistType = (ListView) layoutType.findViewById(R.id.listView1);
			// The type and year dialogs share one layout and adapter class and differ only in what
			// a pick does. Both ignore back and can't be canceled, so a pick is the only way
			// forward.
			final CarTypeDialogAdapter adapterType = new CarTypeDialogAdapter(getApplicationContext(), listCars);
			dialoglistType.setAdapter(adapterType);
			adapterType.notifyDataSetChanged();
			dialog = new Dialog(this, R.style.myDialogTheme);
			dialog.setContentView(layoutType);
			dialog.setOnKeyListener(keylistener);
			dialog.setCancelable(false);
			dialog.show();
			dialoglistType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A type pick replaces carGID with the type's TypeID and requests its years at
					// level "3".
					carTypeName=listCars.get(position).getCarName();
					carGID = listCars.get(position).getTypeID();
					type=3;
					ProgressDialog("正在加载，请稍后···");
					HttpImpl.getCarTypeGet(RegistrationThirdStepActivity.this, listCars.get(position).getTypeID(), "3");
					_mCarTypeEdit.setText(carTypeName);
				}
			});
			break;
			
		case CARS_YEAR_DIALOG:
			LayoutInflater inflaterType1 = getLayoutInflater();
			View layoutType1 = inflaterType1.inflate(R.layout.cars_type_dialog_layout,null);
			ListView dialoglistType1 = (ListView) layoutType1.findViewById(R.id.listView1);
			final CarTypeDialogAdapter adapterType1 = new CarTypeDialogAdapter(getApplicationContext(), listCars);
			dialoglistType1.setAdapter(adapterType1);
			adapterType1.notifyDataSetChanged();
			dialog = new Dialog(this, R.style.myDialogTheme);
			dialog.setContentView(layoutType1);
			dialog.setOnKeyListener(keylistener);
			dialog.setCancelable(false);
			dialog.show();
			dialoglistType1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// The year is the last level: its TypeID becomes carGID, and the dialog is
					// removed so that a later cascade builds a new one. The field shows only the
					// brand and type names.
					carGID=listCars.get(position).getTypeID();
					carYearName=listCars.get(position).getCarName();
					_mCarTypeEdit.setText(carName+" - "+carTypeName);
					removeDialog(CARS_YEAR_DIALOG);
				}
			});
			break;
		}

		return dialog;
	}


	/**
	 * Builds and shows a new cancelable spinner on each call and keeps only the newest in
	 * myDialog.
	 */
	private void ProgressDialog(String msg) {
		myDialog = new ProgressDialog(this);  
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
		myDialog.setMessage(msg);
		myDialog.setIndeterminate(false);  
		myDialog.setCancelable(true);  
		myDialog.show();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sends the user back to the second registration step, as the back icon does, before
		// passing the key on to default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent(RegistrationThirdStepActivity.this,RegistrationSecondStepActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onSuccess(ResultInfo result) {
		// Routes the response by result.cmd. Each handled case dismisses the spinner first, and a
		// code other than "success" leaves the screen unchanged.
		switch (result.cmd) {
		case 65://车型配置
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				// Casts the response object to String[] and parses it into entities, discarding
				// the previous list.
				listCars = ResultDao.setResultCarBrand((String[])result.object);
				// Example: after a brand pick (type 2), a non-empty list removes the brand dialog
				// and opens the type dialog. An empty list ends the cascade and shows the names
				// picked so far in the model field.
				if(type==1){
					if(listCars.size()!=0){
						showDialog(CARS_DIALOG);
					}else{
						_mCarTypeEdit.setText(carName);
					}
				}else if(type==2){
					if(listCars.size()!=0){
						removeDialog(CARS_DIALOG);
						showDialog(CARS_TYPE_DIALOG);
					}else{
						_mCarTypeEdit.setText(carName+" - "+carTypeName);
					}
				}else if(type==3){
					// At level 3 the type dialog is removed whether or not any years came back.
					removeDialog(CARS_TYPE_DIALOG);
					if(listCars.size()!=0){
						showDialog(CARS_YEAR_DIALOG);
					}else{
						_mCarTypeEdit.setText(carName+" - "+carTypeName);
					}
				}
			}
			break;
		case 49://添加车辆
			if(myDialog!=null){
				myDialog.dismiss();
			}
			if(result.code.equals("success")){
				// The first element of the response array is kept in the static
				// IConfig.addVehicle.
				IConfig.addVehicle=((String[])result.object)[0];
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt27), Toast.LENGTH_SHORT).show();
				// The next screen gets the same userGID and the target "registration". This
				// activity is not finished, so it stays on the back stack.
				Intent intent=new Intent(RegistrationThirdStepActivity.this,MipcaActivityCapture.class);
				intent.putExtra("userGID", userGID);
				intent.putExtra("target", "registration");
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}


	@Override
	public void onFailed(ResultInfo result) {
		// Any failed request, lookup or registration, clears the spinner and shows the server
		// message; type and any open dialogs are left as they were.
		if(myDialog!=null){
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen's resume and pause to MobclickAgent.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
