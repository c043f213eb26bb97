/*
 * Hashes a byte array with MD5 and formats the 16-byte digest as lowercase hex through
 * ByteCodeUtil.
 */
package org.dorreria.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/** 32位小写十六进制的MD5 */
	public static String getMD5(byte[] source) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return ByteCodeUtil.bytesToHexString(md.digest(source), 16);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
