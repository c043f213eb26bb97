/*
 * Serializable holder for one city's violation-query requirements, filled by
 * CheXingYiDao.getCitys. Eight public string fields keep the raw values from the reply. Four
 * private booleans hold the derived "required" flags. The setters do not keep a raw value and its
 * flag in step: setting CarCodeLen leaves needCarCode unchanged, so the parser sets each pair
 * separately. An instance can be built empty and filled through setters, as the parser does, or
 * through the full constructor.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 车行易城市列表实体类
 *
 */
public class CitysCheXingYi implements Serializable
{
	
	/**
	 * 城市ID
	 */
	public String CityID;
	/**
	 * 城市名字
	 */
	public String CityName;
	/**
	 * 简称
	 */
	public String Name;
	/**
	 * 车牌前缀
	 */
	public String CarNumberPrefix;
	/**
	 * 车架号长度
	 */
	public String CarCodeLen;
	/**
	 * 发动机号长度
	 */
	public String CarEngineLen;
	/**
	 * 车主姓名长度
	 */
	public String CarOwnerLen;
	/**
	 * 代理人
	 */
	public String ProxyEnable;
	
	/**
	 * 车架号是否必填项
	 */
	private boolean needCarCode;
	/**
	 * 发动机号是否必填项
	 */
	private boolean needCarEngine;
	/**
	 * 车主姓名是否必填项
	 */
	private boolean needOwnerLen;
	/**
	 * 是否需要代理人
	 */
	private boolean needProxy;
	
	
	/**
	 * The parser uses this constructor. It leaves every string null and every flag false until the
	 * setters run.
	 */
	public CitysCheXingYi(){}

	/**
	 * 
	 * @param cityID
	 * @param cityName
	 * @param name
	 * @param carNumberPrefix
	 * @param carCodeLen
	 * @param carEngineLen
	 * @param carOwnerLen
	 * @param proxyEnable
	 * @param needCarCode
	 * @param needCarEngine
	 * @param needOwnerLen
	 * @param needProxy
	 */
	public CitysCheXingYi(String cityID, String cityName, String name,
			String carNumberPrefix, String carCodeLen, String carEngineLen,
			String carOwnerLen, String proxyEnable, boolean needCarCode,
			boolean needCarEngine, boolean needOwnerLen, boolean needProxy) 
	{
		super();
		CityID = cityID;
		CityName = cityName;
		Name = name;
		CarNumberPrefix = carNumberPrefix;
		CarCodeLen = carCodeLen;
		CarEngineLen = carEngineLen;
		CarOwnerLen = carOwnerLen;
		ProxyEnable = proxyEnable;
		// The flags are stored as given and not derived from the length strings. A caller should
		// pass false with "0" and true otherwise to match what the parser produces.
		this.needCarCode = needCarCode;
		this.needCarEngine = needCarEngine;
		this.needOwnerLen = needOwnerLen;
		this.needProxy = needProxy;
	}


	public String getCityID() {
		return CityID;
	}


	public void setCityID(String cityID) {
		CityID = cityID;
	}


	public String getCityName() {
		return CityName;
	}


	public void setCityName(String cityName) {
		CityName = cityName;
	}


	public String getName() {
		return Name;
	}


	public void setName(String name) {
		Name = name;
	}


	public String getCarNumberPrefix() {
		return CarNumberPrefix;
	}


	public void setCarNumberPrefix(String carNumberPrefix) {
		CarNumberPrefix = carNumberPrefix;
	}


	public String getCarCodeLen() {
		return CarCodeLen;
	}


	public void setCarCodeLen(String carCodeLen) {
		// Only the raw string changes here. isNeedCarCode keeps its earlier value.
		CarCodeLen = carCodeLen;
	}


	public String getCarEngineLen() {
		return CarEngineLen;
	}


	public void setCarEngineLen(String carEngineLen) {
		CarEngineLen = carEngineLen;
	}


	public String getCarOwnerLen() {
		return CarOwnerLen;
	}


	public void setCarOwnerLen(String carOwnerLen) {
		CarOwnerLen = carOwnerLen;
	}


	public String getProxyEnable() {
		return ProxyEnable;
	}


	public void setProxyEnable(String proxyEnable) {
		ProxyEnable = proxyEnable;
	}


	/**
	 * When set by the parser, this is true unless CarCodeLen is exactly "0".
	 */
	public boolean isNeedCarCode() {
		return needCarCode;
	}


	public void setNeedCarCode(boolean needCarCode) {
		this.needCarCode = needCarCode;
	}


	/**
	 * When set by the parser, this is true unless CarEngineLen is exactly "0".
	 */
	public boolean isNeedCarEngine() {
		return needCarEngine;
	}


	public void setNeedCarEngine(boolean needCarEngine) {
		this.needCarEngine = needCarEngine;
	}


	/**
	 * This flag is derived from CarOwnerLen. It is true unless that value is exactly "0".
	 */
	public boolean isNeedOwnerLen() {
		return needOwnerLen;
	}


	public void setNeedOwnerLen(boolean needOwnerLen) {
		this.needOwnerLen = needOwnerLen;
	}


	/**
	 * When set by the parser, this is true unless ProxyEnable is exactly "0".
	 */
	public boolean isNeedProxy() {
		return needProxy;
	}


	public void setNeedProxy(boolean needProxy) {
		this.needProxy = needProxy;
	}
	
}
