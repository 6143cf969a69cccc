/*
 * Defines the callbacks a conference session reports through; every method returns a boolean and
 * receives only the data for its event. The methods fall into groups by name. The unprefixed ones
 * cover other users and the local user's own media. TbConfSink_ covers the session, roles and
 * permissions, and TbAntSink_ covers strokes, pages, documents, background pictures and playback.
 * TbConfMobileMediaEv_ covers media streams, and TbConfEduEv_ covers meeting mode and call-roll.
 * Callbacks for a replaced value pass both the old and new values, so a handler can compare them
 * without keeping its own copy.
 */
package com.tb.conf.api;

import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;

/**
 * 功能：TbConfSession关联回调函数列表
 */
public interface ITBConfModuleListener {
	
    /**
     * 接收会议同步参数的回调
     */
	public boolean OnRecvConfSynchrChanged();
    /**
     * 用户上线
     */
	public boolean OnUserUpdate(CTBUserEx user);


	/**
	 * Receives the same user object type as OnUserUpdate, so a handler can key audio state by that
	 * user.
	 */
	public boolean OnUserAudioEnabled(CTBUserEx user);


    /**
     * 入参：
     * bByHost，暂时无效，不再提供这个信息
     */
	public boolean OnUserAudioDisabled(CTBUserEx user, boolean bByHost);

    /**
     *  入参TBVideoFlags的取值为:
     *  视频类型说明：
     * 			视频流属性的值在MEDIAL_LOCAL_TYPE_LIST 、MEDIAL_REMOTE_TYPE_LIST中定义；               
     *		 用户流常规属性的值在CAttendee::FLAG_LOCAL_VISUAL_SHOW、FLAG_LOCAL_VISUAL_EXTERN、FLAG_LOCAL_VISUAL_MOBILE等中定义
     *		 用户流扩展属性的值在CAttendee::FLAG_EXT_LOCAL_ZOOM_ON中定义。
     * 常规属性：
     *          视频流属性 || 用户流常规属性
     * 扩展属性：视频流属性 || 用户流扩展属性
     */
	public boolean OnUserVideoEnabled(CTBUserEx tbUser, byte tbVideoFlags, int tbVideoSyncId);

	/**
	 * Pairs with OnUserVideoEnabled: the same flags byte and sync id identify which stream
	 * stopped.
	 */
	public boolean OnUserVideoDisabled(CTBUserEx user, byte flags, int syncId, boolean bByHost);

	/**
	 * The local-user audio callbacks take no user argument, because the subject is always the
	 * local participant.
	 */
	public boolean OnMyAudioEnabled();

	public boolean OnMyAudioDisabled();

	/**
	 * Uses the same flags byte and sync id as the per-user video callbacks, so one local stream
	 * can be matched across the enable, disable and status-change events.
	 */
	public boolean OnMyVideoEnabled(byte tbVideoFlags, int nSyncId);

	public boolean OnMyVideoDisabled(byte tbVideoFlags, int nSyncId);

	/**
	 * Passes both the previous and the new status, so a handler can react to the transition itself
	 * rather than only to the end state.
	 */
	public boolean OnMyVideoStatusChanged(byte tbVideoFlags, int nSyncId, int nOldStatus, int nNewStatus);

	public boolean TbConfSink_OnRecvHostHandclap();

	public boolean TbConfSink_OnMyAudioReqRejectByHost(int emReason);

	public boolean TbConfSink_OnMyVideoReqRejectByHost(byte byVideoType, int wVideoSeq, int emReason);

	public boolean TbConfSink_OnMyKickoutByHost();

	public boolean TbConfSink_OnMyPermissionChanged(int nOldPer, int nNewPer);

	public boolean TbConfSink_OnSyncInfoChanged(TBSyncInfo oldInfo, TBSyncInfo newInfo);

	public boolean TbConfSink_OnMyStatusChanged(int nOldStatus, int nNewStatus);

	/**
	 * User ids are shorts here and in the other role and scanner callbacks, while the mobile media
	 * callbacks pass user ids as ints.
	 */
	public boolean TbConfSink_OnRecvModifyPresenter(short sUserIdPre, short sUserIdNew);

	public boolean TbConfSink_OnRecvModifyHost(short sUserIdOld, short sUserIdNew);

	public boolean TbAntSink_OnAsAntASContentPartialHiding();

	public boolean TbAntSink_OnAsAntVideoDataSizeChange(int nDataWidth, int nDataHeigth);

	public boolean TbAntSink_OnAsAntStatusChanged(boolean bActive);

	/**
	 * Strokes are addressed by document id, page id and stroke id. Add receives a text object,
	 * while delete and modify receive the general object type.
	 */
	public boolean TbAntSink_OnAntStrokeAdd(int nDocId, int nPageId, int nStrokeId, CTBAntObjText ptText);

	public boolean TbAntSink_OnAntStrokeDel(int nDocId, int nPageId, int nStrokeId, CTBAntObj ptObjDel);

	public boolean TbAntSink_OnAntStrokeModify(int nDocId, int nPageId, int nStrokeId, CTBAntObj ptObjNew);

	public boolean TbAntSink_OnAntPageClearscreen(int nDocId, int nPageId, int nStrokeId);

	/**
	 * Page and document events pass both an id and an index, so a handler can update an ordered
	 * list in place.
	 */
	public boolean TbAntSink_OnAntPageAdd(int nDocId, int nPageId, int nPageIndex);

	public boolean TbAntSink_OnAntPageDel(int nDocId, int nPageId, int nPageIndex);

	public boolean TbAntSink_OnAntDocAdd(int nDocId, int nDocIndex);

	public boolean TbAntSink_OnAntDocDel(int nDocId, int nDocIndex);

	public boolean TbAntSink_OnAntWbBgPosModify(CAntWBBgPicInfo ptWbBgPicInfo);

	public boolean TbAntSink_OnAntWbBgPicDel(CAntWBBgPicInfo ptWbBgPicInfo);

	public boolean TbAntSink_OnAntWbBgPicAdd(CAntWBBgPicInfo ptWbBgPicInfo);

	public boolean TbAntSink_OnScanerVideoStartPlayVideo(short sUserId, int nVideoSeq);

	public boolean TbAntSink_OnScanerVideoStopPlayVideo(short sUserId, int nVideoSeq);

	public boolean TbAntSink_OnScanerVideoDataSizeChange(int nDataWidth, int nDataHeigth);

	public boolean TbAntSink_OnAsAntStartPlayVideo();

	public boolean TbAntSink_OnAsAntStopPlayVideo();

	/**
	 * Only the add variant also receives a file name alongside the picture info.
	 */
	public boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo tBgPicInfo, String szMpFileName);

	public boolean TbAntSink_OnAntBgPicDel(CAntBgPicInfo tBgPicInfo);

	public boolean TbConfSink_OnUserJoined(CTBUserEx ptUser);

	public boolean TbConfSink_OnUserLeft(CTBUserEx ptUser, boolean bByHost);

	/**
	 * Join and leave both report the local id in the conference and the persistence flag, so a
	 * handler can match the two events.
	 */
	public boolean TbConfSink_OnMeetingJoined(int nMyIdInConf, boolean bPersistent, int emMeetingId);

	public boolean TbConfSink_OnMeetingLeft(int nMyIdInConf, boolean bPersistent);

	public boolean TbConfMobileMediaEv_OnHostVideoPollStatus(boolean bHost);

	public boolean TbConfMobileMediaEv_OnConfAudioStatusChanged(boolean bHost);

	/**
	 * Collection items are keyed by device group type, user id and byte index. Remove takes the
	 * same key and host-video flag, so it can find the entry that add created.
	 */
	public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemAdd(short sConfDeviceGroupType, int nUserIdInConf, byte nIndex, String szInfo, int nClarityInfo, boolean bToBeHostVideo);

	public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemRemove(short sConfDeviceGroupType, int nUserIdInConf, byte nIndex, boolean bToBeHostVideo);

	public boolean TbConfMobileMediaEv_OnConfPrimaryVideoDataSizeChange(short sConfDeviceGroupType, int nWidth, int nHeight, int nUserIdInConf);

	public boolean TbConfMobileMediaEv_OnRecvSubVideoResult(short sConfDeviceGroupType, int nUserIdInConf, byte nIndex, int nResult);

	public boolean TbConfMobileMediaEv_OnVideoSend(short sConfDeviceGroupType, int nUserIdInConf, boolean bSend);

	/**
	 * The upstream bitrate carries a data-type code, while the downstream bitrate carries a string
	 * parameter instead.
	 */
	public boolean TbConfMobileMediaEv_OnCheckUpBitrateChange(int nBitrate, int nUserIdInConf, int nEmDataType);

	public boolean TbConfMobileMediaEv_OnCheckDownBitrateChange(int nBitrate, String szParam, int nUserIdInConf);

	/**
	 * The remaining time arrives as a long in milliseconds, together with the mode and the
	 * proctor's user id.
	 */
	public boolean TbConfEduEv_OnRecvModifyMtgStatus(int nEmMode, int nProctorUserId, long nRemainMillisec);

	public boolean TbConfEduEv_OnRecvCallRollStop(short sRollerUserId);

	/**
	 * Start passes a context id alongside the roller's id, while stop passes only the roller's id.
	 */
	public boolean TbConfEduEv_OnRecvCallRollStart(short sRollerUserId, int nCtxIdinConf);
	
}
