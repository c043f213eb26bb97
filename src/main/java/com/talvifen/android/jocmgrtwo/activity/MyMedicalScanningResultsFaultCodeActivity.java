/*
 * Shows the findings from the last vehicle check: fault codes, then bad driving habits, then
 * fuel-consumption entries. It lets the user go back, rerun the check, call the service station,
 * share a screenshot or open help. onCreate finds the views, and initData renders
 * IConfig.listCode, listBehavior and listOil into one HTML-styled TextView while collecting a
 * plain-text copy in content for sharing. Rerunning follows a chain: progressDialog, then getTXT
 * on a worker thread that fills IConfig.txt, then getETxtHandler on the main thread that calls
 * HttpImpl.getCarMedical, then resultCall, which saves the array in ResultDao and moves to
 * MyMedicalScanningActivity.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

public class MyMedicalScanningResultsFaultCodeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView _mBackImage;// ImageView (返回)

	private LinearLayout _mCarExaminationLinear, _mbadDrivingHabitsLinear1, _mConsultShopLinear;// /重新体检/不良驾驶习惯/联系服务站
	private RelativeLayout _mShareRelative, _mHelpInformation2;// 分享/帮助
	private ScrollView _mScrollView1;// 可滚动的控件

	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.my_medical_scanning_results_fault_code_layout));

		// initData depends on _mbadDrivingHabitsLinear1, which initView assigns, so this order
		// must hold.
		initView();
		initData();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);

		_mCarExaminationLinear = (LinearLayout) findViewById(R.id.car_examination_linear);
		_mbadDrivingHabitsLinear1 = (LinearLayout) findViewById(R.id.bad_driving_habits_linear1);
		_mConsultShopLinear = (LinearLayout) findViewById(R.id.consult_shop_linear);
		_mShareRelative = (RelativeLayout) findViewById(R.id.share_relative);
		_mScrollView1 = (ScrollView) findViewById(R.id.scrollView1);

		_mBackImage.setOnClickListener(this);
		_mCarExaminationLinear.setOnClickListener(this);
		_mConsultShopLinear.setOnClickListener(this);
		_mShareRelative.setOnClickListener(this);

		// 帮助信息
		_mHelpInformation2 = (RelativeLayout) findViewById(R.id.help_information_layout2);
		_mHelpInformation2.setOnClickListener(this);

	}

	/**
	 * Accumulates one "x(y)" line per finding across all three lists. It is sent after the
	 * test_no2_txt heading when sharing.
	 */
	String content = "";

	/**
	 * 
	 * 故障码/不良驾驶
	 */
	private void initData() {
		TextView txt = new TextView(getApplicationContext());
		txt.setTextColor(getResources().getColor(R.color.darkGray2));
		txt.setTextSize(18);
		txt.setGravity(Gravity.CENTER_VERTICAL);
		// Both src values are numeric drawable resource ids for imageGetter. img1 marks fault
		// codes, and img2 marks behaviour and oil entries.
		String img1 = "<img src=\"2130837761\"/>";
		String img2 = "<img src=\"2130837762\"/>";
		String t = "\t";
		String br = "<br>";
		String str = "";
		// Fault codes show number and name split by a tab without brackets. For number C1 and name
		// N, str gets "<img…/>C1\tN<br>" and content gets "C1(N)\n".
		for (int i = 0; i < IConfig.listCode.size(); i++) {
			str = str + img1 + IConfig.listCode.get(i).getFaultCodeNumber() + t + IConfig.listCode.get(i).getFaultCodeName() + br;
			content = content + IConfig.listCode.get(i).getFaultCodeNumber() + "(" + IConfig.listCode.get(i).getFaultCodeName()
					+ ")" + "\n";
		}
		// Behaviour and oil rows wrap the description in full-width brackets for display, while
		// content uses ASCII brackets.
		for (int i = 0; i < IConfig.listBehavior.size(); i++) {
			str = str + img2 + IConfig.listBehavior.get(i).getDrivingBehaviorType() + t + "（"
					+ IConfig.listBehavior.get(i).getDrivingBehaviorDescription() + "）" + br;
			content = content + IConfig.listBehavior.get(i).getDrivingBehaviorType() + "("
					+ IConfig.listBehavior.get(i).getDrivingBehaviorDescription() + ")" + "\n";
		}
		for (int i = 0; i < IConfig.listOil.size(); i++) {
			str = str + img2 + IConfig.listOil.get(i).getOilWearType() + t + "（" + IConfig.listOil.get(i).getOilWearDescription()
					+ "）" + br;
			content = content + IConfig.listOil.get(i).getOilWearType() + "(" + IConfig.listOil.get(i).getOilWearDescription()
					+ ")" + "\n";
		}
		// The rendered text goes in at index 0, ahead of the layout's own children in that
		// container.
		txt.setText(Html.fromHtml(str, imageGetter, null));
		_mbadDrivingHabitsLinear1.addView(txt, 0);
	}

	// img 标签的 src 是 drawable 资源 id
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			// parseInt throws NumberFormatException on any non-numeric src. Setting the bounds
			// gives the image its natural size inside the line.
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
			// After this screen finishes, the index screen's static refresh flag is set.
			CarExaminationIndexActivity.setIsRefurbish(true);

			// 重新体检
		} else if (_mCarExaminationLinear == v) {
			// mDialog must exist before the background chain begins, since every later step
			// dismisses it.
			progressDialog("车辆通信中，请稍后....");
			getTXT();

			// 联系服务站
		} else if (_mConsultShopLinear == v) {
			// ACTION_CALL places the call directly to the shop number held by the login singleton.
			// Android requires the CALL_PHONE permission for this action.
			Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
					+ ResultLoginEntity.getInstance().getShoPhone()));
			startActivity(phoneIntent);
			// 分享
		} else if (_mShareRelative == v) {
			// The view scrolls to the top first so the captured image begins with the first
			// finding. The PNG is named after the current time and saved under jocmgrtwo on the
			// path Screenshot returns.
			_mScrollView1.scrollTo(0, 0);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
			String fname = Screenshot.getSDCardPath() + "/jocmgrtwo/" + sdf.format(new Date()) + ".png";
			File filePath = new File(fname);
			Screenshot.shoot(this, filePath);
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("fname", fname);
			intent.putExtra("content", getResources().getString(R.string.test_no2_txt) + "\n" + content);
			startActivity(intent);
			// 帮助信息
		} else if (_mHelpInformation2 == v) {
			Intent intent = new Intent(getApplicationContext(), HelpInformationActivity.class);
			// This sends the same help page value, 3, as the driving-habits result screen.
			intent.putExtra("HelpInformation", 3);
			startActivity(intent);
		}

	}

	/**
	 * Reads the whole stream as GBK text, ending each line with "\n" whatever terminator it had.
	 * Both the reader and the stream are closed after a complete read. An IOException prints a
	 * trace and leaves the partial text as the result.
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
		// The file is loaded only while IConfig.txt holds no value, and later calls reuse the
		// cached text. The result is posted as message 1 or 10 to hand control back to the main
		// thread.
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
	 * Bound to the main thread's Looper when the activity is built. Message 1 fires the check
	 * request with the user and car guids, and message 10 closes the dialog and shows a short
	 * toast.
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
			// The spinner closes on every reply. Only a "success" code stores the result as
			// String[][][] and opens MyMedicalScanningActivity, finishing this screen; any other
			// code leaves the user here.
			if (mDialog != null) {
				mDialog.dismiss();
			}
			if (result.code.equals("success")) {
				Log.e("TAG", "STR =" + (String[][][]) result.object);
				ResultDao.setResultVehicleExaminationEntity((String[][][]) result.object);
				Intent intent = new Intent(MyMedicalScanningResultsFaultCodeActivity.this, MyMedicalScanningActivity.class);
				startActivity(intent);
				finish();
			}
		}

		@Override
		public void onFailed(ResultInfo result) {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			// The server's message is shown as a long toast.
			Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Does nothing here; this screen's request results are delivered to resultCall.
	 */
	@Override
	public void onSuccess(ResultInfo result) {

	}

	@Override
	public void onFailed(ResultInfo result) {

	}

	private void progressDialog(String msg) {
		// Builds a new spinner each time and replaces the mDialog reference. Setting it cancelable
		// lets the user close it without stopping the request.
		mDialog = new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage(msg);
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(true);
		mDialog.show();
	}

	protected void onResume() {
		super.onResume();
		// MobclickAgent needs matching onResume and onPause calls to measure time on this screen.
		MobclickAgent.onResume(this);
	};

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
}
