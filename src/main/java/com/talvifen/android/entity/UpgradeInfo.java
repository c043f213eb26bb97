/*
 * Public-field holder describing an app upgrade, with size, version code and type as ints, plus
 * two int constants, 0 and 1.
 */
package com.talvifen.android.entity;

public class UpgradeInfo {

	public int apkSize;
	public String appName;
	public String verName;
	public String summary;
	public String pubDate;
	public int verCode;
	public int upgType;
	public String fileUrl;

	public String chkCode;
	public static final int UPGRADE_TYPE_FALSE = 0;
	public static final int UPGRADE_TYPE_TRUE = 1;

}
