/*
 * Plain result holder; object is untyped, so readers must cast it.
 */
package org.dorreria.info;

/** 请求结果：cmd 为请求号，code 为 "success" 或错误码，object 为解析后的数据 */
public class ResultInfo {
	public int cmd;
	public String code;
	public String message;
	public Object object;
}
