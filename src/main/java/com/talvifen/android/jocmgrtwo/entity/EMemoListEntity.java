/*
 * Pairs a num string with a str text, both set by the constructor and changeable through setters;
 * nothing here checks or parses either value.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * e代驾价格说明
 */
public class EMemoListEntity implements Serializable {

	private String num;
	private String str;

	public EMemoListEntity(String num, String str) {
		this.num = num;
		this.str = str;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
}
