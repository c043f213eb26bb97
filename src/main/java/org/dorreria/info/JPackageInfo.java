/*
 * Serializable holder for one decoded socket packet; any public field the packet lacks stays null
 * or zero.
 */
package org.dorreria.info;

import java.io.Serializable;

/** 一个 Socket 包：状态、包标识、命令及解析出的内容 */
public class JPackageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public ErrorInfo errorinfo;
	public byte[] key;
	public int cmd;
	public String message;
	public PoliceInfo policeInfo;
	public PushInfo pushinfo;
}
