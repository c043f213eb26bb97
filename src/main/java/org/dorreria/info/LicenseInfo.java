/*
 * Plain holder of driving-licence fields, all strings, dates included, with no parsing or checks.
 */
package org.dorreria.info;

/** 驾驶证 */
public class LicenseInfo {
	public String licenseName;
	public String licenseType;
	public String city;
	public String licenseStartDate;
	public String licenseRegisteredDate;
	public String licenseEndPeriod;
	public String licenseEndDate;
}
