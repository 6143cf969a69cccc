/*
 * Opens one database session that builds and holds a data-access object for each of fifteen entity
 * types, each with its own copy of the shared per-DAO configuration. The constructor clones every
 * config from the caller's map and gives it an identity scope of the requested type. It then
 * builds each DAO around its config and this session, and registers it under its entity class so
 * the inherited generic session calls can find it. The getters hand out those same DAO instances,
 * and clear() empties every config's identity scope at once. The configs, DAOs and registrations
 * are fixed once the constructor returns.
 */
package com.talvetor.talriro.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Each instance owns its DAOs and their identity caches, so entities loaded through one session
 * are cached apart from those of another session made from the same config map.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each one carries the identity scope that its matching DAO uses
     * and that clear() empties.
     */
    private final DaoConfig baseMessageDaoConfig;
    private final DaoConfig consultMessageDaoConfig;
    private final DaoConfig consultHistoryMessageDaoConfig;
    private final DaoConfig doctorDynamicDaoConfig;
    private final DaoConfig expertInfoDaoConfig;
    private final DaoConfig beforeConsultHistoryMessageDaoConfig;
    private final DaoConfig talriroAlertDaoConfig;
    private final DaoConfig caseAlertDaoConfig;
    private final DaoConfig consultAlertDaoConfig;
    private final DaoConfig afterConsultAlertDaoConfig;
    private final DaoConfig payStatusDaoConfig;
    private final DaoConfig weiYiMessageDaoConfig;
    private final DaoConfig quickOrderMessageDaoConfig;
    private final DaoConfig logisticsMessageDaoConfig;
    private final DaoConfig onlineConsultMessageDaoConfig;

    /**
     * Built once in the constructor from the config fields above and never replaced, so every
     * getter call returns the same DAO.
     */
    private final BaseMessageDao baseMessageDao;
    private final ConsultMessageDao consultMessageDao;
    private final ConsultHistoryMessageDao consultHistoryMessageDao;
    private final DoctorDynamicDao doctorDynamicDao;
    private final ExpertInfoDao expertInfoDao;
    private final BeforeConsultHistoryMessageDao beforeConsultHistoryMessageDao;
    private final TalriroAlertDao talriroAlertDao;
    private final CaseAlertDao caseAlertDao;
    private final ConsultAlertDao consultAlertDao;
    private final AfterConsultAlertDao afterConsultAlertDao;
    private final PayStatusDao payStatusDao;
    private final WeiYiMessageDao weiYiMessageDao;
    private final QuickOrderMessageDao quickOrderMessageDao;
    private final LogisticsMessageDao logisticsMessageDao;
    private final OnlineConsultMessageDao onlineConsultMessageDao;

    /**
     * The map must hold an entry for each of the fifteen DAO classes used below; a missing entry
     * makes get return null, and the clone call on it then throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the caller's map untouched, so several sessions can share one map while
        // each gets its own identity scope instead of sharing a cache.
        baseMessageDaoConfig = daoConfigMap.get(BaseMessageDao.class).clone();
        // The same scope type is applied to every config, so all fifteen DAOs in a session cache
        // entities the same way.
        baseMessageDaoConfig.initIdentityScope(type);

        consultMessageDaoConfig = daoConfigMap.get(ConsultMessageDao.class).clone();
        consultMessageDaoConfig.initIdentityScope(type);

        consultHistoryMessageDaoConfig = daoConfigMap.get(ConsultHistoryMessageDao.class).clone();
        consultHistoryMessageDaoConfig.initIdentityScope(type);

        doctorDynamicDaoConfig = daoConfigMap.get(DoctorDynamicDao.class).clone();
        doctorDynamicDaoConfig.initIdentityScope(type);

        expertInfoDaoConfig = daoConfigMap.get(ExpertInfoDao.class).clone();
        expertInfoDaoConfig.initIdentityScope(type);

        beforeConsultHistoryMessageDaoConfig = daoConfigMap.get(BeforeConsultHistoryMessageDao.class).clone();
        beforeConsultHistoryMessageDaoConfig.initIdentityScope(type);

        talriroAlertDaoConfig = daoConfigMap.get(TalriroAlertDao.class).clone();
        talriroAlertDaoConfig.initIdentityScope(type);

        caseAlertDaoConfig = daoConfigMap.get(CaseAlertDao.class).clone();
        caseAlertDaoConfig.initIdentityScope(type);

        consultAlertDaoConfig = daoConfigMap.get(ConsultAlertDao.class).clone();
        consultAlertDaoConfig.initIdentityScope(type);

        afterConsultAlertDaoConfig = daoConfigMap.get(AfterConsultAlertDao.class).clone();
        afterConsultAlertDaoConfig.initIdentityScope(type);

        payStatusDaoConfig = daoConfigMap.get(PayStatusDao.class).clone();
        payStatusDaoConfig.initIdentityScope(type);

        weiYiMessageDaoConfig = daoConfigMap.get(WeiYiMessageDao.class).clone();
        weiYiMessageDaoConfig.initIdentityScope(type);

        quickOrderMessageDaoConfig = daoConfigMap.get(QuickOrderMessageDao.class).clone();
        quickOrderMessageDaoConfig.initIdentityScope(type);

        logisticsMessageDaoConfig = daoConfigMap.get(LogisticsMessageDao.class).clone();
        logisticsMessageDaoConfig.initIdentityScope(type);

        onlineConsultMessageDaoConfig = daoConfigMap.get(OnlineConsultMessageDao.class).clone();
        onlineConsultMessageDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs are cloned and scoped, so each DAO starts with
        // its finished config; passing this lets the DAO refer back to the session that owns it.
        baseMessageDao = new BaseMessageDao(baseMessageDaoConfig, this);
        consultMessageDao = new ConsultMessageDao(consultMessageDaoConfig, this);
        consultHistoryMessageDao = new ConsultHistoryMessageDao(consultHistoryMessageDaoConfig, this);
        doctorDynamicDao = new DoctorDynamicDao(doctorDynamicDaoConfig, this);
        expertInfoDao = new ExpertInfoDao(expertInfoDaoConfig, this);
        beforeConsultHistoryMessageDao = new BeforeConsultHistoryMessageDao(beforeConsultHistoryMessageDaoConfig, this);
        talriroAlertDao = new TalriroAlertDao(talriroAlertDaoConfig, this);
        caseAlertDao = new CaseAlertDao(caseAlertDaoConfig, this);
        consultAlertDao = new ConsultAlertDao(consultAlertDaoConfig, this);
        afterConsultAlertDao = new AfterConsultAlertDao(afterConsultAlertDaoConfig, this);
        payStatusDao = new PayStatusDao(payStatusDaoConfig, this);
        weiYiMessageDao = new WeiYiMessageDao(weiYiMessageDaoConfig, this);
        quickOrderMessageDao = new QuickOrderMessageDao(quickOrderMessageDaoConfig, this);
        logisticsMessageDao = new LogisticsMessageDao(logisticsMessageDaoConfig, this);
        onlineConsultMessageDao = new OnlineConsultMessageDao(onlineConsultMessageDaoConfig, this);

        // Registration keys each DAO by its entity class, so inherited session methods that take
        // an entity object or class can route the call to the right DAO. For example, an insert of
        // a PayStatus object is handed to payStatusDao.
        registerDao(BaseMessage.class, baseMessageDao);
        registerDao(ConsultMessage.class, consultMessageDao);
        registerDao(ConsultHistoryMessage.class, consultHistoryMessageDao);
        registerDao(DoctorDynamic.class, doctorDynamicDao);
        registerDao(ExpertInfo.class, expertInfoDao);
        registerDao(BeforeConsultHistoryMessage.class, beforeConsultHistoryMessageDao);
        registerDao(TalriroAlert.class, talriroAlertDao);
        registerDao(CaseAlert.class, caseAlertDao);
        registerDao(ConsultAlert.class, consultAlertDao);
        registerDao(AfterConsultAlert.class, afterConsultAlertDao);
        registerDao(PayStatus.class, payStatusDao);
        registerDao(WeiYiMessage.class, weiYiMessageDao);
        registerDao(QuickOrderMessage.class, quickOrderMessageDao);
        registerDao(LogisticsMessage.class, logisticsMessageDao);
        registerDao(OnlineConsultMessage.class, onlineConsultMessageDao);
    }
    
    /**
     * Drops every entity cached in the fifteen identity scopes; entities already handed out are
     * not changed, but later loads read fresh from the database instead of returning the cached
     * objects.
     */
    public void clear() {
        baseMessageDaoConfig.getIdentityScope().clear();
        consultMessageDaoConfig.getIdentityScope().clear();
        consultHistoryMessageDaoConfig.getIdentityScope().clear();
        doctorDynamicDaoConfig.getIdentityScope().clear();
        expertInfoDaoConfig.getIdentityScope().clear();
        beforeConsultHistoryMessageDaoConfig.getIdentityScope().clear();
        talriroAlertDaoConfig.getIdentityScope().clear();
        caseAlertDaoConfig.getIdentityScope().clear();
        consultAlertDaoConfig.getIdentityScope().clear();
        afterConsultAlertDaoConfig.getIdentityScope().clear();
        payStatusDaoConfig.getIdentityScope().clear();
        weiYiMessageDaoConfig.getIdentityScope().clear();
        quickOrderMessageDaoConfig.getIdentityScope().clear();
        logisticsMessageDaoConfig.getIdentityScope().clear();
        onlineConsultMessageDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the single BaseMessageDao built in the constructor; the getters that follow work the
     * same way for their own DAO types.
     */
    public BaseMessageDao getBaseMessageDao() {
        return baseMessageDao;
    }

    public ConsultMessageDao getConsultMessageDao() {
        return consultMessageDao;
    }

    public ConsultHistoryMessageDao getConsultHistoryMessageDao() {
        return consultHistoryMessageDao;
    }

    public DoctorDynamicDao getDoctorDynamicDao() {
        return doctorDynamicDao;
    }

    public ExpertInfoDao getExpertInfoDao() {
        return expertInfoDao;
    }

    public BeforeConsultHistoryMessageDao getBeforeConsultHistoryMessageDao() {
        return beforeConsultHistoryMessageDao;
    }

    public TalriroAlertDao getTalriroAlertDao() {
        return talriroAlertDao;
    }

    public CaseAlertDao getCaseAlertDao() {
        return caseAlertDao;
    }

    public ConsultAlertDao getConsultAlertDao() {
        return consultAlertDao;
    }

    public AfterConsultAlertDao getAfterConsultAlertDao() {
        return afterConsultAlertDao;
    }

    public PayStatusDao getPayStatusDao() {
        return payStatusDao;
    }

    public WeiYiMessageDao getWeiYiMessageDao() {
        return weiYiMessageDao;
    }

    public QuickOrderMessageDao getQuickOrderMessageDao() {
        return quickOrderMessageDao;
    }

    public LogisticsMessageDao getLogisticsMessageDao() {
        return logisticsMessageDao;
    }

    /**
     * Last of the fixed getters; a new entity type needs its own config field, DAO field, clone
     * and scope step, registration, clear call and getter added in the same pattern.
     */
    public OnlineConsultMessageDao getOnlineConsultMessageDao() {
        return onlineConsultMessageDao;
    }

}
