/*
 * Holds three code strings from a cloud detection result (engine fault, driving behaviour and
 * self-protection codes) in one shared object reached through getInstance.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultCloudDetectionEntity implements Serializable {
	
	static ResultCloudDetectionEntity entity;

	/**
	 * Returns the object in the static field, creating it first if the field is null, so values
	 * set through it stay visible to later callers.
	 */
	public static ResultCloudDetectionEntity getInstance() {
		if(entity==null){
			entity=new ResultCloudDetectionEntity();
		}
		return entity;
	}

	private String EngineCode;//发动机故障码
	private String DrivingBehaviorCode;//驾驶行为码
	private String AutomaticProtectionCode;//自我保护码
	public String getEngineCode() {
		return EngineCode;
	}
	public void setEngineCode(String engineCode) {
		EngineCode = engineCode;
	}
	public String getDrivingBehaviorCode() {
		return DrivingBehaviorCode;
	}
	public void setDrivingBehaviorCode(String drivingBehaviorCode) {
		DrivingBehaviorCode = drivingBehaviorCode;
	}
	public String getAutomaticProtectionCode() {
		return AutomaticProtectionCode;
	}
	public void setAutomaticProtectionCode(String automaticProtectionCode) {
		AutomaticProtectionCode = automaticProtectionCode;
	}
	
	
	
}
