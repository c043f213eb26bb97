/*
 * Three public string fields filled by ViolationImpl.getCitys from the matching JSON keys.
 */
package org.dorreria.info;

/** 违章查询支持的城市 */
public class CityInfo {
	public String city_code;
	public String city_name;
	public String abbr;
}
