/*
 * Each constant carries a fixed position and a mutable value shared by the whole process, since an
 * enum constant is a single instance.
 */
package org.dorreria.common;

/** 登录后取得、之后每个请求都要带上的参数；ord 为该值在登录返回数据中的位置 */
public enum RequestParameter {
	TERMINALID(25);

	private final int ord;
	private String value;

	private RequestParameter(int ord) {
		this.ord = ord;
	}

	public int getOrd() {
		return ord;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
