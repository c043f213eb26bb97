/*
 * Describes one city for a violation query: its city_code, city_name and abbr, plus three
 * requirement groups (engine, _class, regist). Each group has a text value, a matching "no" field
 * and a boolean need flag. There is only the default constructor, so every string starts null and
 * every flag starts false until a setter runs.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 司机邦违章查询城市
 */
public class CitysSiJiBang implements Serializable {

	private String city_code;
	private String city_name;
	private String abbr;
	private String engine;
	private String engineno;
	private String _class;
	private String _classno;
	private String regist;
	private String registno;
	/**
	 * The three flags default to false, so a city whose flags were never set returns false from
	 * all three getters.
	 */
	private boolean needEngine;
	private boolean needFrame;
	private boolean needRegist;

	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getAbbr() {
		return abbr;
	}
	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}
	public String getEngine() {
		return engine;
	}
	public void setEngine(String engine) {
		this.engine = engine;
	}
	public String getEngineno() {
		return engineno;
	}
	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}
	/**
	 * get_class and set_class are separate from Object.getClass(), which is final; renaming these
	 * accessors to getClass would not compile.
	 */
	public String get_class() {
		return _class;
	}
	public void set_class(String _class) {
		this._class = _class;
	}
	public String get_classno() {
		return _classno;
	}
	public void set_classno(String _classno) {
		this._classno = _classno;
	}
	public String getRegist() {
		return regist;
	}
	public void setRegist(String regist) {
		this.regist = regist;
	}
	public String getRegistno() {
		return registno;
	}
	public void setRegistno(String registno) {
		this.registno = registno;
	}
	public boolean getNeedEngine() {
		return needEngine;
	}
	public void setNeedEngine(boolean needEngine) {
		this.needEngine = needEngine;
	}
	public boolean getNeedFrame() {
		return needFrame;
	}
	public void setNeedFrame(boolean needFrame) {
		this.needFrame = needFrame;
	}
	public boolean getNeedRegist() {
		return needRegist;
	}
	public void setNeedRegist(boolean needRegist) {
		this.needRegist = needRegist;
	}
}
