/*
 * Timeouts in milliseconds and the charset that HttpRequest inherits by implementing this
 * interface.
 */
package com.talvifen.android.frameworks.config;

/**
 * HTTP 请求的公共配置（HttpRequest 的连接与读取超时、编码）
 */
public interface IHttpConfig {

	int CONNECT_TIMEOUT = 10 * 1000;

	int READ_TIMEOUT = 10 * 1000;

	String ENCODING = "UTF-8";
}
