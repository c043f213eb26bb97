/*
 * Static helpers that each make one HTTP request over HttpURLConnection and return the reply body.
 * Two of them POST a caller-given byte array with 10 s timeouts and let exceptions reach the
 * caller, returning the body either as joined text lines or as raw bytes. The other three read the
 * reply as text and turn I/O failure into a null return. No state is kept between calls; each
 * opens and reads its own connection.
 */
package org.dorreria.https;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;

public class CustomHttpURLConnection {
	private static String TAG = "CustomHttpUrlConnection";

	/**
	 * Posts data as the raw body with Content-Length taken from data.length; a null array throws
	 * NullPointerException before any connection is made. An error status makes getInputStream
	 * throw IOException instead of returning the error body.
	 */
	public static String sendRequestbyHttpURLConnectionString(String mUrlString, byte[] data) throws IOException,
			Exception, TimeoutException {
		ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();

		// 创建url对象
		URL mURL = new URL(mUrlString);
		// 获得HttpURLConnection对象
		HttpURLConnection mHttpURLConnection = (HttpURLConnection) mURL.openConnection();
		mHttpURLConnection.setRequestMethod("POST");
		// 设置输入,输出，缓存
		mHttpURLConnection.setDoOutput(true);
		mHttpURLConnection.setDoInput(true);
		mHttpURLConnection.setUseCaches(false);

		// 设置超时时间
		mHttpURLConnection.setConnectTimeout(10 * 1000);
		mHttpURLConnection.setReadTimeout(10 * 1000);
		mHttpURLConnection.setRequestProperty("User-Agent", "sampleclient");
		mHttpURLConnection.setRequestProperty("accept", "*");
		mHttpURLConnection.setRequestProperty("Content-Length", data.length + "");
		mHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");

		// 连接
		mHttpURLConnection.connect();
		// 写数据
		DataOutputStream dop = new DataOutputStream(mHttpURLConnection.getOutputStream());
		dop.write(data);
		dop.flush();
		dop.close();

		InputStream inputStream = mHttpURLConnection.getInputStream();

		// The reply is read as UTF-8.
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		StringBuffer sb = new StringBuffer();

		String lineString = "";

		while (true) {
			// readLine strips line breaks, so a reply "a\nb" comes back as "ab".
			lineString = br.readLine();
			if (lineString == null) {
				break;
			}
			sb.append(lineString);
		}

		String resultString = sb.toString();

		inputStream.close();

		if (mHttpURLConnection != null) {
			mHttpURLConnection.disconnect();
		}

		return resultString;
	}

	/**
	 * GET with a 3 s connect and 4 s read timeout. The reply is decoded with the platform default
	 * charset and its lines are joined without separators. A malformed URL or any I/O failure,
	 * including a timeout, returns null, while an empty body gives "".
	 */
	public static String getFromWebByHttpUrlConnection(String strUrl, final NameValuePair... nameValuePairs) {
		URL url;
		String result = "";
		try {
			url = new URL(strUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(4000);
			conn.setRequestProperty("accept", "*/*");
			conn.connect();

			InputStream in = conn.getInputStream();
			InputStreamReader inReader = new InputStreamReader(in);
			BufferedReader buffer = new BufferedReader(inReader);
			String strLine;

			while ((strLine = buffer.readLine()) != null) {
				result += strLine;
			}
			inReader.close();
			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	/**
	 * POST with a form content type, redirects followed, and 3 s / 4 s timeouts. The reply is read
	 * as joined lines, and an IOException, which also covers a malformed URL, returns null.
	 */
	public static String postFromWebByHttpURLConnection(String strUrl, final NameValuePair... nameValuePairs) {
		URL url;
		String result = "";
		try {
			url = new URL(strUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(4000);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("content-Type", "application/x-www-form-urlencoded");
			conn.connect();
			BufferedReader buffer = new BufferedReader(new InputStreamReader(conn.getInputStream()));

			String strLine;

			while ((strLine = buffer.readLine()) != null) {
				result += strLine;
			}
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();

			return null;
		}
		return result;
	}

	/**
	 * 发送请求
	 * 
	 * @param mUrlString
	 *            请求目标
	 * @param data
	 *            请求数据
	 * @return ByteArrayOutputStream 返回结果集
	 * @throws IOException
	 * @throws Exception
	 * @throws TimeoutException
	 */
	public static ByteArrayOutputStream sendRequestbyHttpURLConnection(String mUrlString, byte[] data)
			throws IOException, Exception, TimeoutException {
		// 创建ByteArrayOutputStream对象用来保存HttpURLConnection获取到的数据
		ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();

		// 创建url对象
		URL mURL = new URL(mUrlString);
		// 获得HttpURLConnection对象
		HttpURLConnection mHttpURLConnection = (HttpURLConnection) mURL.openConnection();
		mHttpURLConnection.setRequestMethod("POST");
		// 设置输入,输出，缓存
		mHttpURLConnection.setDoOutput(true);
		mHttpURLConnection.setDoInput(true);
		mHttpURLConnection.setUseCaches(false);

		// 设置超时时间
		mHttpURLConnection.setConnectTimeout(10 * 1000);
		mHttpURLConnection.setReadTimeout(10 * 1000);
		mHttpURLConnection.setRequestProperty("User-Agent", "sampleclient");
		mHttpURLConnection.setRequestProperty("accept", "*");
		mHttpURLConnection.setRequestProperty("Content-Length", data.length + "");
		mHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");

		// 连接
		mHttpURLConnection.connect();
		// 写数据
		DataOutputStream dop = new DataOutputStream(mHttpURLConnection.getOutputStream());
		dop.write(data);
		dop.flush();
		dop.close();

		// 通过getInputStream获取数据
		InputStream mInputStream = mHttpURLConnection.getInputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Writes only len bytes each time, so a short read adds no stale buffer bytes; a 2500-byte
		// reply read in full chunks arrives as 1024, 1024 and 452.
		while ((len = mInputStream.read(buffer)) != -1) {
			mByteArrayOutputStream.write(buffer, 0, len);
		}

		// Closing a ByteArrayOutputStream has no effect, so the returned stream still gives its
		// bytes through toByteArray.
		mByteArrayOutputStream.close();
		mInputStream.close();

		if (mHttpURLConnection != null) {
			mHttpURLConnection.disconnect();
		}

		return mByteArrayOutputStream;
	}

	/**
	 * 通过HttpURLConnection获取信息
	 * 
	 * @param strurl
	 * @return
	 */
	public static String getHttpResponse(String strurl) {

		StringBuffer strResult = new StringBuffer();
		URL url = null;
		try {
			url = new URL(strurl);
		} catch (MalformedURLException e) {
			return null;
		}

		try {
			// Uses the default GET with no timeouts set. The reply is decoded with the default
			// charset, and lines are joined without separators.
			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

			InputStreamReader in = new InputStreamReader(httpURLConnection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			String strInput;
			while ((strInput = bufferedReader.readLine()) != null) {
				strResult.append(strInput);
			}

		} catch (IOException e) {
			return null;
		}
		return strResult.toString();
	}
}
