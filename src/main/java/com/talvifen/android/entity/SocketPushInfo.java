/*
 * Public-field holder for one pushed message; every field except the int id is a String.
 */
package com.talvifen.android.entity;

public class SocketPushInfo {

	public int id;
	public String state;
	public String userID;
	public String news;
	public String date;
	public String type;
	public String title;
	public String content;
}
