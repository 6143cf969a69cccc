/*
 * Creates all greenDAO tables when SQLiteOpenHelper finds a database with no schema yet. It leaves
 * onUpgrade to subclasses.
 */
package com.talvetor.talriro.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper {

    public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Passing DaoMaster.SCHEMA_VERSION lets SQLiteOpenHelper compare it with the version
        // stored in the file and choose between onCreate and onUpgrade.
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // Passing false means no IF NOT EXISTS clause, since onCreate runs only for a fresh
        // database where none of the tables exist yet.
        DaoMaster.createAllTables(db, false);
    }
}
