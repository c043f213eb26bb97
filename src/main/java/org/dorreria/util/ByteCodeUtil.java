/*
 * Static helpers that turn bytes into lowercase or uppercase hex and back, join arrays, and lay
 * out int and long values least significant byte first. No input is checked: a short array, or a
 * string holding non-hex characters, throws from the array access or from Integer.parseInt.
 */
package org.dorreria.util;

import java.util.Random;

/** 字节与十六进制字符串的转换；协议中的整数为小端 */
public class ByteCodeUtil {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** 前 len 个字节的十六进制，无分隔符 */
	public static String bytesToHexString(byte[] src, int len) {
		StringBuilder sb = new StringBuilder(len * 2);
		for (int i = 0; i < len; i++) {
			// The high nibble needs & 0x0f after the shift because bytes are signed: for 0xAB,
			// src[i] >> 4 is -6, and masking gives 10, so 'a' and then 'b' are appended.
			sb.append(HEX[(src[i] >> 4) & 0x0f]).append(HEX[src[i] & 0x0f]);
		}
		return sb.toString();
	}

	/** 大写十六进制，无分隔符 */
	public static String byte2HexStr(byte[] b) {
		return bytesToHexString(b, b.length).toUpperCase();
	}

	/** 字符串字节（平台默认编码）的十六进制 */
	public static String str2HexStr(String str) {
		byte[] b = str.getBytes();
		return bytesToHexString(b, b.length);
	}

	public static byte[] hexStr2Bytes_(String src) {
		// Two hex characters make one byte, and an odd trailing character is dropped, so "abc"
		// yields the single byte 0xab.
		byte[] ret = new byte[src.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
		}
		return ret;
	}

	public static byte[] hexStr2Bytes(String src) {
		return hexStr2Bytes_(src);
	}

	public static byte[] byteMerger(byte[] first, byte[] second) {
		byte[] ret = new byte[first.length + second.length];
		System.arraycopy(first, 0, ret, 0, first.length);
		System.arraycopy(second, 0, ret, first.length, second.length);
		return ret;
	}

	/** 小端，调用方取前两个字节 */
	public static byte[] intToBytes(int value) {
		return intToBytes_(value);
	}

	/** 4 字节小端（包体长度） */
	public static byte[] intToBytes_(int value) {
		// Each shift is truncated to its low byte, so 0x01020304 becomes {04, 03, 02, 01}.
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}

	/** 8 字节小端 */
	public static byte[] longToBytes(long value) {
		byte[] ret = new byte[8];
		for (int i = 0; i < 8; i++) {
			ret[i] = (byte) (value >> (8 * i));
		}
		return ret;
	}

	/** n 位随机数字验证码 */
	public static String getVerifyCodes(int n) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
