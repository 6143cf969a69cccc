/*
 * Manages the conference's multi-stream video area. It reacts to users joining and leaving, to
 * remote videos being turned on and off, and to local camera events. In response it creates,
 * binds, reuses and removes remote video views in the shared container, and it passes surface and
 * playback callbacks from those views to the subscription helper. The constructor builds that
 * helper and the view holder and registers this object as the listener of both and of every view
 * it creates. Split-screen state is changed through the split-screen event and then reported to
 * whichever sink has been set. The mIsEncodeEnable flag decides whether camera preview callbacks
 * start the encoder.
 */
package com.dorraria.conf.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Surface;
import android.view.View;

import com.tb.base.ui.control.MuiltyFrameLayoutContainer;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.app.ConfVideosEvent;
import com.tb.conf.api.app.ConfVideosEvent$CVideoInfoItem;
import com.tb.conf.api.enumeration.EnumVideoType;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.video.CapVideoConfigure;
import com.tb.conf.api.struct.video.MultiVideoInfo;
import com.dorraria.conf.ui.activitys.ConfWithDataActivity;
import com.dorraria.conf.ui.fragments.video.LocalVideoView;
import com.dorraria.conf.ui.fragments.video.MuiltyVideoView;
import com.dorraria.conf.ui.fragments.video.VideoEncodeMoudule;

import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.StringIds;

/**
 * Implements every view and subscription listener interface, so all views created here report back
 * to this one object, which sends the calls on to the subscription helper, the view holder or the
 * activity.
 */
public class ConfUIMuiltyVideoModule implements
		SubscribeMultiVideoEvent.SubscribeMultiVideoSinkListener,
		LocalVideoView.ILocalVideoTouchListener,
		LocalVideoView.IVideoPreviewSink,
		MuiltyVideoView.IMuiltyVideoManualStopVideoListener,
		MuiltyVideoView.IMuiltyVideoPlayListener,
		MuiltyVideoView.IMuiltyVideoSurfaceViewListener,
		MuiltyVideoView.IMuiltyVideoTouchListener {
	/**
	 * Holds the list of remote views and the local view; every view lookup in this class goes
	 * through it.
	 */
	private ConfMulityVideoEvent mconfMulityVideoEvent = null;
	/**
	 * Counts users joined while multi-stream is accepted: it goes up on join and down on leave,
	 * and is the only input here to the split type computation.
	 */
	private int mnUserCount = 0;
	/**
	 * The code treats this as one more than the number of remote views wanted. It starts at 1,
	 * which means no remote views, and it is also sent as the report's screen mode when full
	 * screen ends.
	 */
	private int mnMuiltyVideoContainerType = 1;
	private Activity mActivity = null;
	private ConfApi mconfApi = null;
	private SubscribeMultiVideoEvent msubscribeMultiVideoEvent = null;
	private IUIMuiltyVideosSinkListener mmuiltyVideoSink = null;
	private MuiltyFrameLayoutContainer mflMuiltyViewContainer = null;

	private ArrayList<CTBUserEx> mlistVideoViewWaiting = new ArrayList<CTBUserEx>();
	private ConfSplitScreenEvent mconfSplitScreenEvent = null;
	private ConfVideosEvent mconfVideosEvent;
	private ConfUIVideosModule.IUIVideosSink mvideoSink;
	
	private TBConfMgr mTbConfMgr = null;
	private ConfConfigEvent mconfConfigEvent = null;
	private VideoEncodeMoudule mVideoEncodeMoudule = null;
	/**
	 * Set by OnMyVideoEnabled and cleared by OnMyVideoDisabled and unInit. The camera preview
	 * callbacks start or stop encoding only while it is true.
	 */
	private boolean mIsEncodeEnable = false;//是否进行了视频编码
	
	protected Logger LOG = LoggerFactory.getLogger(ConfUIMuiltyVideoModule.class);

    /**
     * The subscription helper must exist before the view holder, because the holder is built with
     * it. The container is then given the holder, and the config, manager and videos event are
     * cached from confApi until unInit.
     */
    public ConfUIMuiltyVideoModule(Activity activity,
			MuiltyFrameLayoutContainer flMuiltyViewContainer, ConfApi confApi,
			ConfSplitScreenEvent confSplitScreenEvent) {
		mActivity = activity;
		mconfApi = confApi;
		mflMuiltyViewContainer = flMuiltyViewContainer;
		mconfSplitScreenEvent = confSplitScreenEvent;

		msubscribeMultiVideoEvent = new SubscribeMultiVideoEvent(mconfApi);
		msubscribeMultiVideoEvent.setSubscribeMultiVideoSinkListener(this);
		mconfMulityVideoEvent = new ConfMulityVideoEvent(mconfApi,
				msubscribeMultiVideoEvent);
		mflMuiltyViewContainer.setMulityVideoEvent(mconfMulityVideoEvent);
		mVideoEncodeMoudule = new VideoEncodeMoudule();
		mconfConfigEvent = confApi.getConfConfigEvent();
		
		mTbConfMgr = confApi.getTbConfMgr();
		mconfVideosEvent = confApi.getConfVideoEvent();
	}

	/**
	 * Releases the two helpers created in the constructor and nulls the references. It must be the
	 * last call, because nearly every other method dereferences these fields.
	 */
	public void unInit() {
		msubscribeMultiVideoEvent.unInit();
		msubscribeMultiVideoEvent = null;
		mconfMulityVideoEvent.unInit();
		mconfMulityVideoEvent = null;
		mmuiltyVideoSink = null;
		mvideoSink = null;
		mlistVideoViewWaiting.clear();
		mlistVideoViewWaiting = null;
		mconfVideosEvent = null;
		mTbConfMgr=null;
		mconfConfigEvent = null;
		mIsEncodeEnable = false;
		mconfSplitScreenEvent = null;
		mconfApi = null;
	}

	// 视频事件
	public boolean TbConfSink_OnUserJoined(CTBUserEx ptUserInfo) {
		// Returns true only when multi-stream is accepted. Otherwise the event is left for other
		// handlers and the counters stay unchanged.
		boolean bRet = false;
		if (mconfConfigEvent.isMuiltyAccept()) {
			mnUserCount++;
			mnMuiltyVideoContainerType = mconfMulityVideoEvent
					.changeMuiltyVideoContainerSplitType(mnUserCount, mTbConfMgr,
							mflMuiltyViewContainer);
			// The view count is read before any view is added, so the loop below adds only the
			// shortfall.
			int nOldViewCount = mconfMulityVideoEvent.getListMuiltyVideoView()
					.size();
			// When the last view is already bound, new bound views are added up to type minus one.
			// For example, type 4 with 2 existing views gives 4-1-2 = 1 new view. A zero or
			// negative result adds none. Otherwise the first unbound view is reused.
			if (mconfMulityVideoEvent.isListTheLasMuiltyVideoBind()) {
				for (int i = 0; i < mnMuiltyVideoContainerType - 1
						- nOldViewCount; i++) {
					_addNewMuiltyVideoView(ptUserInfo);
				}
			} else {
				mconfMulityVideoEvent
						.bindTheFirstUnBindMuiltyVideoView(ptUserInfo);
			}
			// Passing false selects the "other side closed the video" warning, which is shown only
			// if no remote view exists.
			_changeDefaultWanContainerStateForGHW(false);
			_showMuiltyVideoScreenLayout();
			bRet = true;
		}
		return bRet;
	}

	public void TbConfSink_OnUserLeft(CTBUserEx ptUserInfo, boolean bIsPresent) {
		if (mconfConfigEvent.isMuiltyAccept()) {
			mnUserCount--;
			mnMuiltyVideoContainerType = mconfMulityVideoEvent
					.changeMuiltyVideoContainerSplitType(mnUserCount, mTbConfMgr,
							mflMuiltyViewContainer);
			// Returns the view that was bound to the leaving user, or null if none was.
			MuiltyVideoView deleteMuiltyView = mconfMulityVideoEvent
					.clearTheBindMuiltyVideoView(ptUserInfo);
			// If the leaving user's view filled the screen, full screen is dropped and every video
			// is subscribed again.
			if (deleteMuiltyView != null
					&& mflMuiltyViewContainer.getFullScreenView() == deleteMuiltyView) {
				mflMuiltyViewContainer.clearFullScreenView();
				msubscribeMultiVideoEvent.subscribeAllVideo();
			}
			// The first waiting subscription takes over the freed view. It is enabled with type
			// minus one as the last argument, removed from the waiting list, and played in that
			// view. If another view is still full screen, it is unsubscribed straight away.
			MultiVideoInfo subscribeVideoInfo = msubscribeMultiVideoEvent
					.getSubscribeVideoWaitingTheFirstOne();
			if (subscribeVideoInfo != null) {
				msubscribeMultiVideoEvent.OnUserVideoEnabled(
						subscribeVideoInfo.getUid(),
						subscribeVideoInfo.getChannelId(),
						1,
						subscribeVideoInfo.getDevType(),
						mnMuiltyVideoContainerType - 1);
				msubscribeMultiVideoEvent.removeFromWaitingListByUid(subscribeVideoInfo.getUid());
				mconfMulityVideoEvent.startPlayMulityVideo(deleteMuiltyView,
						subscribeVideoInfo.getUid(),
						subscribeVideoInfo.getChannelId());
				if (mflMuiltyViewContainer.isFullScreenShow()) {
					msubscribeMultiVideoEvent.unSubScribeVideo(
							subscribeVideoInfo.getUid(),
							subscribeVideoInfo.getChannelId());
				}
			} else {
				// Surplus is the current count plus one minus the type. For example, 3 views with
				// type 3 gives 1 view to remove.
				int nNeedDeleteCount = mconfMulityVideoEvent
						.getListMuiltyVideoView().size() + 1
						- mnMuiltyVideoContainerType;
				// Each pass removes at most one unbound view, scanning from the end so the newest
				// spare views go first. If every remaining view is bound, the loop stops and the
				// bound views are kept.
				while (nNeedDeleteCount > 0) {
					boolean bRemoved = false;
					for (int i = mconfMulityVideoEvent
							.getListMuiltyVideoView().size() - 1; i >= 0; i--) {
						MuiltyVideoView muiltyVideoView = mconfMulityVideoEvent
								.getListMuiltyVideoView().get(i);
						if (!muiltyVideoView.getIsBind()) {
							mconfMulityVideoEvent.getListMuiltyVideoView()
									.remove(muiltyVideoView);
							mflMuiltyViewContainer.removeView(muiltyVideoView);
							nNeedDeleteCount--;
							bRemoved = true;
							break;
						}
					}
					if (!bRemoved) {
						break;
					}
				}
				// True selects the "other side temporarily left" warning text.
				_changeDefaultWanContainerStateForGHW(true);
				_showMuiltyVideoScreenLayout();
			}
		}
	}

	/**
	 * Ignored unless multi-stream is accepted. It is also ignored when this stream is already
	 * subscribed or waiting, or when anything at all is waiting, so a new stream cannot overtake
	 * the queue.
	 */
	public void OnUserVideoEnabled(CTBUserEx ptUserInfo, byte byDevType,
			int nChannelId) {
		if (!mconfConfigEvent.isMuiltyAccept()) {
			return;
		}
		if (msubscribeMultiVideoEvent.isInSubscribeOrWaitingSubscriteList(
				ptUserInfo.uid, nChannelId)
				|| msubscribeMultiVideoEvent
						.getSubscribeVideoWaitingListSize() > 0) {
			return;
		}
		// Finds the view bound to this user and channel. The subscription helper is told about it
		// unless that view is marked as manually stopped.
		MuiltyVideoView muiltyVideoView = mconfMulityVideoEvent
				.getTheBindVideoViewByUidAndPlay(ptUserInfo.uid, nChannelId,
						byDevType);
		if (muiltyVideoView != null) {
			if (muiltyVideoView.isManualStopVideo()) {

			} else {
				msubscribeMultiVideoEvent.OnUserVideoEnabled(ptUserInfo.uid,
						nChannelId, 1,
						byDevType, mnMuiltyVideoContainerType - 1);
			}
			// The listeners are set again before startPlay so that the surface and subscription
			// callbacks of this view reach this module.
			muiltyVideoView
					.setMuiltyVideoSubcribeListener(ConfUIMuiltyVideoModule.this);
			muiltyVideoView
					.setMuiltyVideoSurfaceViewListener(ConfUIMuiltyVideoModule.this);
			muiltyVideoView.startPlay();
		} else {
			LOG.debug("OnUserVideoEnabled, muiltyVideoView is null!!!!!!");
		}
		// The flag is set and the layout refreshed whether or not a bound view was found.
		mconfApi.getConfConfigEvent().setGHWUserPreVideoEnabled(true);
		_changeDefaultWanContainerStateForGHW(false);
		_showMuiltyVideoScreenLayout();
	}

	public void OnUserVideoDisabled(CTBUserEx ptUserInfo, byte byDevType,
			int iChannelId, boolean bIsPresent) {
		if (!mconfConfigEvent.isMuiltyAccept()) {
			return;
		}
		// The view holder is updated first, whatever the subscription state.
		mconfMulityVideoEvent.OnUserVideoDisabled(ptUserInfo);
		if (msubscribeMultiVideoEvent.isInSubscribeOrWaitingSubscriteList(
				ptUserInfo.uid, iChannelId)) {
			// A stream that was only waiting just needs to leave the waiting list. A subscribed
			// stream is unsubscribed, and if this user's view filled the screen, full screen is
			// cleared and everything is subscribed again. The scan stops at the first view whose
			// uid matches, whatever its channel.
			if (!msubscribeMultiVideoEvent.removeFromWaitingListByUid(ptUserInfo.uid)) {
				msubscribeMultiVideoEvent.OnUserVideoDisabled(ptUserInfo.uid,
						iChannelId, 1,
						byDevType, bIsPresent);
				Iterator<MuiltyVideoView> it = mconfMulityVideoEvent
						.getListMuiltyVideoView().iterator();
				while (it.hasNext()) {
					MuiltyVideoView fullVideoView = it.next();
					if (fullVideoView.getUid() == ptUserInfo.uid) {
						if (mflMuiltyViewContainer.getFullScreenView() == fullVideoView) {
							mflMuiltyViewContainer.clearFullScreenView();
							msubscribeMultiVideoEvent.subscribeAllVideo();
						}
						break;
					}
				}
			}
		}
	}

	public boolean OnMyVideoEnabled(byte byDevType, int iChannelId) {
		// Set before openCamera so that the open and preview callbacks that follow see encoding as
		// enabled.
		mIsEncodeEnable = true;
		if (mconfMulityVideoEvent.getLocalVideoView() != null) {
			mconfMulityVideoEvent.getLocalVideoView().openCamera();
		}
		return true;
	}

	/**
	 * Stops the encoder and clears the flag so later preview callbacks do not restart it. The
	 * camera itself stays open.
	 */
	public boolean OnMyVideoDisabled(byte byDevType, int iChannelId) {
		if (mVideoEncodeMoudule != null) {
			mVideoEncodeMoudule.stopEncode();
		}
		mIsEncodeEnable = false;
		return true;
	}

	public boolean TbConfSink_OnRecvModifyPresenter(short uNewPresenter,
			short uOldPresenter) {
		return mconfMulityVideoEvent.TbConfSink_OnRecvModifyPresenter(
				uNewPresenter, uOldPresenter);
	}

	public boolean TbConfMobileMediaEv_OnVideoSend(short uUserId, int iChannelId,
			boolean bIsSwitchOn) {
		// Only the send switch is stored in the config; the method always returns true.
		mconfConfigEvent.setSendVideoData(bIsSwitchOn);
		if (mconfMulityVideoEvent.getLocalVideoView() != null) {
		}
		return true;
	}

	public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemAdd(short uUserId,
			int iChannelId, byte DevType, String strDevName, int iNumAudios,
			boolean bIsVideoOn) {
		// Returns true only when not in multi-stream mode and the device is not a scanner. In that
		// case the split is refreshed and the remote video is recorded. In multi-stream mode
		// nothing happens and it returns false.
		boolean bRet = false;
		if (mconfConfigEvent.isMuiltyAccept()) {

		} else {
			if (DevType == EnumVideoType.VDT_VIDEO_SCANER) {
				LOG.error("OnConfVideoCollectionItemAdd, VDT_VIDEO_SCANER");
			} else {
				_changeRemoteVideoSplit();
				msubscribeMultiVideoEvent.OnConfVideoCollectionItemAdd(uUserId,
						iChannelId, DevType, strDevName, iNumAudios,
						bIsVideoOn);// 记录远端视频信息
				bRet = true;
			}
		}
		return bRet;
	}

	public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemRemove(short uUserId,
			int iChannelId, byte DevType, boolean bIsVideoOn) {
		// Runs in every mode. The record is removed before the split is refreshed, and the method
		// always returns true.
		msubscribeMultiVideoEvent.OnConfVideoCollectionItemRemove(uUserId,
				iChannelId, DevType);
		_changeRemoteVideoSplit();
		return true;
	}

	@Override
	public void MuiltyVideoSurfaceView_OnSurfaceViewCreated(Surface sSurface,
			int surfacetag, short uUserID, int iChannelID) {
		// While a view fills the screen, a new surface is passed on only if that full-screen view
		// is the remote view with this uid and channel. Nothing is passed on while the local view
		// is full screen. Without full screen, every surface is passed on.
		View showFullView = mflMuiltyViewContainer.getFullScreenView();
		if (showFullView != null) {
			if (showFullView != mconfMulityVideoEvent.getLocalVideoView()) {
				if (showFullView == _getMuiltyVideoView(uUserID, iChannelID)) {
					msubscribeMultiVideoEvent.OnSurfaceViewCreated(sSurface, uUserID,
							iChannelID, surfacetag);
				}
			}
		} else {
			msubscribeMultiVideoEvent.OnSurfaceViewCreated(sSurface, uUserID,
					iChannelID, surfacetag);
		}
	}

	@Override
	public void MuiltyVideoSurfaceView_OnSurfaceViewDestroyed(int surfacetag, short uUserId,
			int iChannelId) {
		// Destruction is always passed on, even for surfaces whose creation was held back above.
		msubscribeMultiVideoEvent.OnSurfaceViewDestroyed(uUserId, iChannelId,
				surfacetag);
	}

	@Override
	public void IMuiltyVideoPlayListener_OnMediaStartPlayVideo(Surface sSurface,
			int iVideoID, short uUserID, int iChannelID) {
		msubscribeMultiVideoEvent.startPlayMuiltyVideo(sSurface, uUserID,
				iChannelID, iVideoID);
	}

	@Override
	public void IMuiltyVideoPlayListener_OnMediaUpdateRenderWindow(Surface sSurface,
			int iVideoID, short uUserID, int iChannelID) {
		msubscribeMultiVideoEvent.updateMuiltyVideoWindow(sSurface, uUserID,
				iChannelID, iVideoID);		
	}

	@Override
	public void IMuiltyVideoPlayListener_OnMediaStopPlayVideo(int iVideoID,
			short uUserID, int iChannelID) {
		// Stopping passes a null surface, because the view has no surface to hand over at this
		// point.
		msubscribeMultiVideoEvent.stopPlayMuiltyVideo(null, uUserID, iChannelID,
				iVideoID);
	}

	@Override
	public boolean IMuiltyVideoManualStopVideoListener_OnManualStopVideo(
			short uUserID, int iChannelID) {
		// The helper's result is returned unchanged to the view.
		return msubscribeMultiVideoEvent.manualStopVideo(uUserID, iChannelID);
	}

	@Override
	public boolean IMuiltyVideoManualStopVideoListener_OnCancelManualStopVideo(
			short uUserID, int iChannelID, byte byDevType) {
		return msubscribeMultiVideoEvent.cancelManualStopVideo(uUserID,
				iChannelID, byDevType);
	}

	// 视频采集编码事件
	@Override
	public void IVideoPreviewSink_OnCameraPreview(int width, int height) {
		// The encoder is given the preview size on every call. Preview and encoding start only
		// while encoding is enabled. This relies on the local view existing, because the callback
		// comes from it.
		mVideoEncodeMoudule.IVideoPreviewSink_OnCamerPreview(width, height);
		if (mIsEncodeEnable) {
			mconfMulityVideoEvent.getLocalVideoView().startPreviewCamera(width, height);
			mVideoEncodeMoudule.startEncode();
		}
	}

	@Override
	public void IVideoPreviewSink_OnCameraStopPreview() {
		mVideoEncodeMoudule.IVideoPreviewSink_OnCamerStopPreview();
		if (mIsEncodeEnable) {
			// The encoder stops before the preview, so no frames are encoded after the preview
			// ends.
			mVideoEncodeMoudule.stopEncode();
			mconfMulityVideoEvent.getLocalVideoView().stopPreviewCamera();
		}
	}

	@Override
	public void IVideoPreviewSink_OnCameraPreviewFrame(byte[] data) {
		// Every frame goes to the encoder without checking mIsEncodeEnable.
		mVideoEncodeMoudule.IVideoPreviewSink_OnCamerPreviewFrame(data);
	}

	@Override
	public void IVideoPreviewSink_OnCameraHasOpen(int width, int height) {
		// Same start path as OnCameraPreview, but the encoder is not given the size here.
		if (mIsEncodeEnable) {
			mconfMulityVideoEvent.getLocalVideoView().startPreviewCamera(width,
					height);
			mVideoEncodeMoudule.startEncode();
		}
	}

	@Override
	public void IVideoPreviewSink_OnCameraOpenEnabled(boolean state) {
		// Only a failed open acts: it sets the report's video status and reason fields, sends the
		// bitrate report, then shows a warning. mActivity must be a ConfWithDataActivity for the
		// cast.
		if (state == false) {
			mconfApi.getConfReportEvent().bitrateReport.videoStatus = 2;
			mconfApi.getConfReportEvent().bitrateReport.videoReason = 1;
			mconfApi.getConfReportEvent().reportBitrateChange();
			((ConfWithDataActivity)mActivity).showWarnDlgOfLocalVideoDisabled();
		}
	}
	
	@Override
	public void IMuiltyVideoTouchListener_OnDoubleTap(short uUserID, int iChannelID) {
		// For standard clients, and only when hasConferenceData is nonzero, full screen toggles on
		// the first view in the list rather than the tapped one. Other clients toggle the tapped
		// view, ignore unbound views, and then tell the helper which stream changed.
		if (mconfConfigEvent.isConfStdClient()) {
			if (mconfSplitScreenEvent.hasConferenceData() != 0) {
				boolean fullScreenShow = !mflMuiltyViewContainer.isFullScreenShow();
				mflMuiltyViewContainer.OnDoubleTap(mconfMulityVideoEvent
						.getListMuiltyVideoView().get(0), fullScreenShow);
				((ConfWithDataActivity) mActivity).zoomRemoteVideoView();
			}
		} else {
			boolean fullScreenShow = !mflMuiltyViewContainer.isFullScreenShow();
			if (mflMuiltyViewContainer != null) {
				MuiltyVideoView muiltyVideoView = _getMuiltyVideoView(uUserID, iChannelID);
				if (!muiltyVideoView.getIsBind()) {
					return;
				}
				mflMuiltyViewContainer.OnDoubleTap(muiltyVideoView, fullScreenShow);
				// Entering full screen sets split mode 1 and screen mode 1. Leaving it restores
				// the split type derived from the container type and reports that type as the
				// screen mode.
				if (fullScreenShow) {
					mTbConfMgr.ConfMobileSetVideoSplitMode(1);
					mconfApi.getConfReportEvent().bitrateReport.screenMode = 1;
				} else {
					mTbConfMgr.ConfMobileSetVideoSplitMode(mconfMulityVideoEvent
							.getSplitType(mnMuiltyVideoContainerType));
					mconfApi.getConfReportEvent().bitrateReport.screenMode = mnMuiltyVideoContainerType;
				}
			}
			if (msubscribeMultiVideoEvent != null) {
				msubscribeMultiVideoEvent.changToFullScreenState(uUserID,
						iChannelID, fullScreenShow);
			}
		}
	}

	@Override
	public void IMuiltyVideoTouchListener_OnSingleTap(short uUserID, int iChannelID) {
		((ConfWithDataActivity) mActivity).showGHWConfMenuBar();
	}

	@Override
	public void IMuiltyVideoTouchListener_OnFlingRight() {
		((ConfWithDataActivity) mActivity).slideMenuFlingRight();
	}

	@Override
	public void ILocalVideoTouchListener_OnDoubleTap() {
		if (mconfConfigEvent.isConfStdClient()) {
			if (mconfSplitScreenEvent.hasConferenceData() != 0) {
				boolean fullScreen = !mflMuiltyViewContainer.isFullScreenShow();
				mflMuiltyViewContainer.OnDoubleTap(
						mconfMulityVideoEvent.getLocalVideoView(), fullScreen);
				((ConfWithDataActivity) mActivity).zoomLocalVideoView();
			}
		} else {
			// When the container holds only one child there is nothing to switch between, so the
			// tap is ignored.
			if (1 == mflMuiltyViewContainer.getChildCount()) {
				return;
			}
			boolean fullScreenShow = !mflMuiltyViewContainer.isFullScreenShow();
			if (mflMuiltyViewContainer != null
					&& mconfMulityVideoEvent.getLocalVideoView() != null) {
				mflMuiltyViewContainer.OnDoubleTap(
						mconfMulityVideoEvent.getLocalVideoView(),
						fullScreenShow);
				if (fullScreenShow) {
					mTbConfMgr.ConfMobileSetVideoSplitMode(1);
					mconfApi.getConfReportEvent().bitrateReport.screenMode = 1;
				} else {
					mTbConfMgr.ConfMobileSetVideoSplitMode(mconfMulityVideoEvent
							.getSplitType(mnMuiltyVideoContainerType));
					mconfApi.getConfReportEvent().bitrateReport.screenMode = mnMuiltyVideoContainerType;
				}
			}
			if (msubscribeMultiVideoEvent != null) {
				// The local view has no remote stream, so the helper is given -1 for both uid and
				// channel.
				msubscribeMultiVideoEvent.changToFullScreenState(
						(short) -1,
						-1, fullScreenShow);
			}
		}

	}

	@Override
	public void ILocalVideoTouchListener_OnSingleTap() {
		((ConfWithDataActivity) mActivity).showGHWConfMenuBar();
	}

	// ConfSlidingSink
	public void IConfSlideMenuSink_receiveRemoteVideo(boolean bIsAccept) {
		// Returns early when the setting is unchanged, so repeated calls do not subscribe or
		// unsubscribe again. Clients that are neither standard nor EDU only store the flag.
		if (bIsAccept == mconfConfigEvent.isRemoteVideoAccept()) {
			return;
		}
		mconfConfigEvent.setRemoteVideoAccept(bIsAccept);
		if (mconfApi.getConfConfigEvent().isConfStdClient()) {
			if (bIsAccept) {
				ConfVideosEvent$CVideoInfoItem videoConfInfoItem = mconfApi.getConfVideoEvent()
						.getCurrentVideoItemInfo();
				msubscribeMultiVideoEvent.subscribleVideo(videoConfInfoItem);
				_changeRemoteVideoSplit();
			} else {
				// 取消视频订阅
				ConfVideosEvent$CVideoInfoItem videoConfInfoItem = mconfApi.getConfVideoEvent()
						.getCurrentVideoItemInfo();
				// With no current item there is nothing to unsubscribe, so the remote view is
				// cleared directly instead.
				if (videoConfInfoItem != null) {
					msubscribeMultiVideoEvent.unSubScibeVideo(videoConfInfoItem,
							false);
				} else {
					_clearMultiVideoContainerMultiVideo();
				}
				mconfSplitScreenEvent.modifyConferenceData(0,
						2);
				if (mvideoSink != null) {
					mvideoSink.IUIVideosSink_showSplitScreen(
							mconfSplitScreenEvent.showsplit(), false);
				}
			}

		} else if (mconfApi.getConfConfigEvent().isEDUClient()) {
			ConfVideosEvent$CVideoInfoItem videoConfInfoItem = mconfApi.getConfVideoEvent()
					.getCurrentVideoItemInfo();
			if (bIsAccept) {
				// EDU clients only subscribe or unsubscribe; the split state is not touched here.
				msubscribeMultiVideoEvent.subscribleVideo(videoConfInfoItem);
			} else {
				msubscribeMultiVideoEvent.unSubScibeVideo(videoConfInfoItem,
						false);
			}
		}
	}

	// ConfSlideMenu的视频事件
	public boolean OnMyVideoStatusChanged(byte byDevType, int iChannelId,
			int smStateOld, int smStateNew) {
		boolean bRet = false;
		// The XOR marks the bits that differ, and the method acts only if bit 0x200 or 0x400
		// changed. GHW clients count only 0x400 as sending, while others count either bit. For
		// example, old 0x200 and new 0x400 is no transition for other clients but a start for GHW.
		int nChange = smStateNew ^ smStateOld;
		if ((nChange & 0x200) != 0
				|| (nChange & 0x400) != 0) {
			boolean isSending = false;
			boolean wasSending = false;
			
			if (mconfConfigEvent.isGHWClient()) {
				isSending = (smStateNew & 0x400) != 0;
				wasSending = (smStateOld & 0x400) != 0;
			} else {
				isSending = ((smStateNew & 0x200) != 0) 
						|| ((smStateNew & 0x400) != 0);
				wasSending = ((smStateOld & 0x200) != 0) 
						|| ((smStateOld & 0x400) != 0);
			}
			
			// The split flags change only on a real start or stop. On a stop the camera is closed,
			// and if the local view was full screen, full screen is cleared and everything is
			// subscribed again.
			if (wasSending != isSending) {
				if (isSending) {
					mconfSplitScreenEvent.modifyConferenceData(
							1, 0);
					if (mconfConfigEvent.IsVideoWndShow()) {
						mconfSplitScreenEvent.modifyConferenceData(
								512, 0);
						mflMuiltyViewContainer.setLocalVideoShow(true);
					} else {
						mconfSplitScreenEvent.modifyConferenceData(0,
								512);
					}
				} else {
					if (!mconfConfigEvent.isGHWClient()) {
						mconfSplitScreenEvent.modifyConferenceData(0,
								1);

						mconfSplitScreenEvent.modifyConferenceData(0,
								512);
					}
					if (mconfMulityVideoEvent.getLocalVideoView() != null) {
						mconfMulityVideoEvent.getLocalVideoView()
								.closeCamera();
						if (mflMuiltyViewContainer.getFullScreenView() == mconfMulityVideoEvent
								.getLocalVideoView()) {
							mflMuiltyViewContainer.clearFullScreenView();
							msubscribeMultiVideoEvent.subscribeAllVideo();
						}
					}
				}
			}
			// The sink is told whenever a watched bit changed, even with no transition, and the
			// method then returns true.
			if (mvideoSink != null) {
				mvideoSink.IUIVideosSink_showSplitScreen(
						mconfSplitScreenEvent.showsplit(isSending), isSending);
			}
			bRet = true;
		}
		return bRet;
	}

	// 会议控制区
	public void showConfLocalVideo(Context context, boolean iscut) {
		// Creates the local view only once, named after the self user. Its listeners are set
		// before it is added and the camera opened, so the first open callback reaches this
		// module.
		if (mconfMulityVideoEvent.getLocalVideoView() == null) {
			CTBUserEx selfUser = mconfApi.getConfUsersEvent().getSelfUserInfo();
			LocalVideoView localVideo = mconfMulityVideoEvent.newLocalVideo(
					context, mconfApi, selfUser.name);
			localVideo.setLocalvideoPreviewSink(this);
			localVideo.setLocalVideoTouchListener(this);
			mflMuiltyViewContainer.addView(localVideo);
			localVideo.openCamera();
		}
	}

	public void onStop() {
		// These steps run only on API level 18. The view with id LOCAL_VIDEO_ID is removed on stop
		// and the local view is added back on start if it is missing.
		if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			View view = mflMuiltyViewContainer.findViewById(MuiltyFrameLayoutContainer.LOCAL_VIDEO_ID);
			if (null != view) {
				mflMuiltyViewContainer.removeView(view);
			}
		}
	}

	public void onStart() {
		if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			View view = mflMuiltyViewContainer.findViewById(MuiltyFrameLayoutContainer.LOCAL_VIDEO_ID);
			if (null == view) {
				LocalVideoView localView = mconfMulityVideoEvent
						.getLocalVideoView();
				if (localView != null) {
					mflMuiltyViewContainer.addView(localView);
				}
			}
		}
	}

	public void closeLocalCamera() {
		if (mconfMulityVideoEvent.getLocalVideoView() != null) {
			mconfMulityVideoEvent.getLocalVideoView().closeCamera();
			
		}
	}

	public void closeCameraForTakePhotoNext() {
		if (mconfMulityVideoEvent.getLocalVideoView() != null) {
			mconfMulityVideoEvent.getLocalVideoView().closeCameraAndSaveState();
		}
	}

	public void changeCameraState() {
		if (mconfMulityVideoEvent.getLocalVideoView() != null) {
			mconfMulityVideoEvent.getLocalVideoView().switchCamera();
		}
	}
	
	public void clearFullScreenView() {
		mflMuiltyViewContainer.clearFullScreenView();
	}

	public void subscribleVideo(ConfVideosEvent$CVideoInfoItem videoConfInfoItem) {
		LOG.debug("subscribleVideo,_subscribleVideo");
		msubscribeMultiVideoEvent.subscribleVideo(videoConfInfoItem);
	}

	/*********************** SubscribeMultiVideoListener接口 ************************/
	@Override
	public void SubscribeMultiVideoSinkListener_playVideo(short uUserId,
			int iChannelId, byte DevType) {
		// Makes sure at least one remote view exists. clearMulityVideo then returns the view to
		// reuse, and the stream plays in it.
		if (mconfMulityVideoEvent.getListMuiltyVideoView().size() <= 0) {
			_addNewMuiltyVideoView();
		}
		MuiltyVideoView muiltyVideoView = mconfMulityVideoEvent
				.clearMulityVideo();
		mconfMulityVideoEvent.startPlayMulityVideo(muiltyVideoView, uUserId,
				iChannelId);
	}

	@Override
	public void SubscribeMultiVideoSinkListener_stopVideo(short uUserId,
			int iChannelId) {
		// Stopping always goes through the shared clear path, which may also remove the view.
		_clearMultiVideoContainerMultiVideo();
	}

	/**
	 * 非多流且非马赛克模式下，没有视频视图时添加一个远端视频视图
	 */
	public void showConfRemoteVideo() {
		if (!mconfConfigEvent.isMuiltyAccept()) {
			if (!mconfConfigEvent.isMosaicAccept()) {
				if (mconfMulityVideoEvent.getListMuiltyVideoView().size() <= 0) {
					_addNewMuiltyVideoView();
				}
			}
		}
	}

	// 视频控制
	public void changeVideoSpinDegree() {
		if (mconfMulityVideoEvent.getLocalVideoView() != null) {
			CapVideoConfigure capVideoConfig = mconfConfigEvent.getCapVideoConfig();
			// Capture for the configured video id stops before the camera switches. A switch
			// result of 0 sets the spin to 90, anything else to -90, and the new config is passed
			// to the encoder.
			mTbConfMgr.MediaStopCaptrueVideo(capVideoConfig.nVideoId);
			int result = mconfMulityVideoEvent.getLocalVideoView().switchCamera();
			
			if (result == 0) {
				capVideoConfig.nSpinDegree = 90;
			} else {
				capVideoConfig.nSpinDegree = -90;
			}
				
			if (mVideoEncodeMoudule != null) {
				mVideoEncodeMoudule.changeVideoEncodecConfig(capVideoConfig);
			}
		}
	}

	public void removeConfLocalVideo() {
		if (mconfMulityVideoEvent.getLocalVideoView() != null) {
			// Only hides the local view; the view stays in the container and the camera stays
			// open.
			mflMuiltyViewContainer.setLocalVideoShow(false);
		}
	}

	public void showLocalVideoPreview() {
		// Toggles the local preview. Both branches call modifySelfConfOperation and
		// modifyConferenceData with the same values in swapped order, one to hide and one to show.
		if (mconfConfigEvent.IsVideoWndShow()) {
			mconfConfigEvent.modifySelfConfOperation(
					128L, 0L);
			if (mconfMulityVideoEvent.getLocalVideoView() != null) {
				mflMuiltyViewContainer.setLocalVideoShow(false);
			}
			mconfSplitScreenEvent.modifyConferenceData(0, 512);
		} else {
			mconfConfigEvent.modifySelfConfOperation(0L,
					128L);
			mflMuiltyViewContainer.setLocalVideoShow(true);
			mconfSplitScreenEvent.modifyConferenceData(512, 0);
		}
		
		if (mvideoSink != null) {
			mvideoSink.IUIVideosSink_showSplitScreen(
					mconfSplitScreenEvent.showsplit(), false);
		}
		
		if (mconfMulityVideoEvent.getLocalVideoView() != null) {
		}
	}

	/**
	 * 没有本地视频数据或本地视频正在显示时，隐藏本地视频
	 */
	public void removeVideo()
	{
        if (!mconfSplitScreenEvent.hasLocalVideoData() || mconfSplitScreenEvent.hasShowLocalVideo()) {
        	removeConfLocalVideo();
		}
	}
	
	/**
	 * 调节视频码率
	 */
	public void IConfSlideMenuSink_adjustVideoBitrate(int nIndex) {
		if (mVideoEncodeMoudule != null) {
			mVideoEncodeMoudule.IConfSlideMenuSink_adjustVideoBitrate(nIndex);
		}
	}
	
	/************************* 内部私有方法 *****************************/
	/**
	 * 添加一个MuiltyVideoView
	 */
	private MuiltyVideoView _addNewMuiltyVideoView() {
		// Creates an unbound view and adds it to the holder's list before the container. When a
		// local view exists, the new view goes just before the last child so the local view stays
		// last.
		MuiltyVideoView muiltyVideoView = new MuiltyVideoView(mActivity,
				1, mconfApi);
		muiltyVideoView.setMuiltyVideoTouchListener(this);
		muiltyVideoView.setMuiltyVideoPlayListener(this);
		muiltyVideoView.setMuiltyVideoSurfaceViewListener(this);
		muiltyVideoView.setMuiltyVideoSubcribeListener(this);
		mconfMulityVideoEvent.getListMuiltyVideoView().add(muiltyVideoView);
		if (mconfMulityVideoEvent.getLocalVideoView() == null) {
			mflMuiltyViewContainer.addView(muiltyVideoView);
		} else {
			mflMuiltyViewContainer.addView(muiltyVideoView,
					mflMuiltyViewContainer.getChildCount() - 1);
		}
		return muiltyVideoView;
	}

	/**
	 * 添加新的MuiltyVideoView,并绑定CTBUserEx视频
	 */
	private MuiltyVideoView _addNewMuiltyVideoView(CTBUserEx ptUserInfo) {
		// Creates a view already bound to the user and inserts it with the same rule that keeps
		// the local view last. The callers ignore the returned view.
		MuiltyVideoView muiltyVideoView = mconfMulityVideoEvent
				.newMuiltyVideo(mActivity, ptUserInfo, mconfApi);
		muiltyVideoView.setMuiltyVideoTouchListener(this);
		muiltyVideoView.setMuiltyVideoPlayListener(this);
		muiltyVideoView.setMuiltyVideoSurfaceViewListener(this);
		muiltyVideoView.setMuiltyVideoSubcribeListener(this);
		if (mconfMulityVideoEvent.getLocalVideoView() == null) {
			mflMuiltyViewContainer.addView(muiltyVideoView);
		} else {
			mflMuiltyViewContainer.addView(muiltyVideoView,
					mflMuiltyViewContainer.getChildCount() - 1);
		}
		return muiltyVideoView;
	}

	private boolean _changeDefaultWanContainerStateForGHW(
			boolean bTheOtherTemporaryLevesTheConf) {
		boolean bRet = false;
		// Sets the warning text only when no remote view remains, and returns whether it did.
		if (mconfMulityVideoEvent.getListMuiltyVideoViewSize() == 0) {
			if (mconfMulityVideoEvent.getListMuiltyVideoViewSize() == 0) {
				if (bTheOtherTemporaryLevesTheConf) {
					mflMuiltyViewContainer
							.setWarnTextForGHW(StringIds.ghw_conf_the_other_temporary_leve_the_conf);
				} else {
					mflMuiltyViewContainer
							.setWarnTextForGHW(StringIds.ghw_the_other_close_the_video);
				}
				bRet = true;
			}
		}
		return bRet;
	}

	private void _showMuiltyVideoScreenLayout() {
		// With remote views present, GHW clients set the split flag, while other clients set it
		// only when the subscription list is non-empty. This path notifies mmuiltyVideoSink rather
		// than mvideoSink.
		if (mconfMulityVideoEvent.getListMuiltyVideoView().size() > 0) {
			if (mconfConfigEvent.isGHWClient()) {
				if (mconfMulityVideoEvent.getListMuiltyVideoView().size() == 0) {
					mconfSplitScreenEvent.modifyConferenceData(0,
							2);
				} else {
					mconfSplitScreenEvent.modifyConferenceData(
							2, 0);
				}
			} else {
				if (msubscribeMultiVideoEvent.getSubscribeVideoListSize() == 0) {
					mconfSplitScreenEvent.modifyConferenceData(0,
							2);
				} else {
					mconfSplitScreenEvent.modifyConferenceData(
							2, 0);
				}
			}
		} else {
			mconfSplitScreenEvent.modifyConferenceData(0,
					2);
		}
		if (mmuiltyVideoSink != null) {
			mmuiltyVideoSink.IUIMuiltyVideosSinkListener_showSplitScreen(
					mconfSplitScreenEvent.showsplit(), false);
		}
	}

	/**
	 * 获取相应的MuiltyVideoView，没有匹配时返回null
	 */
	private MuiltyVideoView _getMuiltyVideoView(short uUserID, int iChannelID) {
		// Scans in list order and returns the first view matching both uid and channel.
		MuiltyVideoView muiltyVideoView = null;
		Iterator<MuiltyVideoView> it = mconfMulityVideoEvent
				.getListMuiltyVideoView().iterator();
		while (it.hasNext()) {
			muiltyVideoView = it.next();
			if (uUserID == muiltyVideoView.getUid()
					&& iChannelID == muiltyVideoView.getChannelId()) {
				return muiltyVideoView;
			}
		}
		return null;
	}

	/**
	 * 停止播放当前MuiltyVideoView并隐藏它
	 */
	private void _clearMultiVideoContainerMultiVideo() {
		// Clears playback on the view the holder returns. The first view is removed from both
		// container and list only when no video info remains or remote video is refused; otherwise
		// it is kept empty for reuse.
		if (mconfMulityVideoEvent.getListMuiltyVideoView().size() > 0) {
			mconfMulityVideoEvent.clearMulityVideo();
			if (mconfVideosEvent.getVideoInfoListSize() == 0
					|| !mconfConfigEvent.isRemoteVideoAccept()) {
				mflMuiltyViewContainer.removeView(mconfMulityVideoEvent
						.getListMuiltyVideoView().get(0));
				mconfMulityVideoEvent.getListMuiltyVideoView().remove(0);
			}
		}
	}

	private boolean _changeRemoteVideoSplit() {
		// Returns false for EDU clients, when remote video is refused, or when remote videos exist
		// and the remote data flag is already set. It returns true after it has changed the flag
		// and notified mvideoSink. For example, an empty video list clears the remote view and
		// returns true.
		boolean bRet = false;
		// EduMeet是否进行终端区域控件状态刷新控制
		if (mconfConfigEvent.isEDUClient()) {
			LOG.debug("_changeRemoteVideoSplit, edu client");
			return bRet;
		} else {
			if (!mconfConfigEvent.isRemoteVideoAccept()) {
				LOG.debug("_changeRemoteVideoSplit, remote videos do not receive");
				return bRet;
			}
		}
		if (mconfApi.getConfVideoEvent().getVideoInfoListSize() == 0) {
			_clearMultiVideoContainerMultiVideo();
			mconfSplitScreenEvent.modifyConferenceData(0,
					2);
		} else {
			if (mconfSplitScreenEvent.hasRemoteVideoData()) {
				LOG.debug("_changeRemoteVideoSplit, has remote videos");
				return bRet;
			} else {
				mconfSplitScreenEvent.modifyConferenceData(
						2, 0);
			}
		}
		if (mvideoSink != null) {
			mvideoSink.IUIVideosSink_showSplitScreen(
					mconfSplitScreenEvent.showsplit(), false);
		}
		bRet = true;

		return bRet;
	}

	/**
	 * 设置分屏状态通知Sink
	 * 
	 * @param mmuiltyVideoSink
	 */
	public void setUIMuiltyVideoSink(
			IUIMuiltyVideosSinkListener mmuiltyVideoSink) {
		// Can be left null; every notification checks it first.
		this.mmuiltyVideoSink = mmuiltyVideoSink;
	}

	public void setUIVideoSink(ConfUIVideosModule.IUIVideosSink sink) {
		// Can be left null, and then split-screen changes from the single-stream paths are not
		// reported.
		mvideoSink = sink;
	}
	/*------------------------------- 分屏状态通知Sink -------------------------------*/
	/**
	 * 分屏状态通知
	 */
	public interface IUIMuiltyVideosSinkListener {
		/**
		 * 分屏状态通知
		 * @param iSplitScreen 分屏状态
		 */
		public void IUIMuiltyVideosSinkListener_showSplitScreen(int iSplitScreen,
				boolean isSending);
	}

}
