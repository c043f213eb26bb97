/*
 * Serializable result of a Hessian call, holding a return code, an error message, a period number
 * and one GetGetpicPath entry.
 */
package com.talvifen.android.entity;

import java.io.Serializable;

/**
 * hessian接口返回结果实体(返回照片地址实体)
 */
public class Ret implements Serializable{
	private int retcode;
	private String err_msg;
	private int periodnum;
	private GetGetpicPath getGetpicPathList; //返回的照片地址
	
	public Ret()
	{
		
	}
	/**
	 * getGetpicPathList stays null with this constructor until setGetGetpicPathList is called.
	 */
	public Ret(int retcode, String err_msg, int periodnum) 
	{
		this.retcode = retcode;
		this.err_msg = err_msg;
		this.periodnum = periodnum;
	}	
	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	public int getPeriodnum() {
		return periodnum;
	}

	public void setPeriodnum(int periodnum) {
		this.periodnum = periodnum;
	}

	/**
	 * Despite the List in its name, it returns a single GetGetpicPath, not a collection.
	 */
	public GetGetpicPath getGetGetpicPathList() {
		return getGetpicPathList;
	}

	public void setGetGetpicPathList(GetGetpicPath getGetpicPathList) {
		this.getGetpicPathList = getGetpicPathList;
	}
	
}
