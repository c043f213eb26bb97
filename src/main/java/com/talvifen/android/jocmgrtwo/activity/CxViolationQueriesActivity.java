/*
 * Collects a vehicle's plate, province, city, vehicle type and identifying numbers, sends them as
 * a background HTTP query, and opens a results screen with the parsed reply. onCreate reads the
 * province/city list (cxList) and chooseID from the intent. initView wires widgets and listeners,
 * and initDate then prefills the form, either blank for "add" or from an entry in
 * IConfig.listMyCars plus the last remembered city for that plate. The chosen province and city
 * live in provinceId, cityID and citysCheXingYi, which decide which number rows are shown and what
 * selectData sends. The network call runs on a plain thread and reports back through
 * getQueriesHandler, which does the UI work.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.talvifen.android.frameworks.util.EncoderUtil;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.AllCapTransformationMethod;
import com.talvifen.android.frameworks.view.MyGridView;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.CheXingYiDao;
import com.talvifen.android.jocmgrtwo.entity.CitysCheXingYi;
import com.talvifen.android.jocmgrtwo.entity.CitysCheXingYiList;
import com.talvifen.android.jocmgrtwo.entity.CxViolationQueryResultEntity;
import com.talvifen.android.jocmgrtwo.entity.QueriesHistoryCityDao;
import com.talvifen.android.jocmgrtwo.entity.QueriesHistoryCityEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.dorreria.info.ResultInfo;

/**
 * Implements OnClickListener itself, so onClick dispatches every registered view by identity.
 */
public class CxViolationQueriesActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText _mlicensePlateNumberEdit; // 车牌
	private ImageView _mcarTypeImage; // 车辆类型图片
	private ImageView _mengineNumberImage; // 发动机号码图片
	private ImageView _mframeNumberImage; // 车架号码图片
	private ImageView _mzhengshuNumberImage; // 证书号码图片
	private LinearLayout _mregionalLinear; // 省份简称布局
	private LinearLayout _mqueryFormLinear; // 编辑布局
	private LinearLayout _mprovinceLinear; // 省
	private LinearLayout _mcityLinear; // 城市
	private RelativeLayout _mcarTypeRelative; // 车辆类型布局
	private RelativeLayout _mframeNumberRelative; // 车架号码布局
	private RelativeLayout _mengineNumberRelative; // 发动机号码布局
	private RelativeLayout _mzhengshuNumberRelative; // 证书号码布局
	private TextView _mregionalText; // 省份简称文本
	private TextView _mprovinceText; // 省份文本
	private TextView _mcityText; // 城市文本
	private TextView _mcarTypeText; // 车辆类型文本
	private EditText _mframeNumberEdit; // 车架号码编辑
	private EditText _mengineNumberEdit; // 发动机号码编辑
	private EditText _mzhengshuNumberEdit; // 证书号码编辑
	private ImageView _mBackImage; // 返回
	private ImageView _mPromptImage1;
	private ImageView _mPromptImage2;
	private MyGridView _mgridView;
	private RelativeLayout _m_commit_relative; // 搜索
	private static final String TAG = "ViolationQueriesActivity";
	private static final String bigcar = "01";
	private static final String smallcar = "02";

	/**
	 * Id shared by showDialog in onClick and the switch in onCreateDialog.
	 */
	private static final int DIALOG1 = 1;
	/**
	 * Written by the worker thread before it sends code 1, then read by the handler. It is null
	 * when the reply succeeded without data.
	 */
	CxViolationQueryResultEntity quer;
	/**
	 * Abbreviation plus plate text from selectData, handed to the results screen for display.
	 */
	private String carnumberText;
	/**
	 * Either "add" or a decimal index into IConfig.listMyCars. It must be non-null, because
	 * initDate calls equals on it.
	 */
	String chooseID;
	/**
	 * Grid options for the plate abbreviation. A grid position maps straight to an index here.
	 */
	private String[] _regionalStr = { "京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀",
			"豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘",
			"宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏" };
	/**
	 * Set as a side effect of getCity, so it always reflects the last province looked up, and
	 * selectData sends it as provinceid.
	 */
	private String provinceId; // 得到选中市的ID
	private String cityName = IConfig.violationCityName; // 城市名称

	/**
	 * Index into the current province's city list, not an id from the data. A city pick also
	 * writes it to IConfig.cxviolationCityID, so the choice outlives this screen.
	 */
	private int cityID = IConfig.cxviolationCityID; // 城市ID
	/**
	 * Starting values. In the edit branch of initDate, fadongji, chejia and zhengshus keep these
	 * values when the stored number is shorter than six characters.
	 */
	private String carnumber = "B7G804";
	private String cartype = "smallcar";
	private String fadongji = "000000";
	private String chejia = "058644";
	private String zhengshus = "000000";// 证书号码
	private ProgressDialog myDialog;
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there. Code 1
	 * opens the results, 10 means no reply or unreadable JSON, and 11 shows the server's
	 * ErrMessage.
	 */
	private Handler getQueriesHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(CxViolationQueriesActivity.this,
						CxViolationQueryResultsActivity.class);
				// The entity travels as an intent extra. When it is null, the results screen
				// receives no prior result.
				intent.putExtra("quer", quer);
				intent.putExtra("carnumberText", carnumberText);
				startActivity(intent);
				break;
			case 10:
				Toast.makeText(getApplicationContext(), "获取失败，请稍后尝试。", Toast.LENGTH_SHORT)
						.show();
				break;
			case 11:
				// message is filled by the worker thread just before it sends code 11.
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Turns the JSON reply into quer.
	 */
	CheXingYiDao dao = new CheXingYiDao();
	/**
	 * Set only by a tap on the city row. initDate and the province dialog use their own local
	 * lists.
	 */
	ArrayList<CitysCheXingYi> cityList;
	ArrayList<CitysCheXingYiList> cxList;
	private CitysCheXingYi citysCheXingYi;
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before any content is set, which is why it comes ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.cx_violation_queries_layout));
		// The launcher must supply this list, since getCity and the province dialog iterate it
		// without a null check.
		cxList = (ArrayList<CitysCheXingYiList>) getIntent().getSerializableExtra("citysList");
		chooseID = getIntent().getStringExtra("chooseID");
		
		initView();
		initDate();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mgridView = (MyGridView) findViewById(R.id.gridView1);
		_mPromptImage1 = (ImageView) findViewById(R.id.prompt_image1);
		_mPromptImage2 = (ImageView) findViewById(R.id.prompt_image2);

		// 229 of 255 leaves the grid background about 90% opaque.
		_mgridView.getBackground().setAlpha(229);
		// 省级简称
		_mregionalLinear = (LinearLayout) findViewById(R.id.regional_linear);
		_mregionalText = (TextView) findViewById(R.id.regional_text);
		// 编辑
		_mqueryFormLinear = (LinearLayout) findViewById(R.id.medical_scanning_linear);
		// The form and the abbreviation grid take turns being visible: a tap on the abbreviation
		// row hides the form, and a grid pick restores it.
		_mqueryFormLinear.setVisibility(View.VISIBLE);
		// 车牌
		_mlicensePlateNumberEdit = (EditText) findViewById(R.id.license_plate_number_edit);
		// 省份
		_mprovinceLinear = (LinearLayout) findViewById(R.id.province_linear);
		_mprovinceText = (TextView) findViewById(R.id.province_text);
		// 城市
		_mcityLinear = (LinearLayout) findViewById(R.id.city_linear);
		_mcityText = (TextView) findViewById(R.id.city_text);
		// 车辆类型
		_mcarTypeRelative = (RelativeLayout) findViewById(R.id.car_type_relative);
		_mcarTypeText = (TextView) findViewById(R.id.car_type_text);
		_mcarTypeImage = (ImageView) findViewById(R.id.car_type_image);
		// 车架号码
		_mframeNumberRelative = (RelativeLayout) findViewById(R.id.frame_number_relative);
		_mframeNumberEdit = (EditText) findViewById(R.id.frame_number_edit);
		_mframeNumberImage = (ImageView) findViewById(R.id.frame_number_image);
		// 发动机号码
		_mengineNumberRelative = (RelativeLayout) findViewById(R.id.engine_number_relative);
		_mengineNumberEdit = (EditText) findViewById(R.id.engine_number_edit);
		_mengineNumberImage = (ImageView) findViewById(R.id.engine_number_image);
		// 证书号码
		_mzhengshuNumberRelative = (RelativeLayout) findViewById(R.id.zhengshu_number_relative);
		_mzhengshuNumberEdit = (EditText) findViewById(R.id.zhengshu_number_edit);
		_mzhengshuNumberImage = (ImageView) findViewById(R.id.zhengshu_number_img);
		// 搜索
		_m_commit_relative = (RelativeLayout) findViewById(R.id.commit_relative);

		// The transformation only changes what is displayed; the text stays as typed, which is why
		// validation calls toUpperCase. The certificate field gets no such transformation.
		_mlicensePlateNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		_mframeNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		_mengineNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
		// 设置Item文字
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < _regionalStr.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", _regionalStr[i]);
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.violation_queries_item, new String[] { "ItemText" },
				new int[] { R.id.item_text });
		_mgridView.setAdapter(saImageItems);
		_mgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Inverse of the abbreviation-row branch in onClick: close the grid, show the
				// picked text, bring the form back.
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
		_m_commit_relative.setOnClickListener(this);
		_mPromptImage1.setOnClickListener(this);
		_mPromptImage2.setOnClickListener(this);
	}

	private void initDate() {
		// "add" clears the fields and falls back to the last province name held in IConfig.
		if (chooseID.equals("add")) {
			_mregionalText.setText("");
			carnumber = "";
			fadongji = "";
			chejia = "";
			zhengshus = "";
			cityName = IConfig.violationCityName;
		} else {
			// Throws NumberFormatException if chooseID is neither "add" nor a number.
			int id = Integer.valueOf(chooseID);
			_mregionalText.setText(IConfig.listMyCars.get(id)
					.getPlateNumberAbbreviation());
			carnumber = IConfig.listMyCars.get(id).getPlateNumber();
			// The field is prefilled only when the stored number has at least six characters, and
			// then with its last four. For example, "AB123456" (length 8) gives substring(4, 8) =
			// "3456".
			if (IConfig.listMyCars.get(id).getEngineNumber().length() - 6 < 0) {
				Toast.makeText(this,
						getResources().getString(R.string.toast_txt77),
						Toast.LENGTH_SHORT).show();
			} else {
				fadongji = IConfig.listMyCars.get(id).getEngineNumber()
						.substring(
								IConfig.listMyCars.get(id).getEngineNumber()
										.length() - 4,
								IConfig.listMyCars.get(id).getEngineNumber()
										.length());

			}
			// Keeps the last six characters. For example, "LSVAB1234567" (length 12) gives
			// substring(6, 12) = "234567".
			if (IConfig.listMyCars.get(id).getFrameNumber().length() - 6 < 0) {
				Toast.makeText(this,
						getResources().getString(R.string.toast_txt78),
						Toast.LENGTH_SHORT).show();
			} else {
				chejia = IConfig.listMyCars.get(id).getFrameNumber()
						.substring(
								IConfig.listMyCars.get(id).getFrameNumber()
										.length() - 6,
								IConfig.listMyCars.get(id).getFrameNumber()
										.length());
			}
			if (IConfig.listMyCars.get(id).getCrtificateNumber().length() - 6 < 0) {
				Toast.makeText(this,
						getResources().getString(R.string.toast_txt79),
						Toast.LENGTH_SHORT).show();
			} else {
				zhengshus = IConfig.listMyCars.get(id).getCrtificateNumber()
						.substring(
								IConfig.listMyCars.get(id)
										.getCrtificateNumber().length() - 6,
								IConfig.listMyCars.get(id)
										.getCrtificateNumber().length());
			}
			// Looks up the cities remembered for this plate, which the submit branch of onClick
			// stores. The first entry supplies the province name and city index.
			List<QueriesHistoryCityEntity> listCity = QueriesHistoryCityDao
					.getInsertORUpdate(this, carnumber);
			if (listCity.size() > 0) {
				cityName = listCity.get(0).getProvince();
				cityID = listCity.get(0).getCitys();
			} else {
				cityName = IConfig.violationCityName;
				cityID = IConfig.cxviolationCityID;
			}
		}
		// Always "smallcar", so neither "02" nor "01" matches below and car_type_1 is shown.
		cartype = "smallcar";
		_mprovinceText.setText(cityName);

		// A local list that shadows the field. cityID must be a valid index into it, and cityName
		// must match a province in cxList.
		ArrayList<CitysCheXingYi> cityList = getCity(cityName);

		_mcityText.setText(cityList.get(cityID).getName());

		citysCheXingYi = cityList.get(cityID);
		// Sets the selected city and shows or hides the engine and frame rows to match its needs.
		isVisibility(citysCheXingYi);

		_mlicensePlateNumberEdit.setText(carnumber);
		if (cartype.equals("02")) {
			_mcarTypeText.setText(getResources().getString(R.string.car_type_1));
		} else if (cartype.equals("01")) {
			_mcarTypeText.setText(getResources().getString(R.string.car_type_2));
		} else {
			_mcarTypeText.setText(getResources().getString(R.string.car_type_1));
		}

		_mengineNumberEdit.setText(fadongji);
		_mframeNumberEdit.setText(chejia);
		_mzhengshuNumberEdit.setText(zhengshus);

	}

	@Override
	public void onClick(View v) {
		if (v == _mBackImage) {
			finish();
		} else if (v == _mregionalLinear) {
			// 简称
			_mgridView.setVisibility(View.VISIBLE);
			_mqueryFormLinear.setVisibility(View.GONE);
			// Closes the soft keyboard so it does not cover the grid.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_mgridView.getWindowToken(), 0);
		} else if (v == _mprovinceLinear) {
			// 省
			String[] items = new String[cxList.size()];
			int index = 0;
			for (CitysCheXingYiList cheXingYiList : cxList) {
				items[index++] = cheXingYiList.getProvinceName();
			}

			showCityNameArrDialog(items);
		} else if (v == _mcityLinear) {
			// 城市
			String provinceText = _mprovinceText.getText().toString().trim();
			// An empty province label means no province is selected yet, so the city dialog is not
			// offered.
			if (!provinceText.equals("")) {
				cityList = getCity(provinceText);

				String[] items = new String[cityList.size()];

				for (int i = 0; i < cityList.size(); i++) {
					items[i] = cityList.get(i).getName();
				}

				showDialogCity(items, cityList);
			} else {
				Toast.makeText(getApplicationContext(), "请先选择省份",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v == _mcarTypeRelative) {
			// 车辆类型
			String[] carType = new String[] {
					getResources().getString(R.string.car_type_1),
					getResources().getString(R.string.car_type_2) };
			showcarTypeArrDialog(carType);
		} else if (v == _m_commit_relative) {
			// 验证车牌号
			if (!isMatcher(_mlicensePlateNumberEdit.getText().toString()
					.toUpperCase())) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.toast_txt83),
						Toast.LENGTH_LONG).show();
				return;
			} else {
				// The city is remembered before the query runs, whatever its outcome, so initDate
				// restores it next time.
				QueriesHistoryCityDao.insertCity(this, _mlicensePlateNumberEdit.getText().toString().toUpperCase(),
						_mprovinceText.getText().toString(), cityID);
				selectData();
			}
		} else if (v == _mPromptImage1) {
			showDialog(DIALOG1);
		} else if (v == _mPromptImage2) {
			showDialog(DIALOG1);
		}

	}

	/**
	 * Linear search by displayed province name. It records that province's id in provinceId and
	 * returns null when no name matches.
	 */
	private ArrayList<CitysCheXingYi> getCity(String provinceText) {
		for (CitysCheXingYiList cheXingYiList : cxList) {
			if (cheXingYiList.getProvinceName().equals(provinceText)) {
				provinceId = cheXingYiList.ProvinceID;
				return cheXingYiList.getCities();
			}
		}

		return null;
	}

	private boolean isMatcher(String input) {
		// One letter, then exactly five letters, digits or underscores: six characters in all.
		String regEx = "^[A-Z]{1}[A-Z_0-9]{5}$";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(input);

		return matcher.matches();
	}

	private void selectData() {

		// The data's own city code, as opposed to cityID, which is only a list index.
		String cityCode = citysCheXingYi.getCityID();

		Log.e(TAG, "cityCode = " + cityCode);
		String provinceid = provinceId;

		// Built from the trimmed edit texts. Unlike the validation and the history insert, no
		// uppercasing is applied here.
		String licenceText = _mregionalText.getText().toString().trim()
				+ _mlicensePlateNumberEdit.getText().toString().trim();
		carnumberText=licenceText;
		String carType;
		// The type is read back from the label that the type dialog sets: car_type_1 sends "02",
		// and anything else sends "01".
		if (getResources().getString(R.string.car_type_1).equals(
				_mcarTypeText.getText())) {
			carType = "02";
		} else {
			carType = "01";
		}
		// Engine and frame numbers are sent empty whenever the selected city does not need them,
		// even if the hidden fields hold text.
		String engine = "";
		if (citysCheXingYi.isNeedCarEngine()) {
			engine = _mengineNumberEdit.getText().toString().trim();
		}

		String frame = "";
		if (citysCheXingYi.isNeedCarCode()) {
			frame = _mframeNumberEdit.getText().toString().trim();
		}

		// Shown before the thread starts. The worker dismisses it once a reply or failure arrives.
		ProgressDialog("正在获取，请稍后");

		// Only the plate text is passed through EncoderUtil before sending.
		httpViolationQueries(cityCode, provinceid,
				EncoderUtil.getEncoder(licenceText), carType, engine, frame);
	}

	private void httpViolationQueries(final String cityCode,
			final String provinceid, final String licenceText,
			final String carType, final String engine, final String frame) {

		// Runs the blocking request off the main thread. Every outcome reaches the UI as a message
		// to getQueriesHandler.
		new Thread() {
			@Override
			public void run() {
				String queriesStr = null;
				String userPwd = EncoderUtil.getEncoder("na6S4Tdh3FDVpM4t4g9QhA==");
				String userid = "YOUR_USER_ID";
				// 表单
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("userid", userid);
				params.put("userpwd", userPwd);
				params.put("cartype", carType);
				params.put("carnumber", licenceText);
				params.put("carcode", frame);
				params.put("cardrivenumber", engine);
				params.put("provinceid", provinceid);
				params.put("cityid", cityCode);
				
				Map<String, Object> headers = new HashMap<String, Object>();
				headers.put("headers", "GET");
				queriesStr = HttpRequestUtil.requestURL(
						"http://chaxun.cx580.com:9008/queryindex.aspx", "", params,
						 getApplicationContext(), headers);

				Log.e(TAG, "queriesStr = " + queriesStr);
				// The spinner is dismissed before parsing, so it closes on every outcome,
				// including a null reply.
				if (myDialog != null) {

					myDialog.dismiss();

				}
				if (queriesStr != null) {
					try {
						// All three keys are read with strict getters, so a missing key throws and
						// ends up as code 10. For example,
						// {"Success":false,"ErrMessage":"x","HasData":false} sets message to "x"
						// and sends 11.
						JSONObject json = new JSONObject(queriesStr);
						message = json.getString("ErrMessage");
						boolean HasData = json.getBoolean("HasData");
						boolean Success = json.getBoolean("Success");
						if (Success) {
							// no records: the results of an earlier query must not show
							quer = HasData ? dao.getQueries(json) : null;
							getQueriesHandler.sendEmptyMessage(1);
						} else {
							getQueriesHandler.sendEmptyMessage(11);
						}

					} catch (JSONException e) {
						getQueriesHandler.sendEmptyMessage(10);
						Log.e(TAG, "违章查询，查询结果JSON出错");
						e.printStackTrace();
					}

				} else {
					getQueriesHandler.sendEmptyMessage(10);
				}
			}
		}.start();
	}

	/**
	 * 对话框(选择城市)
	 */
	private void showDialogCity(final String[] items,
			final ArrayList<CitysCheXingYi> cityList) {
		// Selecting an index updates the label, the stored index in both cityID and IConfig, and
		// the row visibility, keeping all four in step.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.please_select)
				+ getResources().getString(R.string.please_select_city));
		// ---设置对话框的选项
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				_mcityText.setText(items[which]);
				IConfig.cxviolationCityID = which;
				cityID = IConfig.cxviolationCityID;

				citysCheXingYi = cityList.get(which);
				isVisibility(citysCheXingYi);
			}
		});
		builder.show();
	}

	/**
	 * 对话框(选择省份)
	 */
	private void showCityNameArrDialog(final String[] cityNameStringArr) {
		// Stores the province name in IConfig.violationCityName, then opens the city dialog for
		// that province.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.please_select));
		// ---设置对话框的选项
		builder.setItems(cityNameStringArr,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						_mprovinceText.setText(cityNameStringArr[which]);
						IConfig.violationCityName = cityNameStringArr[which];

						// Also refreshes provinceId through getCity's side effect.
						ArrayList<CitysCheXingYi> cityList = getCity(cityNameStringArr[which]);
						String[] items = new String[cityList.size()];

						for (int i = 0; i < cityList.size(); i++) {
							items[i] = cityList.get(i).getName();
						}

						showDialogCity(items, cityList);
						// show() does not block, so these lines run at once and select the first
						// city. If the user then picks a city in the open dialog, that pick
						// overrides this default; if the dialog is dismissed, the form still holds
						// a valid city.
						IConfig.cxviolationCityID = 0;
						cityID = IConfig.cxviolationCityID;
						citysCheXingYi = cityList.get(0);
						isVisibility(citysCheXingYi);
						_mcityText.setText(cityList.get(0).getName());
					}
				});
		builder.show();
	}

	/**
	 * 对话框(选择车辆类型)
	 */
	private void showcarTypeArrDialog(final String[] carTypeStringArr) {
		// The label is the only state kept: index 0 shows car_type_1, and any other index shows
		// car_type_2.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.please_select));
		// ---设置对话框的选项
		builder.setItems(carTypeStringArr,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 选择到的文本
						if (which == 0) {
							_mcarTypeText
									.setText(getResources().getString(
											R.string.car_type_1));
						} else {
							_mcarTypeText
									.setText(getResources().getString(
											R.string.car_type_2));
						}
					}
				});
		builder.show();
	}

	/**
	 * Called wherever citysCheXingYi changes, so the visible rows always match the selected city.
	 */
	private void isVisibility(CitysCheXingYi citysCheXingYi) {

		// 是否车辆引擎号
		setEngineRelativeVisibility(citysCheXingYi);

		// 是否车辆架号
		setFrameNumberRelativeVisibility(citysCheXingYi);

	}

	private void setFrameNumberRelativeVisibility(
			CitysCheXingYi citysCheXingYi) {

		if (citysCheXingYi.isNeedCarCode()) {
			_mframeNumberRelative.setVisibility(View.VISIBLE);
			_mframeNumberImage.setVisibility(View.VISIBLE);
			// The length arrives as a string. "99" gets a generic hint and a width of 17 ems. Any
			// other value is placed between the head and end hint strings and parsed as the width;
			// for example, "6" gives a width of 6 ems. A non-numeric value throws
			// NumberFormatException.
			if ("99".equals(citysCheXingYi.getCarCodeLen())) {
				_mframeNumberEdit.setHint(getResources().getString(
						R.string.please_edit_number));
				_mframeNumberEdit.setMaxEms(17);
			} else {
				_mframeNumberEdit.setHint(getResources().getString(
						R.string.please_edit_head)
						+ citysCheXingYi.getCarCodeLen()
						+ getResources().getString(R.string.please_edit_end_number));
				_mframeNumberEdit.setMaxEms(Integer.parseInt(citysCheXingYi.getCarCodeLen()));
			}
		} else {
			_mframeNumberRelative.setVisibility(View.GONE);
			_mframeNumberImage.setVisibility(View.GONE);
		}

	}

	private void setEngineRelativeVisibility(CitysCheXingYi citysCheXingYi) {
		if (citysCheXingYi.isNeedCarEngine()) {
			_mengineNumberRelative.setVisibility(View.VISIBLE);
			_mengineNumberImage.setVisibility(View.VISIBLE);
			// Same scheme as the frame row, except that "99" gives a width of 32 ems and uses the
			// engine hint strings.
			if ("99".equals(citysCheXingYi.getCarEngineLen())) {
				_mengineNumberEdit.setHint(getResources().getString(
						R.string.please_edit_engine));
				_mengineNumberEdit.setMaxEms(32);

			} else {
				_mengineNumberEdit.setHint(getResources().getString(
						R.string.please_edit_head)
						+ citysCheXingYi.getCarEngineLen()
						+ getResources().getString(R.string.please_edit_end_engine));
				_mengineNumberEdit.setMaxEms(Integer.parseInt(citysCheXingYi.getCarEngineLen()));
			}

		} else {
			_mengineNumberRelative.setVisibility(View.GONE);
			_mengineNumberImage.setVisibility(View.GONE);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog customerDialog = null;
		View layout;
		switch (id) {
		// Both prompt images open this same dialog. Through showDialog the activity creates it on
		// first use and reuses it after that. Any other id returns null.
		case DIALOG1:
			layout = getLayoutInflater().inflate(R.layout.dialog_prompt_layout,
					null);
			ImageView dialog_image = (ImageView) layout
					.findViewById(R.id.dialog_image);
			dialog_image.setBackgroundResource(R.drawable.dialog_prompt_icon1);
			customerDialog = new Dialog(this, R.style.myDialogTheme);
			customerDialog.setContentView(layout);
			break;
		default:
			break;
		}
		return customerDialog;
	}

	// 进度窗
		private void ProgressDialog(String text) {
			// Cancelable, so Back can close the spinner while the worker thread keeps running and
			// still posts its result.
			myDialog = new ProgressDialog(this);

			myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			myDialog.setMessage(text);
			myDialog.setIndeterminate(false);// 设置进度条是否为不明确
			myDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
			myDialog.show();

		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called here and the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so that each visible period of this screen is reported.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onSuccess(ResultInfo result) {

	}

	@Override
	public void onFailed(ResultInfo result) {

	}
}
