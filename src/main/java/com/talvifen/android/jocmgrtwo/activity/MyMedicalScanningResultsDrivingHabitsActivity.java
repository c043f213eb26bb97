/*
 * Shows the findings from the last vehicle check, which are bad driving habits and
 * fuel-consumption entries, and lets the user go back, rerun the check, share a screenshot or open
 * help. onCreate finds the views, and then initData builds one HTML-styled TextView from the
 * shared lists IConfig.listBehavior and IConfig.listOil, filling content with a plain-text copy
 * for sharing. Rerunning shows a spinner and reads the raw index text into IConfig.txt on a worker
 * thread. getETxtHandler then starts HttpImpl.getCarMedical on the main thread, and resultCall
 * stores the returned array in ResultDao and opens MyMedicalScanningActivity.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.Screenshot;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.net.CallBackListener;

public class MyMedicalScanningResultsDrivingHabitsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * ImageView (返回)
	 */
	private ImageView _mBackImage;
	private LinearLayout _mMedicalScanningLinear, _mbadDrivingHabitsLinear1; // 重新体检/不良驾驶
	private RelativeLayout _mShareRelative, _mHelpInformation1;// 分享/帮助
	private ScrollView _mScrollView1;// 可滚动的控件

	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.my_medical_scanning_results_driving_habits_layout));

		// initView must run first, because initData adds its TextView to
		// _mbadDrivingHabitsLinear1, which is looked up there.
		initView();
		initData();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);

		_mMedicalScanningLinear = (LinearLayout) findViewById(R.id.medical_scanning_linear);
		_mbadDrivingHabitsLinear1 = (LinearLayout) findViewById(R.id.bad_driving_habits_linear1);
		_mShareRelative = (RelativeLayout) findViewById(R.id.share_relative);
		_mScrollView1 = (ScrollView) findViewById(R.id.scrollView1);

		_mBackImage.setOnClickListener(this);
		_mMedicalScanningLinear.setOnClickListener(this);
		_mShareRelative.setOnClickListener(this);

		// 帮助信息
		_mHelpInformation1 = (RelativeLayout) findViewById(R.id.help_information_layout1);
		_mHelpInformation1.setOnClickListener(this);

	}

	/**
	 * Plain-text findings built by initData, one "type(description)" line per entry, and appended
	 * after the heading text when sharing.
	 */
	String content = "";

	/**
	 * 
	 * 不良驾驶
	 */
	private void initData() {
		TextView txt = new TextView(getApplicationContext());
		txt.setTextColor(getResources().getColor(R.color.darkGray2));
		txt.setTextSize(18);
		txt.setGravity(Gravity.CENTER_VERTICAL);
		// Each entry starts with an img tag whose src is a numeric drawable resource id, which
		// imageGetter resolves. For type X and description Y, str gets "<img…/>X\t（Y）<br>" and
		// content gets "X(Y)\n".
		String img = "<img src=\"2130837762\"/>";
		String t = "\t";
		String br = "<br>";
		String str = "";
		// Behaviour entries come first and oil entries after them. If both lists are empty, the
		// TextView stays blank and content stays "".
		for (int i = 0; i < IConfig.listBehavior.size(); i++) {
			str = str + img + IConfig.listBehavior.get(i).getDrivingBehaviorType() + t + "（"
					+ IConfig.listBehavior.get(i).getDrivingBehaviorDescription() + "）" + br;
			content = content + IConfig.listBehavior.get(i).getDrivingBehaviorType() + "("
					+ IConfig.listBehavior.get(i).getDrivingBehaviorDescription() + ")" + "\n";
		}
		for (int i = 0; i < IConfig.listOil.size(); i++) {
			str = str + img + IConfig.listOil.get(i).getOilWearType() + t + "（" + IConfig.listOil.get(i).getOilWearDescription()
					+ "）" + br;
			content = content + IConfig.listOil.get(i).getOilWearType() + "(" + IConfig.listOil.get(i).getOilWearDescription()
					+ ")" + "\n";
		}
		// Html.fromHtml calls imageGetter once per img tag. Index 0 places the text above any
		// children the layout already declares.
		txt.setText(Html.fromHtml(str, imageGetter, null));
		_mbadDrivingHabitsLinear1.addView(txt, 0);
	}

	// img 标签的 src 是 drawable 资源 id
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			// The source must be a decimal int, or parseInt throws NumberFormatException. Bounds
			// are set to the intrinsic size because the span draws the drawable at whatever bounds
			// it carries.
			int rId = Integer.parseInt(source);
			Drawable drawable = getResources().getDrawable(rId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		}
	};

	@Override
	public void onClick(View v) {
		// 返回
		if (_mBackImage == v) {
			finish();
			// The static flag on CarExaminationIndexActivity is set so that the screen underneath
			// is marked for refresh.
			CarExaminationIndexActivity.setIsRefurbish(true);

			// 重新体检
		} else if (_mMedicalScanningLinear == v) {
			// The dialog is created before the worker thread starts, so mDialog is already set
			// when the handler or resultCall dismisses it.
			progressDialog("车辆通信中，请稍后....");
			getTXT();

			// 分享
		} else if (_mShareRelative == v) {
			// The view scrolls to the top so the screenshot starts at the first finding. The file
			// name is the current time, with hyphens and an underscore as separators.
			_mScrollView1.scrollTo(0, 0);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
			String fname = Screenshot.getSDCardPath() + "/jocmgrtwo/" + sdf.format(new Date()) + ".png";
			File filePath = new File(fname);
			Screenshot.shoot(this, filePath);
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("fname", fname);
			intent.putExtra("content", getResources().getString(R.string.test_no1_txt) + "\n" + content);
			startActivity(intent);

			// 帮助信息
		} else if (_mHelpInformation1 == v) {
			Intent intent = new Intent(getApplicationContext(), HelpInformationActivity.class);
			// The value 3 under HelpInformation selects the help page. The fault-code screen
			// passes the same value.
			intent.putExtra("HelpInformation", 3);
			startActivity(intent);
		}
	}

	/**
	 * Decodes the stream as GBK one line at a time and appends "\n" after every line, so "a\r\nb"
	 * becomes "a\nb\n" and an empty stream gives "". Both the reader and the stream are closed
	 * only after a full read. If an IOException occurs, its trace is printed and the text read so
	 * far is returned.
	 */
	public static String getTxt(InputStream inputStream) {
		// 把流中的数据转换成字符串, 采用的编码是GBK
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			reader.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 在子线程里读取原始资源文件
	 */
	private void getTXT() {
		// The raw file is read at most once per process while IConfig.txt holds a value. The
		// outcome is sent as message 1 or 10 so that the network call and UI work happen on the
		// main thread.
		new Thread() {
			public void run() {
				if (IConfig.txt == null) {
					InputStream inputStream = getResources().openRawResource(R.raw.index);
					IConfig.txt = getTxt(inputStream);
				}
				if (IConfig.txt != null) {
					getETxtHandler.sendEmptyMessage(1);
				} else {
					getETxtHandler.sendEmptyMessage(10);
				}
			}
		}.start();
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs the activity, which is
	 * the main thread. Message 1 sends the user and car guids from the login singleton to the
	 * check request.
	 */
	public Handler getETxtHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {// 成功
				HttpImpl.getCarMedical(resultCall, ResultLoginEntity.getInstance().getUser_guid(),
						ResultLoginEntity.getInstance().getCar_guid());
			} else if (msg.what == 10) {// 失败
				if (mDialog != null) {
					mDialog.dismiss();
				}
				Toast.makeText(getApplicationContext(), "数据不存在 ....", Toast.LENGTH_SHORT).show();
			}
		}
	};

	CallBackListener resultCall = new CallBackListener() {
		@Override
		public void onSuccess(ResultInfo result) {
			// The dialog is dismissed on any reply. Only code "success" stores the String[][][]
			// result and replaces this screen with MyMedicalScanningActivity; other codes just
			// close the dialog.
			if (mDialog != null) {
				mDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[][][]) result.object);
				ResultDao.setResultVehicleExaminationEntity((String[][][]) result.object);
				Intent intent = new Intent(MyMedicalScanningResultsDrivingHabitsActivity.this, MyMedicalScanningActivity.class);
				startActivity(intent);
				finish();
			}
		}

		@Override
		public void onFailed(ResultInfo result) {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Left empty; replies for the re-check arrive through resultCall.
	 */
	@Override
	public void onSuccess(ResultInfo result) {

	}

	@Override
	public void onFailed(ResultInfo result) {

	}

	private void progressDialog(String msg) {
		// Each call makes a new dialog and overwrites mDialog. Because it is cancelable, back
		// closes the spinner while the request carries on.
		mDialog = new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage(msg);
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(true);
		mDialog.show();
	}

	protected void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause paired in every activity.
		MobclickAgent.onResume(this);
	};

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

}
