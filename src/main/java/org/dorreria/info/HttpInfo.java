/*
 * Plain field holder; nothing here does the hashing, so the sender must honour the Encript flag.
 */
package org.dorreria.info;

/** 一个请求字段：Encript 为 true 时发送 contnet 的 MD5 */
public class HttpInfo {
	public String contnet;
	public boolean Encript;
}
