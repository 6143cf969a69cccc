/*
 * Turns conference user and media events into toast messages and a one-time menu-bar request, all
 * sent through a single GHWConfModuleListener. It reads the user list and the remaining conference
 * time from the ConfApi events captured at construction. Every toast path returns quietly when no
 * listener is set. Set the listener before the first successful join, because the first-join flag
 * is cleared even when no listener receives the menu-bar request. unInit drops the listener and
 * both event sources, so the event handlers must not run after it.
 */
package com.dorraria.conf.custom.ghw;

import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.app.ConfUsersEvent;
import com.tb.conf.api.struct.CTBUserEx;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.StringIds;

public class GHWConfModule {
	private ConfUsersEvent mConfUsersEvent = null;
	private ConfConfigEvent mconfConfigEvent = null;
	private boolean mbIsFirstJoin = true;
	private GHWConfModuleListener mConfModuleListener = null;
	private Logger LOG = LoggerFactory.getLogger(GHWConfModule.class);

    public GHWConfModule(ConfApi confApi, GHWConfToolBarEvent toolBarEvent) {
		mConfUsersEvent = confApi.getConfUsersEvent();
		mconfConfigEvent = confApi.getConfConfigEvent();
	}

	public void unInit() {
		mConfModuleListener = null;
		mConfUsersEvent = null;
        mconfConfigEvent = null;
	}

	/**
	 * Returns false for a gateway conference and does nothing else. Otherwise it returns true and,
	 * on error code 0, requests the menu bar.
	 */
	public boolean TbConfSink_OnMeetingJoined(int confErrorcode, boolean aIsGateWayCConf){
		boolean bRet = true;
		if(aIsGateWayCConf){
			bRet = false;
		}else{
			if(confErrorcode == 0 ){	
				initConfGHWMenu();
			}
		}
		
		return bRet;
	}
	
	public void OnMyVideoDisabled(int nStatusCode){ //GHW会议视频状态改变反馈
		if(null == mConfModuleListener){
            return;
        }
		mConfModuleListener.GHWConfModuleListener_ShowToast(StringIds.ghw_my_video_disable);
		int confUserCount = mConfUsersEvent.getConfUserCount();
		if(confUserCount > 1){
			CTBUserEx selfInfo = mConfUsersEvent.getSelfUserInfo();
			List<CTBUserEx> userlist = mConfUsersEvent.getConfUsersList();
			// Stops at the first other non-bystander whose video is off, but skips such users
			// while the remaining time is zero or less, so the both-sides toast appears at most
			// once per call.
			for (CTBUserEx userInfo : userlist) {
				if((userInfo.uid != selfInfo.uid) && !userInfo.IsBystander()){//第三方用户不进行提示
					if(!userInfo.IsVideoEnabled_USB()){
						if(mconfConfigEvent.getGHWRemainDuration() <= 0){
							continue;
						}
						mConfModuleListener.GHWConfModuleListener_ShowToast(StringIds.ghw_conf_both_sides_close_the_vido);
						break;
					}
				}
			}
		}
	}
	
	public void OnMyAudioDisabled(){ //GHW会议音频状态改变反馈
		if(null == mConfModuleListener){
            return;
        }
		if(mconfConfigEvent.isGHWClient()){
			mConfModuleListener.GHWConfModuleListener_ShowToast(StringIds.ghw_my_audio_disable);
		}	
	}
	
	public void OnUserAudioDisabled(CTBUserEx user){//GHW会议 有人停止音频操作
		if(mconfConfigEvent.isGHWClient()){
			if(user.IsBystander()){
	            return;
	        }
	        if(null == mConfModuleListener){
	            return;
	        }
	        if(null != mConfUsersEvent.getConfUserInfoByUid(user.uid)){
	        	mConfModuleListener.GHWConfModuleListener_ShowToast(StringIds.ghw_the_other_close_the_audio);
	        }
		}
	}
	
	public void onUserVideoDisabled(CTBUserEx user) {//GHW会议 有人停止视频操作
	    // Read before the listener check. The second toast is added only when the local user's
	    // video is also off.
	    CTBUserEx selfUserInfo = mConfUsersEvent.getSelfUserInfo();
        
        if(null == mConfModuleListener){
            return;
        }
        if(user.IsBystander()){
            return;
        }
        if(null != mConfUsersEvent.getConfUserInfoByUid(user.uid)){
            mConfModuleListener.GHWConfModuleListener_ShowToast(StringIds.ghw_the_other_close_the_video);
            if(!selfUserInfo.IsVideoEnabled_USB()){
                mConfModuleListener.GHWConfModuleListener_ShowToast(StringIds.ghw_conf_both_sides_close_the_vido);
            }
        }
    }

	public void TbConfSink_OnUserLeft(CTBUserEx pUserObj, boolean aIsmbSwitch){
		// A departure is announced only for a non-bystander, only when aIsmbSwitch is false, and
		// only while the remaining time is positive and a listener is set.
		if(!pUserObj.IsBystander() && !aIsmbSwitch){
			if(mconfConfigEvent.getGHWRemainDuration() <= 0){
				return;
			}
            if(null == mConfModuleListener){
                return;
            }
            LOG.debug("OnUserLeft,toast" + (int) pUserObj.uid);
            mConfModuleListener.GHWConfModuleListener_ShowToast(StringIds.ghw_conf_the_other_temporary_leve_the_conf);
		}
	}
	
	public void updateGHWConfTime(long lTimeRemain, long lTimeOfMaxDuration){
		LOG.debug("updateGHWConfTime,remaintime,"+ lTimeRemain + ",total time," + lTimeOfMaxDuration);
	}

	private void initConfGHWMenu(){
		// Cleared on the first join with error code 0, so later joins never request the menu bar
		// again.
		if(mbIsFirstJoin){
			mbIsFirstJoin = false;
			if(null != mConfModuleListener){
				mConfModuleListener.GHWConfModuleListener_ShowGHWConfMenuBar();
			}
		}
	}
	
	public void setGHWConfModuleListener(GHWConfModuleListener listener)
    {
	    mConfModuleListener = listener;
    }
	
	public interface GHWConfModuleListener
    {
        void GHWConfModuleListener_ShowGHWConfMenuBar();
        void GHWConfModuleListener_ShowToast(int resID);
        void GHWConfModuleListener_FinishActivityWithNoTime();
    }
}
