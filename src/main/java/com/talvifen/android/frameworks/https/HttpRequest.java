/*
 * Builds form-encoded queries and opens HttpURLConnection requests. sendGetRequest and
 * sendPostRequest configure and send the request but leave reading the response and disconnecting
 * to the caller, while sendHttpPostRequest does both and returns the body as UTF-8 text. All paths
 * share open for timeouts and headers, and buildQuery with encode for parameters.
 */
package com.talvifen.android.frameworks.https;

import com.talvifen.android.frameworks.config.IHttpConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET/POST 请求（HttpURLConnection，走 JVM 的代理设置）。
 * 参数值中不能直接出现在URL里的字符按 UTF-8 编码，调用方已编码的 %XX 原样保留。
 */
public class HttpRequest implements IHttpConfig {

	/** POST 表单并读取返回内容 */
	public static String sendHttpPostRequest(String url, Map<String, Object> params,
			Map<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) sendPostRequest(url, params, headers);
		// For an HTTP error status, getInputStream throws IOException to the caller.
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The body is decoded as UTF-8 whatever charset the server declares.
			return new String(out.toByteArray(), ENCODING);
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	/** POST 表单，返回已发送请求的连接 */
	public static URLConnection sendPostRequest(String url, Map<String, Object> params,
			Map<String, String> headers) throws IOException {
		HttpURLConnection conn = open(url, headers);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + ENCODING);
		byte[] body = buildQuery(params).getBytes(ENCODING);
		// The fixed length is the byte count of the UTF-8 body, so multi-byte characters count
		// correctly and the body is not chunked.
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		// Closing the stream sends the body; the response is left for the caller to read.
		out.close();
		return conn;
	}

	/** GET，参数接在URL后面 */
	public static URLConnection sendGetRequest(String url, Map<String, Object> params,
			Map<String, String> headers) throws IOException {
		String query = buildQuery(params);
		if (query.length() > 0) {
			if (url.indexOf('?') < 0) {
				url += "?";
			} else if (!url.endsWith("?") && !url.endsWith("&")) {
				url += "&";
			}
			url += query;
		}
		HttpURLConnection conn = open(url, headers);
		conn.setRequestMethod("GET");
		// Not yet connected; the connection opens when the caller first reads from it.
		return conn;
	}

	private static HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return conn;
	}

	/** k1=v1&k2=v2，params 为 null 时为空串 */
	private static String buildQuery(Map<String, Object> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Pairs follow the map's iteration order, and a null value becomes the text null
				// through String.valueOf.
				sb.append(encode(param.getKey())).append('=').append(encode(String.valueOf(param.getValue())));
			}
		}
		return sb.toString();
	}

	private static String encode(String s) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// Steps by code point, so a surrogate pair is encoded as one character, as four UTF-8
		// bytes.
		for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1)) {
			int c = s.codePointAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '-' || c == '_' || c == '.' || c == '~' || c == '%') {
				sb.append((char) c);
			} else {
				// Everything outside the kept set goes through URLEncoder: a space becomes + and é
				// becomes %C3%A9.
				sb.append(URLEncoder.encode(new String(Character.toChars(c)), ENCODING));
			}
		}
		return sb.toString();
	}
}
