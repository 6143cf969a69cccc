/*
 * Places a local camera preview fragment in the activity's second container, removes the local and
 * remote video fragments, and turns conference, media and menu callbacks into updates of the
 * split-screen flags held by ConfSplitScreenEvent and of the capture settings from
 * ConfConfigEvent. Most callbacks that touch a fragment first check that it exists, and some also
 * check that it is added, so events that arrive before showConfLocalVideo or after a remove leave
 * the view alone. Subscription work goes to a SubcribeVideoEvent built in the constructor from the
 * same ConfApi. Layout changes reach the UI only through the IUIVideosSink given to
 * setUIVideoSink; while none is set, the flags still change but nobody is told.
 */
package com.dorraria.conf.api;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.app.ConfVideosEvent$CVideoInfoItem;
import com.tb.conf.api.enumeration.EnumVideoType;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.video.CapVideoConfigure;
import com.dorraria.conf.ui.fragments.video.LocalVideoFragment;
import com.dorraria.conf.ui.fragments.video.RemoteVideoFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.StringIds;
import app.conf.resource.ViewIds;

public class ConfUIVideosModule {

	private FragmentActivity 			mactivity;
	private ConfApi						mconfApi = null;
	private ConfConfigEvent				mconfConfigEvent = null;
	private SubcribeVideoEvent			mmuiltVideoEvent = null;
	private ConfSplitScreenEvent		mconfSplitScreenEvent = null;
	private TBConfMgr					mTbConfMgr = null;
	/**
	 * Receives split-screen layout changes; it is null until setUIVideoSink, and each call to it
	 * is guarded by a null check.
	 */
	private IUIVideosSink				mvideoSink = null;

	/**
	 * At most one local preview fragment is held; showConfLocalVideo creates it and
	 * removeConfLocalVideo drops it.
	 */
	private LocalVideoFragment			mfragmentLocalVideo = null;
	private RemoteVideoFragment			mfragmentRemoteVideo = null;
	
	/**
	 * Implemented by the UI to redraw the layout; nSplitState comes from
	 * ConfSplitScreenEvent.showsplit, and isAuto is true only when OnMyVideoStatusChanged reports
	 * that video started.
	 */
	public interface IUIVideosSink {
		// 显示切换场景
		public void IUIVideosSink_showSplitScreen(int nSplitState, boolean isAuto);
	};

	protected Logger LOG = LoggerFactory.getLogger(ConfUIVideosModule.class);

	/**
	 * ConfConfigEvent and TBConfMgr are read from confApi once and kept; the SubcribeVideoEvent
	 * made here belongs to this module.
	 */
	public ConfUIVideosModule(FragmentActivity activity, ConfApi confApi, ConfSplitScreenEvent confSplitEvent) {
		mactivity = activity;
		mconfApi = confApi;
		mmuiltVideoEvent = new SubcribeVideoEvent(mconfApi);
		mconfConfigEvent = mconfApi.getConfConfigEvent();
		mconfSplitScreenEvent = confSplitEvent;
		mTbConfMgr = confApi.getTbConfMgr();
	}
	
	/**
	 * Nulls the held references but not the two fragment fields, so fragments stay attached unless
	 * one of the remove methods ran first.
	 */
	public void unInit() {
		mconfSplitScreenEvent = null;
		mactivity = null;
		mconfConfigEvent = null;
		mmuiltVideoEvent = null;		
		mTbConfMgr = null;
		mconfApi = null;
		mvideoSink = null;
	}
	
	/**
	 * Returns at once if a local fragment already exists, so a second call cannot change
	 * camera_open; remove the fragment first to rebuild it with a new flag.
	 */
	public void showConfLocalVideo(boolean bOpenCamera) {
		if (null == mfragmentLocalVideo) {
			mfragmentLocalVideo = new LocalVideoFragment();
		} else {
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("camera_open", bOpenCamera);
		mfragmentLocalVideo.setArguments(bundle);
		
		if (mfragmentLocalVideo.isAdded()) {
			return;
		}
		// The fragment replaces whatever the conf_id_second container holds, and
		// commitAllowingStateLoss lets this run even after the activity has saved its state.
		FragmentTransaction trans = mactivity.getSupportFragmentManager().beginTransaction();
		trans.replace(ViewIds.conf_id_second, mfragmentLocalVideo);
		trans.commitAllowingStateLoss();
	}
	
	// 只关闭采集视频,不隐藏预览
	public void closeLocalFragmentCamera() {
		if (null != mfragmentLocalVideo) {
			mfragmentLocalVideo.closeCamera();
		}
	}
	
	public void changeCameraState() {
		if (null != mfragmentLocalVideo && mfragmentLocalVideo.isAdded()) {
			mfragmentLocalVideo.changeCameraState();
		}
	}
	
	/**
	 * Capture is stopped under the current video id before the camera switch, and the rotation
	 * follows the state changeCameraState returns: 0 gives 90 degrees, any other value gives -90.
	 * The object from getCapVideoConfig is changed directly and then handed back to the fragment.
	 */
	public void changeVideoSpinDegree() {
		if (null != mfragmentLocalVideo && mfragmentLocalVideo.isAdded()) {
			CapVideoConfigure capConfig = mconfConfigEvent.getCapVideoConfig();
			mTbConfMgr.MediaStopCaptrueVideo(capConfig.nVideoId);
			int nState = mfragmentLocalVideo.changeCameraState();
			if (nState == 0) {
				capConfig.nSpinDegree = 90;
			} else {
				capConfig.nSpinDegree = -90;
			}
			mfragmentLocalVideo.changeVideoCaptureConfig(capConfig);
		}
	}
	
	public void showConfRemoteVideo() {
		System.out.println("1111111111111");
	}
	
	/**
	 * The field is cleared even when the fragment was never added, so the next showConfLocalVideo
	 * builds a fresh one.
	 */
	public void removeConfLocalVideo() {
		if (null != mfragmentLocalVideo) {
			if (mfragmentLocalVideo.isAdded()) {
				FragmentManager fm = mactivity.getSupportFragmentManager();
				FragmentTransaction trans = fm.beginTransaction();
				trans.remove(mfragmentLocalVideo);
				trans.commitAllowingStateLoss();
			}
			mfragmentLocalVideo = null;
		}
	}
	
	public void removeConfRemoteVideo() {
		if (null != mfragmentRemoteVideo) {
			int ret = 0;
			if (mfragmentRemoteVideo.getVideoWindowInfo().bBusy) {
				LOG.debug("_removeConfRemoteVideo,stopPlayVideo,ret," + ret);
			}
			if (mfragmentRemoteVideo.isAdded()) {
				FragmentManager fm = mactivity.getSupportFragmentManager();
				FragmentTransaction trans = fm.beginTransaction();
				trans.remove(mfragmentRemoteVideo);
				trans.commitAllowingStateLoss();
			}
			// Clears the remote fragment reference held by SubcribeVideoEvent as well as this one.
			mmuiltVideoEvent.setRemoteFragment(null);
			mfragmentRemoteVideo = null;
		}
	}
	
	/**
	 * The local fragment is kept only when hasLocalVideoData is true and hasShowLocalVideo is
	 * false; the remote fragment is removed in every case.
	 */
	public void removeVideo() {		
		if (!mconfSplitScreenEvent.hasLocalVideoData() || mconfSplitScreenEvent.hasShowLocalVideo()) {
			removeConfLocalVideo();
		}
		removeConfRemoteVideo();
	}
	
	/**
	 * Requires showConfLocalVideo to have created the local fragment, since it is hidden or shown
	 * here without a null check. IsVideoWndShow picks the branch, and the two branches use
	 * mirrored argument pairs for the operation flag 128 and the split flag 512.
	 */
	public void showLocalVideoPreview() {
		FragmentManager fm = mactivity.getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		if (mconfConfigEvent.IsVideoWndShow()) {
			mconfConfigEvent.modifySelfConfOperation(128L, 0L);
			trans.hide(mfragmentLocalVideo);
			mconfSplitScreenEvent.modifyConferenceData(0, 512);
		} else {
			mconfConfigEvent.modifySelfConfOperation(0L, 128L);
			trans.show(mfragmentLocalVideo);
			mconfSplitScreenEvent.modifyConferenceData(512, 0);
		}
		trans.commitAllowingStateLoss();
		if (null != mvideoSink) {
			mvideoSink.IUIVideosSink_showSplitScreen(mconfSplitScreenEvent.showsplit(), false);
		}
	}
	
	// 本地视频采集状态改变:自己开关视频改变
 	public boolean OnMyVideoStatusChanged(byte nMyVideoType, int nMyVideoId, int nMyVideoStatus, int nVideoStatus) {
		// Finds the changed bits by XOR of the previous status (nMyVideoStatus) with the new one
		// (nVideoStatus); if neither 0x200 nor 0x400 changed, it returns false. Example: previous
		// 0, new 0x200 gives XOR 0x200, so it is handled. A non-GHW client gets start true and
		// last false, so flag 1 is updated and flag 512 follows IsVideoWndShow. A GHW client reads
		// only 0x400, so both are false: no data flags change, yet the sink is still called and
		// true is returned.
		boolean bRet = false;
		
		// 视频状态改变
		int nModifiedVideoStatus = nVideoStatus ^ nMyVideoStatus;
 	    if (0 != (nModifiedVideoStatus & 0x200) 
 	        || 0 != (nModifiedVideoStatus & 0x400)) {
 	         // 监控本地数据接收状态
			 boolean bStartVideo = false;
			 boolean bLastStartVideo = false;
			 if(mconfConfigEvent.isGHWClient())
			 {
			   bStartVideo = (0 != (nVideoStatus & 0x400));
			   bLastStartVideo = (0 != (nMyVideoStatus & 0x400));
			 }
			 else 
		     {
			   bStartVideo = (0 != (nVideoStatus & 0x200)
		                    || 0 != (nVideoStatus & 0x400));
			   bLastStartVideo = (0 != (nMyVideoStatus & 0x200)
		                    || 0 != (nMyVideoStatus & 0x400));
		     }
			 // Flags change only when the started state really flips; on a stop both flags are
			 // updated and the camera closed, but the fragment stays.
			 if (bLastStartVideo != bStartVideo) {
				 // 本地视频,打开肯定有本地数据
				 if (bStartVideo) {
					 mconfSplitScreenEvent.modifyConferenceData(1, 0);
					 if (mconfConfigEvent.IsVideoWndShow()) {
						 mconfSplitScreenEvent.modifyConferenceData(512, 0);
					 } else {
						 mconfSplitScreenEvent.modifyConferenceData(0, 512);
					 }
				 } else {
					 mconfSplitScreenEvent.modifyConferenceData(0, 1);
					 mconfSplitScreenEvent.modifyConferenceData(0, 512);
					 if (null != mfragmentLocalVideo) {
						 mfragmentLocalVideo.closeCamera();
					 }
				 }
			 }
			 // 布局改变
			 if (null != mvideoSink) {
				 mvideoSink.IUIVideosSink_showSplitScreen(mconfSplitScreenEvent.showsplit(bStartVideo), bStartVideo);
			 }
			 bRet = true;
		 }
		return bRet;
	}
	
 	// 主持人是否多限制会影响订阅视频
 	public boolean TbConfSink_OnRecvModifyPresenter(short hostSessionId, short presenterId) {
 		// The channel stays -1 when the presenter uid is not among the conference users;
 		// SubcribeVideoEvent is called in both cases.
 		CTBUserEx presenter = mconfApi.getConfUsersEvent().getConfUserInfoByUid(presenterId);
 		int nChannelId = -1;
 		if (null != presenter) {
 			nChannelId = presenter.nPrimaryChannelId;
 		} else {
			LOG.debug("OnRecvModifyPresenter,  null != user");
		}
 		
 		mmuiltVideoEvent.OnRecvModifyPresenter(hostSessionId, presenterId, nChannelId);
 		return true;
 	}
 	
 	// 视频助手开始播放
 	public boolean TbAntSink_OnScanerVideoStartPlayVideo(short nPlayId, int nPlaySubId) {
 		mmuiltVideoEvent.OnScanerVideoStartPlayVideo(nPlayId, nPlaySubId);
 		return true;
 	}
 	
 	// 主流视频宽高改变
 	public boolean TbConfMobileMediaEv_OnConfPrimaryVideoDataSizeChange(short confId, int nVideoId, int nWidth, int nHeight) {
 		return true;
 	}
 	
 	// 通知新增采集
 	public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemAdd(short nConfId, int nMobileVideoId, byte nMobileVideoType, String pszNickname, int nMobileVidoeLevel, boolean bIsUpgrade) {
 		// Scanner-type collections return false and are not forwarded; any other type first
 		// recomputes the remote split and then goes to SubcribeVideoEvent.
 		boolean bRet = true;
 		if (EnumVideoType.VDT_VIDEO_SCANER == nMobileVideoType) {
 			bRet = false;
 			LOG.error("OnConfVideoCollectionItemAdd, VDT_VIDEO_SCANER");
 		} else {
 			_changeRemoteVideoSplit();
			mmuiltVideoEvent.OnConfVideoCollectionItemAdd(nConfId, nMobileVideoId, nMobileVideoType, pszNickname, nMobileVidoeLevel, bIsUpgrade);
 		}

 		return bRet;
 	}
 	
 	// 通知删除采集
 	public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemRemove(short nConfId, int nMobileVideoId, byte nMobileVideoType, boolean bIsUpgrade) {
 		mmuiltVideoEvent.OnConfVideoCollectionItemRemove(nConfId, nMobileVideoId, nMobileVideoType);
 		_changeRemoteVideoSplit();
 		return true;
 	}
 	
 	// 订阅视频成功
 	public boolean TbConfMobileMediaEv_OnRecvSubVideoResult(short nConfId, int nMobileVideoId, byte nMobileVideoType, int nError) {
 		mmuiltVideoEvent.OnRecvSubVideoResult(nConfId, nMobileVideoId, nMobileVideoType, nError);
 		return true;
 	}
 	
 	// 允许发送视频消息
 	public boolean TbConfMobileMediaEv_OnVideoSend(short nConfId, int nPort, boolean bSend) {
 		// The send flag is stored in the config before the fragment is toggled, so the setting
 		// holds even when no local fragment exists yet.
 		boolean bSendVideoData = bSend;
 		mconfConfigEvent.setSendVideoData(bSendVideoData);
 	
 	    if (null != mfragmentLocalVideo) {
 			if (bSendVideoData) {
 				mfragmentLocalVideo.enabeVideo();
 			} else {
 				mfragmentLocalVideo.disableVideo();
 			}
 		}
 		return true;
 	}
 	
 	// 主持人视频轮询
 	public boolean TbConfMobileMediaEv_OnHostVideoPollStatus(boolean bHostPoll) {
 		mconfConfigEvent.setHostVideoPoll(bHostPoll);
 		return true;
 	}
 	
	// 显示本地预览
 	public boolean OnMyVideoEnabled(byte nMyVideoType, int nMyVideoId) {
 	    if (null != mfragmentLocalVideo) {
 			mfragmentLocalVideo.enabeVideo();
 		}
 		return true;
 	}
 	
 	// 隐藏本地预览
 	public boolean OnMyVideoDisabled(byte nMyVideoType, int nMyVideoId) {
 		if (null != mfragmentLocalVideo) {
 			mfragmentLocalVideo.disableVideo();
 		}
 		return true;
 	}
 	
 	public boolean TbConfSink_OnUserJoined(CTBUserEx user) {
 		return true;
 	}
 	
 	// 对端关闭视频
 	public boolean TbConfSink_OnUserLeft(CTBUserEx user, boolean bPeerRefuse) {
 		// Only for GHW clients and users who are not bystanders: a peer refusal shows the wait
 		// notice on an added remote fragment, any other leave makes it INVISIBLE, which keeps its
 		// layout space.
 		if (mconfConfigEvent.isGHWClient() && !user.IsBystander()) {
 			if (null != mfragmentRemoteVideo && mfragmentRemoteVideo.isAdded()) {
 				if (bPeerRefuse) {
 					mfragmentRemoteVideo.setTvWaitNotifyVisibale(View.VISIBLE);
 				} else {
 					mfragmentRemoteVideo.setTvWaitNotifyVisibale(View.INVISIBLE);
 				}
 			}
 		}
 		
 		return true;
 	}
 	
 	// 与会者关闭视频
 	public boolean OnUserVideoDisabled(CTBUserEx user, byte nUserVideoType, int nUserVideoId, boolean bClose) {
 		if (mconfConfigEvent.isGHWClient() && null != mfragmentRemoteVideo && mfragmentRemoteVideo.isAdded()) {
 			mfragmentRemoteVideo.setTVWaitText(StringIds.ghw_the_other_close_the_video);
 		}
 		return true;
 	}
	
	public void IConfSlideMenuSink_adjustVideoBitrate(int nCheckId) {
		// Capture is stopped under the old video id, then the radio id picks the bitrate: low 128,
		// middle 256, high 512, each with 320x240 and video id 1. An unknown id leaves the config
		// as it was, but capture is still stopped.
		CapVideoConfigure capConfig = mconfConfigEvent.getCapVideoConfig();
		boolean bRet = mTbConfMgr.MediaStopCaptrueVideo(capConfig.nVideoId);
		LOG.debug("adjustVideoBitrate,checkedId," + nCheckId + ", bRet:" + bRet + ",video id," + capConfig.nVideoId);
		if (nCheckId == ViewIds.settings_more_rb_low) {
			capConfig.nBitRate = 128;
			capConfig.nWidth = 320;
			capConfig.nHeight = 240;
			capConfig.nVideoId = 1;
		} else if (nCheckId == ViewIds.settings_more_rb_middle) {
			capConfig.nBitRate = 256;
			capConfig.nWidth = 320;
			capConfig.nHeight = 240;
			capConfig.nVideoId = 1;
		} else if (nCheckId == ViewIds.settings_more_rb_high) {
			capConfig.nBitRate = 512;
			capConfig.nWidth = 320;
			capConfig.nHeight = 240;
			capConfig.nVideoId = 1;
		}
		if (null != mfragmentLocalVideo) {
			mfragmentLocalVideo.changeVideoCaptureConfig(capConfig);
		}
	};
	
	public void IConfSlideMenuSink_receiveRemoteVideo(boolean bIsChecked) {
		// Acts only when the checkbox differs from the stored setting, so repeated events do
		// nothing. Std clients recompute the split when enabling; when disabling they unsubscribe
		// the current item, update split flag 2 and notify the sink. EDU clients subscribe or
		// unsubscribe the current item directly, and other client types only store the setting.
		if (bIsChecked != mconfConfigEvent.isRemoteVideoAccept()) {
			mconfConfigEvent.setRemoteVideoAccept(bIsChecked);
			if (mconfApi.getConfConfigEvent().isConfStdClient()) {
				if (bIsChecked) {
					_changeRemoteVideoSplit();
				} else {
					ConfVideosEvent$CVideoInfoItem confVideoItem = mconfApi.getConfVideoEvent().getCurrentVideoItemInfo();
					mmuiltVideoEvent.unSubScibeVideo(confVideoItem, false);
					mconfSplitScreenEvent.modifyConferenceData(0, 2);
					if (null != mvideoSink) {
						mvideoSink.IUIVideosSink_showSplitScreen(mconfSplitScreenEvent.showsplit(), false);
					}
				}
			} else if (mconfApi.getConfConfigEvent().isEDUClient()) {
				ConfVideosEvent$CVideoInfoItem confVideoItem = mconfApi.getConfVideoEvent().getCurrentVideoItemInfo();
				if (bIsChecked) {
					mmuiltVideoEvent.subscribleVideo(confVideoItem);
				} else {
					mmuiltVideoEvent.unSubScibeVideo(confVideoItem, false);
				}
			}
		}
	}
	
	public void subscribleVideo(ConfVideosEvent$CVideoInfoItem confVideoItem) {
		LOG.debug("subscribleVideo,_subscribleVideo");
		mmuiltVideoEvent.subscribleVideo(confVideoItem);
	}
	
	// 切换远端视频场景
	private boolean _changeRemoteVideoSplit() {
		// Returns false with no change for EDU clients or when remote video is not accepted. Flag
		// 2 is updated with (0, 2) on an empty video list and with (2, 0) when the list has items
		// but hasRemoteVideoData is false. A non-empty list with data already present returns
		// false; the two update cases notify the sink and return true.
		boolean bRet = false;
		if (mconfConfigEvent.isEDUClient()) {
			LOG.debug("_changeRemoteVideoSplit, edu client");
			return false;
		} else if (!mconfConfigEvent.isRemoteVideoAccept()) {
			LOG.debug("_changeRemoteVideoSplit, remote videos do not receive");
			return false;
		}
		
		if (mconfApi.getConfVideoEvent().getVideoInfoListSize() == 0) {
			mconfSplitScreenEvent.modifyConferenceData(0, 2);
		} else if (!mconfSplitScreenEvent.hasRemoteVideoData()) {
			mconfSplitScreenEvent.modifyConferenceData(2, 0);
		} else {
			LOG.debug("_changeRemoteVideoSplit, has remote videos");
			return false;
		}
		if (null != mvideoSink) {
			mvideoSink.IUIVideosSink_showSplitScreen(mconfSplitScreenEvent.showsplit(), false);
		}
		bRet = true;
		return bRet;
	}
	
	public void setUIVideoSink(IUIVideosSink videoSink) {
		mvideoSink = videoSink;
	}

}
