/*
 * Holds one comment record as eight strings fixed by a single constructor. Its parameters are all
 * Strings in the same order as the fields, so swapping two arguments still compiles and stores the
 * values in the wrong fields.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * e代驾司机评价
 */
public class ECommentListEntity implements Serializable {

	private String name;
	/**
	 * new_level and level are stored side by side as separate strings. Nothing here derives one
	 * from the other or checks that either is numeric.
	 */
	private String new_level;
	private String level;
	private String comments;
	/**
	 * insert_time is plain text, not a parsed date, so its format is whatever the caller supplied.
	 */
	private String insert_time;
	private String employee_id;
	private String uuid;
	private String status;

	public ECommentListEntity(String name, String new_level, String level, String comments, String insert_time, String employee_id, String uuid, String status) {
		this.name = name;
		this.new_level = new_level;
		this.level = level;
		this.comments = comments;
		this.insert_time = insert_time;
		this.employee_id = employee_id;
		this.uuid = uuid;
		this.status = status;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNew_level() {
		return new_level;
	}
	public void setNew_level(String new_level) {
		this.new_level = new_level;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getInsert_time() {
		return insert_time;
	}
	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}
	public String getEmployee_id() {
		return employee_id;
	}
	public void setEmployee_id(String employee_id) {
		this.employee_id = employee_id;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
