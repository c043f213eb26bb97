/*
 * Percent-encodes a string as UTF-8 form data.
 */
package com.talvifen.android.frameworks.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 参数编码（UTF-8）
 */
public class EncoderUtil {

	public static String getEncoder(String s) {
		try {
			// Unlike HttpRequest's encoder, this one turns % into %25.
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
