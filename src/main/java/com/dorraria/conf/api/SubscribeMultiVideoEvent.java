/*
 * Tracks which remote user video channels this client subscribes to, and drives the conference
 * manager's subscribe, unsubscribe and render calls. Two lists hold MultiVideoInfo entries keyed
 * by the uid and channel ID pair: an active list, capped by a caller-supplied maximum in
 * OnUserVideoEnabled, and a waiting list for overflow. A second path manages one "current" video
 * stored in ConfVideosEvent, chosen by client kind (EDU, GHW/JDF, other) when video items are
 * added, the presenter changes or subscribe results arrive. Changes are reported through EventBus
 * EBVideoSubscrible posts and the optional sink listener. Construct with a ConfApi, and call
 * unInit only after the last use, because it nulls the lists and collaborators.
 */
package com.dorraria.conf.api;

import android.view.Surface;

import com.tb.base.enumeration.eventbus.EBVideoSubscrible;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.app.ConfVideosEvent;
import com.tb.conf.api.app.ConfVideosEvent$CVideoInfoItem;
import com.tb.conf.api.struct.video.MultiVideoInfo;
import com.tb.conf.api.struct.video.ScreenProperty;
import com.tb.conf.api.struct.video.VideoPlayConfigure;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理订阅视频的事件
 * 
 */
public class SubscribeMultiVideoEvent {

	/**
	 * Listener for subscribe multi-video
	 * 
	 */
	public interface SubscribeMultiVideoSinkListener {
		/**
		 * Called by subscribleVideo after a new current video is recorded and remote video is
		 * accepted, with that item's uid, channel and device type.
		 */
		public void SubscribeMultiVideoSinkListener_playVideo(short uid,int channelID, byte devType);

		/**
		 * Called by unSubScibeVideo for a non-null item, and by _removeItemVideo when the removed
		 * video is the current one.
		 */
		public void SubscribeMultiVideoSinkListener_stopVideo(short uid,int channelID);
	}

	/**
	 * These collaborators are taken from the ConfApi in the constructor and are nulled by unInit,
	 * so no other method may run after unInit.
	 */
	private TBConfMgr mTbConfMgr = null;
	private ConfApi mconfApi = null;
	private ConfConfigEvent mconfConfigEvent = null;
	private ConfVideosEvent mconfVideosEvent = null;
	private SubscribeMultiVideoSinkListener mSubscribeMultiVideoSinkListener = null;
	/**
	 * Active entries; each entry's subscribe flag is set only after the manager accepts a
	 * subscribe call and cleared after an accepted unsubscribe.
	 */
	private ArrayList<MultiVideoInfo> mlistSubscribeVideoInfo = new ArrayList<MultiVideoInfo>();
	/**
	 * Overflow entries for videos enabled while the active list was full; this class only adds,
	 * looks up and removes them and never subscribes them itself.
	 */
	private ArrayList<MultiVideoInfo> mlistSubscribeVideoInfoWaiting = new ArrayList<MultiVideoInfo>();
	private Logger LOG = LoggerFactory.getLogger(SubscribeMultiVideoEvent.class);

	/**
	 * The lists are cleared and then nulled, so any list-based method called afterwards throws a
	 * NullPointerException.
	 */
	public void unInit() {
		this.mSubscribeMultiVideoSinkListener = null;
		this.mlistSubscribeVideoInfo.clear();
		this.mlistSubscribeVideoInfo = null;
		this.mlistSubscribeVideoInfoWaiting.clear();
		this.mlistSubscribeVideoInfoWaiting = null;
		this.mconfConfigEvent = null;
		this.mconfVideosEvent = null;
		this.mTbConfMgr = null;
		this.mconfApi = null;
	}

	/**
	 * confApi must be non-null. The collaborators are captured once, although
	 * OnConfVideoCollectionItemAdd and _removeItemVideo also query mconfApi directly.
	 */
	public SubscribeMultiVideoEvent(ConfApi confApi) {
		this.mconfApi = confApi;
		this.mTbConfMgr = mconfApi.getTbConfMgr();
		this.mconfConfigEvent = mconfApi.getConfConfigEvent();
		this.mconfVideosEvent = mconfApi.getConfVideoEvent();
	}

	// 播放多路视频
	public void startPlayMuiltyVideo(Surface surfaceV, short uid,
			int nChannelID, int byStreamID) {
		// Codec and stream type are both set to 1, the same values OnRecvSubVideoResult uses.
		final VideoPlayConfigure streamProperty = new VideoPlayConfigure();
		streamProperty.CodecType = 1;
		streamProperty.StreamType = 1;

		// The result code is only logged, so a failed start leaves the lists and flags unchanged.
		int iRet = this.mTbConfMgr.MediaStartPlayVideo(uid, nChannelID,
				byStreamID, streamProperty);
		LOG.debug("startPlayMuiltyVideo,MediaStartPlayVideo: uid:" + uid
				+ ",ret:" + iRet + ",channelID:" + nChannelID + ",dataType:"
				+ byStreamID);
	}

	// 停止多路视频播放
	public void stopPlayMuiltyVideo(Surface surfaceV, short uid,
			int nChannelID, int byStreamID) {
		// Stops playback only; subscription state is handled separately by unSubScribeVideo or
		// OnSurfaceViewDestroyed.
		int iRet = this.mTbConfMgr.MediaStopPlayVideo(uid, nChannelID,
				byStreamID);
		LOG.debug("stopPlayMuiltyVideo,MediaStopPlayVideo: uid:" + uid
				+ ",ret:" + iRet + ",channelID:" + nChannelID + ",dataType:"
				+ byStreamID);
	}

	// 更新播放多路视频窗体
	public void updateMuiltyVideoWindow(Surface surface, short uid,
			int nChannelID, int byStreamID) {
		// Rebinds playback of this uid, channel and stream to the given surface, for example after
		// the view is recreated; the result is only logged.
		int iRet = this.mTbConfMgr.MediaUpdateRenderWindow(surface, uid,
				nChannelID, byStreamID);
		LOG.debug("updateMuiltyVideoWindow: uid:" + uid + ",ret:" + iRet
				+ ",channelID:" + nChannelID + ",dataType:" + byStreamID);
	}

	/**
	 * Acts only on an active entry that isn't subscribed yet. It subscribes first, then starts
	 * playback whatever _subscribleVideo returned. Pairs that are only in the waiting list get
	 * nothing.
	 */
	public void OnSurfaceViewCreated(Surface surface, short nUid,
			int nChannelID, int byStreamID) {
		MultiVideoInfo multiVideoInfo = _getVideoInfo(nUid, nChannelID);
		if (multiVideoInfo != null) {
			if (!multiVideoInfo.isSubscribe()) {
				_subscribleVideo(nUid, nChannelID, multiVideoInfo.getDevType());
				startPlayMuiltyVideo(surface, nUid, nChannelID, byStreamID);
			}
		}
	}

	/**
	 * Counterpart of OnSurfaceViewCreated: it unsubscribes a subscribed active entry but keeps it
	 * in the list, so a later surface creation can subscribe it again. Playback itself isn't
	 * stopped here.
	 */
	public void OnSurfaceViewDestroyed(short nUid, int nChannelID,
			int byStreamID) {
		MultiVideoInfo multiVideoInfo = _getVideoInfo(nUid, nChannelID);
		if (multiVideoInfo != null) {
			if (multiVideoInfo.isSubscribe()) {
				unSubScribeVideo(nUid, nChannelID);
			}
		}
	}

	/**
	 * Example: with a maximum of 4 and 4 active entries, a fifth video goes to the waiting list;
	 * with 3 active entries it joins the active list. Returns true in both cases.
	 */
	public boolean OnUserVideoEnabled(short uid, int nChannelID,
			int byStreamID, byte byDevType, int mMaxVideoPublishCount) {
		// 未达到最大订阅数则加入订阅列表，否则加入等待列表
		if (mlistSubscribeVideoInfo.size() < mMaxVideoPublishCount) {
			// May subscribe at once, but only while app forwarding is running; see
			// _addToSubscribeVideoInfoList.
			_addToSubscribeVideoInfoList(uid, nChannelID, byDevType);
		} else {
			_addSubscribeVideoInfo2Wainting(uid, nChannelID, byDevType);
		}
		return true;
	}

	public boolean OnUserVideoDisabled(short uid, int nChannelID,
			int byStreamID, byte byDevType, boolean bRelayResume) {
		// Removes the pair from both lists and unsubscribes it if it was active. Returns true
		// whatever the unsubscribe result.
		_userVideoDisabled(uid, nChannelID);
		return true;
	}

	public boolean cancelManualStopVideo(short uid, int nChannelID,
			byte byDevType) {
		// Adds straight to the active list without comparing its size to any maximum. Returns true
		// only if a subscribe was issued and accepted.
		return _addToSubscribeVideoInfoList(uid, nChannelID, byDevType);
	}

	public boolean manualStopVideo(short uid, int nChannelID) {
		// Returns true only when the pair was active and the unsubscribe returned 0; a waiting
		// entry for the pair is removed either way.
		return _userVideoDisabled(uid, nChannelID);
	}

	public boolean isInSubscribeOrWaitingSubscriteList(short uid,
			int nChannelID) {
		// Linear scan by uid and channel pair, active list first and then the waiting list.
		Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfo.iterator();
		while (iterator.hasNext()) {
			MultiVideoInfo mulInfo = iterator.next();
			if (mulInfo.getUid() == uid
					&& mulInfo.getChannelId() == nChannelID) {
				return true;
			}
		}
		Iterator<MultiVideoInfo> waitingIterator = mlistSubscribeVideoInfoWaiting
				.iterator();
		while (waitingIterator.hasNext()) {
			MultiVideoInfo mulInfo = waitingIterator.next();
			if (mulInfo.getUid() == uid
					&& mulInfo.getChannelId() == nChannelID) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes only the first active entry with this uid, whatever its channel, and makes no
	 * unsubscribe call.
	 */
	public void removeVideoInfoByUid(short uid) {
		Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfo.iterator();
		while (iterator.hasNext()) {
			MultiVideoInfo mulInfo = iterator.next();
			if (mulInfo.getUid() == uid) {
				mlistSubscribeVideoInfo.remove(mulInfo);
				// Leaving right after remove keeps the iterator from being advanced over a list
				// that has just changed.
				break;
			}
		}
	}

	// 手机，pad端订阅视频
	private boolean _subscribleVideo(short uid, int nChannelID, byte byDevType) {
		// Returns false with no call when remote video isn't accepted. A zero return from the
		// manager counts as success and flags the matching active entry, if any. A pair missing
		// from the list still yields true.
		boolean bRet = false;
		if (this.mconfConfigEvent.isRemoteVideoAccept()) {
			int iRet = this.mTbConfMgr.MediaMobileSubscribeUserVideo(uid,
					nChannelID, byDevType);
			LOG.debug("_subscribleVideo " + uid + ",channelID," + nChannelID
					+ ",byDevType" + byDevType);
			if (iRet != 0) {
				LOG.error("_subscribleVideo,subscribe video fail,uid," + uid
						+ ",channelID," + nChannelID);
			} else {
				_setVideoInfoIsSubscribe(uid, nChannelID, true);
				bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * 订阅某个视频
	 * 
	 * @param userVideoItemInfo
	 * @return
	 */
	public boolean subscribleVideo(ConfVideosEvent$CVideoInfoItem userVideoItemInfo) {
		boolean bRet = false;
		// The previous current item is always unsubscribed and announced as false first, even when
		// the new item is null or is the same pair.
		ConfVideosEvent$CVideoInfoItem oldInfo = mconfVideosEvent.getCurrentVideoItemInfo();
		if (null != oldInfo) {
			// 退订下旧的
			mTbConfMgr.MediaMobileUnSubscribeUserVideo(oldInfo.uid,
					oldInfo.channelID);
			EventBus.getDefault().post(
					new EBVideoSubscrible(oldInfo.uid, oldInfo.channelID, false));
		}
		if (null == userVideoItemInfo) {
			// For a null item the method returns false after that unsubscribe, leaving the stored
			// current item and the subscribed flag as they were.
			LOG.error("subscribleVideo,null == info");
		} else {
			LOG.debug("subscribleVideo,info" + userVideoItemInfo);
			// 记录当前订阅视频的视频UID和channel ID
			mconfVideosEvent.setCurrentVideoItemInfo(userVideoItemInfo);
			// 设置真正订阅状态为true
			mconfVideosEvent.setSubscribeVideo(true);
			if (this.mconfConfigEvent.isRemoteVideoAccept()) {
				// In this single-video path the active list is reset to just the new pair.
				// _addSubscribeVideoInfo then appends a fresh unsubscribed entry, which
				// _subscribleVideo flags on success.
				mlistSubscribeVideoInfo.clear();
				_addSubscribeVideoInfo(userVideoItemInfo.uid,
						userVideoItemInfo.channelID, userVideoItemInfo.devType);
				// 订阅视频
				_subscribleVideo(userVideoItemInfo.uid,
						userVideoItemInfo.channelID, userVideoItemInfo.devType);
				if (mSubscribeMultiVideoSinkListener != null) {
					mSubscribeMultiVideoSinkListener
							.SubscribeMultiVideoSinkListener_playVideo(
									userVideoItemInfo.uid,
									userVideoItemInfo.channelID,
									userVideoItemInfo.devType);
				}
			} else {
				LOG.error("subscribleVideo,not receive remote video");
			}
			// True for any non-null item, even when remote video isn't accepted or the subscribe
			// failed.
			bRet = true;
		}
		return bRet;
	}

	public boolean unSubScribeVideo(short nUid, int nChannelID) {
		boolean bRet = false;
		// Only clears the entry's subscribe flag, and only on a zero return; the entry stays in
		// the active list.
		int iRet = mTbConfMgr.MediaMobileUnSubscribeUserVideo(nUid, nChannelID);
		if (iRet != 0) {
			LOG.error("_unSubScibeVideo video fail,uid," + nUid + ",channelID,"
					+ nChannelID);
		} else {
			_setVideoInfoIsSubscribe(nUid, nChannelID, false);
			bRet = true;
		}
		return bRet;
	}

	public boolean unSubScibeVideo(ConfVideosEvent$CVideoInfoItem item, boolean bClear) {
		// Works on the current-video record rather than the lists. It posts a false event and
		// unsubscribes the item, and with bClear also forgets the current item and the subscribed
		// flag. Always returns true.
		if (null != item) {
			EventBus.getDefault().post(
					new EBVideoSubscrible(item.uid, item.channelID, false));
			mTbConfMgr.MediaMobileUnSubscribeUserVideo(item.uid, item.channelID);
		} else {
			LOG.error("unSubScibeVideo, null == info");
		}
		if (bClear) {
			LOG.debug("unSubScibeVideo,setCurrentVideoItemInfo( null )");
			mconfVideosEvent.setCurrentVideoItemInfo(null);
			mconfVideosEvent.setSubscribeVideo(false);
		}
		if (null != item && null != mSubscribeMultiVideoSinkListener) {
			mSubscribeMultiVideoSinkListener
					.SubscribeMultiVideoSinkListener_stopVideo(item.uid,
							item.channelID);
		}
		return true;
	}

	// 事件回调处理

	/**
	 * 接收到音视频同步回调，自动订阅第一路视频
	 * 
	 * @param nDevUid
	 * @param nChannelId
	 * @param byDeviceType
	 * @param strDevname
	 * @param nPrimaryChannelId
	 * @param OldEvent
	 */
	public boolean OnConfVideoCollectionItemAdd(short nDevUid, int nChannelId,
			byte byDeviceType, String strDevname, int nPrimaryChannelId,
			boolean OldEvent) {
		// False only when an EDU client receives a non-presenter video; every other path returns
		// true.
		boolean bRet = true;
		// EDU Client,订阅主席视频
		if (mconfApi.getConfConfigEvent().isEDUClient()) {
			// 非主席视频不处理
			if (!mTbConfMgr.ConfIsPresenterUid(nDevUid)) {
				LOG.error("OnConfVideoCollectionItemAdd, educlient not presenter");
				bRet = false;
			} else { // 主席视频统一订阅
				subscribleVideo(mconfVideosEvent.getVideoInfoItem(nDevUid,
						nChannelId));
			}
		} else // Meeting Client
		{
			// GHW and JDF clients: uid 0 always replaces the current subscription, while any other
			// uid is subscribed only while nothing is subscribed.
			if (mconfConfigEvent.isGHWClient()
					|| mconfApi.getConfConfigEvent().isJDFClient()) {
				// 第一路视频订阅全体视频
				if (0 == nDevUid) {
					subscribleVideo(mconfVideosEvent.getVideoInfoItem(nDevUid,
							nChannelId));
				} else // 订阅新加入的视频
				{
					// 还没订阅上时订阅
					if (!mconfVideosEvent.isSubscribeVideo()) {
						subscribleVideo(mconfVideosEvent.getVideoInfoItem(
								nDevUid, nChannelId));
					}
				}
			} else // 其他客户端
			{
				// Other clients act only while nothing is subscribed. If a current item is
				// recorded, for example the placeholder OnRecvModifyPresenter leaves when the
				// presenter's video is unknown, the new video is subscribed only when it matches
				// that pair.
				if (!mconfVideosEvent.isSubscribeVideo()) {
					ConfVideosEvent$CVideoInfoItem oldItem = mconfVideosEvent
							.getCurrentVideoItemInfo();
					if (null == oldItem) {
						LOG.error("OnConfVideoCollectionItemAdd, null == oldItem,");
					}

					if (null != oldItem) {
						ConfVideosEvent$CVideoInfoItem item = mconfVideosEvent
								.getVideoInfoItem(nDevUid, nChannelId);
						LOG.error("OnConfVideoCollectionItemAdd, sub video,"
								+ nDevUid + ",nChannelId" + nChannelId);
						// 新加入的视频正是当前记录的视频时订阅
						if ((oldItem.uid == item.uid)
								&& (oldItem.channelID == item.channelID)) {
							subscribleVideo(item);
						}
					} else if (mTbConfMgr.ConfIsPresenterUid(nDevUid)
							&& nChannelId == nPrimaryChannelId) {
						ConfVideosEvent$CVideoInfoItem item = mconfVideosEvent
								.getVideoInfoItem(nDevUid, nChannelId);
						// With no old item in this branch, a null item makes subscribleVideo only
						// log an error and return false.
						subscribleVideo(item);

						if (null == item) {
							LOG.error("OnConfVideoCollectionItemAdd, self presenter sub video, if ( null == item )");
						}
					}
				}
			}
		}
		return bRet;
	}

	/**
	 * 接收到音视频删除通知
	 * 
	 * @param nDevUid
	 * @param channelID
	 * @param byDevType
	 */
	public boolean OnConfVideoCollectionItemRemove(short nDevUid,
			int channelID, byte byDevType) {
		// 取消订阅视频(删除)
		Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfo.iterator();
		// Drops the first matching active entry without unsubscribing it. The manager-side
		// unsubscribe happens in _removeItemVideo, and only if this is the current video.
		while (iterator.hasNext()) {
			MultiVideoInfo info = iterator.next();
			if (info.getUid() == nDevUid && info.getChannelId() == channelID) {
                mlistSubscribeVideoInfo.remove(info);
				break;
			}
		}
		// 设置状态
		_removeItemVideo(nDevUid, channelID);
		return true;
	}

	/**
	 * Returns true only when the removed pair is the current item. It posts a false event,
	 * unsubscribes and notifies the listener, but leaves the current item and the subscribed flag
	 * set.
	 */
	private boolean _removeItemVideo(short nDevUid, int channelID) {
		boolean bFlagRemoved = false;
		// 取消订阅该视频
		ConfVideosEvent$CVideoInfoItem removedItem = mconfApi.getConfVideoEvent()
				.getCurrentVideoItemInfo();
		if (removedItem != null && removedItem.uid == nDevUid
				&& removedItem.channelID == channelID) {
			EventBus.getDefault().post(
					new EBVideoSubscrible(nDevUid, channelID, false));
			mTbConfMgr.MediaMobileUnSubscribeUserVideo(nDevUid, channelID);
			if (mSubscribeMultiVideoSinkListener != null) {
				mSubscribeMultiVideoSinkListener
						.SubscribeMultiVideoSinkListener_stopVideo(nDevUid, channelID);
			}
			bFlagRemoved = true;
		}
		return bFlagRemoved;
	}

	/**
	 * 处理当主席发生变动的事件
	 * 
	 * @param uid_old
	 * @param uid
	 * @param nPrimaryChannelId
	 */
	public boolean OnRecvModifyPresenter(short uid_old, short uid,
			int nPrimaryChannelId) {

		// Returns false on the early exits: EDU with channel -1 or a non-presenter uid, any GHW
		// client, and channel -1 for other clients. It returns true otherwise.
		boolean bRet = false;
		if (mconfConfigEvent.isEDUClient()) {
			// 订阅新的主席视频
			if (-1 == nPrimaryChannelId) {
				LOG.error("OnRecvModifyPresenter, educlient -1 == nPrimaryChannelId");
				return bRet;
			} else {
				// 非主席视频不处理
				if (!mTbConfMgr.ConfIsPresenterUid(uid)) {
					LOG.error("OnRecvModifyPresenter, educlient not presenter");
					return bRet;
				}

				// 主席视频统一订阅
				subscribleVideo(mconfVideosEvent.getVideoInfoItem(uid,
						nPrimaryChannelId));
			}
		} else if (mconfConfigEvent.isGHWClient()) // 手机，平板不处理修改主席
		{
			return bRet;
		} else {
			// With channel -1, a client that is itself presenter drops and clears its current
			// subscription; otherwise nothing changes.
			if (-1 == nPrimaryChannelId) {
				// 取消订阅视频(有可能是自己现在就是主席,那么就取消订阅视频)
				if (mTbConfMgr.ConfIsSelfPresenter()) {
					unSubScibeVideo(
							mconfVideosEvent.getCurrentVideoItemInfo(), true);
				}
				LOG.error("OnRecvModifyPresenter, -1 == nPrimaryChannelId");
				return bRet;
			} else {
				// 订阅新加入的视频
				if (!mconfVideosEvent.isSubscribeVideo()) {
					ConfVideosEvent$CVideoInfoItem item = mconfVideosEvent.getVideoInfoItem(
							uid, nPrimaryChannelId);
					// For a null item, subscribleVideo has already unsubscribed any old current
					// item but left it recorded.
					subscribleVideo(item);

					// 处理当主席没开启第一路视频的情况
					if (null == item) {
						// Clears the record that subscribleVideo left in place, so no stale item
						// remains.
						mconfVideosEvent.setCurrentVideoItemInfo(null);
						mconfVideosEvent.setSubscribeVideo(false);

						LOG.debug("OnRecvModifyPresenter, !mconfVideosEvent.isSubscribeVideo() if ( null == item )");
					} else {
						LOG.debug("OnRecvModifyPresenter, !mconfVideosEvent.isSubscribeVideo()"
								+ item.channelID + ",uid," + item.uid);
					}
				}
				// 订阅新主席人的视频
				else {
					// 当前订阅的是旧主席人的视频
					if (null != mconfVideosEvent.getCurrentVideoItemInfo()
							&& mconfVideosEvent.getCurrentVideoItemInfo().uid == uid_old) {
						// 自己是新的主席时直接取消视频订阅
						if (mTbConfMgr.ConfIsSelfPresenter()) {
							// Switching happens only when the current video belongs to uid_old. A
							// client that is now presenter simply unsubscribes and clears, and a
							// viewer watching someone else keeps that video.
							unSubScibeVideo(
									mconfVideosEvent.getCurrentVideoItemInfo(),
									true);
						} else // 当前不是主席,订阅新主席的视频
						{
							ConfVideosEvent$CVideoInfoItem item = mconfVideosEvent
									.getVideoInfoItem(uid, nPrimaryChannelId);
							subscribleVideo(item);

							// 处理当主席没开启第一路视频的情况
							if (null == item) {
								// When the new presenter's video isn't known yet, a placeholder
								// with the new uid and primary channel is recorded with subscribed
								// false. OnConfVideoCollectionItemAdd then subscribes it when a
								// matching video is added.
								item = new ConfVideosEvent$CVideoInfoItem();
								item.uid = uid;
								item.channelID = nPrimaryChannelId;
								mconfVideosEvent.setCurrentVideoItemInfo(item);
								mconfVideosEvent.setSubscribeVideo(false);
								
							} else {
								LOG.error("OnRecvModifyPresenter, if ( null == item )");
							}
						}
					} else {
						LOG.error("OnRecvModifyPresenter, !if ( mconfVideosEvent.getCurrentVideoItemInfo().uid == uid_old )");
					}
				}
			}
		}
		bRet = true;
		return bRet;
	}

	/**
	 * 请求打开对方视频的通知
	 * 
	 * @param nDevUid
	 * @param nChannelId
	 * @param bDevType
	 * @param nResult
	 */
	public boolean OnRecvSubVideoResult(short nDevUid, int nChannelId,
			byte bDevType, int nResult) {
		boolean bRet = false;
		LOG.debug("OnRecvSubVideoResult,result," + nResult + ",uid," + nDevUid
				+ ",channelID," + nChannelId + ",devType," + bDevType);

		// Only device type 0 is handled; any other type returns false without changing any state.
		if (0 == bDevType) {
			// 订阅失败
			if (0 != nResult) {
				// On failure the current item stays recorded but is marked not subscribed, so the
				// add and presenter handlers may subscribe again.
				EventBus.getDefault().post(
						new EBVideoSubscrible(nDevUid, nChannelId, false));
				mconfVideosEvent.setSubscribeVideo(false);
				LOG.error("OnRecvSubVideoResult,subscribe video fail,uid,"
						+ nDevUid + ",channelID," + nChannelId);
			} 
			// 订阅成功
			else {
				ConfVideosEvent$CVideoInfoItem info = mconfVideosEvent
						.getCurrentVideoItemInfo();
				if (null == info) {
					LOG.debug("OnRecvSubVideoResult, null == info,uid,"
							+ nDevUid + ",channelID," + nChannelId);
				} else if ((info.uid != nDevUid)
						|| (info.channelID != nChannelId)) {
					LOG.debug("OnRecvSubVideoResult, if ( info.uid != uid || info.channelID == nChannelId )old,uid"
							+ info.uid
							+ ","
							+ info.channelID
							+ ",new uid,"
							+ nDevUid
							+ "," + nChannelId);
					// A success for a pair other than the current item is undone, so only the
					// current pair stays subscribed on the manager side.
					mTbConfMgr.MediaMobileUnSubscribeUserVideo(
							nDevUid, nChannelId);
				} else {
					EventBus.getDefault().post(
							new EBVideoSubscrible(nDevUid, nChannelId, true));
					VideoPlayConfigure streamProperty = new VideoPlayConfigure();
					streamProperty.CodecType = 1;
					streamProperty.StreamType = 1;
					// For GHW clients the mosaic and sync screen properties are built for the
					// current pair, but only a client that is itself presenter sends them.
					if (mconfConfigEvent.isGHWClient()) {
						ScreenProperty allEncode = mconfVideosEvent
								.modifyScreenPropertyMosaic(1,
										info.channelID, info.uid,
										(byte)1);

						ScreenProperty allReport = mconfVideosEvent
								.modifyScreenPropertySynchr(0, info.channelID,
										info.uid, (byte)0);
						if (mTbConfMgr.ConfIsSelfPresenter()) {
							mTbConfMgr.ConfSendVideoSynchr(allReport, allEncode);
						}
					}

					// True only for a successful result matching the current item.
					bRet = true;
				}
			}
		}
		return bRet;
	}

	private void _addSubscribeVideoInfo(short uid, int nChannelID, byte byDevType) {
		// An existing pair is unsubscribed and reused with the new device type and the flag set to
		// false, so the list never holds the same pair twice. Otherwise a new unsubscribed entry
		// is appended.
		boolean bFlagExist = false;
		MultiVideoInfo mulInfo = _getVideoInfo(uid, nChannelID);
		if (mulInfo != null) {
			bFlagExist = true;
			unSubScribeVideo(uid, nChannelID);
			mulInfo.setDevType(byDevType);
			mulInfo.setSubscribe(false);
		}

		if (!bFlagExist) {
			MultiVideoInfo multiVideoInfo = new MultiVideoInfo(uid, nChannelID,
					byDevType, false);
			mlistSubscribeVideoInfo.add(multiVideoInfo);
		}
	}

	private void _addSubscribeVideoInfo2Wainting(short uid, int nChannelID,
			byte byDevType) {
		// A pair already waiting is ignored, keeping its first device type.
		boolean bFlagExist = false;
		Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfoWaiting
				.iterator();
		while (iterator.hasNext()) {
			MultiVideoInfo mulInfo = iterator.next();
			if (mulInfo.getUid() == uid
					&& mulInfo.getChannelId() == nChannelID) {
				bFlagExist = true;
				break;
			}
		}

		if (!bFlagExist) {
			MultiVideoInfo multiVideoInfo = new MultiVideoInfo(uid, nChannelID,
					byDevType, false);
			mlistSubscribeVideoInfoWaiting.add(multiVideoInfo);
		}
	}

	private void _removeVideoInfo(short uid, int nChannelID) {
		// Removes the active entry for the pair without any manager call.
		MultiVideoInfo mulInfo = _getVideoInfo(uid, nChannelID);
		if (mulInfo != null) {
			mlistSubscribeVideoInfo.remove(mulInfo);
		}
	}

	private void _setVideoInfoIsSubscribe(short uid, int nChannelID,
			boolean bSubscribe) {
		// Does nothing for a pair that isn't in the active list.
		MultiVideoInfo mulInfo = _getVideoInfo(uid, nChannelID);
		if (mulInfo != null) {
			mulInfo.setSubscribe(bSubscribe);
		}
	}

	private MultiVideoInfo _getVideoInfo(short uid, int nChannelID) {
		// Returns the first active entry matching both uid and channel, or null.
		MultiVideoInfo mulInfoRes = null;
		Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfo.iterator();
		while (iterator.hasNext()) {
			MultiVideoInfo mulInfo = iterator.next();
			if (mulInfo.getUid() == uid
					&& mulInfo.getChannelId() == nChannelID) {
				mulInfoRes = mulInfo;
				break;
			}
		}
		return mulInfoRes;
	}

	public MultiVideoInfo getVideoInfoFromWaitingList(short uid) {
		// Matches by uid only, so when a user has several waiting channels, the earliest one added
		// is returned.
		MultiVideoInfo mulInfoRes = null;
		Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfoWaiting
				.iterator();
		while (iterator.hasNext()) {
			MultiVideoInfo mulInfo = iterator.next();
			if (mulInfo.getUid() == uid) {
				mulInfoRes = mulInfo;
				break;
			}
		}
		return mulInfoRes;
	}

	public void removeFromWaitingList(MultiVideoInfo multiVideoInfo) {
		// Uses List.remove(Object), so it matches by the entry's equals and does nothing if the
		// entry is absent.
		mlistSubscribeVideoInfoWaiting.remove(multiVideoInfo);
	}

	public boolean removeFromWaitingListByUid(short uid) {
		// Removes only the first waiting entry with this uid; returns whether one was found.
		boolean bFlagRemoved = false;
		Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfoWaiting
				.iterator();
		while (iterator.hasNext()) {
			MultiVideoInfo mulInfo = iterator.next();
			if (mulInfo.getUid() == uid) {
				mlistSubscribeVideoInfoWaiting.remove(mulInfo);
				bFlagRemoved = true;
				break;
			}
		}
		return bFlagRemoved;
	}

	public MultiVideoInfo getSubscribeVideoWaitingTheFirstOne() {
		// Returns the oldest waiting entry without removing it, or null when the list is empty.
		MultiVideoInfo mulInfoRes = null;
		if (mlistSubscribeVideoInfoWaiting.size() > 0)
			mulInfoRes = mlistSubscribeVideoInfoWaiting.get(0);
		return mulInfoRes;
	}

	public int getSubscribeVideoWaitingListSize() {
		return mlistSubscribeVideoInfoWaiting.size();
	}

	public int getSubscribeVideoListSize() {
		return mlistSubscribeVideoInfo.size();
	}

	// 全屏和非全屏的处理逻辑
	public void changToFullScreenState(short uid, int nChannelID,
			boolean bFullScreen) {
		// A value of -1 in either uid or channel selects every entry, so full screen then
		// unsubscribes all active entries. Looping while calling unSubScribeVideo is possible
		// because that call only flips flags and never removes list entries.
		if ((-1 == uid) || (-1 == nChannelID)) {
			if (bFullScreen) {
				// 取消订阅视频
				Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfo
						.iterator();
				while (iterator.hasNext()) {
					MultiVideoInfo mulInfo = iterator.next();
					unSubScribeVideo(mulInfo.getUid(), mulInfo.getChannelId());
				}
			} else {
				subscribeAllVideo();
			}
		} else {
			// Keeps the pair shown full screen subscribed and unsubscribes all others; leaving
			// full screen resubscribes whatever is unsubscribed.
			if (bFullScreen) {
				// 取消订阅视频
				Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfo.iterator();
				while (iterator.hasNext()) {
					MultiVideoInfo mulInfo = iterator.next();
                    short destUid = mulInfo.getUid();
                    int destChannelId = mulInfo.getChannelId();
                    if ((uid == destUid) && (nChannelID == destChannelId)){
                        continue;
                    }
					unSubScribeVideo(mulInfo.getUid(), mulInfo.getChannelId());
				}
			} else {
				subscribeAllVideo();
			}
		}
	}

	public void subscribeAllVideo() {
		// Resubscribes only entries whose flag is false. Entries stay false if the manager rejects
		// them or remote video isn't accepted.
		Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfo.iterator();
		while (iterator.hasNext()) {
			MultiVideoInfo mulInfo = iterator.next();
			short uid = mulInfo.getUid();
			int nChannelID = mulInfo.getChannelId();
			if (!mulInfo.isSubscribe()) {
				_subscribleVideo(uid, nChannelID,
						mulInfo.getDevType());
			}
		}
	}

	public void setSubscribeMultiVideoSinkListener(
			SubscribeMultiVideoSinkListener listener) {
		this.mSubscribeMultiVideoSinkListener = listener;
	}

	private boolean _userVideoDisabled(short uid, int nChannelID) {
		boolean bRet = false;
		// The active entry is removed before unSubScribeVideo runs, so that call finds no flag to
		// update and its return reflects only the manager result.
		MultiVideoInfo mulInfo = _getVideoInfo(uid, nChannelID);
		if (mulInfo != null) {
			mlistSubscribeVideoInfo.remove(mulInfo);
			bRet = unSubScribeVideo(uid, nChannelID);
		}

		Iterator<MultiVideoInfo> iterator = mlistSubscribeVideoInfoWaiting
				.iterator();
		while (iterator.hasNext()) {
			MultiVideoInfo mulVideoInfo = iterator.next();
			if (mulVideoInfo.getUid() == uid
					&& mulVideoInfo.getChannelId() == nChannelID) {
				mlistSubscribeVideoInfoWaiting.remove(mulVideoInfo);
				break;
			}
		}
		return bRet;
	}

	private boolean _addToSubscribeVideoInfoList(short uid, int nChannelID,
			byte byDevType) {
		// Always records the pair. It subscribes immediately only when app forwarding is running;
		// otherwise the entry stays unsubscribed, so OnSurfaceViewCreated or subscribeAllVideo can
		// subscribe it later. Returns true only for an accepted immediate subscribe.
		boolean bRet = false;
		_addSubscribeVideoInfo(uid, nChannelID, byDevType);
		if (mconfConfigEvent.isAppForwardRunning()) {
			bRet = _subscribleVideo(uid, nChannelID, byDevType);
		} else if (this.mconfConfigEvent.isRemoteVideoAccept()) {
			_setVideoInfoIsSubscribe(uid, nChannelID, false);
		}
		return bRet;
	}
}
