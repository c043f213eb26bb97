/*
 * Thin static pass-through to CustomHttpURLConnection; any exception from the request propagates
 * to the caller.
 */
package org.dorreria.dao;

import android.content.Context;

import org.dorreria.https.CustomHttpURLConnection;

/** GET 请求，返回响应内容 */
public class HttpClientDao {

	public static String getFromWebByHttpClient(Context context, String url) throws Exception {
		return CustomHttpURLConnection.getFromWebByHttpUrlConnection(url);
	}
}
