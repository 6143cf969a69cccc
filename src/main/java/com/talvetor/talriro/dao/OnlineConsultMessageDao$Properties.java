/*
 * Describes each column of the ONLINE_CONSULT_MESSAGE table as a greenDAO Property, for query
 * conditions and for referring to column names. Each entry gives its ordinal, Java type, entity
 * field name, primary key flag and SQL column name. The ordinals 0 to 22 must match the column
 * order in createTable and the cursor offsets in readEntity. Plus one, they must also match the
 * bind indices in bindValues.
 */
package com.talvetor.talriro.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity OnlineConsultMessage.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class OnlineConsultMessageDao$Properties {
    /**
     * Only Id is flagged as primary key. Its column is _id, which createTable declares INTEGER
     * PRIMARY KEY.
     */
    public final static Property Id=new Property(0,Long.class,"id",true,"_id");
    public final static Property Status=new Property(1,Integer.class,"status",false,"STATUS");
    /**
     * The column behind SessionId is UNIQUE, so an equality query on a non-null value returns at
     * most one row.
     */
    public final static Property SessionId=new Property(2,String.class,"sessionId",false,"SESSION_ID");
    public final static Property ConsultId=new Property(3,Long.class,"consultId",false,"CONSULT_ID");
    public final static Property ConsultType=new Property(4,Integer.class,"consultType",false,"CONSULT_TYPE");
    public final static Property ConsultReplyId=new Property(5,Long.class,"consultReplyId",false,"CONSULT_REPLY_ID");
    public final static Property PatientId=new Property(6,Long.class,"patientId",false,"PATIENT_ID");
    public final static Property PatientName=new Property(7,String.class,"patientName",false,"PATIENT_NAME");
    public final static Property PatientSex=new Property(8,Integer.class,"patientSex",false,"PATIENT_SEX");
    public final static Property PatientAge=new Property(9,Integer.class,"patientAge",false,"PATIENT_AGE");
    public final static Property FirstConsult=new Property(10,Integer.class,"firstConsult",false,"FIRST_CONSULT");
    public final static Property Text=new Property(11,String.class,"text",false,"TEXT");
    public final static Property Images=new Property(12,String.class,"images",false,"IMAGES");
    public final static Property Voice=new Property(13,String.class,"voice",false,"VOICE");
    public final static Property ExtStatus=new Property(14,Integer.class,"extStatus",false,"EXT_STATUS");
    public final static Property UserType=new Property(15,Integer.class,"userType",false,"USER_TYPE");
    public final static Property ConsultDateTime=new Property(16,String.class,"consultDateTime",false,"CONSULT_DATE_TIME");
    public final static Property ExtBizType=new Property(17,Integer.class,"extBizType",false,"EXT_BIZ_TYPE");
    public final static Property ExtBizId=new Property(18,String.class,"extBizId",false,"EXT_BIZ_ID");
    public final static Property ExtBizDesc=new Property(19,String.class,"extBizDesc",false,"EXT_BIZ_DESC");
    public final static Property ReadStatus=new Property(20,Integer.class,"readStatus",false,"READ_STATUS");
    public final static Property _expColumn=new Property(21,String.class,"_expColumn",false,"_EXP_COLUMN");
    public final static Property _expColumn2=new Property(22,String.class,"_expColumn2",false,"_EXP_COLUMN2");
}
