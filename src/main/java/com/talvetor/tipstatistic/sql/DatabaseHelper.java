/*
 * Opens or creates the tipstatistic.db SQLite file at schema version 1 and builds the TIP_EVENT
 * table from SqlFactory when the file is first created.
 */
package com.talvetor.tipstatistic.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

	protected DatabaseHelper(Context context){
		// A higher version here would send existing files to onUpgrade instead of onCreate.
		super(context, "tipstatistic.db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	private void createTables(SQLiteDatabase db) {
		String sql = SqlFactory.createTableSql();
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		upgradeTables(oldVersion, newVersion);
	}

	private void upgradeTables(int oldVersion, int newVersion) {
	}

}
