/*
 * Extends TBUserEx with a participant's list of video channels and helpers that read and change
 * its bit fields. The inherited status and permission words and the local nOperated word are read
 * by single-bit tests. They are written by Modify* methods that clear a mask and then set one.
 * Each RosterVideoStatusEx in listVideoInfo has its own status and nOperated words. Channel
 * queries find an entry by a linear scan on channelId, and the first match wins. AddVideo and
 * RemoveVideo maintain the list and return its size, and clone copies the list entry by entry.
 */
package com.tb.conf.api.struct;

import java.util.ArrayList;
import java.util.Iterator;

public class CTBUserEx extends TBUserEx implements Cloneable{
	public String szSeqID;
	public String szRegUsername;	
	public String szSortName;
	public String strHeadPortrait;
	public CTBUserEx objBindPstn;
	
	/**
	 * One entry per video channel; AddVideo updates an entry whose channelId is already present
	 * instead of appending, so channel ids added through it stay unique.
	 */
	public ArrayList<RosterVideoStatusEx> listVideoInfo;

	//操作状态
	public int nOperated;

	//最后发言时间
	public int nVoiceLast;

	//举手时间
	public int nHandupTimestamp;
	
	//当前显示的channelid, 用于判断视频状态
	public int nPrimaryChannelId;
	
	public long nRegId;
	
	//每个参会者都有一个等级
	public byte nLevel;
	
	public byte nSex;//0:human, 1:male, 2:femal
	
	public byte byteInviteFlag;//0:not send invite message 1:has send invite message.

	public CTBUserEx() {
		super();	
		listVideoInfo = new ArrayList<RosterVideoStatusEx>();
		nOperated = 0;
		nVoiceLast = 0;
		nHandupTimestamp = 0;
		// -1 is the same value GetVideoChannelIDByIdx returns for an index with no entry, and
		// GetPrimaryVideoChannelID returns it until a channel is assigned.
		nPrimaryChannelId = -1;
		nRegId = 0;
		nLevel = 2;
		nSex = 1;
		byteInviteFlag = 0;
	}	
	
	/**
	 * Only listVideoInfo is replaced here, with a clone of each entry, so channel status changed
	 * on the copy does not reach the original; every other field, including objBindPstn, is left
	 * as super.clone set it.
	 */
	public Object clone() throws CloneNotSupportedException {  
		CTBUserEx cTBUserEx = (CTBUserEx) super.clone();  
		cTBUserEx.listVideoInfo = new ArrayList<RosterVideoStatusEx>();  
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {  
		    cTBUserEx.listVideoInfo.add((RosterVideoStatusEx) videoInfo.clone());  
		}  
		return cTBUserEx;
    }  
	
	public boolean IsHandup() {
		return (status & 4) != 0;
	}
	
	public boolean IsPstnUser(){
		return wClientType == 5;
	}
	
	public boolean IsMobileClient() {
		return ((wClientType == 3)
				|| (wClientType == 4) 
				|| (wClientType == 8));
	}

	/**硬件类型的终端*/
	public boolean IsHardwareConfClient() {
		return ((wClientType == 8) || 
				(wClientType == 6) || 
				(wClientType == 7));
	}

	public boolean IsWindowsClient() {
		return wClientType == 1;
	}
	
	public boolean IsBystander() {
		return (status & 0x4000) != 0;
	}

	public boolean IsAssistant() {
		return (status & 0x8000) != 0;
	}
	
	/**此终端是否可以用IM功能 PC和WEB端能够发送*/
	public boolean IsClientTypeUseIM(){
		return (wClientType == 1) || (wClientType == 9);
	}

	public boolean HasAudio() {
		return (status & 0x10) != 0;
	}

	public boolean HasSpeaker() {
		return (status & 0x80000) != 0;
	}
	
	/**没有考虑不用摄像头情况*/
	public boolean HasVideoTotal(){
		return GetVideoHasDevCount() >0;
	}
	
	/**计算拥用的摄像头的个数,和计算参会者的视频个数不一样，这里不考虑使用互动数据*/
	public int GetVideoHasDevCount(){
		int nCount = 0;
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {			
			if (videoInfo.HasVideo() && (videoInfo.devType == 0 || videoInfo.devType == 1)) {
				nCount++;
			}
		}
		return nCount;	
	}
	
	/**多路摄像头的个数*/
	public int GetVideoCount(){
		return listVideoInfo.size();		
	}
	
	public int GetVideoChannelIDByIdx(int nIndex) {
		// An index at or past the end of the list, or an empty list, gives -1 rather than an
		// exception.
		if (!listVideoInfo.isEmpty() && nIndex < listVideoInfo.size()){
			return listVideoInfo.get(nIndex).channelId;
		} else {
			return -1;
		}
	}
	
	public RosterVideoStatusEx GetVideoInfoByIdx(int nIndex){
		if(!listVideoInfo.isEmpty() && nIndex < listVideoInfo.size()){
			return listVideoInfo.get(nIndex);
		}else{
			return null;
		}
	}

	public RosterVideoStatusEx GetVideoInfoByChannelId(int nChannelID) {		
		Iterator<RosterVideoStatusEx> iter = listVideoInfo.iterator();
		while (iter.hasNext()) {
			RosterVideoStatusEx videoInfo = iter.next();
			if (videoInfo.channelId == nChannelID) {
				return videoInfo;
			}
		}
		return null;
	}

	public boolean HasVideo(int nChannelID) {
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.channelId == nChannelID && videoInfo.HasVideo()) {
				return true;
			}
		}
		return false;
	}
	
	/**判断当前主席是否有订阅视频*/
	public boolean HasHostSubscribeVideo(int nChannelID){
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.channelId == nChannelID) {
				// The scan stops at the first entry with this channel id; if that entry has no
				// video the answer is false and later entries are not checked.
				return videoInfo.HasVideo() ? videoInfo.HasHostSubscribeVideo():false;
			}
		}
		return false;
	}
	
	/**有没有订阅视频操作*/
	public boolean HasEnalbedVideoHostSubscribe(){
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.HasVideo() && videoInfo.HasHostSubscribeVideo()) {
				return true;
			}
		}
		return false;
	}

	public boolean IsAudioReq() {
		return (status & 0x80) != 0;
	}

	public boolean IsAudioEnabled() {
		return (status & 0x100) != 0;
	}
	
	/**本地摄像头是否请求*/
	public boolean IsVideoReq_USB() {
		// Only the first entry with devType 0 is examined; any later devType 0 entries are
		// ignored.
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.devType == 0) {
				return (videoInfo.status & 0x200) != 0;
			}
		}
		return false;
	}

	/**本地摄像头是否被同意*/
	public boolean IsVideoEnabled_USB() {
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.devType == 0) {
				return (videoInfo.status & 0x400) != 0;
			}
		}
		return false;
	}
	
	public boolean IsVideoReq(int nChannelId) {
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.channelId == nChannelId) {
				return (videoInfo.status & 0x200) != 0;
			}
		}
		return false;
	}

	public boolean IsVideoEnabled(int nChannelId) {
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.channelId == nChannelId) {
				return (videoInfo.status & 0x400) != 0;
			}
		}
		return false;
	}

	// 判断所有摄像头（包含互动数据，互动数据专用）
	public boolean IsVideoOnlyForMcu(int nChannelId) {
		// Client types 6 and 7 always give false; otherwise the result is true only when the
		// matching channel has devType 2, and false for an unknown channel.
		if (wClientType == 6 || 
			wClientType == 7){
			return false;
		}
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.channelId == nChannelId) {
				return videoInfo.devType == 2;
			}
		}
		return false;
	}

	/**获取当前同意视频的人数*/
	public short GetTotalVideoEnabledCount(){
		short nVideoEnabledCount = 0;
		// Counts entries with bit 0x400 set and devType 0 or 1; for example, entries (devType 0,
		// enabled), (devType 1, not enabled) and (devType 2, enabled) give 1.
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			// 如果是互动数据忽略
			if (videoInfo.status != 0 && (videoInfo.status & 0x400) != 0
					&&(videoInfo.devType == 0 || videoInfo.devType == 1)) {
				nVideoEnabledCount++;
			}
		}
		return nVideoEnabledCount;
	}

	/**获取当前请求视频的人数*/
	public short GetTotalVideoReqCount() {
		short nVideoReqCount = 0;
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			// 如果是互动数据忽略
			if ((videoInfo.status & 0x200) != 0
					&&(videoInfo.devType == 0 || videoInfo.devType == 1)) {
				nVideoReqCount++;
			}
		}
		return nVideoReqCount;
	}
	
	/**获取当前接收视频人数*/
	public short GetTotalVideoAcceptCount() {
		short nVideoAcceptCount = 0;
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			// 如果是互动数据忽略
			if (videoInfo.status != 0 && (videoInfo.status & 0x400) != 0 && videoInfo.IsAcceptVideoData()
				&&(videoInfo.devType == 0 || videoInfo.devType == 1)) {
				nVideoAcceptCount++;
			}
		}
		return nVideoAcceptCount;
	}

	public int AddVideo(int nDevType, int nChannelId, int nStatus, String strName) {
		// 用户被MCU订阅时，新通道也带上该标志
		if ((status & 0x40000)!=0){
			nStatus |= 0x40000;
		}
		
		if (!listVideoInfo.isEmpty()) {
			Iterator<RosterVideoStatusEx> iter = listVideoInfo.iterator();
			while (iter.hasNext()) {
				RosterVideoStatusEx tmpVideoState = iter.next();
				// An existing channel gets a new status and name but keeps its original devType,
				// so nDevType is ignored on update.
				if (tmpVideoState.channelId == nChannelId) {
					tmpVideoState.status = nStatus;
					tmpVideoState.name = strName == null ? name : strName;
					// With channels 1 and 2 present, adding channel 2 returns 2 and adding channel
					// 3 returns 3; a null strName falls back to the user's own name in both
					// branches.
					return listVideoInfo.size();
				}
			}
		}

		listVideoInfo.add(new RosterVideoStatusEx(uid, (byte) nDevType, nChannelId, nStatus, strName != null ? strName : name));

		//设置通道成功后，返回通道个数
		return listVideoInfo.size();
	}

	public boolean ModifyVideoOperated(int nChannelId, int nOpClearStatus, int nOpSetStatus) {
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.channelId == nChannelId) {
				// Clear is applied before set, so a bit named in both masks ends up set: nOperated
				// 0110 with clear 0010 and set 0001 becomes 0101.
				videoInfo.nOperated = (videoInfo.nOperated & ~nOpClearStatus) | nOpSetStatus;
				return true;
			}
		}
		return false;
	}

	public boolean ModifyVideoStatus(int nChannelId, int nClearFlag, int nSetFlag) {
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.channelId == nChannelId) {
				int nOld = videoInfo.status;
				videoInfo.status = (videoInfo.status & ~nClearFlag) | nSetFlag;
				// True only when the masks actually changed the word; setting an already set bit
				// returns false.
				return (nOld != videoInfo.status);
			}
		}
		return false;
	}

	/**
	 * Applies the clear-then-set masks to every entry, and returns false whether or not anything
	 * changed.
	 */
	public boolean ModifyVideoStatus(int nClearFlag, int nSetFlag) {
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			videoInfo.status = (videoInfo.status & ~nClearFlag) | nSetFlag;
		}
		return false;
	}

	/**移除某个通道ID*/
	public int RemoveVideo(int nChannelId) {
		if (!listVideoInfo.isEmpty()) {
			Iterator<RosterVideoStatusEx> iter = listVideoInfo.iterator();	
			while (iter.hasNext()) {
				RosterVideoStatusEx tmpVideoState = iter.next();
				if (tmpVideoState.channelId == nChannelId) {
					listVideoInfo.remove(tmpVideoState);
					// The break is required: after the list is changed directly, the next
					// iter.next() would throw ConcurrentModificationException. Only the first
					// matching entry is removed, and the remaining count is returned.
					break;
				}
			}
		}
		return listVideoInfo.size();
	}
	
	/**判断是否有被MCU订阅视频的通道id*/
	public boolean HasVideoSubscibeByMcu(){
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if ((videoInfo.status & 0x40000) != 0) {
				return true;
			}
		}
		return false;
	}

	public void ModifyStatus(int nOpClearFlag, int nOpSetFlag) {
		status = (status & ~nOpClearFlag) | nOpSetFlag;
	}

	public boolean IsUseVoipAudioMode() {
		return (status & 0x10000) != 0;
	}

	public boolean IsUsePstnAudioMode() {
		return (status & 0x20000) != 0;
	}
	
	public boolean IsUseUnkownAudioMode() {
		// If both mode bits are set, the mode counts as neither unknown nor single; if neither is
		// set, it is unknown.
		return ((!IsUseVoipAudioMode()) && (!IsUsePstnAudioMode()));
	}
	
	public int GetPrimaryVideoChannelID() {
		return nPrimaryChannelId;
	}

	public void ModifyPermission(int nClearFlag, int nSetFlag) {
		this.permission = (this.permission & ~nClearFlag) | nSetFlag;
	}

	public boolean HasPermissionSendAudio() {
		return (permission & 1) != 0;
	}

	public boolean HasPermissionSendVideo() {
		return (permission & 2) != 0;
	}
	
	public boolean HasPermissionAnnotation() {
		return (permission & 4) != 0;
	}

	public boolean HasPermissionFileTransfer() {
		return (permission & 0x20) != 0;
	}

	public boolean IsTalking() {
		return (nOperated & 1) != 0;
	}

	//一下只代表手机自己是否打开还是关闭状态,接收还是继续数据接收
	//是否接收音频
	public boolean IsAcceptAudioData() {
		// The test is inverted: the bit set means not accepting, so a fresh object with nOperated
		// 0 accepts audio.
		return (nOperated & 2) == 0;
	}
	
	//是否接收指定的视频
	public boolean IsAcceptVideoData(int nChannelID) {
		// Reads the channel entry's own nOperated, not the user's; unlike audio, an unknown
		// channel gives false.
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.channelId == nChannelID) {
				return (videoInfo.nOperated & 4) == 0;
			}
		}
		return false;
	}

	public boolean IsAudioReqAcceptByHost() {
		return (nOperated & 8) != 0;
	}

	public boolean IsVideoReqAcceptByHost() {
		return (nOperated & 0x10) != 0;
	}

	public void ModifyOperated(int nOpClearStatus, int nOpSetStatus) {
		// Clear then set, as in ModifyVideoOperated; the Is* checks on nOperated read the result.
		nOperated = (nOperated & ~nOpClearStatus) | nOpSetStatus;
	}

	public boolean IsBystanderUpgradeAcceptByHost() {
		return (nOperated & 0x80) != 0;
	}
	
	public boolean IsAnnotatePen() {
		return (nOperated & 0x2000) != 0;
	}

	public boolean IsAnnotateRubber() {
		return (nOperated & 0x4000) != 0;
	}
	
	public boolean IsAudioRecord() {
		return (nOperated & 0x10000) != 0;
	}

	/**
	 * Returns the first matching channel's name, or null when no entry has this channel id.
	 */
	public String GetVideoName(int nChannelID) {
		for (RosterVideoStatusEx videoInfo : listVideoInfo) {
			if (videoInfo.channelId == nChannelID) {
				return videoInfo.name;
			}
		}
		return null;
	}
}
