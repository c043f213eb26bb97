/*
 * Holds one violation record as eight strings, each with a getter and setter. There is no
 * constructor, so every field starts null until a setter fills it.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.io.Serializable;

/**
 * 司机邦违章记录
 */
public class QueriesListsEntity implements Serializable {

	private String date;
	private String area;
	private String act;
	private String code;
	/**
	 * fen, money, chuli and jiaokuan are plain strings. Nothing here parses them, so summing or
	 * testing them means converting the text and dealing with null first.
	 */
	private String fen;
	private String money;
	private String chuli;
	private String jiaokuan;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAct() {
		return act;
	}
	public void setAct(String act) {
		this.act = act;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getFen() {
		return fen;
	}
	public void setFen(String fen) {
		this.fen = fen;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getChuli() {
		return chuli;
	}
	public void setChuli(String chuli) {
		this.chuli = chuli;
	}
	public String getJiaokuan() {
		return jiaokuan;
	}
	public void setJiaokuan(String jiaokuan) {
		this.jiaokuan = jiaokuan;
	}
}
