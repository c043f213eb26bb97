/*
 * Hashes a string's UTF-8 bytes with MD5.
 */
package com.talvifen.android.frameworks.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符串的MD5（e代驾接口的 sig），32位小写十六进制
 */
public class MD5Util {

	public static String MD5(String s) {
		try {
			// Using UTF-8 bytes keeps the hash the same whatever the device's default charset.
			return org.dorreria.util.MD5Util.getMD5(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
