/*
 * Inherits every field and accessor of ResultPreferentialImmediatelyGrabEntity and adds isConsume,
 * which is kept as a String rather than a boolean.
 */
package com.talvifen.android.jocmgrtwo.entity;


/**
 * 优惠记录：优惠速抢的字段加上是否已消费
 */
public class PreferentialRecordingEntity extends ResultPreferentialImmediatelyGrabEntity {

	private String isConsume;		// 是否已消费

	public String getIsConsume() {
		return isConsume;
	}
	public void setIsConsume(String isConsume) {
		this.isConsume = isConsume;
	}
}
