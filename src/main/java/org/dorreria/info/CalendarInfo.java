/*
 * Five public string fields, prices included, with no behavior or parsing.
 */
package org.dorreria.info;

/** 城市油价 */
public class CalendarInfo {
	public String city;
	public String b90;
	public String b93;
	public String b97;
	public String b0;
}
