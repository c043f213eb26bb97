/*
 * Serializable result of one violation query, built by CheXingYiDao.getQueries from the reply's
 * status fields and its parsed Records. It holds the record list that is passed in, not a copy, so
 * later changes to that list show through getRecordsLists. The boolean fields are read with
 * getSuccess and getHasData, not with is-style getters.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 车行易处理结果实体类
 *
 */
public class CxViolationQueryResultEntity implements Serializable{

	private String ErrorCode;     // 错误码
	private boolean Success;      // 查询是否成功
	private String ErrMessage;    // 错误信息
	private boolean HasData;      // 是否有违章
	/**
	 * Holds one entry per element of the Records array, in the same order, and is empty when
	 * Records is empty.
	 */
	private List<CxViolationRecordQueriesListsEntity> recordsLists;  // 记录json数组
	private String ResultType;    // 记录类型
	private String LastSearchTime;  // 上次抓取数据时间
	private String Other;         // 其他信息
	
	
	/**
	 * recordsLists is the fifth parameter, between hasData and resultType. Callers must keep this
	 * order because the neighbouring parameters share types.
	 */
	public CxViolationQueryResultEntity(
			String errorCode, boolean success,
			String errMessage, boolean hasData,
			List<CxViolationRecordQueriesListsEntity> recordsLists,
			String resultType, String lastSearchTime, String other) {

		this.ErrorCode = errorCode;
		this.Success = success;
		this.ErrMessage = errMessage;
		this.HasData = hasData;
		this.recordsLists = recordsLists;
		this.ResultType = resultType;
		this.LastSearchTime = lastSearchTime;
		this.Other = other;
	}


	public String getErrorCode() {
		return ErrorCode;
	}


	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}


	public boolean getSuccess() {
		return Success;
	}


	public void setSuccess(boolean success) {
		this.Success = success;
	}


	public String getErrMessage() {
		return ErrMessage;
	}


	public void setErrMessage(String errMessage) {
		this.ErrMessage = errMessage;
	}


	public boolean getHasData() {
		return HasData;
	}


	public void setHasData(boolean hasData) {
		this.HasData = hasData;
	}


	/**
	 * Returns the stored list itself, so a caller that edits it changes this entity.
	 */
	public List<CxViolationRecordQueriesListsEntity> getRecordsLists() {
		return recordsLists;
	}


	public void setRecordsLists(
			List<CxViolationRecordQueriesListsEntity> recordsLists) {
		this.recordsLists = recordsLists;
	}


	public String getResultType() {
		return ResultType;
	}


	public void setResultType(String resultType) {
		this.ResultType = resultType;
	}


	public String getLastSearchTime() {
		return LastSearchTime;
	}


	public void setLastSearchTime(String lastSearchTime) {
		this.LastSearchTime = lastSearchTime;
	}


	public String getOther() {
		return Other;
	}


	public void setOther(String other) {
		this.Other = other;
	}
	
	
}
