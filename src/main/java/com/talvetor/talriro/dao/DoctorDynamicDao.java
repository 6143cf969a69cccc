/*
 * Maps DoctorDynamic objects to a one-column SQLite table for greenDAO's AbstractDao, which calls
 * these overrides during its inserts, updates and queries. The static createTable and dropTable
 * run raw DDL, while the hooks convert between the entity and statement parameters or cursor
 * columns, always placing the key at position 0. The table layout, the Property ordinal and the
 * cursor offset must stay in step.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DOCTOR_DYNAMIC.
*/
public class DoctorDynamicDao extends AbstractDao<DoctorDynamic, Long> {

    public static final String TABLENAME = "DOCTOR_DYNAMIC";

    /**
     * Properties of entity DoctorDynamic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public DoctorDynamicDao(DaoConfig config) {
        super(config);
    }
    
    public DoctorDynamicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adding IF NOT EXISTS lets the call run against a database that already has the table;
        // without it SQLite rejects the second CREATE with an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DOCTOR_DYNAMIC' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOCTOR_DYNAMIC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DoctorDynamic entity) {
        // The statement is reused across calls, so clearing first makes every parameter not bound
        // below NULL instead of a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Skipping a null id leaves parameter 1 NULL, and SQLite then assigns a fresh rowid for
        // the INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DoctorDynamic readEntity(Cursor cursor, int offset) {
        DoctorDynamic entity = new DoctorDynamic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoctorDynamic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DoctorDynamic entity, long rowId) {
        // Copies the SQLite-assigned rowid into the entity, so an object inserted with a null id
        // reads, say, 7 afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DoctorDynamic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
}
