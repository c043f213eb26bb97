/*
 * Serializable push record: logo string, numeric type and text content, with no level.
 */
package org.dorreria.info;

import java.io.Serializable;

/** 推送信息 */
public class PushInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String logo;
	public int type;
	public String content;
}
