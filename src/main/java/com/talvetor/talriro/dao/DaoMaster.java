/*
 * Acts as the schema root for greenDAO. It registers one DAO class per table so that each gets a
 * DaoConfig, and it opens DaoSessions that share those configs over one SQLiteDatabase. Its static
 * createAllTables and dropAllTables call each DAO's createTable or dropTable in the same fixed
 * order. DaoMaster$OpenHelper reads SCHEMA_VERSION and calls createAllTables. A DAO added to the
 * schema must be registered in the constructor and also added to both static lists.
 */
package com.talvetor.talriro.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 16): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored by SQLiteOpenHelper in the database file; raising it makes an existing install go
     * through onUpgrade with the old and new numbers.
     */
    public static final int SCHEMA_VERSION = 16;

    public DaoMaster(SQLiteDatabase db) {
        // The base class is given the version before any registration; each registerDaoClass call
        // adds an entry to daoConfigMap, which newSession later passes to every DaoSession.
        super(db, SCHEMA_VERSION);
        // Exactly 15 DAO classes are registered, the same 15 that createAllTables and
        // dropAllTables handle.
        registerDaoClass(BaseMessageDao.class);
        registerDaoClass(ConsultMessageDao.class);
        registerDaoClass(ConsultHistoryMessageDao.class);
        registerDaoClass(DoctorDynamicDao.class);
        registerDaoClass(ExpertInfoDao.class);
        registerDaoClass(BeforeConsultHistoryMessageDao.class);
        registerDaoClass(TalriroAlertDao.class);
        registerDaoClass(CaseAlertDao.class);
        registerDaoClass(ConsultAlertDao.class);
        registerDaoClass(AfterConsultAlertDao.class);
        registerDaoClass(PayStatusDao.class);
        registerDaoClass(WeiYiMessageDao.class);
        registerDaoClass(QuickOrderMessageDao.class);
        registerDaoClass(LogisticsMessageDao.class);
        registerDaoClass(OnlineConsultMessageDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The no-argument form uses IdentityScopeType.Session, so loading the same key twice
        // within one session can return the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example to avoid caching entities.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each call runs one CREATE TABLE; with ifNotExists false, an existing table makes execSQL
        // throw and the remaining tables are not created.
        BaseMessageDao.createTable(db, ifNotExists);
        ConsultMessageDao.createTable(db, ifNotExists);
        ConsultHistoryMessageDao.createTable(db, ifNotExists);
        DoctorDynamicDao.createTable(db, ifNotExists);
        ExpertInfoDao.createTable(db, ifNotExists);
        BeforeConsultHistoryMessageDao.createTable(db, ifNotExists);
        TalriroAlertDao.createTable(db, ifNotExists);
        CaseAlertDao.createTable(db, ifNotExists);
        ConsultAlertDao.createTable(db, ifNotExists);
        AfterConsultAlertDao.createTable(db, ifNotExists);
        PayStatusDao.createTable(db, ifNotExists);
        WeiYiMessageDao.createTable(db, ifNotExists);
        QuickOrderMessageDao.createTable(db, ifNotExists);
        LogisticsMessageDao.createTable(db, ifNotExists);
        OnlineConsultMessageDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Drops run in the same order as creation; with ifExists false, a missing table stops the
        // sequence at that DAO.
        BaseMessageDao.dropTable(db, ifExists);
        ConsultMessageDao.dropTable(db, ifExists);
        ConsultHistoryMessageDao.dropTable(db, ifExists);
        DoctorDynamicDao.dropTable(db, ifExists);
        ExpertInfoDao.dropTable(db, ifExists);
        BeforeConsultHistoryMessageDao.dropTable(db, ifExists);
        TalriroAlertDao.dropTable(db, ifExists);
        CaseAlertDao.dropTable(db, ifExists);
        ConsultAlertDao.dropTable(db, ifExists);
        AfterConsultAlertDao.dropTable(db, ifExists);
        PayStatusDao.dropTable(db, ifExists);
        WeiYiMessageDao.dropTable(db, ifExists);
        QuickOrderMessageDao.dropTable(db, ifExists);
        LogisticsMessageDao.dropTable(db, ifExists);
        OnlineConsultMessageDao.dropTable(db, ifExists);
    }
    
}
