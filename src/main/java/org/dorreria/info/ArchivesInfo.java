/*
 * Six public string fields, dates included, with no behavior or checks.
 */
package org.dorreria.info;

/** 车辆档案 */
public class ArchivesInfo {
	public String carNumber;
	public String carType;
	public String carFrame;
	public String carEngine;
	public String carRegistrationDate;
	public String carNextInspection;
}
