/*
 * Owns the conference manager and the event helpers built on it, wiring them together in init and
 * tearing them down in unInit. Most helpers are created in init, while the join info and education
 * module are created on first request. Getters return whatever is held at the moment, so they
 * return null before init and after unInit.
 */
package com.tb.conf.api.app;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.struct.TbJoinConfInfo;

public class ConfApi {
	private ConfUsersEvent mconfusersEvent = null;
	private ConfConfigEvent mconfConfigEvent = null;
	private ConfJoinEvent mconfJoinEvent = null;
	private ConfLeaveEvent mconfLeaveEvent = null;
	private ConfVideosEvent mconfVideosEvent = null;
	private ConfWebServiceEvent mconfWebServiceEvent = null;
	private EduModule meduModule = null;
	private AudioEvent mAudioEvent = null;
	private TBConfMgr mTbConfMgr = null;
	private TbJoinConfInfo mjoinConfinfo = null;
	private ConfReportEvent mconfReportEvent = null;
	public void init(){
		// Created first because the users and videos events take it as an argument, and
		// AudioEvent's constructor reads it through getTbConfMgr.
		mTbConfMgr = new TBConfMgr();
		mconfusersEvent = new ConfUsersEvent(mTbConfMgr);
		mconfVideosEvent = new ConfVideosEvent(mTbConfMgr);
		mconfConfigEvent = new ConfConfigEvent();
		mAudioEvent = new AudioEvent(this);
		mconfWebServiceEvent = new ConfWebServiceEvent();
		
		// The back-reference is set before the join, leave and report events are built, since each
		// of them receives this object.
		mTbConfMgr.setConfApi(this);
		mconfJoinEvent = new ConfJoinEvent(this);
		mconfLeaveEvent = new ConfLeaveEvent(this);
		mconfReportEvent = new ConfReportEvent(this);
		
	}
	
	/**
	 * The join and leave events are nulled only after their shutdown, unInitConf and unInit calls,
	 * which need the reference. The audio helper is dropped without its unInit(Context), which
	 * needs a Context this method does not have.
	 */
	public void unInit(){
		mconfReportEvent = null;
		mAudioEvent = null;
		mconfJoinEvent.shutdown();
		mconfVideosEvent.clear();
		
		mconfusersEvent.cleanData();
		mTbConfMgr.setConfApi(null);
		mconfusersEvent = null;
		mconfConfigEvent = null;
		mconfVideosEvent = null;
		mconfWebServiceEvent = null;
		mconfJoinEvent.unInitConf();
		mconfJoinEvent = null;
		mjoinConfinfo = null;
		mconfLeaveEvent.unInit();
		mconfLeaveEvent = null;
		// The education module exists only if getEduModule was called.
		if(meduModule != null){
			meduModule.unInit();
			meduModule = null;
		}
		mTbConfMgr = null;
	}
	
	public TbJoinConfInfo getJoinConfInfo(){
		if(mjoinConfinfo == null){
			mjoinConfinfo = new TbJoinConfInfo();
		}
		return mjoinConfinfo;
	}
	
	public ConfWebServiceEvent getWebServiceEvent(){
		return mconfWebServiceEvent;
	}
	
	public ConfJoinEvent getConfJoinEvent(){
		return mconfJoinEvent;
	}
	
	public ConfLeaveEvent getConfLeaveEvent(){
		return mconfLeaveEvent;
	}
	
	public EduModule getEduModule(){
		if(meduModule == null){
			meduModule = new EduModule(this);
		}
		return meduModule;
	}
	
	public ConfUsersEvent getConfUsersEvent(){
		return mconfusersEvent;
	}
	
	public ConfConfigEvent getConfConfigEvent(){
		return mconfConfigEvent;
	}
	
	public ConfVideosEvent getConfVideoEvent(){
		return mconfVideosEvent;
	}
	
	public AudioEvent getAudioEvent(){
		return mAudioEvent;
	}
	public TBConfMgr getTbConfMgr(){
		return mTbConfMgr;
	}
	
	public ConfReportEvent getConfReportEvent(){
		return mconfReportEvent;
	}
	
}
