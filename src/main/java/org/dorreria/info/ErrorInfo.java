/*
 * The fixed serialVersionUID keeps serialized copies compatible as long as the fields stay the
 * same.
 */
package org.dorreria.info;

import java.io.Serializable;

/** 错误信息：errID 为 0 表示成功 */
public class ErrorInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int errID;
	public String errMsg;
}
