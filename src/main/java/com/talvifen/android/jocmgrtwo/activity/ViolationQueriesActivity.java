/*
 * Collects a plate number, a province and city, and the identification numbers the city requires,
 * checks them, and runs a violation query over HTTP on a worker thread. Cities arrive grouped by
 * province in the "citysMap" extra, and "chooseID" is either "add" or an index into
 * IConfig.listMyCars whose car fills in the form. setCity decides which number fields show and how
 * many trailing characters each needs, and selectData reads the same rules back when it builds the
 * request. The worker parses the JSON reply and posts to a main-thread Handler, which opens the
 * results screen or shows an error toast.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.https.HttpRequestUtil;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.AllCapTransformationMethod;
import com.talvifen.android.frameworks.view.MyGridView;
import com.talvifen.android.jocmgrtwo.entity.CitysSiJiBang;
import com.talvifen.android.jocmgrtwo.entity.QueriesHistoryCityDao;
import com.talvifen.android.jocmgrtwo.entity.QueriesHistoryCityEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultMyCarsEntity;
import com.talvifen.android.jocmgrtwo.entity.SiJiBangDao;
import com.talvifen.android.jocmgrtwo.entity.ViolationQueriesEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.dorreria.info.ResultInfo;

/**
 * 违章查询（司机邦）：车牌、城市、车辆类型及城市要求的发动机号、车架号、证书编号
 */
public class ViolationQueriesActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "ViolationQueriesActivity";
	/** 司机邦违章查询接口 */
	private static final String QUERY_URL = "http://sijibang.example/violation/query";

	private ImageView _mBackImage;
	private MyGridView _mgridView;
	private LinearLayout _mregionalLinear; // 省份简称布局
	private TextView _mregionalText;
	private LinearLayout _mqueryFormLinear; // 编辑布局
	private EditText _mlicensePlateNumberEdit; // 车牌
	private LinearLayout _mprovinceLinear;
	private TextView _mprovinceText;
	private LinearLayout _mcityLinear;
	private TextView _mcityText;
	private RelativeLayout _mcarTypeRelative;
	private TextView _mcarTypeText;
	private RelativeLayout _mframeNumberRelative;
	private EditText _mframeNumberEdit;
	private ImageView _mframeNumberImage;
	private RelativeLayout _mengineNumberRelative;
	private EditText _mengineNumberEdit;
	private ImageView _mengineNumberImage;
	private RelativeLayout _mzhengshuNumberRelative;
	private EditText _mzhengshuNumberEdit;
	private ImageView _mzhengshuNumberImage;
	private RelativeLayout _mcommitRelative; // 查询

	/**
	 * Plate prefixes shown in the grid; a tap copies the chosen one into _mregionalText, which is
	 * put in front of the typed plate when querying.
	 */
	private String[] _regionalStr = { "京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀",
			"豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘",
			"宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏" };

	/**
	 * Province name mapped to its cities; provinces holds the same keys sorted, so a dialog index
	 * maps to a key.
	 */
	private HashMap<String, ArrayList<CitysSiJiBang>> citysMap;
	private String[] provinces; // 省份名称
	private String chooseID;
	private String carnumber = "";
	private String provinceName;
	/**
	 * Index into the current province's city list, not a city code; this index is what the history
	 * stores.
	 */
	private int cityID = 0;
	/**
	 * The selected city, whose need-flags and length strings drive field visibility and
	 * validation.
	 */
	private CitysSiJiBang citysSiJiBang; // 选中的城市
	/**
	 * Written by the worker thread before it sends message 1, and read by the handler for that
	 * message.
	 */
	private ViolationQueriesEntity quer;
	private ProgressDialog myDialog;
	private SiJiBangDao dao = new SiJiBangDao();

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there; 1 means
	 * success, and 10 covers both a missing reply and a parse error.
	 */
	private Handler getQueriesHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(ViolationQueriesActivity.this, ViolationQueryResultsActivity.class);
				intent.putExtra("quer", quer);
				startActivity(intent);
				break;
			case 10:
				Toast.makeText(getApplicationContext(), "获取失败，请稍后尝试。", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.violation_queries_layout));
		// citysMap must be supplied; its keys are sorted with String's natural order (UTF-16 code
		// units), which gives a stable order for the province dialog.
		citysMap = (HashMap<String, ArrayList<CitysSiJiBang>>) getIntent().getSerializableExtra("citysMap");
		chooseID = getIntent().getStringExtra("chooseID");
		List<String> names = new ArrayList<String>(citysMap.keySet());
		Collections.sort(names);
		provinces = names.toArray(new String[names.size()]);
		initView();
		// initDate needs both the provinces array and the views, so it runs last.
		initDate();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mgridView = (MyGridView) findViewById(R.id.gridView1);
		_mregionalLinear = (LinearLayout) findViewById(R.id.regional_linear);
		_mregionalText = (TextView) findViewById(R.id.regional_text);
		_mqueryFormLinear = (LinearLayout) findViewById(R.id.medical_scanning_linear);
		_mlicensePlateNumberEdit = (EditText) findViewById(R.id.license_plate_number_edit);
		_mprovinceLinear = (LinearLayout) findViewById(R.id.province_linear);
		_mprovinceText = (TextView) findViewById(R.id.province_text);
		_mcityLinear = (LinearLayout) findViewById(R.id.city_linear);
		_mcityText = (TextView) findViewById(R.id.city_text);
		_mcarTypeRelative = (RelativeLayout) findViewById(R.id.car_type_relative);
		_mcarTypeText = (TextView) findViewById(R.id.car_type_text);
		_mframeNumberRelative = (RelativeLayout) findViewById(R.id.frame_number_relative);
		_mframeNumberEdit = (EditText) findViewById(R.id.frame_number_edit);
		_mframeNumberImage = (ImageView) findViewById(R.id.frame_number_image);
		_mengineNumberRelative = (RelativeLayout) findViewById(R.id.engine_number_relative);
		_mengineNumberEdit = (EditText) findViewById(R.id.engine_number_edit);
		_mengineNumberImage = (ImageView) findViewById(R.id.engine_number_image);
		_mzhengshuNumberRelative = (RelativeLayout) findViewById(R.id.zhengshu_number_relative);
		_mzhengshuNumberEdit = (EditText) findViewById(R.id.zhengshu_number_edit);
		_mzhengshuNumberImage = (ImageView) findViewById(R.id.zhengshu_number_img);
		_mcommitRelative = (RelativeLayout) findViewById(R.id.commit_relative);

		_mlicensePlateNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		_mframeNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		// Values read from these fields are also uppercased in selectData and getNumber.
		_mengineNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		// 省份简称
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < _regionalStr.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", _regionalStr[i]);
			lstImageItem.add(map);
		}
		_mgridView.setAdapter(new SimpleAdapter(this, lstImageItem, R.layout.violation_queries_item,
				new String[] { "ItemText" }, new int[] { R.id.item_text }));
		_mgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a prefix hides the grid and shows the form; tapping _mregionalLinear
				// does the reverse.
				_mgridView.setVisibility(View.GONE);
				_mregionalText.setText(_regionalStr[position]);
				_mqueryFormLinear.setVisibility(View.VISIBLE);
			}
		});

		_mBackImage.setOnClickListener(this);
		_mregionalLinear.setOnClickListener(this);
		_mprovinceLinear.setOnClickListener(this);
		_mcityLinear.setOnClickListener(this);
		_mcarTypeRelative.setOnClickListener(this);
		_mcommitRelative.setOnClickListener(this);
	}

	private void initDate() {
		// Starts from the province last queried (IConfig.violationCityName) unless this car's
		// saved history overrides it.
		provinceName = IConfig.violationCityName;
		if (!chooseID.equals("add")) {
			// Any chooseID other than "add" must parse as an integer index into
			// IConfig.listMyCars.
			ResultMyCarsEntity car = IConfig.listMyCars.get(Integer.valueOf(chooseID));
			carnumber = car.getPlateNumber();
			_mregionalText.setText(car.getPlateNumberAbbreviation());
			_mengineNumberEdit.setText(car.getEngineNumber());
			_mframeNumberEdit.setText(car.getFrameNumber());
			_mzhengshuNumberEdit.setText(car.getCrtificateNumber());
			// 这辆车上次查询的城市
			List<QueriesHistoryCityEntity> listCity = QueriesHistoryCityDao.getInsertORUpdate(this, carnumber);
			if (listCity.size() > 0) {
				// Only the first history record is used.
				provinceName = listCity.get(0).getProvince();
				cityID = listCity.get(0).getCitys();
			}
		}
		_mlicensePlateNumberEdit.setText(carnumber);
		// The car type always resets to the first type; it is not remembered between queries.
		_mcarTypeText.setText(getResources().getString(R.string.car_type_1));
		// 没有记录或记录的省份不在列表中时取第一个省份
		if (provinceName == null || !citysMap.containsKey(provinceName)) {
			provinceName = provinces[0];
			cityID = 0;
		}
		// Guards against a saved city index that no longer fits the list; for example, a saved 5
		// in a province with 3 cities becomes 0.
		if (cityID >= citysMap.get(provinceName).size()) {
			cityID = 0;
		}
		setCity(provinceName, cityID);
	}

	/**
	 * 选中城市，并按城市要求显示需要填写的号码
	 */
	private void setCity(String province, int which) {
		provinceName = province;
		cityID = which;
		citysSiJiBang = citysMap.get(province).get(which);
		_mprovinceText.setText(province);
		_mcityText.setText(citysSiJiBang.getCity_name());
		// Each call passes the city's need flag, its length string and the matching field's views;
		// getLength parses the length.
		setNumberRelative(citysSiJiBang.getNeedEngine(), citysSiJiBang.getEngineno(), _mengineNumberRelative, _mengineNumberImage,
				_mengineNumberEdit, R.string.please_edit_engine, R.string.please_edit_end_engine);
		setNumberRelative(citysSiJiBang.getNeedFrame(), citysSiJiBang.get_classno(), _mframeNumberRelative, _mframeNumberImage,
				_mframeNumberEdit, R.string.please_edit_number, R.string.please_edit_end_number);
		setNumberRelative(citysSiJiBang.getNeedRegist(), citysSiJiBang.getRegistno(), _mzhengshuNumberRelative, _mzhengshuNumberImage,
				_mzhengshuNumberEdit, R.string.please_edit_zhengshu, R.string.please_edit_end_zhengshu);
	}

	/**
	 * 位数为0时要填全部号码，否则填后几位
	 */
	private void setNumberRelative(boolean need, String length, RelativeLayout relative, ImageView image, EditText edit,
			int fullHint, int endHint) {
		if (need) {
			relative.setVisibility(View.VISIBLE);
			image.setVisibility(View.VISIBLE);
			// A length of 0 asks for the whole number; a length of "6" builds the hint from
			// please_edit_head, then "6", then the field's end hint.
			if (getLength(length) == 0) {
				edit.setHint(getResources().getString(fullHint));
			} else {
				edit.setHint(getResources().getString(R.string.please_edit_head) + length + getResources().getString(endHint));
			}
		} else {
			relative.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns 0 for null (the NullPointerException is caught), blank or non-numeric text, which
	 * callers treat as "whole number required".
	 */
	private int getLength(String length) {
		try {
			return Integer.parseInt(length.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 城市要求的号码：不需要时为空，要求后几位时取后几位；位数不足时返回 null
	 */
	private String getNumber(boolean need, String length, EditText edit) {
		if (!need) {
			return "";
		}
		String number = edit.getText().toString().trim().toUpperCase();
		int len = getLength(length);
		if (len == 0) {
			return number.length() > 0 ? number : null;
		}
		// Example: with len 6, "LSVAB12345678" returns "345678", while "1234" returns null because
		// it is too short.
		return number.length() < len ? null : number.substring(number.length() - len);
	}

	@Override
	public void onClick(View v) {
		if (v == _mBackImage) {
			finish();
		} else if (v == _mregionalLinear) {
			_mgridView.setVisibility(View.VISIBLE);
			_mqueryFormLinear.setVisibility(View.GONE);
			// Hides the keyboard so it does not cover the prefix grid.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_mgridView.getWindowToken(), 0);
		} else if (v == _mprovinceLinear) {
			showProvinceDialog();
		} else if (v == _mcityLinear) {
			// Lists only the cities of the province currently selected.
			showCityDialog(provinceName);
		} else if (v == _mcarTypeRelative) {
			// The first entry maps to request code "02" in selectData, and any other to "01".
			final String[] carType = new String[] { getResources().getString(R.string.car_type_1),
					getResources().getString(R.string.car_type_2) };
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.please_select))
					.setItems(carType, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							_mcarTypeText.setText(carType[which]);
						}
					}).show();
		} else if (v == _mcommitRelative) {
			selectData();
		}
	}

	private void selectData() {
		String plate = _mlicensePlateNumberEdit.getText().toString().trim().toUpperCase();
		// The plate without its prefix must be one letter followed by five letters, digits or
		// underscores; "A12345" passes, while "A1234" and "1A2345" fail.
		if (!Pattern.matches("^[A-Z]{1}[A-Z_0-9]{5}$", plate)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt83), Toast.LENGTH_LONG).show();
			return;
		}
		// The checks stop at the first missing number; an empty string from getNumber means not
		// required and passes.
		String engine = getNumber(citysSiJiBang.getNeedEngine(), citysSiJiBang.getEngineno(), _mengineNumberEdit);
		if (engine == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt77), Toast.LENGTH_SHORT).show();
			return;
		}
		String frame = getNumber(citysSiJiBang.getNeedFrame(), citysSiJiBang.get_classno(), _mframeNumberEdit);
		if (frame == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt78), Toast.LENGTH_SHORT).show();
			return;
		}
		String regist = getNumber(citysSiJiBang.getNeedRegist(), citysSiJiBang.getRegistno(), _mzhengshuNumberEdit);
		if (regist == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt79), Toast.LENGTH_SHORT).show();
			return;
		}
		// 记住这辆车查询的城市
		QueriesHistoryCityDao.insertCity(this, plate, provinceName, cityID);
		// Remembered so the next opening of this screen starts from this province.
		IConfig.violationCityName = provinceName;
		String carType = getResources().getString(R.string.car_type_1).equals(_mcarTypeText.getText().toString()) ? "02" : "01";

		ProgressDialog("正在获取，请稍后");
		// hphm joins the prefix and the plate, for example "京" + "A12345".
		httpViolationQueries(citysSiJiBang.getCity_code(), _mregionalText.getText().toString().trim() + plate, carType, engine,
				frame, regist);
	}

	private void httpViolationQueries(final String city, final String hphm, final String hpzl, final String engineno,
			final String classno, final String registno) {
		// The HTTP request blocks, so it runs on a new thread, and its results return through
		// getQueriesHandler.
		new Thread() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("city", city);
				params.put("hphm", hphm);
				params.put("hpzl", hpzl);
				params.put("engineno", engineno);
				params.put("classno", classno);
				params.put("registno", registno);
				Map<String, Object> headers = new HashMap<String, Object>();
				headers.put("headers", "GET");
				String queriesStr = HttpRequestUtil.requestURL(QUERY_URL, "", params, getApplicationContext(), headers);
				Log.e(TAG, "queriesStr = " + queriesStr);
				if (myDialog != null) {
					myDialog.dismiss();
				}
				if (queriesStr != null) {
					try {
						// quer is assigned before message 1 is sent, so the handler sees the
						// parsed result.
						quer = dao.getQueries(new JSONObject(queriesStr));
						getQueriesHandler.sendEmptyMessage(1);
					} catch (Exception e) {
						Log.e(TAG, "违章查询，查询结果JSON出错");
						e.printStackTrace();
						getQueriesHandler.sendEmptyMessage(10);
					}
				} else {
					getQueriesHandler.sendEmptyMessage(10);
				}
			}
		}.start();
	}

	/**
	 * 选择省份后接着选择城市
	 */
	private void showProvinceDialog() {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.please_select))
				.setItems(provinces, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choosing a province selects its first city at once, so the form holds a
						// valid city even if the city dialog is dismissed.
						setCity(provinces[which], 0);
						showCityDialog(provinces[which]);
					}
				}).show();
	}

	private void showCityDialog(final String province) {
		ArrayList<CitysSiJiBang> cityList = citysMap.get(province);
		// Names are built in list order, so the dialog index equals the index that setCity
		// expects.
		String[] items = new String[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			items[i] = cityList.get(i).getCity_name();
		}
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.please_select) + getResources().getString(R.string.please_select_city))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setCity(province, which);
					}
				}).show();
	}

	private void ProgressDialog(String text) {
		// Each call creates a new cancelable spinner dialog and stores it in myDialog.
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(text);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the screen, and the key is then still passed to the default handling.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Queries go through HttpRequestUtil and the Handler, not these callbacks, so they are empty.
	 */
	@Override
	public void onSuccess(ResultInfo result) {
	}

	@Override
	public void onFailed(ResultInfo result) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
