/*
 * Maps QuickOrderMessage objects to and from rows of the QUICK_ORDER_MESSAGE SQLite table for
 * greenDAO's AbstractDao. Properties gives each field an ordinal, and createTable lays the columns
 * out in that order. bindValues writes each field into statement slot ordinal + 1, and both
 * readEntity forms read it back at cursor column offset + ordinal, so these four places must
 * change together. The _id column is the key: readKey and getKey expose it, and
 * updateKeyAfterInsert writes the generated row id back into the entity. createTable and dropTable
 * are static and act on an SQLiteDatabase directly, without a DAO instance.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table QUICK_ORDER_MESSAGE.
*/
public class QuickOrderMessageDao extends AbstractDao<QuickOrderMessage, Long> {

    /**
     * createTable and dropTable write this table name out literally instead of using the constant,
     * so renaming the table means editing all three.
     */
    public static final String TABLENAME = "QUICK_ORDER_MESSAGE";

    /**
     * Properties of entity QuickOrderMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument marks the primary key. Only Id passes true, and its column name is
         * "_id", unlike the upper-case names of the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuickOrderId = new Property(1, String.class, "quickOrderId", false, "QUICK_ORDER_ID");
        public final static Property _title = new Property(2, String.class, "_title", false, "_TITLE");
        public final static Property _content = new Property(3, String.class, "_content", false, "_CONTENT");
        public final static Property _messageType = new Property(4, Integer.class, "_messageType", false, "_MESSAGE_TYPE");
        public final static Property _time = new Property(5, String.class, "_time", false, "_TIME");
        public final static Property _skipUrl = new Property(6, String.class, "_skipUrl", false, "_SKIP_URL");
        public final static Property _isDownload = new Property(7, Boolean.class, "_isDownload", false, "_IS_DOWNLOAD");
        public final static Property _orderInfo = new Property(8, String.class, "_orderInfo", false, "_ORDER_INFO");
        public final static Property _extraJson = new Property(9, String.class, "_extraJson", false, "_EXTRA_JSON");
        public final static Property _expColumn = new Property(10, String.class, "_expColumn", false, "_EXP_COLUMN");
        public final static Property _expColumn2 = new Property(11, String.class, "_expColumn2", false, "_EXP_COLUMN2");
        public final static Property _unique = new Property(12, String.class, "_unique", false, "_UNIQUE");
    };


    public QuickOrderMessageDao(DaoConfig config) {
        super(config);
    }
    
    public QuickOrderMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true a repeated call does nothing; with false a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because '_id' is INTEGER PRIMARY KEY it is SQLite's row id, so a row inserted with a
        // NULL id gets one assigned. UNIQUE on '_UNIQUE' rejects a second row with the same
        // non-null value but allows many NULLs.
        db.execSQL("CREATE TABLE " + constraint + "'QUICK_ORDER_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'QUICK_ORDER_ID' TEXT," + // 1: quickOrderId
                "'_TITLE' TEXT," + // 2: _title
                "'_CONTENT' TEXT," + // 3: _content
                "'_MESSAGE_TYPE' INTEGER," + // 4: _messageType
                "'_TIME' TEXT," + // 5: _time
                "'_SKIP_URL' TEXT," + // 6: _skipUrl
                "'_IS_DOWNLOAD' INTEGER," + // 7: _isDownload
                "'_ORDER_INFO' TEXT," + // 8: _orderInfo
                "'_EXTRA_JSON' TEXT," + // 9: _extraJson
                "'_EXP_COLUMN' TEXT," + // 10: _expColumn
                "'_EXP_COLUMN2' TEXT," + // 11: _expColumn2
                "'_UNIQUE' TEXT UNIQUE );"); // 12: _unique
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'QUICK_ORDER_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, QuickOrderMessage entity) {
        // Null fields below are skipped rather than bound, so without this reset a reused
        // statement would keep the previous entity's value in those slots instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based, one above the Properties ordinal: id has ordinal 0 and slot 1,
            // and _unique has ordinal 12 and slot 13.
            stmt.bindLong(1, id);
        }
 
        String quickOrderId = entity.getQuickOrderId();
        if (quickOrderId != null) {
            stmt.bindString(2, quickOrderId);
        }
 
        String _title = entity.get_title();
        if (_title != null) {
            stmt.bindString(3, _title);
        }
 
        String _content = entity.get_content();
        if (_content != null) {
            stmt.bindString(4, _content);
        }
 
        Integer _messageType = entity.get_messageType();
        if (_messageType != null) {
            // The Integer is unboxed and widened to long for the INTEGER column.
            stmt.bindLong(5, _messageType);
        }
 
        String _time = entity.get_time();
        if (_time != null) {
            stmt.bindString(6, _time);
        }
 
        String _skipUrl = entity.get_skipUrl();
        if (_skipUrl != null) {
            stmt.bindString(7, _skipUrl);
        }
 
        Boolean _isDownload = entity.get_isDownload();
        if (_isDownload != null) {
            // The Boolean is stored as 1 or 0 in an INTEGER column.
            stmt.bindLong(8, _isDownload ? 1L: 0L);
        }
 
        String _orderInfo = entity.get_orderInfo();
        if (_orderInfo != null) {
            stmt.bindString(9, _orderInfo);
        }
 
        String _extraJson = entity.get_extraJson();
        if (_extraJson != null) {
            stmt.bindString(10, _extraJson);
        }
 
        String _expColumn = entity.get_expColumn();
        if (_expColumn != null) {
            stmt.bindString(11, _expColumn);
        }
 
        String _expColumn2 = entity.get_expColumn2();
        if (_expColumn2 != null) {
            stmt.bindString(12, _expColumn2);
        }
 
        String _unique = entity.get_unique();
        if (_unique != null) {
            stmt.bindString(13, _unique);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first cursor column of this entity, which lets its columns sit after
        // others in a wider query; a NULL key column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuickOrderMessage readEntity(Cursor cursor, int offset) {
        // Values are passed in the full constructor's parameter order, which equals the column
        // order, and each NULL column becomes null in the entity.
        QuickOrderMessage entity = new QuickOrderMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // quickOrderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _content
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // _messageType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _skipUrl
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // _isDownload
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _orderInfo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _extraJson
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _expColumn
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _expColumn2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // _unique
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuickOrderMessage entity, int offset) {
        // Refills an existing object in place and sets every field, including those read as null,
        // so nothing from the object's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuickOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.set_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.set_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.set_messageType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.set_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.set_skipUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getShort(...) != 0 maps any nonzero stored value to true; a NULL column stays null
        // rather than becoming false.
        entity.set_isDownload(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.set_orderInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.set_extraJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.set_expColumn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.set_expColumn2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.set_unique(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(QuickOrderMessage entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it lets a later update or delete of the
        // same object find that row; for example, an entity inserted with a null id that gets row
        // 42 then returns 42 from getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuickOrderMessage entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks this entity as one AbstractDao may update in place, which uses the
        // readEntity form that refills an existing object.
        return true;
    }
}
