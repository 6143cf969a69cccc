/*
 * Converts LogisticsMessage objects to and from rows of LOGISTICS_MESSAGE for greenDAO's
 * AbstractDao, which calls bindValues before an insert or update and the read methods when a query
 * returns rows. Each field has one fixed index shared by four places: the Property ordinal, the
 * CREATE TABLE column position, the cursor column after the start offset, and that index plus one
 * as the statement parameter. Adding or reordering a field means changing all four together, or
 * values land in the wrong column.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table LOGISTICS_MESSAGE.
*/
public class LogisticsMessageDao extends AbstractDao<LogisticsMessage, Long> {

    public static final String TABLENAME = "LOGISTICS_MESSAGE";

    /**
     * Properties of entity LogisticsMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks id as the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Caption = new Property(4, String.class, "caption", false, "CAPTION");
        /**
         * MESSAGE_TYPE is the only non-text value column, declared INTEGER and bound with
         * bindLong.
         */
        public final static Property MessageType = new Property(5, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
    };


    public LogisticsMessageDao(DaoConfig config) {
        super(config);
    }
    
    public LogisticsMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are created in ordinal order, and only _id has a constraint; all the rest accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "'LOGISTICS_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ORDER_ID' TEXT," + // 1: orderId
                "'TITLE' TEXT," + // 2: title
                "'CONTENT' TEXT," + // 3: content
                "'CAPTION' TEXT," + // 4: caption
                "'MESSAGE_TYPE' INTEGER," + // 5: messageType
                "'TIME' TEXT );"); // 6: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOGISTICS_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LogisticsMessage entity) {
        // Clearing first matters because every field below is bound only when non-null; a skipped
        // field then goes in as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            // SQLite parameters count from 1, so the field with ordinal 1 binds at position 2;
            // caption, ordinal 4, binds at 5.
            stmt.bindString(2, orderId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String caption = entity.getCaption();
        if (caption != null) {
            stmt.bindString(5, caption);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            // The Integer unboxes and widens to long for bindLong; readEntity reads it back with
            // getInt.
            stmt.bindLong(6, messageType);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogisticsMessage readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal, so with offset 7, title comes from column 9 and
        // time from column 13.
        LogisticsMessage entity = new LogisticsMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // caption
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // messageType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogisticsMessage entity, int offset) {
        // Each setter is called even for NULL columns, so the existing object is fully overwritten
        // and no value from its earlier state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCaption(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessageType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LogisticsMessage entity, long rowId) {
        // Writes the rowid SQLite assigned into id, e.g. 42 for the new row, so the object can be
        // updated or deleted by key afterward.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogisticsMessage entity) {
        // Returns null both for a null entity and for one whose id is still null.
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
