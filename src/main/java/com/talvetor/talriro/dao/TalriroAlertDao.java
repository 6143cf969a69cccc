/*
 * Stores TalriroAlert objects in the twelve-column TALRIRO_ALERT table for greenDAO's AbstractDao,
 * which calls bindValues when writing rows and readKey or readEntity when reading them. Every
 * field sits at one fixed index used as its Property ordinal, its CREATE TABLE position, its
 * cursor column after the offset and, plus one, its statement parameter. A Boolean flag is stored
 * as an INTEGER 0 or 1, and the _UNIQUE column carries a uniqueness constraint, so the database
 * rejects duplicate non-null values there.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TALRIRO_ALERT.
*/
public class TalriroAlertDao extends AbstractDao<TalriroAlert, Long> {

    public static final String TABLENAME = "TALRIRO_ALERT";

    /**
     * Properties of entity TalriroAlert.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set maps id to _id; the other eleven properties are
         * plain columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property _alertId = new Property(1, String.class, "_alertId", false, "_ALERT_ID");
        /**
         * Declared Boolean but backed by an INTEGER column, since SQLite has no boolean storage
         * class.
         */
        public final static Property _isDowloaded = new Property(2, Boolean.class, "_isDowloaded", false, "_IS_DOWLOADED");
        public final static Property _type = new Property(3, Integer.class, "_type", false, "_TYPE");
        public final static Property _context = new Property(4, String.class, "_context", false, "_CONTEXT");
        public final static Property _time = new Property(5, String.class, "_time", false, "_TIME");
        public final static Property _hospital = new Property(6, String.class, "_hospital", false, "_HOSPITAL");
        public final static Property _depertment = new Property(7, String.class, "_depertment", false, "_DEPERTMENT");
        public final static Property _doctor = new Property(8, String.class, "_doctor", false, "_DOCTOR");
        public final static Property _doctorDate = new Property(9, String.class, "_doctorDate", false, "_DOCTOR_DATE");
        public final static Property _orderNo = new Property(10, String.class, "_orderNo", false, "_ORDER_NO");
        /**
         * Queries built on this property run against _UNIQUE, the one column with a UNIQUE
         * constraint.
         */
        public final static Property _unique = new Property(11, String.class, "_unique", false, "_UNIQUE");
    };


    public TalriroAlertDao(DaoConfig config) {
        super(config);
    }
    
    public TalriroAlertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Property ordinals, because reads and binds go by
        // position. The UNIQUE on _UNIQUE makes an insert whose _unique value is already in the
        // table fail with a constraint error, while SQLite lets any number of rows hold NULL
        // there.
        db.execSQL("CREATE TABLE " + constraint + "'TALRIRO_ALERT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'_ALERT_ID' TEXT," + // 1: _alertId
                "'_IS_DOWLOADED' INTEGER," + // 2: _isDowloaded
                "'_TYPE' INTEGER," + // 3: _type
                "'_CONTEXT' TEXT," + // 4: _context
                "'_TIME' TEXT," + // 5: _time
                "'_HOSPITAL' TEXT," + // 6: _hospital
                "'_DEPERTMENT' TEXT," + // 7: _depertment
                "'_DOCTOR' TEXT," + // 8: _doctor
                "'_DOCTOR_DATE' TEXT," + // 9: _doctorDate
                "'_ORDER_NO' TEXT," + // 10: _orderNo
                "'_UNIQUE' TEXT UNIQUE );"); // 11: _unique
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement fails if the table is gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TALRIRO_ALERT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TalriroAlert entity) {
        // Fields are bound only when non-null, so clearing first ensures a skipped field is
        // written as NULL rather than as the previous entity's value on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String _alertId = entity.get_alertId();
        if (_alertId != null) {
            stmt.bindString(2, _alertId);
        }
 
        Boolean _isDowloaded = entity.get_isDowloaded();
        if (_isDowloaded != null) {
            // true becomes 1 and false becomes 0 at parameter 3; readEntity turns any non-zero
            // value back into true.
            stmt.bindLong(3, _isDowloaded ? 1L: 0L);
        }
 
        Integer _type = entity.get_type();
        if (_type != null) {
            // _type, ordinal 3, is unboxed and widened to long at parameter 4.
            stmt.bindLong(4, _type);
        }
 
        String _context = entity.get_context();
        if (_context != null) {
            stmt.bindString(5, _context);
        }
 
        String _time = entity.get_time();
        if (_time != null) {
            stmt.bindString(6, _time);
        }
 
        String _hospital = entity.get_hospital();
        if (_hospital != null) {
            stmt.bindString(7, _hospital);
        }
 
        String _depertment = entity.get_depertment();
        if (_depertment != null) {
            stmt.bindString(8, _depertment);
        }
 
        String _doctor = entity.get_doctor();
        if (_doctor != null) {
            stmt.bindString(9, _doctor);
        }
 
        String _doctorDate = entity.get_doctorDate();
        if (_doctorDate != null) {
            stmt.bindString(10, _doctorDate);
        }
 
        String _orderNo = entity.get_orderNo();
        if (_orderNo != null) {
            stmt.bindString(11, _orderNo);
        }
 
        String _unique = entity.get_unique();
        if (_unique != null) {
            // A null _unique is left unbound, i.e. NULL, which the UNIQUE constraint does not
            // count as a duplicate.
            stmt.bindString(12, _unique);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key at the row's starting offset, or null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TalriroAlert readEntity(Cursor cursor, int offset) {
        // Passes the columns positionally, offset plus ordinal, to the constructor; with offset 4,
        // _type is read from column 7 and _unique from column 15.
        TalriroAlert entity = new TalriroAlert( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _alertId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // _isDowloaded
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // _type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _context
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _hospital
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _depertment
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _doctor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _doctorDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _orderNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // _unique
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TalriroAlert entity, int offset) {
        // Sets all twelve fields on an existing instance, including null for NULL columns, so none
        // of its earlier values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_alertId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getShort(...) != 0 maps 0 to false and every other stored value, e.g. 1 or 5, to true.
        entity.set_isDowloaded(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.set_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.set_context(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.set_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.set_hospital(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.set_depertment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.set_doctor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.set_doctorDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.set_orderNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.set_unique(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TalriroAlert entity, long rowId) {
        // Copies the inserted row's rowid into id, e.g. 9, and returns it as the key greenDAO uses
        // for this entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TalriroAlert entity) {
        // A null entity returns null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks TalriroAlert as changeable in place, so the base class may set
        // values such as the generated key on it.
        return true;
    }
}
