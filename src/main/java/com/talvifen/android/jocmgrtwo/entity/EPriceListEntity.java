/*
 * Pairs a title with its detail, both strings set by the constructor and replaceable through
 * setters; nothing here checks for null or empty values.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * e代驾价格条目
 */
public class EPriceListEntity implements Serializable {

	private String title;
	private String detail;

	public EPriceListEntity(String title, String detail) {
		this.title = title;
		this.detail = detail;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
