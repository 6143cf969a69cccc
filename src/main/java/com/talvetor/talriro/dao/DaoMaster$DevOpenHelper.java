/*
 * Opens the database and upgrades an older schema. It walks once through each version step from
 * oldVersion up to newVersion. DaoUpdateHelper.doHandleUpgrade is called with each starting
 * version in turn.
 */
package com.talvetor.talriro.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/** Upgrades the schema one version at a time through DaoUpdateHelper. */
public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {
    public DaoMaster$DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoUpdateHelper helper = new DaoUpdateHelper();
        // For example, oldVersion 14 and newVersion 16 call doHandleUpgrade with 14 and then 15;
        // the steps run in ascending order on the same db.
        for(int i = oldVersion; i < newVersion; i++){
            helper.doHandleUpgrade(db, i);
        }  
    }
}
