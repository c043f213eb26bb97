/*
 * SQL that builds the local tables, plus a drop-and-recreate sequence for schema upgrades.
 */
package com.talvifen.android.frameworks.config;

/**
 * 本地数据库 jocmgrtwo.db 的建表语句：登录过的用户、推送消息、违章查询历史城市
 */
public interface IDatabaseConfig {

	/**
	 * IF NOT EXISTS makes rerunning these harmless. The upgrade array reuses these entries by
	 * index, so it drops every table, losing its stored rows, and recreates it from the same text.
	 */
	String[] SQL_TABLE_CREATE = {
			"CREATE TABLE IF NOT EXISTS user (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, password TEXT)",
			"CREATE TABLE IF NOT EXISTS socketpush (id INTEGER PRIMARY KEY AUTOINCREMENT, logo TEXT, state TEXT, date TEXT, content TEXT, type TEXT, userID TEXT, news TEXT)",
			"CREATE TABLE IF NOT EXISTS queries_history_city (id INTEGER PRIMARY KEY AUTOINCREMENT, licensePlateNumber TEXT, province TEXT, citys_id INTEGER)" };

	/** 升级时删表重建 */
	String[] SQL_TABLE_UPGRADE = {
			"DROP TABLE IF EXISTS user",
			"DROP TABLE IF EXISTS socketpush",
			"DROP TABLE IF EXISTS queries_history_city",
			SQL_TABLE_CREATE[0], SQL_TABLE_CREATE[1], SQL_TABLE_CREATE[2] };
}
