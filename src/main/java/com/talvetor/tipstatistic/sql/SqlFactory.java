/*
 * Builds the SQL text for the TIP_EVENT table: its schema, a positional insert of one
 * PageEventEntity, a select of all rows and a delete of all rows. Values are written into the SQL
 * text, not bound as parameters, so each string goes through quote.
 */
package com.talvetor.tipstatistic.sql;

import android.database.DatabaseUtils;

import com.talvetor.tipstatistic.entity.PageEventEntity;

public class SqlFactory {
	public static String createTableSql(){
		StringBuffer stb = new StringBuffer();
		stb.append("create table IF NOT EXISTS ").append("TIP_EVENT").append("(")
			.append("_ID integer primary key autoincrement ,")
			.append("visitetime number,")
			.append("referpagename Text,")
			.append("pagename Text,")
			.append("deviceid Text,")
			.append("os Text,")
			.append("osversion Text,")
			.append("version Text,")
			.append("token Text")
			.append(")");
		return stb.toString();
	}
	
	public static String insertSql(PageEventEntity entity){
		// Values are positional: null for _ID lets AUTOINCREMENT pick the key, and the rest must
		// follow createTableSql's column order.
		StringBuffer stb = new StringBuffer("insert into ").append("TIP_EVENT").append(" values( ").append("null").append(",");
		stb.append(entity.getVisitTime()).append(",")
			.append(quote(entity.getReferPageName())).append(",")
			.append(quote(entity.getPageName())).append(",")
			.append(quote(entity.getDeviceId())).append(",")
			.append(quote(entity.getSessionId())).append(",")
			.append(quote(entity.getAppVersion())).append(",")
			.append(quote(entity.getChannel())).append(",")
			.append(quote(entity.getToken()))
			.append(")");
		return stb.toString();
	}

	// 字符串值转义为SQL字面量，null仍写为null
	private static String quote(String value){
		// For example, the value it's is written as 'it''s'.
		return value == null ? "null" : DatabaseUtils.sqlEscapeString(value);
	}

	public static String deleteSql() {
		StringBuffer stb = new StringBuffer();
		// 1=1 matches every row, so the delete empties the table.
		stb.append("delete from ").append("TIP_EVENT").append(" where ").append("1=1");
		return stb.toString();
	}
	
	public static String selectSql(){
		return "select * from "+"TIP_EVENT";
	}
}
