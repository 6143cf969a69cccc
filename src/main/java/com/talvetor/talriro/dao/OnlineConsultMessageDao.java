/*
 * Persists OnlineConsultMessage entities through greenDAO's AbstractDao, keyed by the Long id.
 * createTable and dropTable manage the schema. bindValues writes an entity into a prepared
 * statement, the readEntity methods rebuild or refill one from a cursor row, and
 * updateKeyAfterInsert stores the generated row id back on the entity. All of these rely on the
 * same fixed column order. Adding or moving a column therefore means changing createTable,
 * bindValues, both readEntity methods, the entity's full constructor and the Properties ordinals
 * together.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ONLINE_CONSULT_MESSAGE.
 */
public class OnlineConsultMessageDao extends AbstractDao<OnlineConsultMessage, Long> {

    /**
     * Table name constant. The SQL in createTable and dropTable repeats it as a literal, so
     * renaming means changing all three.
     */
    public static final String TABLENAME = "ONLINE_CONSULT_MESSAGE";


    public OnlineConsultMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession on to AbstractDao. The single-argument constructor gives it none.
     */
    public OnlineConsultMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls leave an existing table untouched. With false,
        // execSQL throws if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the id an alias of the SQLite row id, so inserting with a
        // null id lets SQLite assign one. SESSION_ID UNIQUE makes a plain insert with a session id
        // already in the table fail with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "'ONLINE_CONSULT_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATUS' INTEGER," + // 1: status
                "'SESSION_ID' TEXT UNIQUE ," + // 2: sessionId
                "'CONSULT_ID' INTEGER," + // 3: consultId
                "'CONSULT_TYPE' INTEGER," + // 4: consultType
                "'CONSULT_REPLY_ID' INTEGER," + // 5: consultReplyId
                "'PATIENT_ID' INTEGER," + // 6: patientId
                "'PATIENT_NAME' TEXT," + // 7: patientName
                "'PATIENT_SEX' INTEGER," + // 8: patientSex
                "'PATIENT_AGE' INTEGER," + // 9: patientAge
                "'FIRST_CONSULT' INTEGER," + // 10: firstConsult
                "'TEXT' TEXT," + // 11: text
                "'IMAGES' TEXT," + // 12: images
                "'VOICE' TEXT," + // 13: voice
                "'EXT_STATUS' INTEGER," + // 14: extStatus
                "'USER_TYPE' INTEGER," + // 15: userType
                "'CONSULT_DATE_TIME' TEXT," + // 16: consultDateTime
                "'EXT_BIZ_TYPE' INTEGER," + // 17: extBizType
                "'EXT_BIZ_ID' TEXT," + // 18: extBizId
                "'EXT_BIZ_DESC' TEXT," + // 19: extBizDesc
                "'READ_STATUS' INTEGER," + // 20: readStatus
                "'_EXP_COLUMN' TEXT," + // 21: _expColumn
                "'_EXP_COLUMN2' TEXT);"); // 22: _expColumn2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table do nothing instead of throwing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ONLINE_CONSULT_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OnlineConsultMessage entity) {
        // A compiled statement can be reused. Clearing first makes any parameter left unbound
        // below read as NULL rather than a value from the previous entity.
        stmt.clearBindings();
 
        // Parameter indices are 1-based, one more than the column ordinal. The id stays unbound
        // when null, so SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Getters that default a null field never return null: status defaults to 5, the ids to 0,
        // consultType and readStatus to 1, and the other numeric fields to 0. Their columns are
        // therefore written with the default rather than NULL. Only id and the String fields can
        // be left NULL here.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(2, status);
        }
 
        // A null sessionId leaves SESSION_ID NULL. SQLite's UNIQUE does not treat NULLs as equal,
        // so several such rows can coexist.
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        Long consultId = entity.getConsultId();
        if (consultId != null) {
            stmt.bindLong(4, consultId);
        }
 
        Integer consultType = entity.getConsultType();
        if (consultType != null) {
            stmt.bindLong(5, consultType);
        }
 
        Long consultReplyId = entity.getConsultReplyId();
        if (consultReplyId != null) {
            stmt.bindLong(6, consultReplyId);
        }
 
        Long patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindLong(7, patientId);
        }
 
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(8, patientName);
        }
 
        Integer patientSex = entity.getPatientSex();
        if (patientSex != null) {
            stmt.bindLong(9, patientSex);
        }
 
        Integer patientAge = entity.getPatientAge();
        if (patientAge != null) {
            stmt.bindLong(10, patientAge);
        }
 
        Integer firstConsult = entity.getFirstConsult();
        if (firstConsult != null) {
            stmt.bindLong(11, firstConsult);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(12, text);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(13, images);
        }
 
        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(14, voice);
        }
 
        Integer extStatus = entity.getExtStatus();
        if (extStatus != null) {
            stmt.bindLong(15, extStatus);
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(16, userType);
        }
 
        String consultDateTime = entity.getConsultDateTime();
        if (consultDateTime != null) {
            stmt.bindString(17, consultDateTime);
        }
 
        Integer extBizType = entity.getExtBizType();
        if (extBizType != null) {
            stmt.bindLong(18, extBizType);
        }
 
        String extBizId = entity.getExtBizId();
        if (extBizId != null) {
            stmt.bindString(19, extBizId);
        }
 
        String extBizDesc = entity.getExtBizDesc();
        if (extBizDesc != null) {
            stmt.bindString(20, extBizDesc);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(21, readStatus);
        }
 
        String _expColumn = entity.get_expColumn();
        if (_expColumn != null) {
            stmt.bindString(22, _expColumn);
        }
 
        String _expColumn2 = entity.get_expColumn2();
        if (_expColumn2 != null) {
            stmt.bindString(23, _expColumn2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the start of the row segment given by offset. A NULL value
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OnlineConsultMessage readEntity(Cursor cursor, int offset) {
        // Columns offset+0 to offset+22 are read in table order and passed in the same order to
        // the full constructor. NULL columns become null fields, which the entity's getters later
        // turn into defaults where they have one.
        OnlineConsultMessage entity = new OnlineConsultMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // consultId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // consultType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // consultReplyId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // patientId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // patientName
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // patientSex
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // patientAge
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // firstConsult
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // text
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // images
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // voice
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // extStatus
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // userType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // consultDateTime
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // extBizType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extBizId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // extBizDesc
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // readStatus
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // _expColumn
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // _expColumn2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OnlineConsultMessage entity, int offset) {
        // Refills an existing instance field by field using the same offsets. Fields outside the
        // table, such as isReSend and messageHiteType, keep their current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConsultId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setConsultType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setConsultReplyId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPatientId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPatientName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPatientSex(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPatientAge(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFirstConsult(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImages(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVoice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setUserType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setConsultDateTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtBizType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setExtBizId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExtBizDesc(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReadStatus(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.set_expColumn(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.set_expColumn2(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OnlineConsultMessage entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity, so later key-based
        // operations find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OnlineConsultMessage entity) {
        // A null entity yields a null key instead of throwing.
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
