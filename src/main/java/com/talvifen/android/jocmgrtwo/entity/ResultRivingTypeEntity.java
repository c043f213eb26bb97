/*
 * Pairs a type ID with its display name as two independent Strings, one object per entry with no
 * shared instance. Neither setter checks or changes the value it is given.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

public class ResultRivingTypeEntity implements Serializable {
	private String rivingTypeID;
	private String rivingTypeName;
	
	public String getRivingTypeID() {
		return rivingTypeID;
	}
	public void setRivingTypeID(String rivingTypeID) {
		this.rivingTypeID = rivingTypeID;
	}
	public String getRivingTypeName() {
		return rivingTypeName;
	}
	public void setRivingTypeName(String rivingTypeName) {
		this.rivingTypeName = rivingTypeName;
	}
	
}
