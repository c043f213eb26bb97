/*
 * Shows a list of drivers taken from the shared IConfig.listEDriver and, when one is tapped,
 * fetches that driver's comments before opening the detail screen. onResume binds the list, or
 * shows a placeholder layout instead if the list is null or empty. A tap records the position in
 * IConfig.choiceID, shows a spinner and starts httpGetEDriverDetail on a new thread. That thread
 * signs and sends a GET request, parses the reply, stores the comments in IConfig.commentlist and
 * reports through getEDriverHandler, which dismisses the spinner and then either starts
 * EDriverDetailActivity or shows a toast. The detail screen reads both shared values, so they must
 * be set before message 1 is sent.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.https.HttpRequestUtil;
import com.talvifen.android.frameworks.util.MD5Util;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.adapter.EDriveServicesAdapter;
import com.talvifen.android.jocmgrtwo.entity.ECommentListEntity;
import com.talvifen.android.jocmgrtwo.entity.EDriverListEntity;
import com.talvifen.android.jocmgrtwo.entity.EDrivingDao;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.dorreria.info.ResultInfo;

public class EDriveServicesActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG = "EDriveServicesActivity";
	private ListView _mListView;
	/**
	 * Placeholder shown in place of the list when there are no drivers to display.
	 */
	private LinearLayout _mShowLinear;
	
	EDriveServicesAdapter adapter;
	
	EDrivingDao dao;
	List<EDriverListEntity> listEDriver;
	List<ECommentListEntity> commentlist;
	
	private ImageView _mBackImage;
	private ProgressDialog mDialog;
	
	/**
	 * Server error text, written by the request thread just before it sends message 11 and then
	 * shown by the handler.
	 */
	String message;
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Requested before setContentView, because window features cannot be requested once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		super.onCreate(savedInstanceState);
		this.setContentView(PhoneDisplayAdapter.computeLayout(this.getApplicationContext(), R.layout.e_drive_services_layout));
		initView();
	}
	
	
	private void initView()
	{
		_mBackImage = (ImageView) this.findViewById(R.id.back_image);
		_mListView = (ListView) this.findViewById(R.id.listView1);
		_mShowLinear = (LinearLayout) this.findViewById(R.id.show_linear);
		_mBackImage.setOnClickListener(this);
		
	}


	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);

		// Re-read on every resume, so the screen reflects whatever list was last stored in
		// IConfig.
		listEDriver = IConfig.listEDriver;
		
		if(listEDriver==null || listEDriver.size()==0)
		{
			_mListView.setVisibility(View.GONE);
			_mShowLinear.setVisibility(View.VISIBLE);
			
		}
		else
		{
			_mListView.setVisibility(View.VISIBLE);
			_mShowLinear.setVisibility(View.GONE);
			adapter =new EDriveServicesAdapter(this.getApplicationContext(), listEDriver);
			_mListView.setAdapter(adapter);
		}
		// Set even when the list is hidden. The position indexes listEDriver directly, and the
		// detail screen repeats that lookup through IConfig.choiceID.
		_mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{	
				progressDialog("正在获取司机信息，请稍后。");
				IConfig.choiceID = position;
				
				httpGetEDriverDetail(listEDriver.get(position).getDriver_id());
			}
		});
	}
	
	/**
	 * Runs on the main thread and turns the worker's result codes into UI: 1 is success, 10 is no
	 * response, 11 is a server error with message, and 12 is an unparsable reply. The spinner is
	 * dismissed first, whatever the code.
	 */
	public Handler getEDriverHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			if(mDialog!=null)
			{
				mDialog.dismiss();
			}
			
			if(msg.what==1)
			{
				Intent intent = new Intent(EDriveServicesActivity.this, EDriverDetailActivity.class);
				EDriveServicesActivity.this.startActivity(intent);
			}
			else if(msg.what==10)
			{
				Toast.makeText(getApplicationContext(), "网络出错，请稍后重试。", Toast.LENGTH_SHORT).show();
			}
			else if(msg.what==11)
			{
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}
			else if(msg.what==12)
			{
				Toast.makeText(getApplicationContext(), R.string.toast_txt1, Toast.LENGTH_SHORT).show();
			}
			
		};	
	};
	

	@Override
	public void onClick(View v)
	{
		if (v == _mBackImage)
		{
			this.finish();
		} 
	}
	
	/** 
	 * 获取代驾司机详情
	 */
	private void httpGetEDriverDetail(final String driverID)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				// Timestamp to the second. The same string is sent as a parameter and folded into
				// the signature, so the two always match.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
				String date = sDateFormat.format(new Date());  
				
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("appkey", "YOUR_APP_KEY");
				params.put("driverID", driverID);
				params.put("method", "driver.comment.list");
				params.put("pageNo", "0");
				params.put("pageSize", "10");
				params.put("timestamp", date);
				params.put("ver", "3");
				// The signature is the MD5 of each key followed by its value, in ascending key
				// order, with the app secret appended. Any change to the parameters above must be
				// mirrored here so the signature matches what is sent.
				params.put("sig", MD5Util.MD5("appkey"+"YOUR_APP_KEY"+"driverID"+driverID+"method"+"driver.comment.list"+
						"pageNo"+"0"+"pageSize"+"10"+"timestamp"+date+"ver"+"3"+"YOUR_APP_SECRET"));

				Map<String, Object> headers = new HashMap<String, Object>();
				headers.put("headers", "GET");
				
				// Blocking network call, which is why it runs on a worker thread. A null result is
				// reported as a network failure with code 10.
				String edriverStr = HttpRequestUtil.requestURL("http://api.edaijia.cn/rest/", "", params, getApplicationContext(), headers);
				Log.e(TAG, "edriverStr = "+edriverStr);
				if(edriverStr!=null)
				{
					try
					{
						JSONObject edriverJSON = new JSONObject(edriverStr);
						Log.e(TAG, "message = "+edriverJSON.getString("message"));
						// Code 0 marks success; any other code carries a message that is passed on
						// to the user.
						if(edriverJSON.getInt("code")==0)
						{
							// The comments are stored in IConfig before message 1 is sent, so
							// EDriverDetailActivity finds them when its initData runs.
							commentlist = EDrivingDao.getCommentList(edriverJSON);
							IConfig.commentlist = commentlist;
							getEDriverHandler.sendEmptyMessage(1);
						}
						else
						{
							message = edriverJSON.getString("message");
							getEDriverHandler.sendEmptyMessage(11);
						}
						Log.e(TAG, "message = "+edriverJSON.getString("message"));
					} catch (JSONException e)
					{
						// Reached when the body is not JSON or lacks a code or message field.
						getEDriverHandler.sendEmptyMessage(12);
						Log.e("MyCarIndexActivity", "E代驾获取周围司机JSON解析出错");
						e.printStackTrace();
					}
				}
				else
				{
					getEDriverHandler.sendEmptyMessage(10);
				}
			}
		}.start();
	}
	
	/**
	 * Replaces mDialog on each call, and the handler dismisses whichever dialog is current. The
	 * dialog is cancelable, so back closes it, but the request thread keeps running and still
	 * posts its result.
	 */
	private void progressDialog(String msg)
	{
		mDialog = new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage(msg);
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(true);
		mDialog.show();
	}
	
	@Override
	public void onSuccess(ResultInfo result)
	{
		
	}


	@Override
	public void onFailed(ResultInfo result)
	{
		
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Paired with the call in onResume so the analytics agent records each visible session.
		MobclickAgent.onPause(this);
	}
}
