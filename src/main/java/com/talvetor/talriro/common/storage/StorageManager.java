/*
 * Keeps one SQLite database per logged-in account through greenDAO, plus a SharedPreferences file,
 * and serves reads and writes for messages, alerts, order states and consultation history.
 * getInstance must be called first. It opens the database named after the account, builds one
 * DaoSession, hands its DAOs to the instance, and records the account in the static userId that
 * also keys the preference entries. Other methods either use those DAOs' query builders and
 * insertOrReplace, or run raw SQL on the same database for aggregates, bulk state changes,
 * counters and deletes. Paging methods take a page number starting at 1, fetch newest-first with
 * limit and offset, and wrap the rows and a total through PageUtil.
 */
package com.talvetor.talriro.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.utils.PageUtil;
import com.talvetor.talriro.dao.AfterConsultAlert;
import com.talvetor.talriro.dao.AfterConsultAlertDao;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.BaseMessageDao;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessageDao;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessageDao$Properties;
import com.talvetor.talriro.dao.CaseAlert;
import com.talvetor.talriro.dao.CaseAlertDao;
import com.talvetor.talriro.dao.ConsultAlert;
import com.talvetor.talriro.dao.ConsultAlertDao;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.dao.ConsultHistoryMessageDao;
import com.talvetor.talriro.dao.ConsultMessage;
import com.talvetor.talriro.dao.ConsultMessageDao;
import com.talvetor.talriro.dao.DaoMaster;
import com.talvetor.talriro.dao.DaoMaster$DevOpenHelper;
import com.talvetor.talriro.dao.DaoSession;
import com.talvetor.talriro.dao.DoctorDynamicDao;
import com.talvetor.talriro.dao.ExpertInfoDao;
import com.talvetor.talriro.dao.TalriroAlert;
import com.talvetor.talriro.dao.TalriroAlertDao;
import com.talvetor.talriro.dao.LogisticsMessage;
import com.talvetor.talriro.dao.LogisticsMessageDao;
import com.talvetor.talriro.dao.OnlineConsultMessage;
import com.talvetor.talriro.dao.OnlineConsultMessageDao;
import com.talvetor.talriro.dao.OnlineConsultMessageDao$Properties;
import com.talvetor.talriro.dao.PayStatus;
import com.talvetor.talriro.dao.PayStatusDao;
import com.talvetor.talriro.dao.QuickOrderMessage;
import com.talvetor.talriro.dao.QuickOrderMessageDao;
import com.talvetor.talriro.dao.WeiYiMessage;
import com.talvetor.talriro.dao.WeiYiMessageDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据持久化
 */
@SuppressWarnings("deprecation")
public class StorageManager {

    /**
     * The cached singleton. It is null until the first getInstance call and again after close, and
     * either case makes the next getInstance build a fresh one.
     */
    private static StorageManager instance = null;

    /**
     * The writable database opened in getInstance. The raw-SQL methods use it directly, and the
     * DaoMaster, and so every DAO below, is built on this same object.
     */
    protected SQLiteDatabase database;
    /**
     * Static, so both are replaced together with the instance whenever getInstance rebuilds for
     * another account.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    protected BaseMessageDao baseMessageDao;

    protected ConsultMessageDao consultMessageDao;

    protected ConsultHistoryMessageDao consultHistoryMessageDao;

    protected BeforeConsultHistoryMessageDao beforeConsultHistoryMessageDao;

    protected OnlineConsultMessageDao onlineConsultMessageDao;

    protected DoctorDynamicDao doctorDynamicDao;

    protected ExpertInfoDao expertInfoDao;

    protected TalriroAlertDao talriroAlertDao;

    protected CaseAlertDao caseAlertDao;

    protected ConsultAlertDao consultAlertDao;
    
    protected AfterConsultAlertDao afterConsultAlertDao;

    protected PayStatusDao payStatusDao;
    
    protected WeiYiMessageDao weiYiMessageDao;
    
    protected QuickOrderMessageDao quickOrderMessageDao;
    
    protected LogisticsMessageDao logisticsMessageDao;

    /**
     * Account the current instance was built for. It is also the suffix of every preference key,
     * so preference values follow whichever account getInstance saw last.
     */
    private static String userId = "";

    /**
     * Reassigned from the passed Context on every preference call instead of being set up once.
     */
    private SharedPreferences preferences = null;

    /**
     * Each preference key is a prefix, an underscore and userId, e.g. PUBLISH_PHOTO_<phone> for
     * the photo ids.
     */
    private final String storageFileName = "PUBLISH_STORAGE";
    private final String photoKeyPrefix = "PUBLISH_PHOTO";
    private final String readStateKeyPrefix = " PUBLISH_READSTATE";

    /**
     * Private so instances come only from getInstance, which fills in the database and every DAO
     * field.
     */
    private StorageManager() {
    }

    /**
     * Synchronized so two threads can't both see a changed account and build two instances at
     * once. The context's application object must be a TalriroApplication, or the cast throws
     * ClassCastException.
     */
    public static synchronized StorageManager getInstance(Context context) {
        // 获取userId
        UserData userData = ((TalriroApplication) context.getApplicationContext()).getUserData();
        String account = "";
        if (userData != null) {
            account = userData.getPhoneNumber();
        }
        // Rebuilds the singleton whenever the logged-in phone number differs from the cached
        // userId, so each account gets its own database file named "<account>_talriro". With no
        // user data, account stays "" and the file is "_talriro". Switching accounts replaces the
        // static instance, daoMaster and daoSession, but the previous database is not closed here.
        if (instance == null || userId == null || !userId.equals(account)) {
            userId = account;
            instance = new StorageManager();
            // getWritableDatabase opens or creates the per-account file right here, on the calling
            // thread, before any DAO exists.
            DaoMaster$DevOpenHelper helper = new DaoMaster$DevOpenHelper(
                    context.getApplicationContext(), account + "_talriro", null);
            instance.database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(instance.database);
            daoSession = daoMaster.newSession();


            // All DAOs are taken from the one session just created, so they share it and the
            // database it wraps.
            instance.baseMessageDao = daoSession.getBaseMessageDao();

            instance.consultMessageDao = daoSession.getConsultMessageDao();

            instance.consultHistoryMessageDao = daoSession.getConsultHistoryMessageDao();

            instance.doctorDynamicDao = daoSession.getDoctorDynamicDao();

            instance.expertInfoDao = daoSession.getExpertInfoDao();

            instance.beforeConsultHistoryMessageDao = daoSession.getBeforeConsultHistoryMessageDao();

            instance.onlineConsultMessageDao = daoSession.getOnlineConsultMessageDao();

            instance.talriroAlertDao = daoSession.getTalriroAlertDao();

            instance.caseAlertDao = daoSession.getCaseAlertDao();

            instance.consultAlertDao = daoSession.getConsultAlertDao();
            
            instance.afterConsultAlertDao = daoSession.getAfterConsultAlertDao();

            instance.payStatusDao = daoSession.getPayStatusDao();

            instance.weiYiMessageDao = daoSession.getWeiYiMessageDao();

            instance.quickOrderMessageDao = daoSession.getQuickOrderMessageDao();

            instance.logisticsMessageDao = daoSession.getLogisticsMessageDao();
        }
        return instance;
    }

    /**
     * Maps each cursor row to a BaseMessage by hand rather than through the DAO, with the latest
     * Date first. Rows whose _unique value is one of the four listed strings are left out;
     * sumUnreadNum leaves out the same four numbers by transfer type. With no match the result is
     * an empty list, not null.
     */
    public List<BaseMessage> loadBaseMessages() {
        String sql = "select * from " + baseMessageDao.getTablename() + " where "
                + BaseMessageDao.Properties._unique.columnName + " not in ('11_','8_','9_','14_') order by "
                + BaseMessageDao.Properties.Date.columnName + " desc";
        List<BaseMessage> baseMessages = new ArrayList<BaseMessage>();
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                BaseMessage baseMessage = new BaseMessage();
                baseMessage.setId(cursor.getLong(cursor
                        .getColumnIndex(BaseMessageDao.Properties.Id.columnName)));
                baseMessage.setTransferType(cursor.getInt(cursor
                        .getColumnIndex(BaseMessageDao.Properties.TransferType.columnName)));
                baseMessage.setFormatType(cursor.getInt(cursor
                        .getColumnIndex(BaseMessageDao.Properties.FormatType.columnName)));
                baseMessage.setContext(cursor.getString(cursor
                        .getColumnIndex(BaseMessageDao.Properties.Context.columnName)));
                baseMessage.setUsername(cursor.getString(cursor
                        .getColumnIndex(BaseMessageDao.Properties.Username.columnName)));
                baseMessage.setFromId(cursor.getString(cursor
                        .getColumnIndex(BaseMessageDao.Properties.FromId.columnName)));
                baseMessage.setToId(cursor.getString(cursor
                        .getColumnIndex(BaseMessageDao.Properties.ToId.columnName)));
                baseMessage.setDate(cursor.getString(cursor
                        .getColumnIndex(BaseMessageDao.Properties.Date.columnName)));
                baseMessage.setStateId(cursor.getInt(cursor
                        .getColumnIndex(BaseMessageDao.Properties.StateId.columnName)));
                baseMessage.setSessionId(cursor.getString(cursor
                        .getColumnIndex(BaseMessageDao.Properties.SessionId.columnName)));
                baseMessage.setHeadImageUrl((cursor.getString(cursor
                        .getColumnIndex(BaseMessageDao.Properties.HeadImageUrl.columnName))));
                baseMessage.set_audioState(cursor.getInt(cursor.
                        getColumnIndex(BaseMessageDao.Properties._audioState.columnName)));
                baseMessage.set_num(cursor.getInt(cursor.
                        getColumnIndex(BaseMessageDao.Properties._num.columnName)));
                baseMessage.set_caption(cursor.getString(cursor.
                        getColumnIndex(BaseMessageDao.Properties._caption.columnName)));
                baseMessage.set_expColumn(cursor.getString(cursor.
                        getColumnIndex(BaseMessageDao.Properties._expColumn.columnName)));
                baseMessage.set_expColumn2(cursor.getString(cursor.
                        getColumnIndex(BaseMessageDao.Properties._expColumn2.columnName)));

                baseMessages.add(baseMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return baseMessages;
    }


    /**
     * Conditions are joined with AND by greenDAO's where, and count() runs a count query without
     * loading the rows.
     */
    public long countBaseMessages(WhereCondition cond,
                                  WhereCondition... condMore) {
        return baseMessageDao.queryBuilder().where(cond, condMore).count();
    }

    /**
     * Finds the session's largest messageId in a subquery, with the session bound as the only
     * parameter, and selects the row carrying that id. Only the first result row is read. When the
     * session has no rows the subquery gives NULL, nothing matches, and an empty new
     * ConsultHistoryMessage is returned rather than null.
     */
    public ConsultHistoryMessage loadLatestConsultHistory(String sessionId) {
        String filed = ConsultHistoryMessageField.messageId.columnName;
        String subSql = "(select max(" + filed + ") from "
                + "CONSULT_HISTORY_MESSAGE where "
                + ConsultHistoryMessageField.sessionId.columnName + "=?)";
        String sql = "select * from CONSULT_HISTORY_MESSAGE where " + filed + "=" + subSql;
        // String.valueOf on a null sessionId yields the text "null", which is then bound and
        // compared as that literal.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(sessionId)});
        ConsultHistoryMessage message = new ConsultHistoryMessage();
        if (cursor.moveToFirst()) {
            message.set_image(cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.image.columnName)));
            message.set_audio(cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.audio.columnName)));
            message.set_text(cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.text.columnName)));
            message.set_date(cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.date.columnName)));
            message.set_messageId(cursor.getLong(cursor.
                    getColumnIndex(ConsultHistoryMessageField.messageId.columnName)));
            message.set_userType(cursor.getInt(cursor.
                    getColumnIndex(ConsultHistoryMessageField.userType.columnName)));
            message.set_userId((cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.userId.columnName))));
            message.set_state(cursor.getInt(cursor.
                    getColumnIndex(ConsultHistoryMessageField.state.columnName)));
            message.set_patientId((cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.patientId.columnName))));
            message.set_patientSex((cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.patientSex.columnName))));
            message.set_patientAge((cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.patientAge.columnName))));
            message.set_patientName((cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.patientName.columnName))));
        }
        cursor.close();
        return message;
    }

    /**
     * Same latest-row lookup on the before-consult table, but it returns null when the session has
     * no rows. It copies nine fields and does not set the patient's sex, age or name.
     */
    public BeforeConsultHistoryMessage loadLatestBeforeConsultHistory(String sessionId) {
        BeforeConsultHistoryMessage message = null;
        String filed = BeforeConsultHistoryMessageDao$Properties._messageId.columnName;
        String subSql = "(select max(" + filed + ") from "
                + "BEFORE_CONSULT_HISTORY_MESSAGE where "
                + BeforeConsultHistoryMessageDao$Properties._sessionId.columnName + "=?)";
        String sql = "select * from BEFORE_CONSULT_HISTORY_MESSAGE where " + filed + "=" + subSql;
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(sessionId)});
        if (cursor.moveToFirst()) {
            message = new BeforeConsultHistoryMessage();
            message.set_image(cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.image.columnName)));
            message.set_audio(cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.audio.columnName)));
            message.set_text(cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.text.columnName)));
            message.set_date(cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.date.columnName)));
            message.set_messageId(cursor.getLong(cursor.
                    getColumnIndex(ConsultHistoryMessageField.messageId.columnName)));
            message.set_userType(cursor.getInt(cursor.
                    getColumnIndex(ConsultHistoryMessageField.userType.columnName)));
            message.set_userId((cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.userId.columnName))));
            message.set_state(cursor.getInt(cursor.
                    getColumnIndex(ConsultHistoryMessageField.state.columnName)));
            message.set_patientId((cursor.getString(cursor.
                    getColumnIndex(ConsultHistoryMessageField.patientId.columnName))));
        }
        cursor.close();
        return message;
    }

    /**
     * max over a session with no rows still yields one row holding NULL, so an unknown session
     * gives null. An exception is printed and also gives null. The early return still passes
     * through finally, so the cursor is closed on every path.
     */
    public String queryLatestConsultDate(String sessionId) {
        String sql = "select max(" + ConsultHistoryMessageField.date.columnName +
                ") from CONSULT_HISTORY_MESSAGE where " + ConsultHistoryMessageField.sessionId.columnName + "=?";
        Cursor cursor = null;
        String date = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(sessionId)});
            if (cursor.moveToFirst()) {
                date = cursor.getString(0);
                return date;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return date;
    }

    /**
     * Same as queryLatestConsultDate, but on the before-consult table and its own date and session
     * columns.
     */
    public String queryLatestBeforeConsultDate(String sessionId) {
        String sql = "select max(" + BeforeConsultHistoryMessageDao$Properties._date.columnName +
                ") from BEFORE_CONSULT_HISTORY_MESSAGE where " +
                BeforeConsultHistoryMessageDao$Properties._sessionId.columnName + "=?";
        Cursor cursor = null;
        String date = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(sessionId)});
            if (cursor.moveToFirst()) {
                date = cursor.getString(0);
                return date;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return date;
    }

    /**
     * The key uses the userId recorded by the last getInstance, so call that first for the right
     * account. commit() writes synchronously and its boolean result is ignored.
     */
    public void savePublishPhoto(Context context, String photoIds) {
        preferences = context.getSharedPreferences(storageFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(photoKeyPrefix + "_" + userId, photoIds);
        editor.commit();
    }

    /**
     * Returns "" when nothing has been saved for the current account.
     */
    public String getPublishPhoto(Context context) {
        preferences = context.getSharedPreferences(storageFileName,
                Context.MODE_PRIVATE);
        String photoIds = preferences.getString(photoKeyPrefix + "_" + userId, "");
        return photoIds;
    }

    /**
     * Stored per account under the read-state prefix, in the same file as the photo ids.
     */
    public void savePublishReadState(Context context, boolean readState){
        preferences = context.getSharedPreferences(storageFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(readStateKeyPrefix + "_" + userId, readState);
        editor.commit();
    }

    /**
     * The value is read twice, once to print and once to return. Both reads default to false when
     * unset.
     */
    public boolean getPublishReadState(Context context){
        preferences = context.getSharedPreferences(storageFileName, Context.MODE_PRIVATE);
        System.out.println("readState："+ preferences.getBoolean(readStateKeyPrefix + "_" + userId, false));
        return preferences.getBoolean(readStateKeyPrefix + "_" + userId, false);
    }

    /**
     * 根据条件，检索出就诊人的留言
     */
    public List<ConsultMessage> loadConsultMessages(WhereCondition cond, WhereCondition... condMore) {
        // Sorted by id descending so index 0 has the highest id. list() loads every matching row
        // at once.
        List<ConsultMessage> consultMessages = consultMessageDao.
                queryBuilder().
                orderDesc(ConsultMessageField.id).
                where(cond, condMore).
                list();
        return consultMessages;
    }

    /**
     * Returns the session's message with the highest id, or null when the session has none.
     */
    public ConsultMessage findConsultMessage(String sessionId) {
        List<ConsultMessage> consultMessages = loadConsultMessages(ConsultMessageField.sessionId.eq(sessionId));
        if (consultMessages != null && consultMessages.size() > 0) {
            return consultMessages.get(0);
        }
        return null;

    }

    /**
     * Raises the per-conversation counter before saving. The _num of a row with the same
     * transferType and sessionId is read, e.g. 3, and this message is written with 4; with no such
     * row it gets 1. insertOrReplace then overwrites the row with the same key or adds a new one.
     */
    public long saveBaseMessage(BaseMessage baseMessage) {
        int num = queryBaseMessageNum(baseMessage.getTransferType(), baseMessage.getSessionId());
        baseMessage.set_num(num + 1);
        return baseMessageDao.insertOrReplace(baseMessage);
    }

    /**
     * Keeps the stored counter instead of raising it, e.g. 3 stays 3, so rewriting a message does
     * not add to sumUnreadNum. A conversation with no row gets 0.
     */
    public long replaceBaseMessage(BaseMessage baseMessage) {
        int num = queryBaseMessageNum(baseMessage.getTransferType(), baseMessage.getSessionId());
        baseMessage.set_num(num);
        return baseMessageDao.insertOrReplace(baseMessage);
    }

    /**
     * Plain inserts in one transaction. Unlike the insertOrReplace savers, a key that already
     * exists makes it fail rather than replace the row.
     */
    public void insertConsultHistory(List<ConsultHistoryMessage> messageList) {
        consultHistoryMessageDao.insertInTx(messageList);
    }

    public void insertBeforeConsultHistory(List<BeforeConsultHistoryMessage> messageList) {
        beforeConsultHistoryMessageDao.insertInTx(messageList);
    }

    public long saveConsultHistory(ConsultHistoryMessage message) {
        return consultHistoryMessageDao.insertOrReplace(message);
    }

    public long saveBeforeConsultHistory(BeforeConsultHistoryMessage message) {
        return beforeConsultHistoryMessageDao.insertOrReplace(message);
    }

    /**
     * Deletes by primary key; a key with no row deletes nothing.
     */
    public void deleteBeforeConsultHistory(Long id) {
        beforeConsultHistoryMessageDao.deleteByKey(id);
    }

    public long saveConsultMessage(ConsultMessage message) {
        return consultMessageDao.insertOrReplace(message);
    }

    /**
     * A null message is skipped here, while saveConsultHistory hands whatever it gets straight to
     * the DAO.
     */
    public void replaceConsultHistory(ConsultHistoryMessage message) {
        if (message != null)
            consultHistoryMessageDao.insertOrReplace(message);
    }

    public void replaceBeforeConsultHistory(BeforeConsultHistoryMessage message) {
        if (message != null)
            beforeConsultHistoryMessageDao.insertOrReplace(message);
    }

    /**
     * Moves rows of one transfer type from one state to another, limited to rows whose _expColumn
     * equals exp. The three ints are written into the SQL text and only exp is bound. For example,
     * (3, 1, 2, "x") sets state 2 on type-3 rows in state 1 whose _expColumn is "x". A
     * SQLException is printed and swallowed, so a failed update looks the same as one that matched
     * nothing.
     */
    public void updateBaseMessageStateByExp(int transferType, int stateIdOriginal, int stateIdGoal, String exp) {
        String sql = "update BASE_MESSAGE set "
                + BaseMessageDao.Properties.StateId.columnName + " = " + stateIdGoal + " where "
                + BaseMessageDao.Properties.TransferType.columnName + "=" + transferType + " AND "
                + BaseMessageDao.Properties.StateId.columnName + " = " + stateIdOriginal + " AND "
                + BaseMessageDao.Properties._expColumn.columnName + " = ?";
        try {
            database.execSQL(sql, new Object[]{String.valueOf(exp)});
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The same state move, scoped to one session and applied to every transfer type except 8. A
     * null sessionId is bound as the text "null".
     */
    public void updateSessionMessageState(String sessionId, int stateIdOriginal, int stateIdGoal) {
        String sql = "update BASE_MESSAGE set "
                + BaseMessageDao.Properties.StateId.columnName + " = " + stateIdGoal + " where "
                + BaseMessageDao.Properties.SessionId.columnName + "=?" + " AND "
                + BaseMessageDao.Properties.StateId.columnName + " = " + stateIdOriginal + " AND "
                + BaseMessageDao.Properties.TransferType.columnName + " != " + 8;
        try {
            database.execSQL(sql, new Object[]{String.valueOf(sessionId)});
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only transfer-type-4 rows whose ToId equals the argument and whose state is 1 change, to
     * state 2. Failures are printed, not thrown.
     */
    public void markToMessagesRead(String toId){
        String sql = "update BASE_MESSAGE set "
                + BaseMessageDao.Properties.StateId.columnName + " = 2 where "//消息已读
                + BaseMessageDao.Properties.TransferType.columnName + "=4 AND "
                + BaseMessageDao.Properties.ToId.columnName + " = ?" + " AND "//指定接收方为此用户
                + BaseMessageDao.Properties.StateId.columnName + " = 1";//消息未读
        try {
            database.execSQL(sql, new Object[]{String.valueOf(toId)});
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counterpart of markToMessagesRead for transfer type 3, matched on FromId instead of ToId.
     */
    public void markFromMessagesRead(String fromId){
        String sql = "update BASE_MESSAGE set "
                + BaseMessageDao.Properties.StateId.columnName + " = 2 where "//消息已读
                + BaseMessageDao.Properties.TransferType.columnName + "=3 AND "
                + BaseMessageDao.Properties.FromId.columnName + " = ?" + " AND "//指定发送方为此用户
                + BaseMessageDao.Properties.StateId.columnName + " = 1";//消息未读
        try {
            database.execSQL(sql, new Object[]{String.valueOf(fromId)});
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the singleton before closing, so the next getInstance opens the database again. DAO
     * fields of this closed instance can't be used afterwards.
     */
    public void close() {
        if (database != null) {
            instance = null;
            database.close();
        }
    }

    /**
     * Page numbers start at 1: page 2 of size 20 takes offset 20, the 21st to 40th newest rows.
     * Limit is set along with the offset, which greenDAO's build() requires. The total handed to
     * PageUtil is counted with the same condition, so it matches the filtered rows.
     */
    public ResultListEntity<ConsultHistoryMessage> pageConsultHistory(int pageNumber, int pageSize, WhereCondition condition) {
        QueryBuilder<ConsultHistoryMessage> qb = consultHistoryMessageDao.queryBuilder();
        qb.limit(pageSize);
        qb.offset((pageNumber - 1) * pageSize);
        // Rows with the same date are ordered by messageId, as the doctor's messages of one second come.
        qb.orderDesc(ConsultHistoryMessageField.date, ConsultHistoryMessageField.messageId);
        qb.where(condition);
        Query<ConsultHistoryMessage> query = qb.build();
        List<ConsultHistoryMessage> results = query.list();
        // Reverses the page in place so it reads oldest to newest. Across pages the order still
        // runs from page 1, the newest, towards older ones.
        Collections.reverse(results);
        return new PageUtil<ConsultHistoryMessage>().buildPage(pageSize,
                pageNumber, countConsultHistory(condition), results);
    }

    /**
     * Mirrors pageConsultHistory for the before-consult table, with that table's date and
     * messageId columns as sort keys and countBeforeConsultHistory for the total.
     */
    public ResultListEntity<BeforeConsultHistoryMessage> pageBeforeConsultHistory(int pageNumber, int pageSize, WhereCondition condition) {
        QueryBuilder<BeforeConsultHistoryMessage> qb = beforeConsultHistoryMessageDao.queryBuilder();
        qb.limit(pageSize);
        qb.offset((pageNumber - 1) * pageSize);
        qb.orderDesc(BeforeConsultHistoryMessageDao$Properties._date,
                BeforeConsultHistoryMessageDao$Properties._messageId);
        qb.where(condition);
        Query<BeforeConsultHistoryMessage> query = qb.build();
        List<BeforeConsultHistoryMessage> results = query.list();
        Collections.reverse(results);
        return new PageUtil<BeforeConsultHistoryMessage>().buildPage(pageSize,
                pageNumber, countBeforeConsultHistory(condition), results);
    }

    /**
     * Counts with the same condition the page query used, so page math and the total agree.
     */
    public long countConsultHistory(WhereCondition condition) {
        QueryBuilder<ConsultHistoryMessage> qb = consultHistoryMessageDao.queryBuilder();
        qb.where(condition);
        return qb.count();
    }

    public long countBeforeConsultHistory(WhereCondition condition) {
        QueryBuilder<BeforeConsultHistoryMessage> qb = beforeConsultHistoryMessageDao.queryBuilder();
        qb.where(condition);
        return qb.count();
    }


    /**
     * Returns _num of the first row for the type and session pair, or 0 when there is none. The
     * query has no ordering, so if several rows match, whichever SQLite returns first is used.
     */
    public int queryBaseMessageNum(int transferType, String sessionId) {
        int num = 0;
        String sql = "select " + BaseMessageDao.Properties._num.columnName + " from BASE_MESSAGE where "
                + BaseMessageDao.Properties.TransferType.columnName + "=" + transferType + " and " +
                BaseMessageDao.Properties.SessionId.columnName + "=?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(sessionId)});
        if (cursor.moveToFirst()) {
            num = cursor.getInt(0);
        }
        cursor.close();
        return num;
    }

    /**
     * Zeroes the counter of one conversation. Unlike the state updates, a SQLException here
     * reaches the caller.
     */
    public void resetBaseMessageNum(int transferType, String sessionId) {
        String sql = "update BASE_MESSAGE set "
                + BaseMessageDao.Properties._num.columnName + "=0 where "
                + BaseMessageDao.Properties.TransferType.columnName + "=" + transferType + " and " +
                BaseMessageDao.Properties.SessionId.columnName + "=?";
        database.execSQL(sql, new Object[]{String.valueOf(sessionId)});
    }

    /**
     * Adds up _num over every row except transfer types 11, 8, 9 and 14. The aggregate always
     * returns one row, so the value comes from getInt even when no rows match and the sum is NULL.
     */
    public int sumUnreadNum() {
        int num = 0;
        String sql = "select sum(" + BaseMessageDao.Properties._num.columnName + ")"
                + " from BASE_MESSAGE where "
                + BaseMessageDao.Properties.TransferType.columnName
                + " not in (11,8,9,14)";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            num = cursor.getInt(0);
        }
        cursor.close();
        return num;
    }

    /**
     * Type-wide form of resetBaseMessageNum: every session of the transfer type goes back to 0.
     */
    public void resetBaseMessageNumByType(int transferType) {
        String sql = "update BASE_MESSAGE set "
                + BaseMessageDao.Properties._num.columnName + "=0 where "
                + BaseMessageDao.Properties.TransferType.columnName + "=" + transferType;
        database.execSQL(sql);
    }

    /**
     * Newest _time first and, unlike the conversation pages, not reversed. The total is the count
     * of the whole table because there is no filter. Page 1 of size 10 holds the 10 latest alerts.
     */
    public ResultListEntity<TalriroAlert> pageTalriroAlerts(int pageNumber, int pageSize){
        QueryBuilder<TalriroAlert> qb = talriroAlertDao.queryBuilder();
        qb.orderDesc(TalriroAlertDao.Properties._time);
        qb.limit(pageSize);
        qb.offset((pageNumber -1) * pageSize);
        List<TalriroAlert> list = qb.build().list();
        return new PageUtil<TalriroAlert>().buildPage(pageSize,
                pageNumber, talriroAlertDao.count(), list);
    }

    /**
     * Removes every alert row in this account's database.
     */
    public void clearTalriroAlerts(){
        talriroAlertDao.deleteAll();
    }

    public void saveTalriroAlert(TalriroAlert talriroAlert){
        talriroAlertDao.insertOrReplace(talriroAlert);
    }

    /**
     * The condition is applied to both the list and the total, so paging covers only matching alerts.
     */
    public ResultListEntity<ConsultAlert> pageConsultAlerts(int pageNumber, int pageSize,
                                                            WhereCondition condition){
        QueryBuilder<ConsultAlert> qb = consultAlertDao.queryBuilder();
        // A null condition leaves the query unfiltered, and the total then falls back to the count
        // of the whole table.
        if (condition != null) {
            qb.where(condition);
        }
        qb.orderDesc(ConsultAlertDao.Properties._time);
        qb.limit(pageSize);
        qb.offset((pageNumber -1) * pageSize);
        List<ConsultAlert> list = qb.build().list();
        return new PageUtil<ConsultAlert>().buildPage(pageSize,
                pageNumber, condition == null ? consultAlertDao.count() : consultAlertDao.queryBuilder().where(condition).count(), list);
    }

    public void clearConsultAlerts(){
        consultAlertDao.deleteAll();
    }

    public void saveConsultAlert(ConsultAlert consultAlert){
        consultAlertDao.insertOrReplace(consultAlert);
    }

    /**
     * Deletes alerts for the consultId only where _consultType is 8, so alerts of other types for
     * the same consult remain. Errors reach the caller.
     */
    public void deleteConsultAlert(String consultId){
        String sql = "delete from " + "CONSULT_ALERT" + " where "
                + ConsultAlertDao.Properties._consultId.columnName + " = ?" + " and "
                + ConsultAlertDao.Properties._consultType.columnName + "=" + 8;
        database.execSQL(sql, new Object[]{String.valueOf(consultId)});
    }

    /**
     * Same newest-first, unreversed paging as pageTalriroAlerts, over case alerts.
     */
    public ResultListEntity<CaseAlert> pageCaseAlerts(int pageNumber, int pageSize){
        QueryBuilder<CaseAlert> qb = caseAlertDao.queryBuilder();
        qb.orderDesc(CaseAlertDao.Properties._time);
        qb.limit(pageSize);
        qb.offset((pageNumber -1) * pageSize);
        List<CaseAlert> list = qb.build().list();
        return new PageUtil<CaseAlert>().buildPage(pageSize,
                pageNumber, caseAlertDao.count(), list);
    }

    public void clearCaseAlerts(){
        caseAlertDao.deleteAll();
    }

    public void saveCaseAlert(CaseAlert caseAlert){
        caseAlertDao.insertOrReplace(caseAlert);
    }

    /**
     * Removes the conversation's rows of that transfer type, including the counter row, so
     * queryBaseMessageNum then gives 0 and the next saveBaseMessage starts from 1.
     */
    public void deleteBaseMessages(int transferType, String sessionId){
        String sql = "delete from " + "BASE_MESSAGE" + " where "
                + BaseMessageDao.Properties.SessionId.columnName + "=?" + " and "
                + BaseMessageDao.Properties.TransferType.columnName + "=" + transferType;
        database.execSQL(sql, new Object[]{String.valueOf(sessionId)});
    }

    /**
     * Copies thirteen fields one by one into a new ConsultMessage. The id is never set, so the
     * result carries no key from the alert. Static, so it needs no instance or database.
     */
    public static ConsultMessage convertAfterConsultAlert(AfterConsultAlert afterConsultAlert){
        ConsultMessage consultMessage = new ConsultMessage();
        consultMessage.set_content(afterConsultAlert.get_content());
        consultMessage.set_date(afterConsultAlert.get_date());
        consultMessage.set_doctorId(afterConsultAlert.get_doctorId());
        consultMessage.set_expColumn(afterConsultAlert.get_expColumn());
        consultMessage.set_expColumn2(afterConsultAlert.get_expColumn2());
        consultMessage.set_expertId(afterConsultAlert.get_expertId());
        consultMessage.set_httpDate(afterConsultAlert.get_httpDate());
        consultMessage.set_patientId(afterConsultAlert.get_patientId());
        consultMessage.set_photo(afterConsultAlert.get_photo());
        consultMessage.set_sessionId(afterConsultAlert.get_sessionId());
        consultMessage.set_state(afterConsultAlert.get_state());
        consultMessage.set_type(afterConsultAlert.get_type());
        consultMessage.set_userName(afterConsultAlert.get_userName());
        return consultMessage;
    }

    /**
     * Sorted by _date, where the other alert pages sort by _time. The total is the whole table's
     * count.
     */
    public ResultListEntity<AfterConsultAlert> pageAfterConsultAlerts(int pageNumber, int pageSize){
        QueryBuilder<AfterConsultAlert> qb = afterConsultAlertDao.queryBuilder();
        qb.orderDesc(AfterConsultAlertDao.Properties._date);
        qb.limit(pageSize);
        qb.offset((pageNumber -1) * pageSize);
        List<AfterConsultAlert> list = qb.build().list();
        return new PageUtil<AfterConsultAlert>().buildPage(pageSize,
                pageNumber, afterConsultAlertDao.count(), list);
    }

    public void clearAfterConsultAlerts(){
        afterConsultAlertDao.deleteAll();
    }

    /**
     * Order id and type are both bound as parameters, and the first matching status is returned.
     * When no row matches, the result is 2. The log line joins id, type and result with no
     * separators.
     */
    public int queryPayOrderStatus(String orderId, String orderType){
        int result = 2;
        String sql = "select " + PayStatusDao.Properties._orderStatue.columnName
                + " from PAY_STATUS where "
                + PayStatusDao.Properties._orderId.columnName + "=?"
                + " and "
                + PayStatusDao.Properties._orderType.columnName + "=?";
        Cursor cursor = database.rawQuery(sql,
                new String[]{String.valueOf(orderId), String.valueOf(orderType)});
        if(cursor.moveToFirst()){
            result = cursor.getInt(0);
        }
        cursor.close();
        Log.d("StorageManager", "QueryOrderState" + orderId + orderType + result);
        return result;
    }

    /**
     * Logs before writing. Whether an earlier entry for the order is replaced depends on the
     * PayStatus key, since insertOrReplace matches on primary key.
     */
    public void savePayStatus(PayStatus payStatus){
        Log.d("StorageManager", "insertOrderState" + payStatus.get_orderId() + payStatus.get_orderType() + payStatus.get_orderStatue());
        payStatusDao.insertOrReplace(payStatus);
    }

    /**
     * Builds a PayStatus from the three values and saves it through savePayStatus, so it is logged
     * the same way.
     */
    public void saveOrderStatus(String orderId, String orderType, int orderStatus){
        PayStatus payStatus = new PayStatus();
        payStatus.set_orderId(orderId);
        payStatus.set_orderType(orderType);
        payStatus.set_orderStatue(orderStatus);
        savePayStatus(payStatus);
    }

    public void saveWeiYiMessage(WeiYiMessage weiYiMessage){
        weiYiMessageDao.insertOrReplace(weiYiMessage);
    }

    /**
     * Same newest-first paging by _time, unreversed, with the whole table's count as total.
     */
    public ResultListEntity<WeiYiMessage> pageWeiYiMessages(int pageNumber, int pageSize){
        QueryBuilder<WeiYiMessage> qb = weiYiMessageDao.queryBuilder();
        qb.orderDesc(WeiYiMessageDao.Properties._time);
        qb.limit(pageSize);
        qb.offset((pageNumber -1) * pageSize);
        List<WeiYiMessage> list = qb.build().list();
        return new PageUtil<WeiYiMessage>().buildPage(pageSize,
                pageNumber, weiYiMessageDao.count(), list);
    }

    public void clearWeiYiMessages(){
        weiYiMessageDao.deleteAll();
    }

    /**
     * Newest _time first over quick-order messages. The total counts every row because no filter
     * is applied.
     */
    public ResultListEntity<QuickOrderMessage> pageQuickOrderMessages(int pageNumber, int pageSize){
        QueryBuilder<QuickOrderMessage> qb = quickOrderMessageDao.queryBuilder();
        qb.orderDesc(QuickOrderMessageDao.Properties._time);
        qb.limit(pageSize);
        qb.offset((pageNumber -1) * pageSize);
        List<QuickOrderMessage> list = qb.build().list();
        return new PageUtil<QuickOrderMessage>().buildPage(pageSize,
                pageNumber, quickOrderMessageDao.count(), list);
    }

    public void saveQuickOrderMessage(QuickOrderMessage quickOrderMessage){
        quickOrderMessageDao.insertOrReplace(quickOrderMessage);
    }

    public void clearQuickOrderMessages(){
        quickOrderMessageDao.deleteAll();
    }

    /**
     * consultId is concatenated as a quoted literal, e.g. 42 becomes '42', rather than bound. The
     * aggregate always returns one row, so -1 comes back only when the query throws. A consult
     * with no rows gives a NULL max, which is read through getLong.
     */
    public long queryLatestConsultReplyId(long consultId){
        String sql = "select max(" + OnlineConsultMessageDao$Properties.ConsultReplyId.columnName +
                ") from ONLINE_CONSULT_MESSAGE where " + OnlineConsultMessageDao$Properties.ConsultId.columnName + " = '"
                + consultId + "'";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                long consultReplyId = cursor.getLong(0);
                return consultReplyId;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Same lookup as queryLatestConsultReplyId for ConsultDateTime. It returns null when the
     * consult has no rows or when the query throws.
     */
    public String queryLatestConsultDateTime(long consultId){
        String sql = "select max(" + OnlineConsultMessageDao$Properties.ConsultDateTime.columnName +
                ") from ONLINE_CONSULT_MESSAGE where " + OnlineConsultMessageDao$Properties.ConsultId.columnName + " = '"
                + consultId + "'";
        Cursor cursor = null;
        String date = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                date = cursor.getString(0);
                return date;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return date;
    }

    /**
     * Upserts the whole list inside one transaction.
     */
    public void saveOnlineConsultMessages(List<OnlineConsultMessage> messageList){
        onlineConsultMessageDao.insertOrReplaceInTx(messageList);
    }

    public long saveOnlineConsultMessage(OnlineConsultMessage message){
        return onlineConsultMessageDao.insertOrReplace(message);
    }

    public void deleteOnlineConsultMessage(Long id){
        onlineConsultMessageDao.deleteByKey(id);
    }

    /**
     * Conversation-style paging like pageConsultHistory. Rows are sorted by ConsultDateTime, then
     * ConsultReplyId, descending and reversed per page, and the total comes from
     * countOnlineConsultMessages with the same condition.
     */
    public ResultListEntity<OnlineConsultMessage> pageOnlineConsultMessages(int pageNumber, int pageSize, WhereCondition condition){
        QueryBuilder<OnlineConsultMessage> qb = onlineConsultMessageDao.queryBuilder();
        qb.limit(pageSize);
        qb.offset((pageNumber -1) * pageSize);
        qb.orderDesc(OnlineConsultMessageDao$Properties.ConsultDateTime,
                OnlineConsultMessageDao$Properties.ConsultReplyId);
        qb.where(condition);
        Query<OnlineConsultMessage> query = qb.build();
        List<OnlineConsultMessage> results = query.list();
        Collections.reverse(results);
        return new PageUtil<OnlineConsultMessage>().buildPage(pageSize,
                pageNumber, countOnlineConsultMessages(condition), results);
    }

    public long countOnlineConsultMessages(WhereCondition condition) {
        QueryBuilder<OnlineConsultMessage> qb = onlineConsultMessageDao.queryBuilder();
        qb.where(condition);
        return qb.count();
    }

    public void saveLogisticsMessage(LogisticsMessage logisticsMessage){
        logisticsMessageDao.insertOrReplace(logisticsMessage);
    }

    /**
     * Newest Time first, not reversed. The total counts the whole table, since the page is not
     * filtered.
     */
    public ResultListEntity<LogisticsMessage> pageLogisticsMessages(int pageNumber, int pageSize) {
        QueryBuilder<LogisticsMessage> qb = logisticsMessageDao.queryBuilder();
        qb.orderDesc(LogisticsMessageDao.Properties.Time);
        qb.limit(pageSize);
        qb.offset((pageNumber -1) * pageSize);
        List<LogisticsMessage> list = qb.build().list();
        return new PageUtil<LogisticsMessage>().buildPage(pageSize,
                pageNumber, logisticsMessageDao.count(), list);
    }
}
