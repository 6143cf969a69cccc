/*
 * Describes each column of the CONSULT_HISTORY_MESSAGE table as a greenDAO Property: its ordinal,
 * Java type, property name, primary-key flag and SQL column name. Query builders use these
 * constants to name columns. The ordinal of each entry matches the column's position in
 * ConsultHistoryMessageDao.createTable, its cursor offset in readEntity, and its bind index minus
 * one in bindValues, so all four must change together.
 */
package com.talvetor.talriro.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity ConsultHistoryMessage.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class ConsultHistoryMessageDao$Properties {
    
        /**
         * Id is the only property flagged as the primary key; its column "_id" is the SQLite
         * INTEGER PRIMARY KEY, so it holds the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property _userId = new Property(1, String.class, "_userId", false, "_USER_ID");
        public final static Property _userType = new Property(2, Integer.class, "_userType", false, "_USER_TYPE");
        public final static Property _image = new Property(3, String.class, "_image", false, "_IMAGE");
        public final static Property _audio = new Property(4, String.class, "_audio", false, "_AUDIO");
        public final static Property _text = new Property(5, String.class, "_text", false, "_TEXT");
        public final static Property _date = new Property(6, String.class, "_date", false, "_DATE");
        public final static Property _state = new Property(7, Integer.class, "_state", false, "_STATE");
        /**
         * Declared Long rather than Integer, matching the bindLong and getLong calls the DAO uses
         * for this column.
         */
        public final static Property _messageId = new Property(8, Long.class, "_messageId", false, "_MESSAGE_ID");
        public final static Property _patientPhoto = new Property(9, String.class, "_patientPhoto", false, "_PATIENT_PHOTO");
        public final static Property _patientId = new Property(10, String.class, "_patientId", false, "_PATIENT_ID");
        public final static Property _patientSex = new Property(11, String.class, "_patientSex", false, "_PATIENT_SEX");
        public final static Property _patientName = new Property(12, String.class, "_patientName", false, "_PATIENT_NAME");
        public final static Property _patientAge = new Property(13, String.class, "_patientAge", false, "_PATIENT_AGE");
        public final static Property _sessionId = new Property(14, String.class, "_sessionId", false, "_SESSION_ID");
        public final static Property _audioState = new Property(15, Integer.class, "_audioState", false, "_AUDIO_STATE");
        public final static Property _areaName = new Property(16, String.class, "_areaName", false, "_AREA_NAME");
        public final static Property _doctorName = new Property(17, String.class, "_doctorName", false, "_DOCTOR_NAME");
        public final static Property _doctorPhoto = new Property(18, String.class, "_doctorPhoto", false, "_DOCTOR_PHOTO");
        public final static Property _expColumn = new Property(19, String.class, "_expColumn", false, "_EXP_COLUMN");
        /**
         * Last ordinal is 20, so the table has 21 columns; a new property needs ordinal 21 and
         * matching changes to the table SQL and the DAO's bind and read code.
         */
        public final static Property _expColumn2 = new Property(20, String.class, "_expColumn2", false, "_EXP_COLUMN2");
    }
