/*
 * Process-wide singleton that runs all TIP_EVENT reads and writes through one readable and one
 * writable handle. Each handle is opened lazily and reopened after close, so callers need no setup
 * order. SQL failures become a false result or a shorter list rather than an exception.
 */
package com.talvetor.tipstatistic.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talvetor.tipstatistic.entity.EventEntity;
import com.talvetor.tipstatistic.entity.PageEventEntity;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseProvider{

	private DatabaseHelper helper;
	private SQLiteDatabase readDatabase;
	private SQLiteDatabase writeDatabase;
	private static DatabaseProvider instance = null;

	/**
	 * Wraps the application context so the helper does not hold an Activity, and contexts passed
	 * on later calls are ignored.
	 */
	public static synchronized DatabaseProvider getInstance(Context context){
		if(instance == null){
			instance = new DatabaseProvider();
			instance.helper = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	public void close() {
		// Closing only open handles makes repeated close calls harmless.
		if(readDatabase != null && readDatabase.isOpen()){
			readDatabase.close();
		}
		if(writeDatabase != null && writeDatabase.isOpen()){
			writeDatabase.close();
		}
	}
	
	public void openReadable(){
		if(readDatabase == null || !readDatabase.isOpen()){
			readDatabase = helper.getReadableDatabase();
		}
	}
	
	public void openWritable(){
		if(writeDatabase == null || !writeDatabase.isOpen()){
			writeDatabase = helper.getWritableDatabase();
		}
	}
	
	public boolean save(PageEventEntity entity){
		// Only SQLException turns into false. Other runtime exceptions, such as one from a null
		// entity, propagate to the caller.
		boolean result = true;
		try {
			openWritable();
			insertEntity(entity);
		} catch (SQLException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	private void insertEntity(PageEventEntity entity) {
		String sql = SqlFactory.insertSql(entity);
		writeDatabase.execSQL(sql);
	}
	
	public List<EventEntity> queryAll(){
		String sql = SqlFactory.selectSql();
		List<EventEntity> list = new ArrayList<EventEntity>();
		Cursor cursor = null;
		try {
			openReadable();
			cursor = readDatabase.rawQuery(sql , null);
			// Catches every Exception, so a failure mid-read returns the rows collected so far,
			// and the list is never null.
			if(cursor.moveToFirst()){
				do{
					EventEntity entity = toEntity(cursor);
					list.add(entity);
				}while(cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return list;
	}

	private EventEntity toEntity(Cursor cursor) {
		PageEventEntity entity = new PageEventEntity();
		// Columns hold the fields in insertSql's positional order, so sessionId, appVersion and
		// channel are read from os, osversion and version. extra is not stored and comes back as
		// the empty default.
		entity.setVisitTime(getLongColumn(cursor,"visitetime"));
		entity.setReferPageName(getStringColumn(cursor, "referpagename"));
		entity.setPageName(getStringColumn(cursor,"pagename"));
		entity.setDeviceId(getStringColumn(cursor, "deviceid"));
		entity.setSessionId(getStringColumn(cursor, "os"));
		entity.setAppVersion(getStringColumn(cursor, "osversion"));
		entity.setChannel(getStringColumn(cursor, "version"));
		entity.setToken(getStringColumn(cursor, "token"));
		return entity;
	}
	
	private String getStringColumn(Cursor cursor,String name){
		return cursor.getString(cursor.getColumnIndex(name));
	}
	
	private Long getLongColumn(Cursor cursor,String name){
		return cursor.getLong(cursor.getColumnIndex(name));
	}

	public boolean deleteAll() {
		boolean result = true;
		String sql = SqlFactory.deleteSql();
		try{
			openWritable();
			writeDatabase.execSQL(sql);
		}catch (SQLException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
}
