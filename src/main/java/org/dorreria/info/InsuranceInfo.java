/*
 * Nine public string fields, dates and phone included, with no behavior, validation or parsing.
 */
package org.dorreria.info;

/** 保单 */
public class InsuranceInfo {
	public String insuranceId;
	public String insuranceNumber;
	public String insuranceTechnology;
	public String insuranceName;
	public String insurancePeople;
	public String insuranceStartDate;
	public String insuranceEndDate;
	public String insuranceContent;
	public String insurancePhone;
}
