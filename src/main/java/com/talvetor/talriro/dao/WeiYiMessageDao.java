/*
 * Maps WeiYiMessage objects to rows of a SQLite table through greenDAO's AbstractDao, keyed by a
 * Long row id. The static createTable and dropTable calls manage the schema. AbstractDao calls
 * bindValues to write an entity into an insert or update statement, and readKey or readEntity to
 * turn a cursor row back into one. Four lists must stay in the same order: the Properties
 * ordinals, the columns of CREATE TABLE, the bind indexes (ordinal plus one) and the cursor
 * positions (offset plus ordinal). After an insert, updateKeyAfterInsert copies the new row id
 * onto the entity.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table WEI_YI_MESSAGE.
*/
public class WeiYiMessageDao extends AbstractDao<WeiYiMessage, Long> {

    /**
     * The SQL in createTable and dropTable writes the same table name out in full instead of
     * reading this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "WEI_YI_MESSAGE";

    /**
     * Properties of entity WeiYiMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, whether it is the primary key, and
         * column name; only Id is the key, and it maps to the '_id' column. The ordinal is the
         * column's position within the entity's part of a cursor row, so a new column must take
         * the next number and be added at the same place in createTable, bindValues and both
         * readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property _title = new Property(1, String.class, "_title", false, "_TITLE");
        public final static Property _imageUrl = new Property(2, String.class, "_imageUrl", false, "_IMAGE_URL");
        public final static Property _content = new Property(3, String.class, "_content", false, "_CONTENT");
        public final static Property _messageype = new Property(4, Integer.class, "_messageype", false, "_MESSAGEYPE");
        public final static Property _time = new Property(5, String.class, "_time", false, "_TIME");
        public final static Property _skipUrl = new Property(6, String.class, "_skipUrl", false, "_SKIP_URL");
        /**
         * Stored in an INTEGER column holding 1 or 0, since SQLite has no boolean type.
         */
        public final static Property _isDownload = new Property(7, Boolean.class, "_isDownload", false, "_IS_DOWNLOAD");
        /**
         * Its column has a UNIQUE constraint in createTable: inserting a second row with the same
         * non-null value fails, while SQLite allows any number of rows with NULL there.
         */
        public final static Property _unique = new Property(8, String.class, "_unique", false, "_UNIQUE");
        public final static Property _consultDoctor = new Property(9, String.class, "_consultDoctor", false, "_CONSULT_DOCTOR");
        public final static Property _consultTime = new Property(10, String.class, "_consultTime", false, "_CONSULT_TIME");
        public final static Property _consultPrice = new Property(11, String.class, "_consultPrice", false, "_CONSULT_PRICE");
        public final static Property _consultname = new Property(12, String.class, "_consultname", false, "_CONSULTNAME");
        public final static Property _consultId = new Property(13, String.class, "_consultId", false, "_CONSULT_ID");
    };


    public WeiYiMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession to AbstractDao.
     */
    public WeiYiMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring '_id' as INTEGER PRIMARY KEY makes it SQLite's row id, so a row inserted
        // without an id gets one assigned; the trailing comments give each column's Property
        // ordinal.
        db.execSQL("CREATE TABLE " + constraint + "'WEI_YI_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'_TITLE' TEXT," + // 1: _title
                "'_IMAGE_URL' TEXT," + // 2: _imageUrl
                "'_CONTENT' TEXT," + // 3: _content
                "'_MESSAGEYPE' INTEGER," + // 4: _messageype
                "'_TIME' TEXT," + // 5: _time
                "'_SKIP_URL' TEXT," + // 6: _skipUrl
                "'_IS_DOWNLOAD' INTEGER," + // 7: _isDownload
                "'_UNIQUE' TEXT UNIQUE," + // 8: _unique
                "'_CONSULT_DOCTOR' TEXT," + // 9: _consultDoctor
                "'_CONSULT_TIME' TEXT," + // 10: _consultTime
                "'_CONSULT_PRICE' TEXT," + // 11: _consultPrice
                "'_CONSULTNAME' TEXT," + // 12: _consultname
                "'_CONSULT_ID' TEXT );"); // 13: _consultId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WEI_YI_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WeiYiMessage entity) {
        // The statement may be reused for many entities, so old bindings are cleared first; a null
        // field is then simply left unbound, which SQLite stores as NULL. Bind indexes start at 1,
        // one above the Property ordinal, so _isDownload (ordinal 7) binds at 8.
        stmt.clearBindings();
 
        // A null id leaves '_id' unbound, so on insert SQLite picks the row id, which
        // updateKeyAfterInsert then stores on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String _title = entity.get_title();
        if (_title != null) {
            stmt.bindString(2, _title);
        }
 
        String _imageUrl = entity.get_imageUrl();
        if (_imageUrl != null) {
            stmt.bindString(3, _imageUrl);
        }
 
        String _content = entity.get_content();
        if (_content != null) {
            stmt.bindString(4, _content);
        }
 
        Integer _messageype = entity.get_messageype();
        if (_messageype != null) {
            stmt.bindLong(5, _messageype);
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
            // true binds 1 and false binds 0; reading back maps any non-zero value to true.
            stmt.bindLong(8, _isDownload ? 1L: 0L);
        }
 
        String _unique = entity.get_unique();
        if (_unique != null) {
            stmt.bindString(9, _unique);
        }
 
        String _consultDoctor = entity.get_consultDoctor();
        if (_consultDoctor != null) {
            stmt.bindString(10, _consultDoctor);
        }
 
        String _consultTime = entity.get_consultTime();
        if (_consultTime != null) {
            stmt.bindString(11, _consultTime);
        }
 
        String _consultPrice = entity.get_consultPrice();
        if (_consultPrice != null) {
            stmt.bindString(12, _consultPrice);
        }
 
        String _consultname = entity.get_consultname();
        if (_consultname != null) {
            stmt.bindString(13, _consultname);
        }
 
        String _consultId = entity.get_consultId();
        if (_consultId != null) {
            stmt.bindString(14, _consultId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row: with offset 3 the id is
        // read from column 3 and _consultId from column 16. A NULL id column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeiYiMessage readEntity(Cursor cursor, int offset) {
        // Builds a new entity whose constructor arguments follow the ordinals. Each NULL column
        // becomes null, so a missing Integer or Boolean is not turned into 0 or false.
        WeiYiMessage entity = new WeiYiMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _imageUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _content
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // _messageype
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _skipUrl
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // _isDownload
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _unique
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _consultDoctor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _consultTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _consultPrice
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _consultname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // _consultId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeiYiMessage entity, int offset) {
        // Same column mapping as the other readEntity, but fills an existing entity through its
        // setters, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_title(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.set_imageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.set_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.set_messageype(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.set_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.set_skipUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read as a short and compared with 0, so a stored 2 still reads as true; NULL stays null
        // rather than false.
        entity.set_isDownload(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.set_unique(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.set_consultDoctor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.set_consultTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.set_consultPrice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.set_consultname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.set_consultId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WeiYiMessage entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; setting it makes the entity's id match its
        // row, and the same value is returned to AbstractDao as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeiYiMessage entity) {
        // A null entity yields a null key instead of throwing; an entity whose id was never set
        // also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that WeiYiMessage objects may be changed after
        // creation, as updateKeyAfterInsert and the filling readEntity do.
        return true;
    }
}
