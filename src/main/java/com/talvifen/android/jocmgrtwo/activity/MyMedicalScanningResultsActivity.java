/*
 * Shows the final diagnosis screen with four tap targets: back, rescan, share and help. A rescan
 * shows a spinner, loads IConfig.txt from a raw GBK text resource on a worker thread if it is not
 * yet cached, then, through getETxtHandler on the main thread, requests car medical data for the
 * logged-in user and car. On a "success" reply the result array is stored in ResultDao and the
 * scanning screen replaces this one. Share saves a timestamped PNG screenshot and passes its path
 * and a message to ShareActivity.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

/**
 * 车辆诊断结果页
 */
public class MyMedicalScanningResultsActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout _mMedicalScanningLinear;
	private RelativeLayout _mShareRelative, _mHelpInformation;
	/**
	 * 后退
	 */
	private ImageView _mBackImage;

	/**
	 * 滚动控件
	 */
	private ScrollView _mScrollView1;
	/**
	 * Null until the first rescan tap; both the handler's failure path and resultCall dismiss it.
	 */
	private ProgressDialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.my_medical_scanning_results_layout));
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mMedicalScanningLinear = (LinearLayout) findViewById(R.id.medical_scanning_linear);
		_mShareRelative = (RelativeLayout) findViewById(R.id.share_relative);
		_mScrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		_mHelpInformation = (RelativeLayout) findViewById(R.id.help_information_layout);
		_mHelpInformation.setOnClickListener(this);
		_mBackImage.setOnClickListener(this);
		_mMedicalScanningLinear.setOnClickListener(this);
		_mShareRelative.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			finish();
			CarExaminationIndexActivity.setIsRefurbish(true);
		} else if (_mMedicalScanningLinear == v) {
			// The dialog appears before the worker thread starts, so it covers both the text load
			// and the network request.
			progressDialog("车辆通信中，请稍后....");
			getTXT();
		} else if (_mShareRelative == v) {
			_mScrollView1.scrollTo(0, 0);
			// The name carries the time to the second, so a capture at 14:05:09 ends in
			// "_14-05-09.png"; two shares in the same second reuse one file name. Locale.US keeps
			// the digits ASCII.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
			String fname = new StringBuilder().append(Screenshot.getSDCardPath())
				    .append("/jocmgrtwo/")
				    .append(sdf.format(new Date()))
				    .append(".png").toString();
			File filePath = new File(fname);
			/** 生成图片 */
			Screenshot.shoot(this, filePath);
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("fname", fname);
			intent.putExtra("content", getResources().getString(R.string.test_ok_txt));
			startActivity(intent);
		} else if (_mHelpInformation == v) {
			Intent intent = new Intent(getApplicationContext(), HelpInformationActivity.class);
			intent.putExtra("HelpInformation", 3);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计SDK
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 访问txt文本信息
	 */
	public static String getTxt(InputStream inputStream) { 
		// Decodes as GBK and appends "\n" after every line, so "a\r\nb" becomes "a\nb\n" and an
		// empty stream gives "". On an IOException it returns whatever was read before the error.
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
				sb.append(line).append("\n"); 
			} 
			reader.close(); 
			inputStream.close(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
		return sb.toString(); 
	} 
	
	/**
	 * Created during field setup on the main thread, so its messages run there: what 1 starts the
	 * car medical request and what 10 dismisses the dialog and shows a toast.
	 */
	public Handler getETxtHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				HttpImpl.getCarMedical(resultCall, 
						ResultLoginEntity.getInstance().getUser_guid(), 
						ResultLoginEntity.getInstance().getCar_guid());
			}else if(msg.what == 10){//访问失败
				if( mDialog != null){ 	
					mDialog.dismiss(); 
				} 
				Toast.makeText(getApplicationContext(), "数据不存在 ....", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * 访问txt文本信息
	 */
	private void getTXT(){
		new Thread(){
			public void run() {
				//加载数据
				if(IConfig.txt == null){
					InputStream inputStream = MyMedicalScanningResultsActivity.this.getResources().openRawResource(R.raw.index);
					IConfig.txt = getTxt(inputStream); 
				}
				// Hands control back to the main thread so the request is started from there.
				if(IConfig.txt != null){
					getETxtHandler.sendEmptyMessage(1);
				}else{
					getETxtHandler.sendEmptyMessage(10);
				}
			};
		}.start();
	}
	
	/**
	 * @param string
	 *            提示信息
	 */
	private void progressDialog(String string) {
		// Each call builds a new dialog and replaces the reference; since it is cancelable, the
		// user may close it while the request is still running.
		mDialog = new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
		mDialog.setMessage(string);// 设置提示信息
		mDialog.setIndeterminate(false);// 设置是否模糊
		mDialog.setCancelable(true);// 设置对话框可取消
		mDialog.show();
	}
	
	CallBackListener resultCall = new CallBackListener() {

		@Override
		public void onSuccess(ResultInfo result) {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			// Only the code "success" moves on; any other code leaves this screen open with the
			// dialog already closed.
			if (result.code.equals("success")) {
				String[][][] STR = (String[][][]) result.object;
				Log.e("TAG", "STR =" +STR);
				// The scanning screen then routes to a result screen using the IConfig lists.
				ResultDao.setResultVehicleExaminationEntity(STR);
				Intent intent = new Intent(MyMedicalScanningResultsActivity.this, MyMedicalScanningActivity.class);
				startActivity(intent);
				finish();
			}
		}

		@Override
		public void onFailed(ResultInfo result) {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			// Shows the message carried in the failed result.
			Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG)
					.show();
		}
	};

	/**
	 * Network replies for this screen arrive through resultCall instead.
	 */
	@Override
	public void onSuccess(ResultInfo result) {
		
	}

	@Override
	public void onFailed(ResultInfo result) {
		
	}

}
