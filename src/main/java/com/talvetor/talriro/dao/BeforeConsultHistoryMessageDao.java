/*
 * Maps BeforeConsultHistoryMessage objects to rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the schema.
 * bindValues writes an entity into an insert or update statement, and readKey and the two
 * readEntity methods turn a cursor row back into a key or an entity. All of these share one column
 * order: the CREATE TABLE order, the Properties ordinals, the cursor offsets and the binding
 * indexes (ordinal plus one) must agree, or values land in the wrong fields. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BEFORE_CONSULT_HISTORY_MESSAGE".
 */
public class BeforeConsultHistoryMessageDao extends AbstractDao<BeforeConsultHistoryMessage, Long> {

    /**
     * The same name appears as a literal in createTable and dropTable rather than through this
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "BEFORE_CONSULT_HISTORY_MESSAGE";

    public BeforeConsultHistoryMessageDao(DaoConfig config) {
        super(config);
    }

    public BeforeConsultHistoryMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS and does
        // nothing if the table already exists. When it is false, execSQL throws if the table is
        // already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because '_id' is INTEGER PRIMARY KEY, it is an alias of SQLite's rowid, so a row
        // inserted with a null id gets the next rowid. '_UNIQUE' rejects a second row with the
        // same non-null value, but rows holding NULL in that column never conflict.
        db.execSQL("CREATE TABLE " + constraint + "'BEFORE_CONSULT_HISTORY_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'_USER_ID' TEXT," + // 1: _userId
                "'_USER_TYPE' INTEGER," + // 2: _userType
                "'_IMAGE' TEXT," + // 3: _image
                "'_AUDIO' TEXT," + // 4: _audio
                "'_TEXT' TEXT," + // 5: _text
                "'_DATE' TEXT," + // 6: _date
                "'_STATE' INTEGER," + // 7: _state
                "'_FIRST_CONSULT' INTEGER," + // 8: _firstConsult
                "'_MESSAGE_ID' INTEGER," + // 9: _messageId
                "'_PATIENT_ID' TEXT," + // 10: _patientId
                "'_SESSION_ID' TEXT," + // 11: _sessionId
                "'_AUDIO_STATE' INTEGER," + // 12: _audioState
                "'_ORDER_STATUS' INTEGER," + // 13: _orderStatus
                "'_AGE' INTEGER," + // 14: _age
                "'_SEX' INTEGER," + // 15: _sex
                "'_PATIENT_MOBILE' TEXT," + // 16: _patientMobile
                "'_AREA_NAME' TEXT," + // 17: _areaName
                "'_EXT_BIZ_TYPE' INTEGER," + // 18: _extBizType
                "'_EXT_BIZ_ID' TEXT," + // 19: _extBizId
                "'_MESSAGE_TYPE' INTEGER," + // 20: _messageType
                "'_UNIQUE' TEXT UNIQUE ," + // 21: _unique
                "'_EXP_COLUMN' TEXT," + // 22: _expColumn
                "'_EXP_COLUMN2' TEXT," + // 23: _expColumn2
                "'_EXT_BIZ_DESC' TEXT);"); // 24: _extBizDesc
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL throw; true
        // makes it a no-op. Either way, every row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BEFORE_CONSULT_HISTORY_MESSAGE'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, BeforeConsultHistoryMessage entity) {
        // This clearing step matters because the null fields below are skipped rather than bound.
        // Without it, a reused statement would keep a value bound for an earlier entity in that
        // slot; after clearing, unbound slots are written as NULL.
        stmt.clearBindings();

        // SQLite parameters are 1-based, so each field binds at its Properties ordinal plus one:
        // id at 1, _userId at 2, and so on up to _extBizDesc at 25. A null id is left unbound, so
        // SQLite assigns the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String _userId = entity.get_userId();
        if (_userId != null) {
            stmt.bindString(2, _userId);
        }

        // Each Integer field is unboxed only after its null check and is widened to long for
        // bindLong. For example, a _userType of 0 binds as 0L.
        Integer _userType = entity.get_userType();
        if (_userType != null) {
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

        Integer _firstConsult = entity.get_firstConsult();
        if (_firstConsult != null) {
            stmt.bindLong(9, _firstConsult);
        }

        Long _messageId = entity.get_messageId();
        if (_messageId != null) {
            stmt.bindLong(10, _messageId);
        }

        String _patientId = entity.get_patientId();
        if (_patientId != null) {
            stmt.bindString(11, _patientId);
        }

        String _sessionId = entity.get_sessionId();
        if (_sessionId != null) {
            stmt.bindString(12, _sessionId);
        }

        Integer _audioState = entity.get_audioState();
        if (_audioState != null) {
            stmt.bindLong(13, _audioState);
        }

        Integer _orderStatus = entity.get_orderStatus();
        if (_orderStatus != null) {
            stmt.bindLong(14, _orderStatus);
        }

        Integer _age = entity.get_age();
        if (_age != null) {
            stmt.bindLong(15, _age);
        }

        Integer _sex = entity.get_sex();
        if (_sex != null) {
            stmt.bindLong(16, _sex);
        }

        String _patientMobile = entity.get_patientMobile();
        if (_patientMobile != null) {
            stmt.bindString(17, _patientMobile);
        }

        String _areaName = entity.get_areaName();
        if (_areaName != null) {
            stmt.bindString(18, _areaName);
        }

        Integer _extBizType = entity.get_extBizType();
        if (_extBizType != null) {
            stmt.bindLong(19, _extBizType);
        }

        String _extBizId = entity.get_extBizId();
        if (_extBizId != null) {
            stmt.bindString(20, _extBizId);
        }

        Integer _messageType = entity.get_messageType();
        if (_messageType != null) {
            stmt.bindLong(21, _messageType);
        }

        // If a non-null _unique matches another row's value, the insert fails on the UNIQUE
        // constraint. A null value never conflicts.
        String _unique = entity.get_unique();
        if (_unique != null) {
            stmt.bindString(22, _unique);
        }

        String _expColumn = entity.get_expColumn();
        if (_expColumn != null) {
            stmt.bindString(23, _expColumn);
        }

        String _expColumn2 = entity.get_expColumn2();
        if (_expColumn2 != null) {
            stmt.bindString(24, _expColumn2);
        }

        String _extBizDesc = entity.get_extBizDesc();
        if (_extBizDesc != null) {
            stmt.bindString(25, _extBizDesc);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the key is read from
        // the first of them. A NULL there gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BeforeConsultHistoryMessage readEntity(Cursor cursor, int offset) {
        // The arguments are read by position, so their order must match both the column order and
        // the parameter order of the entity constructor. Each column is checked with isNull first,
        // so a NULL yields null instead of a number. For example, with offset 5, id comes from
        // cursor column 5 and _extBizDesc from column 29.
        BeforeConsultHistoryMessage entity = new BeforeConsultHistoryMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _userId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // _userType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _image
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _audio
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _text
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _date
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // _state
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // _firstConsult
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // _messageId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _patientId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _sessionId
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // _audioState
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // _orderStatus
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // _age
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // _sex
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _patientMobile
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // _areaName
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // _extBizType
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // _extBizId
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // _messageType
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // _unique
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // _expColumn
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // _expColumn2
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // _extBizDesc
                );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BeforeConsultHistoryMessage entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field to null when
        // its column is NULL. As a result, no earlier value survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_userId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.set_userType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.set_image(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.set_audio(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.set_text(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.set_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.set_state(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.set_firstConsult(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.set_messageId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.set_patientId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.set_sessionId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.set_audioState(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.set_orderStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.set_age(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.set_sex(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.set_patientMobile(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.set_areaName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.set_extBizType(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.set_extBizId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.set_messageType(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.set_unique(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.set_expColumn(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.set_expColumn2(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.set_extBizDesc(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(BeforeConsultHistoryMessage entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Because _id is an INTEGER PRIMARY KEY,
        // rowId equals that column, and storing it on the entity gives later key-based updates and
        // deletes the row's key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BeforeConsultHistoryMessage entity) {
        // A null entity and an entity whose id is still null both give a null key.
        if (entity != null) {
            return entity.getId();
        }
        else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks rows of this table as updatable through the DAO, not only
        // insertable and deletable.
        return true;
    }
}
