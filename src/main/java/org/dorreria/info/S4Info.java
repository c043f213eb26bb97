/*
 * Plain holder for a dealer's name, address and two contact phones.
 */
package org.dorreria.info;

/** 4S店 */
public class S4Info {
	public String s4Name;
	public String s4Phone;
	public String s4Address;
	public String s4SalesName;
	public String s4Salesphone;
}
