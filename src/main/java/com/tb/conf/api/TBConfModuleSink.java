/*
 * Receives conference, user, media, education and annotation callbacks and relays them to an
 * optional ITBConfModuleListener. Many handlers first update state held by ConfApi's sub-objects
 * (users, video, report and audio events), then forward, so the listener reads already-updated
 * state. setConfApi must be given a non-null ConfApi before any handler that touches mconfApi or
 * the cached sub-objects, since those handlers do not null-check them. setConfSink is optional
 * because every forward checks the listener for null. The record port stored by
 * TbConfSink_OnMeetingRecordAudioPort is read later by OnMyAudioEnabled, so that callback has to
 * arrive first for the real port to be used.
 */
package com.tb.conf.api;

import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;
import com.tb.conf.api.struct.video.ScreenProperty;
import com.tb.conf.api.struct.video.TBConfPrimaryVideoInfo;

import tb.audio.api.export.TbVoeMgr;

/**
 * Pure forwarding handlers return the listener's result, or false when no listener is set.
 * Handlers that only push OnUserUpdate return false whatever the listener does.
 */
public class TBConfModuleSink {
    /**
     * While null, events still update the ConfApi state, but nothing is forwarded.
     */
    private ITBConfModuleListener mlistenerConf=null;
    /**
     * Dereferenced without a null check in most state-updating handlers, so calling them before
     * setConfApi, or after setConfApi(null), throws NullPointerException.
     */
    private ConfApi mconfApi=null;

    /**
     * Captured once in setConfApi and used only by OnMyAudioDisabled to stop recording.
     */
    private TbVoeMgr mTbVoeMgr=null;
    /**
     * Decides which client-specific branches run (GHW mosaic sync, hand-down on host change for
     * standard/EDU clients).
     */
    private ConfConfigEvent mconfConfigEvent=null;
    /**
     * Used for the presenter/host checks and for sending video sync, hand-down and server-record
     * requests.
     */
    private TBConfMgr mTbConfMgr=null;

    /**
     * Stays 0 until the record-port callback arrives; OnMyAudioEnabled passes whatever value is
     * current.
     */
    private int mnRecordPort=0;//录音端口

    /**
     * Keeps the four references consistent: a null argument clears all of them, and a non-null one
     * caches the audio manager, config event and conf manager from that same ConfApi. Handlers
     * keep using these cached objects until the next call here.
     */
    public void setConfApi(ConfApi confApi){
        if(confApi==null){
            mconfApi=null;
            mTbVoeMgr=null;
            mconfConfigEvent=null;
            mTbConfMgr=null;
        }else{
            mconfApi=confApi;
            // Chained call, so getAudioEvent() must return non-null at this point or the whole
            // call fails before the other fields are set.
            mTbVoeMgr=mconfApi.getAudioEvent().getTbVoeMgr();
            mconfConfigEvent=mconfApi.getConfConfigEvent();
            mTbConfMgr=mconfApi.getTbConfMgr();
        }
    }

    /**
     * May be replaced or cleared at any time; each handler reads the field once per null check, so
     * a new listener takes effect with the next event.
     */
    public void setConfSink(ITBConfModuleListener sink){
        mlistenerConf=sink;
    }
    /**
     * Only records the port for later audio recording; it is not forwarded and the result is
     * always false.
     */
    public boolean TbConfSink_OnMeetingRecordAudioPort(int nPort){
        mnRecordPort=nPort;
        return false;
    }
    /**
     * Pure forward of the join result; nothing in ConfApi is updated here.
     */
    public final boolean TbConfSink_OnMeetingJoined(int nMtgID, boolean bSuccess, int nErr)
    {
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnMeetingJoined(nMtgID,bSuccess,nErr);
        }
        return bRet;
    }
    public final boolean TbConfSink_OnMeetingLeft(int nMtgID, boolean bKicked)
    {
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnMeetingLeft(nMtgID,bKicked);
        }
        return bRet;
    }

    /**
     * The users event records the joined user before the listener is told, so a listener that
     * queries the user list already sees this user.
     */
    public final boolean TbConfSink_OnUserJoined(CTBUserEx user){
        mconfApi.getConfUsersEvent().onRecvUserJoin(user);
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnUserJoined(user);
        }
        return bRet;
    }

    /**
     * Same order as join: the user is removed from the users event first, then the listener gets
     * the kicked flag, which the users event does not receive.
     */
    public final boolean TbConfSink_OnUserLeft(CTBUserEx user, boolean bKicked){
        mconfApi.getConfUsersEvent().onRecvUserLeft(user);

        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnUserLeft(user,bKicked);
        }
        return bRet;
    }
    public final boolean TbConfSink_OnMyKickoutByHost()
    {
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnMyKickoutByHost();
        }
        return bRet;
    }

    /**
     * The only stub here that returns true; it does no work and is not forwarded.
     */
    public boolean OnMyPrimaryVideoChanged(){
        return true;
    }

    /**
     * Host rejections of my own audio or video requests are forwarded as received, with no local
     * state change.
     */
    public final boolean TbConfSink_OnMyAudioReqRejectByHost(int nConfActStatus){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnMyAudioReqRejectByHost(nConfActStatus);
        }
        return bRet;
    }

    public final boolean TbConfSink_OnMyVideoReqRejectByHost(byte cVideoCat, int nSID, int nConfActStatus){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnMyVideoReqRejectByHost(cVideoCat,nSID,nConfActStatus);
        }
        return bRet;
    }




    /////////////////////////////////////////////////////////////////////

    //我的音频开启
    public boolean OnMyAudioEnabled(){
        // Sets audio status 1 with reason 0 on the shared bitrate report, then sends it; both
        // fields must be set before reportBitrateChange so the report carries the new pair.
        mconfApi.getConfReportEvent().bitrateReport.audioStatus=1;
        mconfApi.getConfReportEvent().bitrateReport.audioReason=0;
        mconfApi.getConfReportEvent().reportBitrateChange();
        // Recording starts on the port from TbConfSink_OnMeetingRecordAudioPort, or on 0 if that
        // callback has not arrived yet.
        mconfApi.getAudioEvent().startRecordAudio(mnRecordPort);

        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.OnMyAudioEnabled();
        }
        return bRet;
    }
    //我的音频停止
    public boolean OnMyAudioDisabled(){
        // Disabling writes status 2 and reason 2 and reports them before recording is stopped.
        mconfApi.getConfReportEvent().bitrateReport.audioStatus=2;
        mconfApi.getConfReportEvent().bitrateReport.audioReason=2;
        mconfApi.getConfReportEvent().reportBitrateChange();
        // Stops through the TbVoeMgr cached in setConfApi, not through a fresh getAudioEvent()
        // lookup, unlike the start path.
        mTbVoeMgr.StopRecord();//停止录音
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.OnMyAudioDisabled();
        }
        return bRet;
    }
    //我的视频开启
    public boolean OnMyVideoEnabled(byte cVideoCat, int nSID){
        boolean bRet=false;

        // The bitrate report goes out before any mosaic change or listener call.
        _reportBitrateToServer(true);

        // On a GHW client, window 0 of the mosaic is set to my own uid and this nSID. Only the
        // presenter sends the sync pair to the server; other clients only change their local
        // mosaic.
        if(mconfConfigEvent.isGHWClient()){
            ScreenProperty screenPropertyMosaic=mconfApi.getConfVideoEvent().modifyScreenPropertyMosaic(0,nSID,mconfApi.getConfUsersEvent().getSelfUserInfo().uid,0);
            if(mTbConfMgr.ConfIsSelfPresenter() ) {
                mTbConfMgr.ConfSendVideoSynchr(mconfApi.getConfVideoEvent().getScreenPropertySynchr(),screenPropertyMosaic);//同步画面
            }
        }

        if(null!=mlistenerConf){
            bRet=mlistenerConf.OnMyVideoEnabled(cVideoCat, nSID);
        }
        return bRet;
    }
    //我的视频停止
    public boolean OnMyVideoDisabled(byte cVideoCat, int nSID){
        boolean bRet=false;

        // With false, the helper may keep the current video status when the reason is 3.
        _reportBitrateToServer(false);

        if(mconfConfigEvent.isGHWClient()){
            // Window 0 is reset with sid 0 and uid 0, undoing what OnMyVideoEnabled wrote there.
            ScreenProperty screenPropertyMosaic=mconfApi.getConfVideoEvent().modifyScreenPropertyMosaic(0,0,(short)0,0);
            if(mTbConfMgr.ConfIsSelfPresenter() ) {
                mTbConfMgr.ConfSendVideoSynchr(mconfApi.getConfVideoEvent().getScreenPropertySynchr(),screenPropertyMosaic);//同步画面
            }
        }

        if(null!=mlistenerConf){
            bRet=mlistenerConf.OnMyVideoDisabled(cVideoCat, nSID);
        }
        return bRet;
    }
    /**
     * Shared by my video enable and disable. Enable sets video status 1 and reason 0. Disable sets
     * status 2 and reason 2 unless the reason is already 3. The report is sent in every case, so
     * with reason 3 and status 1, disabling resends 1 with reason 3 unchanged.
     */
    private void _reportBitrateToServer(boolean bEnable){
        if(bEnable){
            mconfApi.getConfReportEvent().bitrateReport.videoStatus=1;
            mconfApi.getConfReportEvent().bitrateReport.videoReason=0;
        }else{
            //原因为3时保持当前状态
            if(3!=mconfApi.getConfReportEvent().bitrateReport.videoReason){
                mconfApi.getConfReportEvent().bitrateReport.videoStatus=2;
                mconfApi.getConfReportEvent().bitrateReport.videoReason=2;
            }
        }
        mconfApi.getConfReportEvent().reportBitrateChange();
    }


    /////////////////////////////////////////////////////////////////////
    //我的麦克风设备插入
    public boolean OnMyMicDeviceInsert(){
        // Device insert and remove handlers share one pattern: the users event updates my own
        // record, then the refreshed self record goes to OnUserUpdate. These handlers return false
        // regardless of the listener.
        mconfApi.getConfUsersEvent().OnMyMicDeviceInsert();//修改字段
        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
        }
        return bRet;
    }
    //我的麦克风设备拔出
    public boolean OnMyMicDeviceRemove(){
        mconfApi.getConfUsersEvent().OnMyMicDeviceRemove();
        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
        }
        return bRet;
    }
    //我的扬声器设备插入
    public boolean OnMySpeakerDeviceInsert(){
        mconfApi.getConfUsersEvent().OnMySpeakerDeviceInsert();
        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
        }
        return bRet;
    }
    //我的扬声器设备拔出
    public boolean OnMySpeakerDeviceRemove(){
        mconfApi.getConfUsersEvent().OnMySpeakerDeviceRemove();
        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
        }
        return bRet;
    }

    //我的视频设备插入
    public boolean OnMyVideoDeviceInsert(byte cVideoCat, int nSID){
        // The video category and sid pick which of my video devices the users event marks as
        // present.
        mconfApi.getConfUsersEvent().OnMyVideoDeviceInsert(cVideoCat,nSID);
        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
        }
        return bRet;
    }
    //我的视频设备拔出
    public boolean OnMyVideoDeviceRemove(byte cVideoCat, int nSID){
        mconfApi.getConfUsersEvent().OnMyVideoDeviceRemove(cVideoCat, nSID);
        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
        }
        return bRet;
    }
    //我的权重变化
    public boolean OnMyWeightChanged(int nWeightOld, int nWeight){
        boolean bRet=false;
        if(nWeight!=nWeightOld){
            mconfApi.getConfUsersEvent().onRecvMyWeightChanged(nWeight);
            if(null!=mlistenerConf){
                mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
            }
        }
        return bRet;
    }
    //我的Status状态变化
    public final boolean TbConfSink_OnMyStatusChanged(int nStatusOld, int nStatus, int nTerminalType){
        boolean bRet=false;
        if(nStatus!=nStatusOld){
            mconfApi.getConfUsersEvent().onRecvMyStatusChanged(nStatusOld, nStatus, nTerminalType);
            if(null!=mlistenerConf){
                mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
                mlistenerConf.TbConfSink_OnMyStatusChanged(nStatusOld, nStatus);
            }
        }
        return bRet;
    }

    //我的权限变化
    public final boolean TbConfSink_OnMyPermissionChanged(int nPermissionOld, int nPermission)
    {
        boolean bRet=false;
        if(nPermission!=nPermissionOld){
            mconfApi.getConfUsersEvent().onRecvMyPermissionChanged(nPermission);
            if(null!=mlistenerConf){
                mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
                mlistenerConf.TbConfSink_OnMyPermissionChanged(nPermissionOld, nPermission);
            }
        }
        return bRet;
    }
    //我的视频状态变化
    public boolean OnMyVideoStatusChanged(byte cVideoCat, int nSID, int nStatusOld, int nStatus){
        boolean bRet=false;
        if(nStatus!=nStatusOld){
            mconfApi.getConfUsersEvent().OnMyVideoStatusChanged(cVideoCat, nSID, nStatusOld, nStatus);
            if(null!=mlistenerConf){
                mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
            }
        }


        if(null!=mlistenerConf){
            bRet=mlistenerConf.OnMyVideoStatusChanged(cVideoCat, nSID, nStatusOld, nStatus);
        }
        return bRet;
    }
    //我的昵称变化
    public final boolean TbConfSink_OnMyDisplayNameChanged(String sNickName){
        mconfApi.getConfUsersEvent().onRecvMyNicknameChanged(sNickName);
        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(mconfApi.getConfUsersEvent().getSelfUserInfo());
        }
        return bRet;
    }

    //我的视频订阅
    public boolean OnMyVideoHostSubscribe(int nHostUid){
        return false;
    }
    //我的视频取消订阅
    public boolean OnMyVideoHostUnsubscribe(int nHostUid){
        return false;
    }

    //收到主持人举手
    public final boolean TbConfSink_OnRecvHostHandclap(){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnRecvHostHandclap();
        }
        return bRet;
    }



    /////////////////////////////////////////////////////////////////////

    //用户权重变化
    public boolean OnUserWeightChanged(CTBUserEx user, byte cPrio){
        mconfApi.getConfUsersEvent().onRecvUserWeightChanged(user);

        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(user);
        }
        return bRet;
    }
    //用户status状态变化
    public boolean OnUserStatusChanged(CTBUserEx user, int nDelteStatus){
        // The status delta is passed along with the user so the users event can react to which
        // bits changed.
        mconfApi.getConfUsersEvent().onRecvUserStatusChanged(user,nDelteStatus);

        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(user);
        }
        return bRet;
    }
    //用户权限变化
    public boolean OnUserPermissionChanged(CTBUserEx user, int nDeltePermission){
        mconfApi.getConfUsersEvent().onRecvUserPermissionChanged(user);

        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(user);
        }
        return bRet;
    }
    //用户昵称变化
    public boolean OnUserNicknameChanged(CTBUserEx user){
        mconfApi.getConfUsersEvent().onRecvUserNicknameChanged(user);

        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(user);
        }
        return bRet;
    }
    //用户客户端类型变化
    public boolean OnUserClientTypeChanged(CTBUserEx user, short nClientType){
        return false;
    }
    //用户视频名称变化
    public boolean OnUserVideoNameChanged(CTBUserEx user, int nSID){
        // Video names are handled by the video event, unlike the other per-user updates here,
        // which go to the users event.
        mconfApi.getConfVideoEvent().OnUserVideoNameChanged(user, nSID);
        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(user);
        }
        return bRet;
    }
    //用户视频状态变化
    public boolean OnUserVideoStatusChanged(CTBUserEx user, byte cVideoCat, int nSID, int nStatusOld, int nStatus){
        mconfApi.getConfUsersEvent().OnUserVideoStatusChanged(user, cVideoCat, nSID, nStatusOld, nStatus);

        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(user);
        }
        return bRet;
    }
    //用户主视频状态变化
    public boolean OnUserPrimaryVideoChanged(CTBUserEx user){
        return false;
    }

    //用户音频请求被主持人拒绝
    public boolean TbConfSink_OnUserAudioReqRejectByHost(CTBUserEx user, int nConfActStatus){
        return false;
    }
    //用户视频请求被主持人拒绝
    public boolean TbConfSink_OnUserVideoReqRejectByHost(CTBUserEx user, int nSID, int nConfActStatus){
        return false;
    }
    //用户请求音频启动
    public boolean OnUserAudioEnabled(CTBUserEx user){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.OnUserAudioEnabled(user);
        }
        return bRet;
    }
    //用户请求音频停止
    public boolean OnUserAudioDisabled(CTBUserEx user, boolean bForced){
        boolean bRet=false;
        if(!bForced){
            if(null!=mlistenerConf){
                bRet=mlistenerConf.OnUserAudioDisabled(user,bForced);
            }
        }
        return bRet;
    }
    //用户请求视频开启
    public boolean OnUserVideoEnabled(CTBUserEx user, byte cVideoCat, int nSID){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.OnUserVideoEnabled(user,cVideoCat, nSID);
        }
        return bRet;
    }
    //用户请求视频停止
    public boolean OnUserVideoDisabled(CTBUserEx user, byte cVideoCat, int nSID, boolean bForced){
        if(mconfConfigEvent.isGHWClient()){//多画面切换
            ScreenProperty screenPropertyMosaic=mconfApi.getConfVideoEvent().getScreenPropertyMosaic();
            boolean bSendServer=false;
            // Needs at least two windows in the mosaic list; fewer throws
            // IndexOutOfBoundsException.
            if(screenPropertyMosaic.listWndProperty.get(1).uid==user.uid){
                screenPropertyMosaic=mconfApi.getConfVideoEvent().modifyScreenPropertyMosaic(1,0,(short)0,0);
                bSendServer=true;
            }

            ScreenProperty sp2=mconfApi.getConfVideoEvent().getScreenPropertySynchr();
            ScreenProperty screenPropertySynchr2=null;
            // Needs at least one window in the sync list.
            if(sp2.listWndProperty.get(0).uid==user.uid){
                screenPropertySynchr2=mconfApi.getConfVideoEvent().modifyScreenPropertySynchr(0,0,(short)0,0);
                bSendServer=true;
            }else{
                screenPropertySynchr2=sp2;//画面不变
            }

            // Nothing is sent when neither layout showed this user, and non-presenters never send,
            // even if their local layout changed.
            if(bSendServer) {
                if(mTbConfMgr.ConfIsSelfPresenter()) {
                    mTbConfMgr.ConfSendVideoSynchr(screenPropertySynchr2,screenPropertyMosaic);//同步画面
                }
            }
        }



        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.OnUserVideoDisabled(user,cVideoCat, nSID,bForced);
        }
        return bRet;
    }

    //用户音频麦克风设备插入
    public boolean OnUserAudioDeviceInsert(CTBUserEx user){
        mconfApi.getConfUsersEvent().OnUserAudioDeviceInsert(user);

        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(user);
        }
        return bRet;
    }
    //用户音频麦克风设备拔出
    public boolean OnUserAudioDeviceRemove(CTBUserEx user){
        mconfApi.getConfUsersEvent().OnUserAudioDeviceRemove(user);

        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(user);
        }
        return bRet;
    }
    //用户视频设备插入
    public boolean OnUserVideoDeviceInsert(CTBUserEx user, byte cVideoCat, int nSID){
        mconfApi.getConfUsersEvent().OnUserVideoDeviceInsert(user, cVideoCat, nSID);

        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(user);
        }
        return bRet;
    }
    //用户视频设备拔出
    public boolean OnUserVideoDeviceRemove(CTBUserEx user, byte cVideoCat, int nSID){
        mconfApi.getConfUsersEvent().OnUserVideoDeviceRemove(user, cVideoCat, nSID);

        boolean bRet=false;
        if(null!=mlistenerConf){
            mlistenerConf.OnUserUpdate(user);
        }
        return bRet;
    }

    //用户视频数据被我接受
    public boolean OnUserVideoDataAcceptByMe(CTBUserEx user, int nSID){
        return false;
    }
    //用户视频数据被我拒绝
    public boolean OnUserVideoDataRejectByMe(CTBUserEx user, int nSID){
        return false;
    }

    //远程音频数据被我接受
    public boolean OnRemoteAudioDataAcceptByMe(){
        return false;
    }
    //远程音频数据被我拒绝
    public boolean OnRemoteAudioDataRejectByMe(){
        return false;
    }

    //用户视频订阅
    public boolean OnUserVideoHostSubscribe(CTBUserEx user, byte cVideoCat, int nSID){
        return false;
    }
    //用户视频取消订阅
    public boolean OnUserVideoHostUnsubscribe(CTBUserEx user, byte cVideoCat, int nSID){
        return false;
    }

    //绑定pstn状态变化
    public boolean OnBindPstnStatusChanged(CTBUserEx voipUser, CTBUserEx pstnUser, boolean bBind){
        return false;
    }



    /////////////////////////////////////////////////////////////////////
    //主持人变化前通知
    public boolean OnBeforeModifyHost(short nHostUserIDOld, short nHostUserID){
        return false;
    }
    //发言人变化前通知
    public boolean OnBeforeModifyPresenter(short nPresenterUserIDOld, short nPresenterUserID){
        return false;
    }

    //主持人变化
    public final boolean TbConfSink_OnRecvModifyHost(short nOldHostUserID, short nHostUserID)
    {
        mconfApi.getConfUsersEvent().onRecvModifyHost();
        mconfApi.getConfVideoEvent().OnRecvModifyHost(nOldHostUserID,nHostUserID);

        if(mconfConfigEvent.isConfStdClient() || mconfConfigEvent.isEDUClient()){
            if(mTbConfMgr.ConfIsSelfHost()){
                mTbConfMgr.ConfHandsDown();//我是主持人则放下手
            }
        }

        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnRecvModifyHost(nOldHostUserID, nHostUserID);
        }
        return bRet;
    }
    //发言人变化
    public final boolean TbConfSink_OnRecvModifyPresenter(short nOldPresenterUserID, short nPresenterUserID)
    {
        // Users and video events learn the new presenter first. Then a presenter of any client
        // type lowers their hand.
        mconfApi.getConfUsersEvent().onRecvModifyPresenter();
        mconfApi.getConfVideoEvent().OnRecvModifyPresenter(nOldPresenterUserID,nPresenterUserID);

        if(mTbConfMgr.ConfIsSelfPresenter()) {
            mTbConfMgr.ConfHandsDown();//我是发言人则放下手
        }

        // On GHW clients, the new presenter also asks for server recording and then sends the
        // current sync and mosaic layouts, so other clients pick up the presenter's view.
        if(mconfConfigEvent.isGHWClient()) {
            if (mTbConfMgr.ConfIsSelfPresenter()) {//我是发言人
                mTbConfMgr.ConfRequestServerRecord();//请求服务器录制

                mTbConfMgr.ConfSendVideoSynchr(mconfApi.getConfVideoEvent().getScreenPropertySynchr(),mconfApi.getConfVideoEvent().getScreenPropertyMosaic());//同步画面
            }
        }


        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnRecvModifyPresenter(nOldPresenterUserID, nPresenterUserID);
        }
        return bRet;
    }

    //全局权限变化
    public final boolean TbConfSink_OnRecvModifyGlobalPermission(int nPermissionOld,int nPermission){
        return false;
    }
    //全局权重变化
    public boolean OnRecvModifyGlobalRoleWeight(){
        return false;
    }
    //全局控制变化
    public boolean OnRecvModifyGlobalControl(int nControlOld, int nControl){
        return false;
    }

    //主视频信息变化
    public boolean OnRecvModifyConfPrimaryVideoInfo(TBConfPrimaryVideoInfo oldInfo, TBConfPrimaryVideoInfo newInfo){
        return false;
    }
    //视频订阅开始
    public boolean OnRecvVSubscribeStart(){
        return false;
    }
    //视频订阅停止
    public boolean OnRecvVSubscribeStop(){
        return false;
    }

    //会议同步信息变化
    public boolean OnRecvConfSynchrChanged(){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.OnRecvConfSynchrChanged();
        }
        return bRet;
    }
    //我的FOLLOW状态变化
    public boolean OnMyFollowStatusChanged(boolean bFollowOld, boolean bFollow){
        return false;
    }
    //活动模块变化
    public boolean OnRecvModifyActiveModule(TBSyncInfo pSyncInfo, boolean bFollow, boolean bOnline){
        return false;
    }
    //接收到SyncInfo
    public boolean TbConfSink_OnSyncInfoChanged(TBSyncInfo oldSyncInfo, TBSyncInfo newSyncInfo) {
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfSink_OnSyncInfoChanged(oldSyncInfo,newSyncInfo);
        }
        return bRet;
    }
    //接收视频同步信息
    public boolean OnRecVideoSynchr(ScreenProperty screenPropertySynchr){
        return false;
    }
    //询问VOIP切换到PSTN
    public boolean OnQuerySwitchVoipToPstn(){//无作用
        return false;
    }

    //接收聊天数据
    public boolean TbConfSink_OnRecvChatData(byte[] cData,short nFromUserID){
        return false;
    }
    public boolean TbConfSink_OnRecvMsgData(byte[] cData, short nFromUserID){
        return false;
    }
    //操作结果
    public boolean TbConfSink_OnRecvDbQueryResult(int nxml, String uri){
        return false;
    }
    //超时
    public boolean TbConfSink_OnRecvServerTimeOut(int cData){
        return false;
    }



    /////////////////////////////////////////////////////////////////////
    //会议音频数据接收
    public boolean TbConfMobileMediaEv_OnConfAudioDataRecv(byte cMedia, int nPlayId){
        return false;
    }
    //会议音频状态变化
    public boolean TbConfMobileMediaEv_OnConfAudioStatusChanged(short nUserId, boolean bPlay){
        // Playback per user id starts or stops on the audio event; the change is not forwarded and
        // the result is always false.
        if(bPlay){
            mconfApi.getAudioEvent().playAudio(nUserId);
        }else{
            mconfApi.getAudioEvent().stopPlayAudio(nUserId);
        }

        return false;
    }

    //会议主要视频尺寸变化
    public boolean TbConfMobileMediaEv_OnConfPrimaryVideoDataSizeChange(short nuid, int nWidth, int nHeight, int nBitrate){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfMobileMediaEv_OnConfPrimaryVideoDataSizeChange(nuid,nWidth,nHeight,nBitrate);
        }
        return bRet;
    }
    //会议主要视频数据接收
    public boolean TbConfMobileMediaEv_OnConfPrimaryVideoDataRecv(boolean bVideo){
        return false;
    }
    //会议主要视频变化
    public boolean TbConfMobileMediaEv_OnConfPrimaryVideoChanged(boolean bVideo, short nuid,int nScreenID, String szScreenName){
        // The primary video change updates the video event but is not forwarded, and the method
        // returns false.
        mconfApi.getConfVideoEvent().OnConfPrimaryVideoChanged(bVideo,nuid,nScreenID,szScreenName);
        return false;
    }

    //会议视频收集项添加
    public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemAdd(short nuid, int nScreenID, byte cHostPrimaryFlag, String szScreenName, int nItemID, boolean bPrepared){
        // The video event records the new item before the listener hears of it, so listener
        // queries see the item.
        mconfApi.getConfVideoEvent().OnConfVideoCollectionItemAdd(nuid,nScreenID,cHostPrimaryFlag,szScreenName,nItemID,bPrepared);
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfMobileMediaEv_OnConfVideoCollectionItemAdd(nuid,nScreenID,cHostPrimaryFlag,szScreenName,nItemID,bPrepared);
        }
        return bRet;
    }
    //会议视频收集项移除
    public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemRemove(short nuid, int nScreenID, byte cHostPrimaryFlag, boolean bAIO){
        // The video event removes the item by uid, screen id and the AIO flag; only the listener
        // receives the host-primary flag.
        mconfApi.getConfVideoEvent().OnConfVideoCollectionItemRemove(nuid,nScreenID,bAIO);
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfMobileMediaEv_OnConfVideoCollectionItemRemove(nuid,nScreenID,cHostPrimaryFlag,bAIO);
        }
        return bRet;
    }

    //订阅视频结果
    public boolean TbConfMobileMediaEv_OnRecvSubVideoResult(short nuid, int nScreenID, byte cHostPrimaryFlag, int nResult){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfMobileMediaEv_OnRecvSubVideoResult(nuid,nScreenID,cHostPrimaryFlag,nResult);
        }
        return bRet;
    }


    //发送视频
    public boolean TbConfMobileMediaEv_OnVideoSend(short nuid, int nScreenID, boolean bSend){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfMobileMediaEv_OnVideoSend(nuid,nScreenID,bSend);
        }
        return bRet;
    }
    //主持人视频轮询状态
    public boolean TbConfMobileMediaEv_OnHostVideoPollStatus(boolean bPoll){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfMobileMediaEv_OnHostVideoPollStatus(bPoll);
        }
        return bRet;
    }


    ///////////////////////带宽处理
    //流的速度有变化
    public boolean TbConfMobileMediaEv_OnCheckDownBitrateChange(int nRecvBitrate, String szName, int nUserID){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfMobileMediaEv_OnCheckDownBitrateChange(nRecvBitrate,szName,nUserID);
        }
        return bRet;
    }

    public boolean TbConfMobileMediaEv_OnCheckUpBitrateChange(int nSendBitrate, int nFrameRate, int nSendVideoStatus){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfMobileMediaEv_OnCheckUpBitrateChange(nSendBitrate,nFrameRate,nSendVideoStatus);
        }
        return bRet;
    }



    /////////////////////////////////////////////////////////////////////
    //会议状态变化
    public boolean TbConfEduEv_OnRecvModifyMtgStatus(int nPreMtgStatus, int nMtgStatus, long dsMtgStartSpecial){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfEduEv_OnRecvModifyMtgStatus(nPreMtgStatus, nMtgStatus, dsMtgStartSpecial);
        }
        return bRet;
    }
    //会议开始点名
    public boolean TbConfEduEv_OnRecvCallRollStart(short nCallUserId, int nCallRollId){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfEduEv_OnRecvCallRollStart(nCallUserId,nCallRollId);
        }
        return bRet;
    }
    //会议停止点名
    public boolean TbConfEduEv_OnRecvCallRollStop(short nCallUserId){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbConfEduEv_OnRecvCallRollStop(nCallUserId);
        }
        return bRet;
    }

    /////////////////////////////////////////////////////////////////////
    //共享添加
    public boolean TbAntSink_OnAntDocAdd(int nDocId, int nPageCount){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntDocAdd(nDocId,nPageCount);
        }
        return bRet;
    }
    //共享删除该文档
    public boolean TbAntSink_OnAntDocDel(int nOldDocId, int nDocId){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntDocDel(nOldDocId, nDocId);
        }
        return bRet;
    }
    //共享添加页
    public boolean TbAntSink_OnAntPageAdd(int nOldPageId, int nPageNum, int nPageId){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntPageAdd(nOldPageId, nPageNum, nPageId);
        }
        return bRet;
    }
    //共享删除页
    public boolean TbAntSink_OnAntPageDel(int nOldPageId, int nPageNum, int nPageId){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntPageDel(nOldPageId, nPageNum, nPageId);
        }
        return bRet;
    }
    //共享清除活动页
    public boolean TbAntSink_OnAntPageClearscreen(int nDocId, int nPageNum, int nPageId){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntPageClearscreen(nDocId, nPageNum, nPageId);
        }
        return bRet;
    }
    //共享添加图形文字
    public boolean TbAntSink_OnAntStrokeAdd(int nDocId, int nPageNum, int nPageId,  CTBAntObjText pAntObjText){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntStrokeAdd(nDocId,nPageNum,nPageId,pAntObjText);
        }
        return bRet;
    }
    //共享更新图形文字
    public boolean TbAntSink_OnAntStrokeModify(int nDocId, int nPageNum, int nPageId,  CTBAntObj pAntObj){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntStrokeModify(nDocId,nPageNum,nPageId,pAntObj);
        }
        return bRet;
    }
    //共享删除图形文字
    public boolean TbAntSink_OnAntStrokeDel(int nDocId, int nPageNum, int nPageId, CTBAntObj pAntObj){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntStrokeDel(nDocId,nPageNum,nPageId,pAntObj);
        }
        return bRet;
    }
    //共享添加背景图片
    public boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo pBgPicInfo, String sFile){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntBgPicAdd(pBgPicInfo,sFile);
        }
        return bRet;
    }
    //共享删除背景图片
    public boolean TbAntSink_OnAntBgPicDel(CAntBgPicInfo pBgPicInfo){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntBgPicDel(pBgPicInfo);
        }
        return bRet;
    }
    //共享添加白板背景图片
    public boolean TbAntSink_OnAntWbBgPicAdd(CAntWBBgPicInfo pBgPicInfo){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntWbBgPicAdd(pBgPicInfo);
        }
        return bRet;
    }
    //共享白板背景图片位置变化
    public boolean TbAntSink_OnAntWbBgPosModify(CAntWBBgPicInfo pBgPicInfo){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntWbBgPosModify(pBgPicInfo);
        }
        return bRet;
    }
    //共享白板背景图片删除
    public boolean TbAntSink_OnAntWbBgPicDel(CAntWBBgPicInfo pBgPicInfo){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAntWbBgPicDel(pBgPicInfo);
        }
        return bRet;
    }

    //我的共享状态变化
    public boolean TbAntSink_OnAsAntStatusChanged(boolean bShare){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAsAntStatusChanged(bShare);
        }
        return bRet;
    }
    //我的共享请求启动
    public boolean TbAntSink_OnAsAntStartPlayVideo(){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAsAntStartPlayVideo();
        }
        return bRet;
    }
    //我的共享请求停止
    public boolean TbAntSink_OnAsAntStopPlayVideo(){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAsAntStopPlayVideo();
        }
        return bRet;
    }


    //我的共享尺寸变化
    public boolean TbAntSink_OnAsAntVideoDataSizeChange(int nWidth, int nHeight){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAsAntVideoDataSizeChange(nWidth,nHeight);
        }
        return bRet;
    }
    //我的共享内容被部分隐藏
    public boolean TbAntSink_OnAsAntASContentPartialHiding(){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnAsAntASContentPartialHiding();
        }
        return bRet;
    }

    //共享视频订阅请求启动
    public boolean TbAntSink_OnScanerVideoStartPlayVideo(short nUserId, int nScanerSID){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnScanerVideoStartPlayVideo(nUserId, nScanerSID);
        }
        return bRet;
    }
    //共享视频订阅请求停止
    public boolean TbAntSink_OnScanerVideoStopPlayVideo(short nUserId, int nScanerSID){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnScanerVideoStopPlayVideo(nUserId, nScanerSID);
        }
        return bRet;
    }
    //共享视频数据尺寸变化
    public boolean TbAntSink_OnScanerVideoDataSizeChange(int nWidth, int nHeight){
        boolean bRet=false;
        if(null!=mlistenerConf){
            bRet=mlistenerConf.TbAntSink_OnScanerVideoDataSizeChange(nWidth, nHeight);
        }
        return bRet;
    }

    //页级别信息变化
    public boolean TbAntSink_OnDocInfoChanged_CurPage(int nDocId, int nPageNum, int nPageIdOld, int nPageId){
        return false;
    }
}
