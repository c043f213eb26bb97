/*
 * Wraps blocking HTTP calls made through HttpRequest, turns the responses into strings, and
 * records the outcome in the shared static mis_code. requestURL chooses among three request types
 * using the "headers" entry and reads the response body as UTF-8. It sets mis_code to 0 on
 * success, or to 1, 2 or 3 on a timeout, an I/O error or any other failure. isNetwork is meant to
 * be called afterwards: it reads that code, shows a matching toast, and reports whether the last
 * request got through.
 */
package com.talvifen.android.frameworks.https;

import android.content.Context;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IHttpConfig;
import com.talvifen.android.frameworks.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 工具类
 *
 */
public class HttpRequestUtil implements IHttpConfig  {
	public static final String TAG = "HttpRequestUtil";
	
	//用于记录网络连接异常code
	public static int mis_code; 
	
	public static InputStream getStringInputStream(String str){
		ByteArrayInputStream inputStream = null;
		// Null or empty input yields null, not an empty stream. The bytes come from the platform
		// default charset.
		if(str != null&&!str.equals("")){
		    try {
			    inputStream = new  ByteArrayInputStream(str.getBytes());
		    }catch(Exception e){
		    	e.printStackTrace();
		   }
		}
		return inputStream;
	}
	
	/**
	 * 读取字符串
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	public static String read2String(InputStream inStream) throws Exception{
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		// Reads in 1024-byte chunks until read returns -1, then closes the caller's stream, so the
		// stream cannot be reused.
		while( (len = inStream.read(buffer)) != -1 ){
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return new String(outSteam.toByteArray() ,"UTF-8");//编码
	}
	
	/**
	 * 读取byte字节数组
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] read2Byte(InputStream inStream) throws Exception{
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while( (len = inStream.read(buffer)) != -1 ){
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	
	/**
	 * 判断网络是否通畅
	 */
	public static boolean isNetwork(Context context){
		boolean isnetwork = true;
				
		// Zero, the value after a successful request, and any unknown code fall through and return
		// true.
		if(mis_code == 1){
			Toast.makeText(context, "网络连接超时，请稍后重试",4000).show();
			isnetwork =false;
		}else if (mis_code == 2){
			Toast.makeText(context, "连接异常，请检查网络",4000).show();
			isnetwork =false;
		}else if (mis_code == 3){
			Toast.makeText(context, "连接异常，请稍后重试",4000).show();
			isnetwork =false;
		}
		
		return isnetwork;
	}
	
	
	/**
	 * @param url 请求接口
	 * @param url_code 接口路径
	 * @param params 请求参数
	 * @param context 上下文
	 * @param headers 请求方式（"HttpPOST"、"POST" 或其他按 GET 处理）
	 * @return
	 */
	public static String requestURL(String url,String url_code,Map<String, Object> params,Context context,Map<String, Object> headers){
		String request_result = null;
		
		final String requestUrl= url+url_code;
		try {
			// A missing "headers" entry makes this throw, and the last catch records that as code
			// 3.
			Log.e(TAG, "请求头部 = "+headers.get("headers"));
			
			// Only "HttpPOST" gets the body back directly. The other two branches get a connection
			// and read its input stream.
			if(headers.get("headers").equals("HttpPOST")){
				request_result = HttpRequest.sendHttpPostRequest(requestUrl, params, null);
			}else{
				HttpURLConnection connection = null;
				if(headers.get("headers").equals("POST")){
					connection = (HttpURLConnection)HttpRequest.sendPostRequest(requestUrl, params, null);
				}else{
					connection = (HttpURLConnection)HttpRequest.sendGetRequest(requestUrl, params, null);
				}
				InputStream in= connection.getInputStream();
				request_result = read2String(in);
			}
			// This line is reached only when nothing was thrown, so a null body still resets the
			// code to 0.
			mis_code=0;
			
			if(request_result==null){
				Toast.makeText(context, "网络异常，请检查网络",4000).show();
			}
			
		} catch (SocketTimeoutException e) {
			Log.e(TAG, "连接超时······");
			mis_code=1;
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "连接异常·········");
			mis_code=2;
			e.printStackTrace();
		} catch (Exception e){
			Log.e(TAG, "请求URL 或者  参数异常");
			mis_code=3;
			e.printStackTrace();
		}
		
		return request_result;
    }
	
	
	public static String requestURL(String url_code,Map<String, Object> params,Context context,Map<String, Object> headers) {
		// Joins the fixed base address and url_code by plain concatenation.
		return requestURL("http://tsp.example:9090/ecar/tsp/",url_code,params,context,headers);
    }

	public static String requestURL(String url_code,Map<String, Object> params,Context context) {
		// Defaults to GET, so params go through sendGetRequest.
		Map<String, Object> headers= new HashMap<String, Object>();
		headers.put("headers", "GET");
		return requestURL("http://tsp.example:9090/ecar/tsp/",url_code,params,context,headers);
    }

}
