/*
 * Maps ConsultHistoryMessage objects to rows of the CONSULT_HISTORY_MESSAGE SQLite table for
 * greenDAO's AbstractDao. createTable and dropTable are static and are called from DaoMaster when
 * the schema is built or removed. On writes, the base class calls bindValues to fill a prepared
 * statement and then updateKeyAfterInsert to copy the new row id into the entity. On reads,
 * readKey and the two readEntity methods turn a cursor row starting at a given offset back into an
 * entity. Column order is shared by the table SQL, the bind indexes and the cursor offsets, and
 * must stay in step with ConsultHistoryMessageDao$Properties.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONSULT_HISTORY_MESSAGE".
*/
public class ConsultHistoryMessageDao extends AbstractDao<ConsultHistoryMessage, Long> {

    /**
     * Holds the same name that the CREATE and DROP statements below write out literally.
     */
    public static final String TABLENAME = "CONSULT_HISTORY_MESSAGE";

    public ConsultHistoryMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also passes the owning DaoSession to the base class; the other constructor
     * omits it.
     */
    public ConsultHistoryMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, ifNotExists = true yields "CREATE TABLE IF NOT EXISTS
        // 'CONSULT_HISTORY_MESSAGE' (...", so a second call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order 0 to 20. Because '_id' is declared INTEGER PRIMARY
        // KEY, it aliases SQLite's rowid, so an insert with a NULL id gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "'CONSULT_HISTORY_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'_USER_ID' TEXT," + // 1: _userId
                "'_USER_TYPE' INTEGER," + // 2: _userType
                "'_IMAGE' TEXT," + // 3: _image
                "'_AUDIO' TEXT," + // 4: _audio
                "'_TEXT' TEXT," + // 5: _text
                "'_DATE' TEXT," + // 6: _date
                "'_STATE' INTEGER," + // 7: _state
                "'_MESSAGE_ID' INTEGER," + // 8: _messageId
                "'_PATIENT_PHOTO' TEXT," + // 9: _patientPhoto
                "'_PATIENT_ID' TEXT," + // 10: _patientId
                "'_PATIENT_SEX' TEXT," + // 11: _patientSex
                "'_PATIENT_NAME' TEXT," + // 12: _patientName
                "'_PATIENT_AGE' TEXT," + // 13: _patientAge
                "'_SESSION_ID' TEXT," + // 14: _sessionId
                "'_AUDIO_STATE' INTEGER," + // 15: _audioState
                "'_AREA_NAME' TEXT," + // 16: _areaName
                "'_DOCTOR_NAME' TEXT," + // 17: _doctorName
                "'_DOCTOR_PHOTO' TEXT," + // 18: _doctorPhoto
                "'_EXP_COLUMN' TEXT," + // 19: _expColumn
                "'_EXP_COLUMN2' TEXT);"); // 20: _expColumn2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists = false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONSULT_HISTORY_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConsultHistoryMessage entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Clearing first resets every parameter to NULL, so a previous entity's value
        // cannot leak into this row.
        stmt.clearBindings();
 
        // Parameter indexes are one-based, so each bind index is the property ordinal plus one
        // (id: ordinal 0, index 1).
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite assigns the row id, which
        // updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String _userId = entity.get_userId();
        if (_userId != null) {
            stmt.bindString(2, _userId);
        }
 
        Integer _userType = entity.get_userType();
        if (_userType != null) {
            // Integer fields are widened and bound with bindLong, since the statement has no int
            // binder; they come back via getInt.
            stmt.bindLong(3, _userType);
        }
 
        String _image = entity.get_image();
        if (_image != null) {
            stmt.bindString(4, _image);
        }
 
        String _audio = entity.get_audio();
        if (_audio != null) {
            stmt.bindString(5, _audio);
        }
 
        String _text = entity.get_text();
        if (_text != null) {
            stmt.bindString(6, _text);
        }
 
        String _date = entity.get_date();
        if (_date != null) {
            stmt.bindString(7, _date);
        }
 
        Integer _state = entity.get_state();
        if (_state != null) {
            stmt.bindLong(8, _state);
        }
 
        Long _messageId = entity.get_messageId();
        if (_messageId != null) {
            // _messageId is a Long and is bound as a 64-bit value, unlike the Integer columns.
            stmt.bindLong(9, _messageId);
        }
 
        String _patientPhoto = entity.get_patientPhoto();
        if (_patientPhoto != null) {
            stmt.bindString(10, _patientPhoto);
        }
 
        String _patientId = entity.get_patientId();
        if (_patientId != null) {
            stmt.bindString(11, _patientId);
        }
 
        String _patientSex = entity.get_patientSex();
        if (_patientSex != null) {
            stmt.bindString(12, _patientSex);
        }
 
        String _patientName = entity.get_patientName();
        if (_patientName != null) {
            stmt.bindString(13, _patientName);
        }
 
        String _patientAge = entity.get_patientAge();
        if (_patientAge != null) {
            stmt.bindString(14, _patientAge);
        }
 
        String _sessionId = entity.get_sessionId();
        if (_sessionId != null) {
            stmt.bindString(15, _sessionId);
        }
 
        Integer _audioState = entity.get_audioState();
        if (_audioState != null) {
            stmt.bindLong(16, _audioState);
        }
 
        String _areaName = entity.get_areaName();
        if (_areaName != null) {
            stmt.bindString(17, _areaName);
        }
 
        String _doctorName = entity.get_doctorName();
        if (_doctorName != null) {
            stmt.bindString(18, _doctorName);
        }
 
        String _doctorPhoto = entity.get_doctorPhoto();
        if (_doctorPhoto != null) {
            stmt.bindString(19, _doctorPhoto);
        }
 
        String _expColumn = entity.get_expColumn();
        if (_expColumn != null) {
            stmt.bindString(20, _expColumn);
        }
 
        String _expColumn2 = entity.get_expColumn2();
        if (_expColumn2 != null) {
            // Index 21 is the last parameter, matching ordinal 20 and the 21 columns of the table.
            stmt.bindString(21, _expColumn2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start (0 for a plain query,
        // larger when columns are joined in front). The key is the first of them, and SQL NULL
        // becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConsultHistoryMessage readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow column order exactly. Each column is read at offset +
        // ordinal, and the isNull check keeps SQL NULL as Java null instead of handing a number or
        // string to the entity.
        ConsultHistoryMessage entity = new ConsultHistoryMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // _userType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _audio
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _text
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _date
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // _state
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // _messageId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _patientPhoto
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _patientId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _patientSex
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _patientName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _patientAge
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _sessionId
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // _audioState
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _areaName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // _doctorName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // _doctorPhoto
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // _expColumn
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // _expColumn2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConsultHistoryMessage entity, int offset) {
        // Refills an existing entity from the row, using the same offsets as the constructor path.
        // Every field is overwritten, including with null when the column is NULL, so no old value
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_userId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.set_userType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.set_image(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.set_audio(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.set_text(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.set_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.set_state(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.set_messageId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.set_patientPhoto(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.set_patientId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.set_patientSex(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.set_patientName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.set_patientAge(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.set_sessionId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.set_audioState(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.set_areaName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.set_doctorName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.set_doctorPhoto(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.set_expColumn(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.set_expColumn2(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ConsultHistoryMessage entity, long rowId) {
        // Called with the row id SQLite returned for the insert; for example, rowId 42 sets the
        // entity's id to 42 and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConsultHistoryMessage entity) {
        // A null entity yields a null key instead of a NullPointerException; an entity that has
        // not been inserted also yields null, because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks this entity type as updateable for the base class, rather than
        // read-only.
        return true;
    }
    
}
