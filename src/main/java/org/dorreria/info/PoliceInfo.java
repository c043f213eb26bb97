/*
 * Serializable alarm record: a logo string, numeric type and level, and text content.
 */
package org.dorreria.info;

import java.io.Serializable;

/** 报警信息 */
public class PoliceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String logo;
	public int type;
	public int level;
	public String content;
}
