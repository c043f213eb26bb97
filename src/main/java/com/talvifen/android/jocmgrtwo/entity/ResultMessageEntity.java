/*
 * Holds one message's ID, title, content, tag and startTime as strings filled through setters.
 * startTime is plain text rather than a date, so ordering messages by it depends on the text's
 * format.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 消息中心消息
 */
public class ResultMessageEntity implements Serializable {

	private String ID;
	private String title;
	private String content;
	private String tag;
	private String startTime;

	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
