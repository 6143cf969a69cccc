/*
 * Upgrades the local SQLite schema one version step at a time. doHandleUpgrade picks the branch
 * for the given old version and then creates, drops or recreates tables through the DAO classes,
 * or adds columns with raw ALTER TABLE statements. The step from version 11 also migrates data.
 * Follow-up alerts in AFTER_CONSULT_ALERT become BASE_MESSAGE rows, each previewing the newest
 * consult history message. Expert-consult BASE_MESSAGE rows (transfer type 17) move into
 * CONSULT_ALERT, and one of them is kept as a summary row. Every cursor is closed before its
 * method returns, and the migration inserts and deletes bind their values as parameters on the
 * database handle passed in.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 升级数据库
 */
public class DaoUpdateHelper {

    /**
     * Runs only the single branch that matches oldVersion, so one call moves the schema forward by
     * exactly one step; any value outside 1 to 15 leaves the database unchanged.
     */
    public void doHandleUpgrade(SQLiteDatabase db, int oldVersion){

        if(oldVersion ==1){
            DoctorDynamicDao.createTable(db, false);
            ExpertInfoDao.createTable(db, false);
        }else if(oldVersion == 2){
            ConsultMessageDao.dropTable(db, true);
            ConsultMessageDao.createTable(db, false);
            BeforeConsultHistoryMessageDao.createTable(db, true);
        }else if(oldVersion == 3){
            BeforeConsultHistoryMessageDao.dropTable(db, true);
            BeforeConsultHistoryMessageDao.createTable(db, false);
            BaseMessageDao.dropTable(db, true);
            BaseMessageDao.createTable(db, false);
            TalriroAlertDao.createTable(db, false);
            CaseAlertDao.createTable(db, false);
            ConsultAlertDao.createTable(db, false);
            AfterConsultAlertDao.createTable(db, false);
        }else if(oldVersion == 4){
            TalriroAlertDao.dropTable(db, true);
            CaseAlertDao.dropTable(db, true);
            ConsultAlertDao.dropTable(db, true);
            AfterConsultAlertDao.dropTable(db, true);
            BaseMessageDao.dropTable(db, true);
            BaseMessageDao.createTable(db, false);
            TalriroAlertDao.createTable(db, false);
            CaseAlertDao.createTable(db, false);
            ConsultAlertDao.createTable(db, false);
            AfterConsultAlertDao.createTable(db, false);
        }else if(oldVersion == 5){
            TalriroAlertDao.dropTable(db, true);
            CaseAlertDao.dropTable(db, true);
            ConsultAlertDao.dropTable(db, true);
            AfterConsultAlertDao.dropTable(db, true);
            BaseMessageDao.dropTable(db, true);
            BaseMessageDao.createTable(db, false);
            TalriroAlertDao.createTable(db, false);
            CaseAlertDao.createTable(db, false);
            ConsultAlertDao.createTable(db, false);
            AfterConsultAlertDao.createTable(db, false);
        }else if(oldVersion == 6){
            PayStatusDao.createTable(db, false);
        }else if(oldVersion == 7){
            WeiYiMessageDao.createTable(db, false);
        }else if(oldVersion == 8){
            WeiYiMessageDao.dropTable(db, true);
            WeiYiMessageDao.createTable(db, false);
            DoctorDynamicDao.dropTable(db, true);
            DoctorDynamicDao.createTable(db, false);
        }else if(oldVersion == 9){
            // Each ALTER goes through alterTable. If a column already exists, SQLite raises an
            // error that is printed and skipped, and the remaining statements in this step still
            // run.
            alterTable(db, "alter table WEI_YI_MESSAGE add column _CONSULT_DOCTOR TEXT");
            alterTable(db, "alter table WEI_YI_MESSAGE add column _CONSULT_TIME TEXT");
            alterTable(db, "alter table WEI_YI_MESSAGE add column _CONSULT_PRICE TEXT");
            alterTable(db, "alter table WEI_YI_MESSAGE add column _CONSULTNAME TEXT");
            alterTable(db, "alter table WEI_YI_MESSAGE add column _CONSULT_ID TEXT");
            alterTable(db, "alter table CONSULT_ALERT add column _CONSULT_PRICE TEXT");
            alterTable(db, "alter table CONSULT_ALERT add column _CONSULT_NAME TEXT");
        }else if(oldVersion == 10){
            alterTable(db, "alter table CONSULT_HISTORY_MESSAGE add column _AREA_NAME TEXT");
            alterTable(db, "alter table BEFORE_CONSULT_HISTORY_MESSAGE add column _AREA_NAME TEXT");
        }else if(oldVersion == 11){
            alterTable(db, "alter table CONSULT_HISTORY_MESSAGE add column _DOCTOR_NAME TEXT");
            alterTable(db, "alter table CONSULT_HISTORY_MESSAGE add column _DOCTOR_PHOTO TEXT");
            // The data migration runs after the column additions. The BASE_MESSAGE rows that
            // dealAfterConsult writes carry transfer type 5, so the type-17 query in
            // dealExpertConsult does not select them.
            dealAfterConsult(db);
            dealExpertConsult(db);
        }else if(oldVersion == 12){
            QuickOrderMessageDao.createTable(db, false);
        }else if(oldVersion == 13){
            BeforeConsultHistoryMessageDao.dropTable(db, true);
            BeforeConsultHistoryMessageDao.createTable(db, false);
        }else if(oldVersion == 14){
            BeforeConsultHistoryMessageDao.dropTable(db, true);
            BeforeConsultHistoryMessageDao.createTable(db, false);
        }else if(oldVersion == 15){
            LogisticsMessageDao.createTable(db, false);
            OnlineConsultMessageDao.createTable(db, false);
        }
    }

    /**
     * 修改数据结构的时候
     * @param db
     * @param sql
     */
    private void alterTable(SQLiteDatabase db , String sql){
        // Exceptions are caught and printed rather than propagated, so a failing statement, such
        // as adding a column that already exists, does not stop the rest of the upgrade.
        try{
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 处理随访和处方消息
     * @param db
     */
    private void dealAfterConsult(SQLiteDatabase db){
        // Builds one BASE_MESSAGE per follow-up alert row, copying photo, doctor, patient and date
        // from the alert and keying it by the alert's session id.
        List<AfterConsultAlert> alerts = queryAfterConsult(db);
        for(AfterConsultAlert alert :alerts){
            BaseMessage baseMessage = new BaseMessage();
            String consultId = alert.get_sessionId();// 咨询Id
            String caption = "您的";
            // The caption is the text before the first 医生 in the alert content. For example,
            // content "ABC医生回复" gives ipos 3 and caption "ABC". When the word is missing (ipos -1)
            // or starts the content (ipos 0), the default 您的 is kept.
            int ipos = alert.get_content().indexOf("医生");
            if(ipos > 0)
                caption = alert.get_content().substring(0,alert.get_content().indexOf("医生"));

            baseMessage.set_caption(caption);
            baseMessage.setHeadImageUrl(alert.get_photo());
            // The message body is a short preview of the newest history message of this consult,
            // produced by queryAfterConsultMessage.
            baseMessage.setContext(queryAfterConsultMessage(consultId,db));
            baseMessage.setFromId(alert.get_doctorId());
            baseMessage.setToId(alert.get_patientId());
            baseMessage.setDate(alert.get_date());
            baseMessage.setTransferType(5);
            baseMessage.setSessionId(consultId);
            // The unique key is "5_" followed by the session id, for example "5_1024"; a null
            // session id gives "5_null" through string concatenation.
            baseMessage.set_unique("5_" + consultId);

            insertOrIgnoreBaseMessage(baseMessage, db);
        }

        // The delete matches _UNIQUE by equality, so it removes only a row whose key is exactly
        // "5_". The "5_"+id rows inserted above stay in place.
        String uniqueStart = "5_";
        deleteBaseMessage(uniqueStart, db);
    }

    /**
     * 查询咨询历史消息
     * @param sessionId
     * @param db
     * @return
     */
    private String queryAfterConsultMessage(String sessionId , SQLiteDatabase db){
        // Selects the text, audio and image columns of the history row with the largest messageId
        // in this session. The session id is bound twice, once for the outer filter and once for
        // the max subquery.
        String sql = "select "+ ConsultHistoryMessageDao$Properties._text.columnName+"," +
                ConsultHistoryMessageDao$Properties._audio.columnName + ","+
                ConsultHistoryMessageDao$Properties._image.columnName+ " from CONSULT_HISTORY_MESSAGE " +
                "where " + ConsultHistoryMessageDao$Properties._sessionId.columnName+"=? " +
                "and "+ ConsultHistoryMessageDao$Properties._messageId.columnName+"= (select max("+ConsultHistoryMessageDao$Properties._messageId.columnName+") " +
                "from CONSULT_HISTORY_MESSAGE where "+ ConsultHistoryMessageDao$Properties._sessionId.columnName+"=?)";
        // String.valueOf turns a null session id into the text "null", which is then bound as an
        // ordinary string.
        String sessionArg = String.valueOf(sessionId);
        Cursor cursor = db.rawQuery(sql,new String[]{sessionArg, sessionArg});
        String text = "";
        String audio = "";
        String image = "";
        // With no matching row, all three values stay empty and the method falls through to the
        // generic message below.
        if(cursor.moveToFirst()){
            text = cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageDao$Properties._text.columnName));
            audio = cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageDao$Properties._audio.columnName));
            image = cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageDao$Properties._image.columnName));
        }
        cursor.close();

        // Takes the first non-empty source in the order text, audio, image. Text is returned
        // unchanged, audio becomes [语音] and image becomes [图片]. Anything else, including all-null
        // columns, gives 医生给您发了一条消息.
        if(text != null && text.length()>0){
        }else if(audio != null && audio.length()>0){
            text = "[语音]";
        }else if(image != null && image.length()>0){
            text = "[图片]";
        }
        else{
            text = "医生给您发了一条消息";
        }

        return text;
    }
    /**
     * 查询随访处方列表
     * @param db
     * @return
     */
    private List<AfterConsultAlert> queryAfterConsult(SQLiteDatabase db){
        List<AfterConsultAlert> alerts = new ArrayList<>();
        AfterConsultAlert alert;
        // Reads every row of the table; the 1=1 condition filters nothing.
        String sql = "select * from AFTER_CONSULT_ALERT where 1=1";
        Cursor cursor = db.rawQuery(sql, null);
        // An empty table yields an empty list, so dealAfterConsult inserts no rows but still runs
        // its delete.
        if(cursor.moveToFirst()){
            do
            {
                alert = new AfterConsultAlert();
                // Columns are looked up by the DAO property column names, so those names must
                // match the table built by the earlier upgrade steps.
                alert.setId(cursor.getLong(cursor.getColumnIndex(AfterConsultAlertDao.Properties.Id.columnName)));
                alert.set_doctorId(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._doctorId.columnName)));
                alert.set_userName(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._userName.columnName)));
                alert.set_type(cursor.getInt(cursor.getColumnIndex(AfterConsultAlertDao.Properties._type.columnName)));
                alert.set_photo(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._photo.columnName)));
                alert.set_content(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._content.columnName)));
                alert.set_patientId(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._patientId.columnName)));
                alert.set_state(cursor.getInt(cursor.getColumnIndex(AfterConsultAlertDao.Properties._state.columnName)));
                alert.set_httpDate(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._httpDate.columnName)));
                alert.set_date(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._date.columnName)));
                alert.set_expertId(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._expertId.columnName)));
                alert.set_sessionId(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._sessionId.columnName)));
                alert.set_unique(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._unique.columnName)));
                alert.set_expColumn(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._expColumn.columnName)));
                alert.set_expColumn2(cursor.getString(cursor.getColumnIndex(AfterConsultAlertDao.Properties._expColumn2.columnName)));
                alerts.add(alert);
            }while(cursor.moveToNext());
        }
        cursor.close();

        return alerts;
    }

    /**
     * 处理专家咨询消息
     * @param db
     */
    private void dealExpertConsult(SQLiteDatabase db){
        // Turns every BASE_MESSAGE row of transfer type 17 into a CONSULT_ALERT row and deletes
        // the original. It then writes back one summary BASE_MESSAGE built from the last row in
        // the list; nothing happens when the list is empty.
        List<BaseMessage> list = queryExpertConsultBaseMessage(db);
        if(list.size()>0){
            ConsultAlert alert;
            for(BaseMessage msg:list){
                alert = new ConsultAlert();
                // Consult type 8 is stored as given, and both the alert id and the consult id
                // reuse the message's session id.
                alert.set_consultType(8);
                alert.set_consultId(msg.getSessionId());
                alert.set_alertId(msg.getSessionId());
                // The alert text is the caption followed by 给您发送了一条消息; a null caption yields a
                // "null" prefix through string concatenation.
                alert.set_context(msg.get_caption()+"给您发送了一条消息");
                alert.set_time(msg.getDate());
                alert.set_headImageUrl(msg.getHeadImageUrl());
                // The department field receives the newest pre-consult question text for the
                // session, or 未知 when none is found.
                alert.set_depertment(queryQuestionForExpertConsult(msg.getSessionId(),db));
                alert.set_isDowloaded(true);
                insertConsultAlert(alert,db);
                // Deletes by the message's own unique key, which also removes any other row
                // holding the same _UNIQUE value.
                deleteBaseMessage(msg.get_unique(),db);
            }

            // Which element is last depends on the order SQLite returned the rows, since the query
            // has no ORDER BY. With three type-17 rows, the third is rewritten with transfer type
            // 18 and count 0 and then inserted again.
            BaseMessage msg = list.get(list.size() - 1);
            msg.setContext(msg.get_caption()+"给您发送了一条消息");
            msg.setTransferType(18);
            msg.set_num(0);
            // The insert lists no id column, so the id read from the cursor is not written back
            // with this row.
            insertOrIgnoreBaseMessage(msg,db);
        }

    }

    /**
     * 删除base_message
     * @param uniqueValue 唯一标识符
     * @param db
     */
    private void deleteBaseMessage(String uniqueValue , SQLiteDatabase db){
        // Binds the key as a parameter and deletes every row whose _UNIQUE equals it exactly; a
        // null key is bound as the text "null".
        String sql ="delete from BASE_MESSAGE where "+BaseMessageDao.Properties._unique.columnName+" = ?";
        System.out.println("deleteExpertConsult--->:" + sql);
        db.execSQL(sql, new Object[]{String.valueOf(uniqueValue)});
    }

    /**
     * 查询专家咨询问题
     * @param sessionId 根据sessionId 查询最后的一条记录
     * @param db
     * @return
     */
    private String queryQuestionForExpertConsult(String sessionId , SQLiteDatabase db){
        // Uses the same newest-row pattern as queryAfterConsultMessage, but on
        // BEFORE_CONSULT_HISTORY_MESSAGE and returning only the text column; the session id is
        // again bound twice.
        String sql = "select "+BeforeConsultHistoryMessageDao$Properties._text.columnName+" from BEFORE_CONSULT_HISTORY_MESSAGE where " +
                ""+BeforeConsultHistoryMessageDao$Properties._sessionId.columnName+" = ? " +
                "and "+BeforeConsultHistoryMessageDao$Properties._messageId.columnName+" = (select max("+BeforeConsultHistoryMessageDao$Properties._messageId.columnName+" ) " +
                "from BEFORE_CONSULT_HISTORY_MESSAGE where "+BeforeConsultHistoryMessageDao$Properties._sessionId.columnName+" = ?)";
        System.out.println("queryQuestionForExpertConsult--->:" + sql);
        String sessionArg = String.valueOf(sessionId);
        Cursor cursor = db.rawQuery(sql, new String[]{sessionArg, sessionArg});
        // 未知 is returned when no row matches the session.
        String question = "未知";
        if(cursor.moveToFirst()){
            question = cursor.getString(cursor.getColumnIndex(BeforeConsultHistoryMessageDao$Properties._text.columnName));
        }
        cursor.close();

        return question;
    }


    /**
     * 插入base_message
     * @param message
     * @param db
     */
    private void insertOrIgnoreBaseMessage(BaseMessage message , SQLiteDatabase db){
        // The 16 listed columns, the 16 placeholders and the argument array below must stay in the
        // same order; the id column is not written.
        String sql = "insert or ignore into BASE_MESSAGE (TRANSFER_TYPE," +
                "FORMAT_TYPE,CONTEXT,USERNAME,FROM_ID,TO_ID,DATE,STATE_ID,SESSION_ID," +
                "HEAD_IMAGE_URL,_AUDIO_STATE,_NUM,_CAPTION,_UNIQUE,_EXP_COLUMN,_EXP_COLUMN2)"+
                "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        System.out.println("insertOrIgnoreBaseMessage--->:" + sql);
        // 文本值以字符串形式写入（null 写为 "null"）
        db.execSQL(sql, new Object[]{message.getTransferType(), message.getFormatType(), String.valueOf(message.getContext()),
                String.valueOf(message.getUsername()), String.valueOf(message.getFromId()), String.valueOf(message.getToId()),
                String.valueOf(message.getDate()), message.getStateId(), String.valueOf(message.getSessionId()),
                String.valueOf(message.getHeadImageUrl()), message.get_audioState(), message.get_num(),
                String.valueOf(message.get_caption()), String.valueOf(message.get_unique()), String.valueOf(message.get_expColumn()), String.valueOf(message.get_expColumn2())});
    }

    /**
     * 插入ConsultAlert
     * @param alert
     * @param db
     */
    private void insertConsultAlert(ConsultAlert alert ,SQLiteDatabase db){
        // The Boolean flag is stored as the string "1" for true and "0" for false.
        String isDowloaded = "0";
        if(alert.get_isDowloaded()){
            isDowloaded = "1";
        }
        // The 14 columns match the 14 placeholders and the argument order below. This insert needs
        // the _CONSULT_PRICE and _CONSULT_NAME columns that the version 9 step adds to
        // CONSULT_ALERT.
        String sql = "insert or ignore into CONSULT_ALERT (_ALERT_ID,_IS_DOWLOADED,_CONTEXT," +
                "_TIME,_DEPERTMENT,_DOCTOR,_HEAD_IMAGE_URL,_CONSULT_DATE,_CONSULT_TYPE," +
                "_CONSULT_STATE,_CONSULT_ID,_ORDER_ID,_CONSULT_PRICE,_CONSULT_NAME)"+
                "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        System.out.println("insertConsultAlert--->:" + sql);
        // Text fields pass through String.valueOf, so null values are stored as "null". The
        // consult type, consult state and order id are passed as their own objects.
        db.execSQL(sql, new Object[]{String.valueOf(alert.get_alertId()), isDowloaded, String.valueOf(alert.get_context()),
                String.valueOf(alert.get_time()), String.valueOf(alert.get_depertment()), String.valueOf(alert.get_doctor()),
                String.valueOf(alert.get_headImageUrl()), String.valueOf(alert.get_consultDate()), alert.get_consultType(),
                alert.get_consultState(), String.valueOf(alert.get_consultId()), alert.get_orderId(), String.valueOf(alert.get_consultPrice()), String.valueOf(alert.get_consultName())});
    }

    /**
     * 查询专家咨询内容
     * @param db
     * @return
     */
    private List<BaseMessage> queryExpertConsultBaseMessage(SQLiteDatabase db){
        // Selects only rows with transfer type 17, in whatever order SQLite returns them, since no
        // ORDER BY is given.
        String sql = "select * from BASE_MESSAGE where "+BaseMessageDao.Properties.TransferType.columnName+" = 17";// 17:专家咨询消息
        System.out.println("queryExpertConsultBaseMessage--->:" + sql);
        List<BaseMessage> list = new ArrayList<>();
        BaseMessage message;
        Cursor cursor = db.rawQuery(sql,null);
        // Copies every column of each row into the object, including _unique, which
        // dealExpertConsult later uses to delete the row.
        if(cursor.moveToFirst()){
            do {
                message = new BaseMessage();
                message.setId(cursor.getLong(cursor.getColumnIndex(BaseMessageDao.Properties.Id.columnName)));
                message.setTransferType(cursor.getInt(cursor.getColumnIndex(BaseMessageDao.Properties.TransferType.columnName)));
                message.setFormatType(cursor.getInt(cursor.getColumnIndex(BaseMessageDao.Properties.FormatType.columnName)));
                message.setContext(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties.Context.columnName)));
                message.setUsername(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties.Username.columnName)));
                message.setFromId(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties.FromId.columnName)));
                message.setToId(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties.ToId.columnName)));
                message.setDate(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties.Date.columnName)));
                message.setStateId(cursor.getInt(cursor.getColumnIndex(BaseMessageDao.Properties.StateId.columnName)));
                message.setSessionId(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties.SessionId.columnName)));
                message.setHeadImageUrl(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties.HeadImageUrl.columnName)));
                message.set_audioState(cursor.getInt(cursor.getColumnIndex(BaseMessageDao.Properties._audioState.columnName)));
                message.set_num(cursor.getInt(cursor.getColumnIndex(BaseMessageDao.Properties._num.columnName)));
                message.set_caption(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties._caption.columnName)));
                message.set_unique(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties._unique.columnName)));
                message.set_expColumn(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties._expColumn.columnName)));
                message.set_expColumn2(cursor.getString(cursor.getColumnIndex(BaseMessageDao.Properties._expColumn2.columnName)));
                list.add(message);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

}
