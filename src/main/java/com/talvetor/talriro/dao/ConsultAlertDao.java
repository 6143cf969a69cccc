/*
 * Maps ConsultAlert objects to the CONSULT_ALERT SQLite table for greenDAO's AbstractDao, which
 * calls the overridden hooks to create, bind, read and key rows. Fifteen columns are described
 * four times: as Properties ordinals, as the column list in createTable, as 1-based bind indices
 * in bindValues and as cursor offsets in readEntity. These four lists must stay in the same order.
 * Every field is nullable: a null is left unbound and stored as NULL, and a NULL column reads back
 * as null. Unlike CASE_ALERT, this table declares no UNIQUE column, so the schema does not reject
 * duplicate alerts.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CONSULT_ALERT.
*/
public class ConsultAlertDao extends AbstractDao<ConsultAlert, Long> {

    /**
     * The table name is held in one constant, but createTable and dropTable spell the same name
     * out in their SQL text.
     */
    public static final String TABLENAME = "CONSULT_ALERT";

    /**
     * Properties of entity ConsultAlert.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column '_id'. For every property, the cursor column is offset plus
         * the ordinal and the bind index is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property _alertId = new Property(1, String.class, "_alertId", false, "_ALERT_ID");
        public final static Property _isDowloaded = new Property(2, Boolean.class, "_isDowloaded", false, "_IS_DOWLOADED");
        public final static Property _context = new Property(3, String.class, "_context", false, "_CONTEXT");
        public final static Property _time = new Property(4, String.class, "_time", false, "_TIME");
        public final static Property _depertment = new Property(5, String.class, "_depertment", false, "_DEPERTMENT");
        public final static Property _doctor = new Property(6, String.class, "_doctor", false, "_DOCTOR");
        public final static Property _headImageUrl = new Property(7, String.class, "_headImageUrl", false, "_HEAD_IMAGE_URL");
        public final static Property _consultDate = new Property(8, String.class, "_consultDate", false, "_CONSULT_DATE");
        public final static Property _consultType = new Property(9, Integer.class, "_consultType", false, "_CONSULT_TYPE");
        public final static Property _consultState = new Property(10, Integer.class, "_consultState", false, "_CONSULT_STATE");
        public final static Property _consultId = new Property(11, String.class, "_consultId", false, "_CONSULT_ID");
        /**
         * The only Long field besides the key; it is bound with bindLong and read with getLong, so
         * the full 64-bit range is kept.
         */
        public final static Property _orderId = new Property(12, Long.class, "_orderId", false, "_ORDER_ID");
        /**
         * Typed as String and stored as TEXT, so the price is kept exactly as given, with no
         * numeric parsing or rounding in this DAO.
         */
        public final static Property _consultPrice = new Property(13, String.class, "_consultPrice", false, "_CONSULT_PRICE");
        public final static Property _consultName = new Property(14, String.class, "_consultName", false, "_CONSULT_NAME");
    };


    public ConsultAlertDao(DaoConfig config) {
        super(config);
    }
    
    public ConsultAlertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation harmless; without it a second call fails because
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with a null id gets
        // a key chosen by SQLite. The other columns carry no NOT NULL or UNIQUE constraint.
        db.execSQL("CREATE TABLE " + constraint + "'CONSULT_ALERT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'_ALERT_ID' TEXT," + // 1: _alertId
                "'_IS_DOWLOADED' INTEGER," + // 2: _isDowloaded
                "'_CONTEXT' TEXT," + // 3: _context
                "'_TIME' TEXT," + // 4: _time
                "'_DEPERTMENT' TEXT," + // 5: _depertment
                "'_DOCTOR' TEXT," + // 6: _doctor
                "'_HEAD_IMAGE_URL' TEXT," + // 7: _headImageUrl
                "'_CONSULT_DATE' TEXT," + // 8: _consultDate
                "'_CONSULT_TYPE' INTEGER," + // 9: _consultType
                "'_CONSULT_STATE' INTEGER," + // 10: _consultState
                "'_CONSULT_ID' TEXT," + // 11: _consultId
                "'_ORDER_ID' INTEGER," + // 12: _orderId
                "'_CONSULT_PRICE' TEXT," + // 13: _consultPrice
                "'_CONSULT_NAME' TEXT );"); // 14: _consultName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Passing ifExists as false makes the call fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONSULT_ALERT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConsultAlert entity) {
        // Clears the bindings left on the statement by the previous entity, so every null field
        // skipped below goes in as NULL instead of keeping an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, which on insert lets SQLite assign the rowid.
            stmt.bindLong(1, id);
        }
 
        String _alertId = entity.get_alertId();
        if (_alertId != null) {
            stmt.bindString(2, _alertId);
        }
 
        Boolean _isDowloaded = entity.get_isDowloaded();
        if (_isDowloaded != null) {
            // Written as 1 for true and 0 for false in the INTEGER column.
            stmt.bindLong(3, _isDowloaded ? 1L: 0L);
        }
 
        String _context = entity.get_context();
        if (_context != null) {
            stmt.bindString(4, _context);
        }
 
        String _time = entity.get_time();
        if (_time != null) {
            stmt.bindString(5, _time);
        }
 
        String _depertment = entity.get_depertment();
        if (_depertment != null) {
            stmt.bindString(6, _depertment);
        }
 
        String _doctor = entity.get_doctor();
        if (_doctor != null) {
            stmt.bindString(7, _doctor);
        }
 
        String _headImageUrl = entity.get_headImageUrl();
        if (_headImageUrl != null) {
            stmt.bindString(8, _headImageUrl);
        }
 
        String _consultDate = entity.get_consultDate();
        if (_consultDate != null) {
            stmt.bindString(9, _consultDate);
        }
 
        Integer _consultType = entity.get_consultType();
        if (_consultType != null) {
            // Integer values are widened to long for binding; readEntity narrows them back with
            // getInt.
            stmt.bindLong(10, _consultType);
        }
 
        Integer _consultState = entity.get_consultState();
        if (_consultState != null) {
            stmt.bindLong(11, _consultState);
        }
 
        String _consultId = entity.get_consultId();
        if (_consultId != null) {
            stmt.bindString(12, _consultId);
        }
 
        Long _orderId = entity.get_orderId();
        if (_orderId != null) {
            stmt.bindLong(13, _orderId);
        }
 
        String _consultPrice = entity.get_consultPrice();
        if (_consultPrice != null) {
            stmt.bindString(14, _consultPrice);
        }
 
        String _consultName = entity.get_consultName();
        if (_consultName != null) {
            // The last property, ordinal 14, goes to bind index 15, matching the fifteenth column
            // in createTable.
            stmt.bindString(15, _consultName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is column 0 when offset is 0; a NULL id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConsultAlert readEntity(Cursor cursor, int offset) {
        // Builds a fresh alert from the fifteen columns starting at offset; with offset 5, for
        // example, the key comes from column 5 and _consultName from column 19.
        ConsultAlert entity = new ConsultAlert( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _alertId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // _isDowloaded
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _context
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _depertment
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _doctor
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _headImageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _consultDate
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // _consultType
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // _consultState
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _consultId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // _orderId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _consultPrice
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // _consultName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConsultAlert entity, int offset) {
        // Overwrites every field of an existing instance from the same columns as the constructor
        // path. A NULL column sets the field to null, discarding what it held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_alertId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.set_isDowloaded(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.set_context(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.set_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.set_depertment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.set_doctor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.set_headImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.set_consultDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.set_consultType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.set_consultState(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.set_consultId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.set_orderId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.set_consultPrice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.set_consultName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ConsultAlert entity, long rowId) {
        // Called after an insert with SQLite's row id, which becomes the entity's id so that
        // getKey returns it for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConsultAlert entity) {
        // Returns null both for a null entity and for one whose id has not been set yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because ConsultAlert instances are changed in place by updateKeyAfterInsert
        // and the three-argument readEntity.
        return true;
    }
}
