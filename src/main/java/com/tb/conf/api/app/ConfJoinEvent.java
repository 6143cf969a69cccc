/*
 * Drives one conference session from setup to media join and back down. initConf must run first:
 * it sets up a log directory, initializes the native manager and stores it for the heartbeat, join
 * and shutdown code. preWebJoinConf then parses a JSON launch payload into the shared join info
 * and picks create or join. createOrJoinConfWebService starts the matching asynchronous
 * web-service request, whose callbacks store results, advance mnJoinConfStatus and notify an
 * optional IWebConfListener. After a successful web join, joinConfByService joins the conference
 * server; cancelAll, shutdown and unInitConf undo these steps, each keyed off the same status
 * field.
 */
package com.tb.conf.api.app;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.tb.conf.api.ITBConfModuleListener;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.struct.TbJoinConfInfo;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.utils.FilesUtils;
import com.tb.webservice.api.AsyncBaseCallWS;
import com.tb.webservice.api.ITbWebListener;
import com.tb.webservice.base.BaseResultDTO;
import com.tb.webservice.struct.conf.CreateConfInfo;
import com.tb.webservice.struct.conf.CreateConfReturnDTO;
import com.tb.webservice.struct.conf.JoinConfDTO;
import com.tb.webservice.struct.conf.JoinConfReturnDTO;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfJoinEvent {
	
	/**
	 * Created without an explicit Looper, so it binds to the Looper of the thread that constructs
	 * this object, and every heartbeat runs on that thread.
	 */
	Handler mHandlerHeartbeat = new Handler();
	Runnable mrunableHeartbeat = new Runnable() {
		@Override
		public void run() {
			// 定时模块
			mTbConfMgr.ConfHeartbeat();
			// Re-posts itself with a 10 ms delay, so ConfHeartbeat keeps running roughly every 10
			// ms until stopHeartbeat removes the pending post.
			mHandlerHeartbeat.postDelayed(mrunableHeartbeat, 10);
		}
	};
	
	
	/**
	 * At most one create task and one join task are tracked; starting a new request cancels and
	 * replaces the previous one of the same kind.
	 */
	private AsyncBaseCallWS<CreateConfInfo> mtaskCreateConf = null;
	private AsyncBaseCallWS<JoinConfDTO> mtaskJoinConf = null;
	
	
	/**
	 * Holds one of the EnmuJoinConfStatus codes; every request method reads it to refuse work
	 * after cancelAll, and the web callbacks move it forward.
	 */
	public int mnJoinConfStatus = EnmuJoinConfStatus.jcs_init;
	
	ConfApi mconfApi = null;
	TBConfMgr mTbConfMgr =null;
	Logger LOG = LoggerFactory.getLogger(ConfJoinEvent.class);
	
	public ConfJoinEvent(ConfApi confapi){
		mconfApi = confapi;
	}
	/**
	 * Uses the app-specific external downloads directory when external storage is writable,
	 * otherwise an internal "Download/medialog" directory. A trailing separator is ensured before
	 * the same path goes to both the config and ConfInit. Always returns 0.
	 */
	public int initConf(Context context,ITBConfModuleListener mConfModuleListener,boolean isAntUseSVC,
			int confControlMode,boolean isAutoAdjustVideoBitrat){

		// 初始化
		String TBCONF_LOG_PATH;
		if(FilesUtils.isExternalStorageWritable()){
			TBCONF_LOG_PATH = FilesUtils.getPrivateAlbumStorageFilesDir(context,Environment.DIRECTORY_DOWNLOADS, "medialog");
		}else{
			TBCONF_LOG_PATH = FilesUtils.getInternalFilesDir(context, "Download/medialog");
		}
		if (!TBCONF_LOG_PATH.endsWith(File.separator)) {
			TBCONF_LOG_PATH += File.separator;
		}
		mconfApi.getConfConfigEvent().setLogPath(TBCONF_LOG_PATH);
		mTbConfMgr = mconfApi.getTbConfMgr();
		mTbConfMgr.ConfInit(TBCONF_LOG_PATH);
		mTbConfMgr.ConfMobileInit(isAntUseSVC, confControlMode, isAutoAdjustVideoBitrat);

		// Registers a fresh self-user record now; _joinConf later fills in the self user returned
		// by getSelfUserInfo with name, uid and client type.
		CTBUserEx ctbUserExCurrnetUser = new CTBUserEx();
		mconfApi.getConfUsersEvent().addSelfUser(ctbUserExCurrnetUser);

		// 会议监听
		mTbConfMgr.setOnConfSinkListener(mConfModuleListener);
		return 0;
	}
	
	/**
	 * Nulls the manager and the ConfApi reference, so shutdown, heartbeat and join calls made
	 * after this throw NullPointerException; shutdown has to come before it.
	 */
	public void unInitConf(){
		mWebConfListener = null;
		mTbConfMgr.setOnConfSinkListener(null);
		mTbConfMgr = null;
		mconfApi = null;
	}
	/**
	 * The status is set unconditionally, even after cancelAll. Example: {"meetingId":"123"} gives
	 * jcs_pre_join_web_conf, while a payload without a non-empty meetingId gives
	 * jcs_pre_create_conf. Malformed JSON returns 1 and leaves the status unchanged.
	 */
	public int preWebJoinConf(String jsonData) {
		try {			
			parsonJsonConfData(jsonData);
			if(!TextUtils.isEmpty(mconfApi.getJoinConfInfo().meetingId)){
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_pre_join_web_conf;
			}else{
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_pre_create_conf;
			}
			return 0;
		} catch (JSONException e) {
			LOG.error("preWebJoinConf, parse json fail,leave conf");
			e.printStackTrace();
			return 1;
		}
	}
	/**
	 * Each call starts another self-reposting chain. stopHeartbeat's removeCallbacks drops every
	 * pending post of the runnable at once.
	 */
	public void startHeartbeat(){
		// 定时模块
		mHandlerHeartbeat.post(mrunableHeartbeat);

	}
	public void stopHeartbeat(){
		// 定时模块
		mHandlerHeartbeat.removeCallbacks(mrunableHeartbeat);

	}
	/**
	 * Stops the heartbeat before ConfCleanData, ConfTerm and AntTerm, so no further ConfHeartbeat
	 * is scheduled after the manager is terminated.
	 */
	public void shutdown() {
		XMLRestClient.cancelRequests();// 取消网络请求
		stopHeartbeat();// 取消心跳
		mTbConfMgr.ConfCleanData();
		mTbConfMgr.ConfTerm();
		mTbConfMgr.AntTerm();
	}
	/**
	 * Only keys present in the payload are written, so fields from an earlier parse survive.
	 * Unknown keys are logged and skipped. A known key with an incompatible value, such as a
	 * non-numeric "uilayout", throws JSONException out to preWebJoinConf; otherwise the method
	 * returns true.
	 */
	public boolean parsonJsonConfData(String jsonData) throws JSONException
	{
		LOG.debug("parsonJsonConfData");
		JSONObject item = new JSONObject(jsonData);
		Iterator iterator = item.keys();
		String key = null;
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			if (key.equals("meetingId")) {
				mconfApi.getJoinConfInfo().meetingId = item.getString(key);
			} else if (key.equals("displayname")) {
				mconfApi.getJoinConfInfo().userDisplayName = item.getString(key);
			} else if (key.equals("username")) {
				mconfApi.getJoinConfInfo().userName = item.getString(key);
			} else if (key.equals("meetingPassword")) {
				mconfApi.getJoinConfInfo().meetingPassord = item.getString(key);
			} else if (key.equals("meetingHostPwd")) {
				mconfApi.getJoinConfInfo().meetingHostPwd = item.getString(key);
			} else if (key.equals("meetingTopic")) {
				mconfApi.getJoinConfInfo().meetingTopic = item.getString(key);
			} else if (key.equals("uilayout")) {
				// These keys go to the config object rather than the join info, so they affect
				// config state as soon as they are parsed.
				mconfApi.getConfConfigEvent().setConfType(item.getInt(key));
			} else if (key.equals("immediatelyJoinConf")) {
				mconfApi.getJoinConfInfo().bImmediatelyJoinConf = item
						.getBoolean(key);
			} else if (key.equals("createconf_displayname")) {
				mconfApi.getJoinConfInfo().meetingCreatConfDN = item.getString(key);
			} else if (key.equals("userType")) {
				mconfApi.getJoinConfInfo().userType = item.getInt(key);
			} else if (key.equals("conversationType")) {// 0：双向会话，双方都有视频；1：同传，只对方有视频
				mconfApi.getConfConfigEvent().setConversationType(item.getInt(key));
			} else if (key.equals("headPortrait")) {
				mconfApi.getJoinConfInfo().headPortait = item.getString(key);
			} else if (key.equals("autoAdjustVideoBitrate")) {
				mconfApi.getConfConfigEvent().setAutoAdjustVideoBitrat(item.getBoolean(key));
			} else if (key.equals("showDisplayname")) {
				mconfApi.getConfConfigEvent().setMuiltyVideoDisplayNameShow(item.getBoolean(key));
			} else
				LOG.error("parsonJsonConfData,key:" + key);
		}

		return true;
	}
	/**
	 * Optional; every callback below checks for null before notifying.
	 */
	IWebConfListener mWebConfListener = null;
	public void setWebConfListener(IWebConfListener WebConf){
		mWebConfListener = WebConf;
	}
	/**
	 * Accepts only the two "pre" states and moves to the in-progress state before sending, so a
	 * cancelAll arriving mid-request knows which task to cancel. A second call finds an
	 * in-progress status, logs, and returns false.
	 */
	public boolean createOrJoinConfWebService(Context context){
		switch(mnJoinConfStatus)
		{
		case EnmuJoinConfStatus.jcs_pre_create_conf:
			mnJoinConfStatus = EnmuJoinConfStatus.jcs_createing_conf;
			createConfWebService(context);
			return true;
			
		case EnmuJoinConfStatus.jcs_pre_join_web_conf:		
			mnJoinConfStatus = EnmuJoinConfStatus.jcs_joining_web_conf;
			joinWebService(context);
			return true;
		}
		LOG.error("createOrJoinConfWebService, join status wrong");
		return false;
	}
	/**
	 * On success, status becomes 4 and the returned meetingId is stored for the next join request.
	 * createOrJoinConfWebService rejects status 4, so reJoinWebService is the entry point for that
	 * join. On failure, status becomes 3 and the result code goes to the listener.
	 */
	public void createConfWebService(Context context){
		if(EnmuJoinConfStatus.jcs_cancel_all == mnJoinConfStatus){
			LOG.error("createConfWebService, has cancel join conf");
			return ;
		}
		if(mtaskCreateConf != null && !mtaskCreateConf.isCancelled()){
			mtaskCreateConf.cancel(true);
			mtaskCreateConf = null;
		}
		mtaskCreateConf = mconfApi.getWebServiceEvent().createConf(context, new ITbWebListener() {
			@Override
			public void onWSPreExecute() {
			}

			@Override
			public void onWSPostExecuteSuc(BaseResultDTO result) {
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_pre_after_create_conf_join_web_conf;
				CreateConfReturnDTO CreateConfResultDTO = (CreateConfReturnDTO) result;
				mconfApi.getJoinConfInfo().meetingId = CreateConfResultDTO.meetingId;
				if (mWebConfListener != null) {
					mWebConfListener.WebConf_OnMeetingCreatedSucess(CreateConfResultDTO.meetingId);
				}

			}

			@Override
			public void onWSPostExecuteFail(BaseResultDTO result) {
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_after_create_conf;
				if (mWebConfListener != null) {
					mWebConfListener.WebConf_OnMeetingCreatedFail(result.getResult());
				}

			}
		}, 
		mconfApi.getJoinConfInfo().siteName,
		mconfApi.getJoinConfInfo().meetingTopic,// 参会主题  
		mconfApi.getJoinConfInfo().userName,// 帐号  
		mconfApi.getJoinConfInfo().userType,// 用户类型  
		mconfApi.getJoinConfInfo().userDisplayName,// 显示名称  
		mconfApi.getJoinConfInfo().meetingPassord,// 成员密码  
		mconfApi.getJoinConfInfo().meetingHostPwd, //主持人密码  
		0L,
		mconfApi.getConfConfigEvent().isAutoAdjustVideoBitrat()// 是否可调整码流   
		);
	}	
	public void cancelCreateConfWebService(){
		if(mtaskCreateConf != null && !mtaskCreateConf.isCancelled()){
			mtaskCreateConf.cancel(true);
			mtaskCreateConf = null;
		}
	}
	
	/**
	 * Uses the meetingId set by the payload or by a successful create. _initDeviceInfo parses that
	 * meetingId with Integer.valueOf, so a non-numeric value throws NumberFormatException here
	 * before any request is sent.
	 */
	public void joinWebService(Context context){
		if(EnmuJoinConfStatus.jcs_cancel_all == mnJoinConfStatus){
			LOG.error("joinWebService, has cancel join conf");
			return;
		}
		if(mtaskJoinConf != null && !mtaskJoinConf.isCancelled()){
			mtaskJoinConf.cancel(true);
			mtaskJoinConf = null;
		}
		// Default of 1 is kept only if the conversion below throws NumberFormatException.
		int iUserType = 1;
		try{
			iUserType = Integer.valueOf(mconfApi.getJoinConfInfo().userType);
		}catch(NumberFormatException e){
		}
		_initDeviceInfo();// 初始化设备信息
		mtaskJoinConf = mconfApi.getWebServiceEvent().joinWebServiceConf(context, new ITbWebListener() {

			@Override
			public void onWSPreExecute() {
			}

			@Override
			public void onWSPostExecuteSuc(BaseResultDTO result) {
				// Status 9 is the only state from which joinConfByService proceeds. The sequence
				// id and command-line JSON saved here are what _joinConf validates and hands to
				// ConfJoin.
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_join_server_conf;
				JoinConfReturnDTO joinConfReturnDTO = (JoinConfReturnDTO) result;
				mconfApi.getJoinConfInfo().userSequenceId = joinConfReturnDTO.getUserSequenceId();
				mconfApi.getJoinConfInfo().cmdLineJson = joinConfReturnDTO.getCmdLineJson();
				if (mWebConfListener != null) {
					mWebConfListener.WebConf_OnMeetingJoinSucess(result.getResult());
				}
			}

			@Override
			public void onWSPostExecuteFail(BaseResultDTO result) {
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_after_join_web_conf;
				int nResult = result.getResult();
				LOG.error("JoinConfImpl, onWSPostExecuteFail,resultcode,"+nResult);
				// Result 50015 is not reported to the listener; a forced join is issued instead.
				// The forced join checks only for jcs_cancel_all, so the status 8 just set does
				// not block it.
				if(50015 == nResult){
					forcejoinWebService();
				}else if (mWebConfListener != null)
					mWebConfListener.WebConf_OnMeetingJoinFail(result.getResult());
			}
		}, mconfApi.getJoinConfInfo().siteName,
				mconfApi.getJoinConfInfo().meetingId,
				mconfApi.getJoinConfInfo().userName,
				mconfApi.getJoinConfInfo().userDisplayName,
				mconfApi.getJoinConfInfo().meetingPassord,
				iUserType,
				mconfApi.getJoinConfInfo().headPortait
		);
	}
	private void _initDeviceInfo(){
		
		// Fills the shared bitrate report with identity fields that recordBitrateFirstJoinConf
		// sends after a successful server join.
		ConfReportEvent.BitrateReport bitrateReport = mconfApi.getConfReportEvent().bitrateReport;
		bitrateReport.appId = mconfApi.getConfConfigEvent().getAppKey();
		bitrateReport.clientType = 2;
		bitrateReport.displayName = mconfApi.getJoinConfInfo().userDisplayName;
		bitrateReport.meetingId = Integer.valueOf(mconfApi.getJoinConfInfo().meetingId);	
		bitrateReport.userName = mconfApi.getJoinConfInfo().userName;
	}	
	/**
	 * Overwrites the status before calling joinWebService, so the jcs_cancel_all check there never
	 * stops this path. It starts a join from states createOrJoinConfWebService refuses, such as 4
	 * after a create or 8 after a failed join.
	 */
	public void reJoinWebService(Context context){
		mnJoinConfStatus = EnmuJoinConfStatus.jcs_joining_web_conf;
		joinWebService(context);
	}

	public void cancelJoinWebService(){
		if(mtaskJoinConf != null && !mtaskJoinConf.isCancelled()){
			mtaskJoinConf.cancel(true);
			mtaskJoinConf = null;
		}	
	}
	/**
	 * Same callback flow as joinWebService, but it passes the user type unconverted plus a true
	 * flag. It skips _initDeviceInfo, and a further 50015 result repeats the forced join.
	 */
	public void forcejoinWebService(){
		if(EnmuJoinConfStatus.jcs_cancel_all == mnJoinConfStatus){
			LOG.error("forcejoinWebService, has cancel join conf");
			return;
		}
		if(mtaskJoinConf != null && !mtaskJoinConf.isCancelled()){
			mtaskJoinConf.cancel(true);
			mtaskJoinConf = null;
		}
		mtaskJoinConf = mconfApi.getWebServiceEvent().ForceJoinWebServiceConf(new ITbWebListener() {
			@Override
			public void onWSPreExecute() {	
			}
			@Override
			public void onWSPostExecuteSuc(BaseResultDTO result) {
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_join_server_conf;
				JoinConfReturnDTO joinConfReturnDTO = (JoinConfReturnDTO) result;
				mconfApi.getJoinConfInfo().userSequenceId = joinConfReturnDTO.getUserSequenceId();
				mconfApi.getJoinConfInfo().cmdLineJson = joinConfReturnDTO.getCmdLineJson();
				if (mWebConfListener != null){
					mWebConfListener.WebConf_OnMeetingJoinSucess(result.getResult());}
	
			}
					
			@Override
			public void onWSPostExecuteFail(BaseResultDTO result) {
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_after_join_web_conf;
				int nResult = result.getResult();
				LOG.error("JoinConfImpl, onWSPostExecuteFail,resultcode,"+nResult);
				if(50015 == nResult){
					forcejoinWebService();
				}else if (mWebConfListener != null)
					mWebConfListener.WebConf_OnMeetingJoinFail(result.getResult());
			}
		}, mconfApi.getJoinConfInfo().siteName,
		mconfApi.getJoinConfInfo().meetingId,
		mconfApi.getJoinConfInfo().userName,
		mconfApi.getJoinConfInfo().userType,
		mconfApi.getJoinConfInfo().userDisplayName,
		mconfApi.getJoinConfInfo().meetingPassord,
		true,
		mconfApi.getJoinConfInfo().headPortait);
	}
	/**
	 * Both the caller's success flag and status 9 are required; otherwise returns 1. The
	 * per-client forced audio and video calls run after _joinConf whatever it returned.
	 */
	public int joinConfByService(Context context,boolean mseccess){
			
		if(EnmuJoinConfStatus.jcs_cancel_all == mnJoinConfStatus){
			LOG.error("joinConfByService, has cancel join conf");
			return 1;
		}
		int ret = 1;
		if(mseccess && EnmuJoinConfStatus.jcs_join_server_conf == mnJoinConfStatus){
			ret = _joinConf(context, mconfApi.getJoinConfInfo());
			if(mconfApi.getConfConfigEvent().isYLClient()){
				mTbConfMgr.MediaForceEnableAudio();
			}else if(mconfApi.getConfConfigEvent().isGHWClient()){
				mTbConfMgr.MediaForceEnableAudio();
				mTbConfMgr.MediaForceEnabledVideo(1);
			}else if(mconfApi.getConfConfigEvent().isJDFClient()){
				mTbConfMgr.MediaForceEnableAudio();
				// Only conversation type 0 forces video on here; _joinConf stops video for type 1.
				if(mconfApi.getConfConfigEvent().getConversationType() == 0)
				{
					mTbConfMgr.MediaForceEnabledVideo(1);
				}
			}
			
		}
		return ret;
	}
	/**
	 * A second call returns false. The previous status decides the cleanup: 2 cancels the create
	 * task, 4 or 7 cancels any join task, 9 asks the server to leave, and other states need
	 * nothing.
	 */
	public boolean cancelAll(){
		if(EnmuJoinConfStatus.jcs_cancel_all == mnJoinConfStatus){
			LOG.error("has cancel join ,for twice or more");
			return false;
		}
		
		int joinConfStatus = mnJoinConfStatus;
		mnJoinConfStatus = EnmuJoinConfStatus.jcs_cancel_all;
		LOG.debug("has join conf,join status,"+joinConfStatus);
		switch(joinConfStatus){
		case EnmuJoinConfStatus.jcs_createing_conf:// 创建中
			cancelCreateConfWebService();// 创建中取消WS请求
			break;
		case EnmuJoinConfStatus.jcs_pre_after_create_conf_join_web_conf://会议已创建
		case EnmuJoinConfStatus.jcs_joining_web_conf://加入会议中
			cancelJoinWebService();// 加入中取消WS请求
			break;
		case EnmuJoinConfStatus.jcs_join_server_conf:// 加入会议服务器成功
			mTbConfMgr.ConfLeave(false);// 会议服务器请求离开会议
			break;
		case EnmuJoinConfStatus.jcs_pre_create_conf:// 未创建会议
		case EnmuJoinConfStatus.jcs_pre_join_web_conf:// 未加入会议
		default:			
			break;
		}		
		LOG.debug("has cancel join conf sucess");
		return true;
	}
	
	
	/**
	 * Returns -2, -3 or -1 on bad input before anything is started; otherwise returns the ConfJoin
	 * handle, or that value minus 4 on failure.
	 */
	private int _joinConf(Context context,TbJoinConfInfo joinConfinfo) {
		LOG.debug("_joinConf,joinConfinfo,"+joinConfinfo);
		if(!TextUtils.isDigitsOnly(joinConfinfo.meetingId)){
			return -2;
		}
		if(!TextUtils.isDigitsOnly(joinConfinfo.userSequenceId)){
			return  -3;
		}
		if(TextUtils.isEmpty(joinConfinfo.userDisplayName)){
			return  -1;
		}
		// Started before ConfJoin and left running when the join fails.
		startHeartbeat();
				
		int uiRet = -1;
		
		if(mconfApi.getConfConfigEvent().isYLClient()){
			mTbConfMgr.ConfSetSelfRegisterName(joinConfinfo.userName);
		}
		uiRet = mTbConfMgr.ConfJoin((short) 3,// wClientType,终端类型
					joinConfinfo.cmdLineJson// szConfCmd
				);	
		
		// For EDU clients, reads the room list URL from the manager after ConfJoin and hands it to
		// the EDU module.
		if (mconfApi.getConfConfigEvent().isEDUClient()) {
			String userCmd = mTbConfMgr.ConfGetEDURoomListUrl();
			mconfApi.getEduModule().parseInviteStudent(userCmd);
		}
		
		mconfApi.getConfUsersEvent().modifySelfUserCount();
		if(mconfApi.getConfConfigEvent().isJDFClient() && mconfApi.getConfConfigEvent().getConversationType() == 1){
			mTbConfMgr.MediaStopVideo(1);
		}else
			mconfApi.getConfConfigEvent().modifySelfConfOperation(0L, 128L);
		_initMedia();
			
		CTBUserEx mytmpCTBUserEx = mconfApi.getConfUsersEvent().getSelfUserInfo();
		mytmpCTBUserEx.wClientType = 3;// 终端类型
		mytmpCTBUserEx.name = joinConfinfo.userDisplayName;
		mytmpCTBUserEx.szRegUsername = joinConfinfo.userName;	
		mytmpCTBUserEx.strHeadPortrait = joinConfinfo.headPortait;
		LOG.debug("_joinConf,  RegUsername,"+mytmpCTBUserEx.szRegUsername);
		mytmpCTBUserEx.permission = 0;
		mytmpCTBUserEx.weight = 0;
		try{
		// Digits that do not fit a short fall back to uid -1. Example: userSequenceId "40000"
		// overflows Short.valueOf and gives -1.
		mytmpCTBUserEx.uid = Short.valueOf(joinConfinfo.userSequenceId);	
		}catch(NumberFormatException e){
			mytmpCTBUserEx.uid = -1;	
			LOG.debug("joinConf(),ConfJoin,uid,"+mytmpCTBUserEx.uid);
		}
		LOG.debug("_joinConf(),ConfJoin,confhandle,"+uiRet);
		// A positive value is the conference handle, which AntInit needs together with the uid and
		// display name before ConfRegister.
		if (uiRet > 0) {// 加入服务器成功
			mTbConfMgr.AntInit(
					false, // boolUseSVC
					uiRet,// confhandle
					mytmpCTBUserEx.uid,// uid
					mytmpCTBUserEx.name // username用户名称，用来名称叠加
					);
			mTbConfMgr.ConfRegister(); /* 向Conf服务器注册 */
			
			String LocalTempDirPath = null;
			// External pictures storage is preferred; an empty or null result from either branch
			// falls back to the internal "ConfImageCache" directory.
			if(FilesUtils.isExternalStorageWritable()){
				LocalTempDirPath = FilesUtils.getPrivateAlbumStorageFilesDir(context, Environment.DIRECTORY_PICTURES, "ConfImageCache");
			}
			if(TextUtils.isEmpty(LocalTempDirPath)){
				LocalTempDirPath = FilesUtils.getInternalFilesDir(context, "ConfImageCache");
			}
			LOG.debug("_joinConf,LocalTempDirPath,"+LocalTempDirPath);
			mconfApi.getConfConfigEvent().setLocalTempDirPath(LocalTempDirPath);
			mTbConfMgr.AntSetLocalTempDirPath(LocalTempDirPath);
			
			mconfApi.getConfReportEvent().bitrateReport.webUrl = mTbConfMgr.ConfGetLogWsdl();
			mconfApi.getConfReportEvent().recordConfInfoLog(1, 3);
			mconfApi.getConfReportEvent().recordBitrateFirstJoinConf();
		} else {
			LOG.error("_joinConf fail,confhandle,"+uiRet);
			// Shifts failure codes below the validation codes. Example: ConfJoin returning 0
			// yields -4, and -1 yields -5, so callers can tell them apart from -1..-3.
			uiRet -= 4;
		}
		return uiRet;
	}
	/**
	 * The device return codes are only logged, never checked, so a failed device setup does not
	 * stop the join.
	 */
	private void _initMedia(){
		// 媒体的初始化，设置采集视频的属性
		int ret = mTbConfMgr.MediaSetMicDevice(true);
		LOG.debug("_initMedia,ret,"+ret);
		ret = mTbConfMgr.MediaSetSpeakerDevice(true);
		LOG.debug("_initMedia,ret,"+ret);
		ret = mTbConfMgr.MediaSetVideoDevice(true, 1, (byte)0);
		LOG.debug("_initMedia,ret,"+ret);
	}

	/**
	 * Called from the web-service callbacks: create success passes the new meetingId, and the
	 * other methods pass the service's result code.
	 */
	public interface IWebConfListener {
		public void WebConf_OnMeetingJoinSucess(int result);
		public void WebConf_OnMeetingJoinFail(int result);
		
		public void WebConf_OnMeetingCreatedSucess(String meetingId);
		
		public void WebConf_OnMeetingCreatedFail(int statusId);
	}

	/**
	 * Integer codes rather than an enum; 5 is unassigned, and 3 and 8 are the failure states left
	 * by create and join callbacks.
	 */
	class EnmuJoinConfStatus{
		public final static int jcs_init = 0;// 未加入会议
		public final static int jcs_pre_create_conf = 1;// 创建会议
		public final static int jcs_createing_conf = 2;// 创建中
		public final static int jcs_after_create_conf = 3;// 创建会议后
		public final static int jcs_pre_after_create_conf_join_web_conf = 4;// 创建会议后加入会议前
		public final static int jcs_joining_web_conf = 7;// 加入会议中
		public final static int jcs_pre_join_web_conf = 6;// 加入会议前
		public final static int jcs_after_join_web_conf = 8;// 加入会议后
		public final static int jcs_join_server_conf = 9;// 加入服务器成功
		public final static int jcs_cancel_all = 10;// 会议取消

		private EnmuJoinConfStatus(){
		}
	}
}
