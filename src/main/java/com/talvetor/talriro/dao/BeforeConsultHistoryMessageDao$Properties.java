/*
 * Declares one greenDAO Property for each column of the BEFORE_CONSULT_HISTORY_MESSAGE table,
 * giving its ordinal, Java type, entity field name, primary-key flag and column name. The ordinal
 * is the column's position in the DAO's CREATE TABLE statement, so it is also the cursor offset
 * that readEntity reads and one less than the index bindValues binds to. All three must change
 * together if a column is added or reordered. Query builders and code that needs column names use
 * these constants.
 */
package com.talvetor.talriro.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity BeforeConsultHistoryMessage.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class BeforeConsultHistoryMessageDao$Properties {
    /**
     * Only Id has the primary-key flag (fourth argument true). Its column is _id rather than an
     * upper-cased field name, which matches the INTEGER PRIMARY KEY in createTable.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property _userId = new Property(1, String.class, "_userId", false, "_USER_ID");
    public final static Property _userType = new Property(2, Integer.class, "_userType", false, "_USER_TYPE");
    public final static Property _image = new Property(3, String.class, "_image", false, "_IMAGE");
    public final static Property _audio = new Property(4, String.class, "_audio", false, "_AUDIO");
    public final static Property _text = new Property(5, String.class, "_text", false, "_TEXT");
    public final static Property _date = new Property(6, String.class, "_date", false, "_DATE");
    public final static Property _state = new Property(7, Integer.class, "_state", false, "_STATE");
    public final static Property _firstConsult = new Property(8, Integer.class, "_firstConsult", false, "_FIRST_CONSULT");
    /**
     * Besides Id, _messageId is the only Long property, so the DAO reads it with getLong. Every
     * Integer property is read with getInt.
     */
    public final static Property _messageId = new Property(9, Long.class, "_messageId", false, "_MESSAGE_ID");
    public final static Property _patientId = new Property(10, String.class, "_patientId", false, "_PATIENT_ID");
    public final static Property _sessionId = new Property(11, String.class, "_sessionId", false, "_SESSION_ID");
    public final static Property _audioState = new Property(12, Integer.class, "_audioState", false, "_AUDIO_STATE");
    public final static Property _orderStatus = new Property(13, Integer.class, "_orderStatus", false, "_ORDER_STATUS");
    public final static Property _age = new Property(14, Integer.class, "_age", false, "_AGE");
    public final static Property _sex = new Property(15, Integer.class, "_sex", false, "_SEX");
    public final static Property _patientMobile = new Property(16, String.class, "_patientMobile", false, "_PATIENT_MOBILE");
    public final static Property _areaName = new Property(17, String.class, "_areaName", false, "_AREA_NAME");
    public final static Property _extBizType = new Property(18, Integer.class, "_extBizType", false, "_EXT_BIZ_TYPE");
    public final static Property _extBizId = new Property(19, String.class, "_extBizId", false, "_EXT_BIZ_ID");
    public final static Property _messageType = new Property(20, Integer.class, "_messageType", false, "_MESSAGE_TYPE");
    /**
     * _unique is the only column with a UNIQUE constraint, so an equality query on a non-null
     * value matches at most one row.
     */
    public final static Property _unique = new Property(21, String.class, "_unique", false, "_UNIQUE");
    public final static Property _expColumn = new Property(22, String.class, "_expColumn", false, "_EXP_COLUMN");
    public final static Property _expColumn2 = new Property(23, String.class, "_expColumn2", false, "_EXP_COLUMN2");
    public final static Property _extBizDesc = new Property(24, String.class, "_extBizDesc", false, "_EXT_BIZ_DESC");
}
