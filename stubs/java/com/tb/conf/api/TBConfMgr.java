// Stand-in for the native conference engine facade TBConfMgr (the vendor's JNI engine is not available).
// A conference held in memory: the rooms of this process with their users, video channels, shared
// documents/whiteboard pages and annotations; events go to the SDK's own TBConfModuleSink as the engine's would.
// No media is sent or received. The conference server stand-in (or a test acting as it) reaches a room
// through room(meetingId).
package com.tb.conf.api;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.TBUserEx;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntPageInfo;
import com.tb.conf.api.struct.ant.CAntThumbnail;
import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;
import com.tb.conf.api.struct.video.ScreenProperty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TBConfMgr {
	public static final int MODULE_WB = 2;
	private static final Map<String, Room> ROOMS = new HashMap<String, Room>();

	/** A conference as the conference server holds it. */
	public static class Room {
		public final String meetingId;
		public String topic = "";
		public short hostUid;
		public short presenterUid;
		public final long startTime = System.currentTimeMillis();
		public final Map<Short, CTBUserEx> users = new LinkedHashMap<Short, CTBUserEx>();
		public final List<Doc> docs = new ArrayList<Doc>();
		public int globalPermission;
		public TBSyncInfo sync = new TBSyncInfo();
		/** the participants who answered the current roll call */
		public final java.util.Set<Short> rollCallAnswers = new java.util.HashSet<Short>();
		TBConfMgr member;
		int nextDocId = 1;

		Room(String meetingId) {
			this.meetingId = meetingId;
		}

		/** the server ends the conference for the member with the given reason (engine left-reason codes). */
		public void end(int reason) {
			TBConfMgr m = member;
			ROOMS.remove(meetingId);
			if (m != null) {
				m.mRoom = null;
				m.post(() -> m.mSink.TbConfSink_OnMeetingLeft(reason, false));
			}
		}

		/** a teacher (edu) calls the roll. */
		public void startCallRoll(short rollerUid, int ctxId) {
			rollCallAnswers.clear();
			TBConfMgr m = member;
			if (m != null) {
				m.post(() -> m.mSink.TbConfEduEv_OnRecvCallRollStart(rollerUid, ctxId));
			}
		}

		/** another participant joins, optionally with a camera on channel 1. */
		public CTBUserEx addUser(short uid, String name, boolean video) {
			CTBUserEx u = new CTBUserEx();
			u.uid = uid;
			u.name = name;
			u.wClientType = 1;
			u.status = 0x10 | 0x100;
			if (video) {
				u.AddVideo(0, 1, 0x20 | 0x200 | 0x400, name);
			}
			users.put(uid, u);
			TBConfMgr m = member;
			if (m != null) {
				m.post(() -> m.announce(u));
			}
			return u;
		}
	}

	public static class Doc {
		public byte moduleType;
		public int docId;
		public String name;
		public final List<Page> pages = new ArrayList<Page>();
	}

	public static class Page {
		public int pageId;
		public String bgPic;
		public final List<CTBAntObjText> strokes = new ArrayList<CTBAntObjText>();
		public final List<CAntWBBgPicInfo> wbPics = new ArrayList<CAntWBBgPicInfo>();
	}

	public static synchronized Room room(String meetingId) {
		Room r = ROOMS.get(meetingId);
		if (r == null) {
			r = new Room(meetingId);
			ROOMS.put(meetingId, r);
		}
		return r;
	}

	private final TBConfModuleSink mSink = new TBConfModuleSink();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Room mRoom;
	private short mMyUid;
	private boolean mFollow = true;
	private boolean mSynchr = true;
	private boolean mPhone;
	private String mTempDir = "";
	private String mLogWsdl = "";
	private final List<String> mSubscribed = new ArrayList<String>();
	private int mNextStroke = 1;
	private boolean mScanerPlaying;

	private void post(Runnable r) {
		mHandler.post(r);
	}

	private void announce(CTBUserEx u) {
		mSink.TbConfSink_OnUserJoined(u);
		for (int i = 0; i < u.GetVideoCount(); i++) {
			int ch = u.GetVideoChannelIDByIdx(i);
			if (u.IsVideoEnabled(ch)) {
				mSink.OnUserVideoEnabled(u, (byte) 0, ch);
				mSink.TbConfMobileMediaEv_OnConfVideoCollectionItemAdd(u.uid, ch, (byte) 0, u.name, 0, false);
			}
		}
	}

	public void setConfApi(ConfApi api) {
		mSink.setConfApi(api);
	}

	public void setOnConfSinkListener(ITBConfModuleListener l) {
		mSink.setConfSink(l);
	}

	public int ConfInit(String logPath) {
		return 0;
	}

	public int ConfMobileInit(boolean antUseSvc, int controlMode, boolean autoAdjustBitrate) {
		return 0;
	}

	public void ConfHeartbeat() {
	}

	/** Joins the room named by the server's command line: {"meetingId","userId","topic","hostId"}. */
	public int ConfJoin(short clientType, String cmdLine) {
		try {
			JSONObject o = new JSONObject(cmdLine);
			mRoom = room(o.getString("meetingId"));
			mRoom.topic = o.optString("topic", mRoom.topic);
			mLogWsdl = o.optString("logWsdl");
			mMyUid = (short) o.getInt("userId");
			mRoom.hostUid = (short) o.optInt("hostId", mMyUid);
			if (mRoom.presenterUid == 0) {
				mRoom.presenterUid = mRoom.hostUid;
			}
			JSONArray others = o.optJSONArray("users");
			for (int i = 0; others != null && i < others.length(); i++) {
				JSONObject u = others.getJSONObject(i);
				if (u.getInt("userId") != mMyUid && !mRoom.users.containsKey((short) u.getInt("userId"))) {
					mRoom.addUser((short) u.getInt("userId"), u.getString("name"), u.optBoolean("video"));
				}
			}
		} catch (JSONException e) {
			return 0;
		}
		mRoom.member = this;
		final Room r = mRoom;
		post(() -> {
			mSink.TbConfSink_OnMeetingJoined(0, false, 0);
			for (CTBUserEx u : new ArrayList<CTBUserEx>(r.users.values())) {
				announce(u);
			}
			if (r.hostUid != 0) {
				mSink.TbConfSink_OnRecvModifyHost((short) 0, r.hostUid);
				mSink.TbConfSink_OnRecvModifyPresenter((short) 0, r.presenterUid);
			}
		});
		return 1;
	}

	public int ConfRejoin() {
		return mRoom == null ? -1 : 0;
	}

	public void ConfRegister() {
	}

	public void ConfSetSelfRegisterName(String name) {
	}

	/** Leaving (the SDK itself then closes its screens); the host may end the conference for everyone. */
	public int ConfLeave(boolean endForAll) {
		Room r = mRoom;
		if (r == null) {
			return -1;
		}
		r.member = null;
		mRoom = null;
		if (endForAll) {
			synchronized (TBConfMgr.class) {
				ROOMS.remove(r.meetingId);
			}
		}
		return 0;
	}

	public void ConfCleanData() {
		mSubscribed.clear();
	}

	public void ConfTerm() {
	}

	public String ConfGetConfID() {
		return mRoom == null ? "" : mRoom.meetingId;
	}

	public String ConfGetMeetingTopic() {
		return mRoom == null ? "" : mRoom.topic;
	}

	public String ConfGetMeetingStartTime() {
		return mRoom == null ? "" : String.valueOf(mRoom.startTime / 1000);
	}

	public String ConfGetLogWsdl() {
		return mLogWsdl;
	}

	public String ConfGetEDURoomListUrl() {
		return "";
	}

	public boolean ConfIsSelfHost() {
		return mRoom != null && mRoom.hostUid == mMyUid;
	}

	public boolean ConfIsSelfPresenter() {
		return mRoom != null && mRoom.presenterUid == mMyUid;
	}

	public boolean ConfIsHostUid(short uid) {
		return mRoom != null && mRoom.hostUid == uid;
	}

	public boolean ConfIsPresenterUid(short uid) {
		return mRoom != null && mRoom.presenterUid == uid;
	}

	public int ConfGetUserSortWeight(short uid) {
		return ConfIsHostUid(uid) ? 2 : ConfIsPresenterUid(uid) ? 1 : 0;
	}

	public int ConfChangeHost(short uid, boolean keepPresenter) {
		if (!ConfIsSelfHost()) {
			return -1;
		}
		final short old = mRoom.hostUid;
		mRoom.hostUid = uid;
		post(() -> mSink.TbConfSink_OnRecvModifyHost(old, uid));
		return 0;
	}

	public int ConfSetPresenter(short uid) {
		if (mRoom == null) {
			return -1;
		}
		final short old = mRoom.presenterUid;
		mRoom.presenterUid = uid;
		post(() -> mSink.TbConfSink_OnRecvModifyPresenter(old, uid));
		return 0;
	}

	public int ConfHandsUp() {
		return _myStatus(0, 4);
	}

	public int ConfHandsDown() {
		return _myStatus(4, 0);
	}

	private int _myStatus(int clear, int set) {
		if (mRoom == null) {
			return -1;
		}
		post(() -> _myStatusNow(clear, set));
		return 0;
	}

	private void _myStatusNow(int clear, int set) {
		final int old = selfStatus;
		selfStatus = (selfStatus & ~clear) | set;
		mSink.TbConfSink_OnMyStatusChanged(old, selfStatus, 3);
	}

	private int selfStatus;

	public TBUserEx ConfGetGlobalOption() {
		TBUserEx o = new TBUserEx();
		o.permission = mRoom == null ? 0 : mRoom.globalPermission;
		return o;
	}

	public int ConfSendModifyGlobalPermission(int clear, int set, boolean all) {
		if (mRoom == null) {
			return -1;
		}
		mRoom.globalPermission = (mRoom.globalPermission & ~clear) | set;
		return 0;
	}

	public int ConfSendModifyGlobalPresenterPermission(int clear, int set) {
		return ConfSendModifyGlobalPermission(clear, set, false);
	}

	/** a command to one participant (1: toggle the peer's audio, 19: remove the peer from the meeting) */
	public int ConfSendMsgToPeer(int cmd, short uid) {
		CTBUserEx u = mRoom == null ? null : mRoom.users.get(uid);
		if (u == null) {
			return -1;
		}
		if (cmd == 19) {
			mRoom.users.remove(uid);
			post(() -> mSink.TbConfSink_OnUserLeft(u, true));
		}
		if (cmd == 1) {
			boolean on = u.IsAudioEnabled();
			u.ModifyStatus(on ? 0x100 : 0, on ? 0 : 0x100);
			post(() -> {
				if (on) {
					mSink.OnUserAudioDisabled(u, true);
				} else {
					mSink.OnUserAudioEnabled(u);
				}
			});
		}
		return 0;
	}

	public int ConfSetPhoneStatus(boolean inCall) {
		mPhone = inCall;
		return 0;
	}

	public boolean ConfGetFollowConference() {
		return mFollow;
	}

	public void ConfSetFollowConference(boolean follow) {
		mFollow = follow;
	}

	public boolean ConfGetConfSynchr() {
		return mSynchr;
	}

	public boolean ConfGetSynchr() {
		return mSynchr;
	}

	public TBSyncInfo ConfGetSyncInfo() {
		return mRoom == null ? new TBSyncInfo() : new TBSyncInfo(mRoom.sync);
	}

	/** The presenter moves everyone to another page. */
	public int ConfSetSyncInfo(TBSyncInfo info) {
		if (mRoom == null) {
			return -1;
		}
		final TBSyncInfo old = new TBSyncInfo(mRoom.sync);
		mRoom.sync = new TBSyncInfo(info);
		// the SDK's listener takes the page to show first, then the one shown so far
		post(() -> mSink.TbConfSink_OnSyncInfoChanged(new TBSyncInfo(mRoom == null ? info : mRoom.sync), old));
		return 0;
	}

	public int ConfSendVideoSynchr(ScreenProperty synchr, ScreenProperty mosaic) {
		return mRoom == null ? -1 : 0;
	}

	public int ConfRequestServerRecord() {
		return 0;
	}

	public int ConfMobileSetVideoSplitMode(int mode) {
		return 0;
	}

	public int EduSendCallRollResponse() {
		if (mRoom == null) {
			return -1;
		}
		mRoom.rollCallAnswers.add(mMyUid);
		return 0;
	}

	// ---- media: no media flows; requests change the self user's state as the engine reports it ----

	/** The phone's microphone, speaker and camera are reported to the SDK as devices of this user. */
	public int MediaSetMicDevice(boolean on) {
		post(() -> {
			selfStatus = on ? selfStatus | 0x10 : selfStatus & ~0x10;
			if (on) {
				mSink.OnMyMicDeviceInsert();
			} else {
				mSink.OnMyMicDeviceRemove();
			}
		});
		return 0;
	}

	public int MediaSetSpeakerDevice(boolean on) {
		post(() -> {
			selfStatus = on ? selfStatus | 0x80000 : selfStatus & ~0x80000;
			if (on) {
				mSink.OnMySpeakerDeviceInsert();
			} else {
				mSink.OnMySpeakerDeviceRemove();
			}
		});
		return 0;
	}

	public int MediaSetVideoDevice(boolean on, int channel, byte devType) {
		post(() -> {
			if (on) {
				mSink.OnMyVideoDeviceInsert(devType, channel);
			} else {
				mSink.OnMyVideoDeviceRemove(devType, channel);
			}
		});
		return 0;
	}

	public int MediaReqAudio() {
		if (mRoom == null) {
			return -1;
		}
		post(() -> {
			_myStatusNow(0, 0x100);
			mSink.OnMyAudioEnabled();
		});
		return 0;
	}

	public int MediaStopAudio() {
		if (mRoom == null) {
			return -1;
		}
		post(() -> {
			_myStatusNow(0x100, 0);
			mSink.OnMyAudioDisabled();
		});
		return 0;
	}

	public int MediaForceEnableAudio() {
		return MediaReqAudio();
	}

	public int MediaReqVideo(int channel) {
		if (mRoom == null) {
			return -1;
		}
		post(() -> mSink.OnMyVideoEnabled((byte) 0, channel));
		return 0;
	}

	public int MediaForceEnabledVideo(int channel) {
		return MediaReqVideo(channel);
	}

	public int MediaStopVideo(int channel) {
		if (mRoom == null) {
			return -1;
		}
		post(() -> mSink.OnMyVideoDisabled((byte) 0, channel));
		return 0;
	}

	public boolean MediaConfigureVideoSource(Object userData, int width, int height, int codec) {
		return true;
	}

	public boolean MediaCaptureVideo(int videoId, int width, int height, int fps, int bitrate, int streamType, int codec, boolean autoAdjust, int spin) {
		return true;
	}

	public boolean MediaStopCaptrueVideo(int videoId) {
		return true;
	}

	public int MediaInputCaptureVideoData(byte[] data, int len) {
		return 0;
	}

	public int MediaUpdateEncodeParam(int channel, int width, int height, int fps, int bitrate, int streamType, int codec) {
		return 0;
	}

	/** Subscribing a participant's video; the engine answers with the subscribe result. */
	public int MediaMobileSubscribeUserVideo(short uid, int channel, byte devType) {
		CTBUserEx u = mRoom == null ? null : mRoom.users.get(uid);
		if (u == null || !u.IsVideoEnabled(channel)) {
			return -1;
		}
		mSubscribed.add(uid + ":" + channel);
		post(() -> mSink.TbConfMobileMediaEv_OnRecvSubVideoResult(uid, channel, (byte) 0, 0));
		return 0;
	}

	public int MediaMobileUnSubscribeUserVideo(short uid, int channel) {
		return mSubscribed.remove(uid + ":" + channel) ? 0 : -1;
	}

	public boolean IsSubscribed(short uid, int channel) {
		return mSubscribed.contains(uid + ":" + channel);
	}

	public int MediaStartPlayVideo(short uid, int channel, int stream, Object property) {
		return IsSubscribed(uid, channel) ? 0 : -1;
	}

	public int MediaStopPlayVideo(short uid, int channel, int stream) {
		return 0;
	}

	public int MediaUpdateRenderWindow(Surface surface, short uid, int channel, int stream) {
		return 0;
	}

	public int MediaCreateUdp(int uid, int port) {
		return port;
	}

	public int MediaDestroyUdp(int uid, int port) {
		return 0;
	}

	// ---- annotation: shared documents and whiteboard pages ----

	public int AntInit(boolean useSvc, int confHandle, short uid, String name) {
		return 0;
	}

	public void AntTerm() {
	}

	public void AntSetLocalTempDirPath(String path) {
		mTempDir = path;
	}

	public TBSyncInfo AntGetMySyncInfo() {
		return ConfGetSyncInfo();
	}

	public int AntSetSyncInfo(TBSyncInfo info) {
		if (mRoom == null) {
			return -1;
		}
		mRoom.sync = new TBSyncInfo(info);
		return 0;
	}

	public int AntSetCurShow(int module, int docId, int pageId, byte step) {
		TBSyncInfo s = new TBSyncInfo();
		s.nModuleType = (byte) module;
		s.nDocId = docId;
		s.nPageId = pageId;
		s.byteStepId = step;
		return ConfSetSyncInfo(s);
	}

	private Doc _doc(int docId) {
		if (mRoom != null) {
			for (Doc d : mRoom.docs) {
				if (d.docId == docId) {
					return d;
				}
			}
		}
		return null;
	}

	private Page _page(long handle) {
		Doc d = _doc((int) (handle >> 32));
		if (d != null) {
			for (Page p : d.pages) {
				if (p.pageId == (int) handle) {
					return p;
				}
			}
		}
		return null;
	}

	/** Shares a document (a picture file as one page), as the presenter's client does. */
	public int AntAddDocShare(byte moduleType, String name, String file) {
		if (mRoom == null) {
			return -1;
		}
		Doc d = new Doc();
		d.moduleType = moduleType;
		d.docId = mRoom.nextDocId++;
		d.name = name;
		Page p = new Page();
		p.pageId = 1;
		p.bgPic = file;
		d.pages.add(p);
		mRoom.docs.add(d);
		post(() -> {
			mSink.TbAntSink_OnAntDocAdd(d.docId, 1);
			if (file != null) {
				CAntBgPicInfo bg = new CAntBgPicInfo();
				bg.nModule = moduleType;
				bg.nDocId = d.docId;
				bg.nPageId = 1;
				mSink.TbAntSink_OnAntBgPicAdd(bg, file);
			}
		});
		return d.docId;
	}

	public int AntAddWhiteboardPage() {
		if (mRoom == null) {
			return -1;
		}
		Doc wb = null;
		for (Doc d : mRoom.docs) {
			if (d.moduleType == MODULE_WB) {
				wb = d;
			}
		}
		if (wb == null) {
			wb = new Doc();
			wb.moduleType = MODULE_WB;
			wb.docId = mRoom.nextDocId++;
			wb.name = "whiteboard";
			mRoom.docs.add(wb);
			final int id = wb.docId;
			post(() -> mSink.TbAntSink_OnAntDocAdd(id, 0));
		}
		if (wb.pages.size() >= 20) {
			return 6;
		}
		Page p = new Page();
		p.pageId = wb.pages.isEmpty() ? 1 : wb.pages.get(wb.pages.size() - 1).pageId + 1;
		wb.pages.add(p);
		final int docId = wb.docId;
		final int num = wb.pages.size();
		post(() -> mSink.TbAntSink_OnAntPageAdd(docId, num, p.pageId));
		AntSetCurShow(MODULE_WB, docId, p.pageId, (byte) 0);
		return 0;
	}

	public int AntDelWhiteboardPage(int pageId) {
		for (Doc d : mRoom == null ? new ArrayList<Doc>() : mRoom.docs) {
			if (d.moduleType == MODULE_WB) {
				for (Page p : d.pages) {
					if (p.pageId == pageId) {
						d.pages.remove(p);
						final int num = d.pages.size();
						post(() -> mSink.TbAntSink_OnAntPageDel(d.docId, num, pageId));
						return 0;
					}
				}
			}
		}
		return -1;
	}

	public int AntDelDocShare(int docId) {
		Doc d = _doc(docId);
		if (d == null) {
			return -1;
		}
		mRoom.docs.remove(d);
		post(() -> mSink.TbAntSink_OnAntDocDel(docId, docId));
		return 0;
	}

	public int AntIsSuperSharingDocsAmount() {
		return mRoom == null ? -1 : mRoom.docs.size() >= 10 ? 7 : 0;
	}

	public int AntGetDocCount() {
		return mRoom == null ? 0 : mRoom.docs.size();
	}

	public ArrayList<CAntThumbnail> AntGetDocList() {
		ArrayList<CAntThumbnail> list = new ArrayList<CAntThumbnail>();
		for (Doc d : mRoom == null ? new ArrayList<Doc>() : mRoom.docs) {
			CAntThumbnail t = new CAntThumbnail();
			t.moduleType = d.moduleType;
			t.docId = d.docId;
			t.name = d.name;
			t.curPageId = d.pages.isEmpty() ? 0 : d.pages.get(0).pageId;
			t.pageId = t.curPageId;
			t.filePath = d.pages.isEmpty() ? null : d.pages.get(0).bgPic;
			list.add(t);
		}
		return list;
	}

	public ArrayList<CAntThumbnail> AntGetPageList(int module, int docId) {
		ArrayList<CAntThumbnail> list = new ArrayList<CAntThumbnail>();
		Doc d = _doc(docId);
		if (d != null) {
			for (Page p : d.pages) {
				CAntThumbnail t = new CAntThumbnail();
				t.moduleType = d.moduleType;
				t.docId = d.docId;
				t.name = d.name;
				t.pageId = p.pageId;
				t.curPageId = p.pageId;
				t.filePath = p.bgPic;
				list.add(t);
			}
		}
		return list;
	}

	private int _curIndex() {
		TBSyncInfo s = AntGetMySyncInfo();
		Doc d = _doc(s.nDocId);
		if (d != null) {
			for (int i = 0; i < d.pages.size(); i++) {
				if (d.pages.get(i).pageId == s.nPageId) {
					return i;
				}
			}
		}
		return -1;
	}

	public int AntGetCurShowPageIndex() {
		return _curIndex();
	}

	private int _turn(int step) {
		TBSyncInfo s = AntGetMySyncInfo();
		Doc d = _doc(s.nDocId);
		int i = _curIndex() + step;
		if (d == null || i < 0 || i >= d.pages.size()) {
			return _curIndex();
		}
		AntSetCurShow(s.nModuleType, s.nDocId, d.pages.get(i).pageId, (byte) 0);
		return i;
	}

	public int AntPageNext(boolean sync) {
		return _turn(1);
	}

	public int AntPagePrevious(boolean sync) {
		return _turn(-1);
	}

	public long AntGetPageHandleByPageId(int module, int docId, int pageId) {
		return _doc(docId) == null ? 0 : ((long) docId << 32) | (pageId & 0xffffffffL);
	}

	public CAntPageInfo AntGetPageInfoByHandle(long handle) {
		CAntPageInfo info = new CAntPageInfo();
		info.nWidth = 1440 * 10;
		info.nHeight = 1440 * 15 / 2;
		info.nPixWidth = 1280;
		info.nPixHeight = 720;
		return info;
	}

	public int AntGetPageBgPicCount(long handle) {
		Page p = _page(handle);
		return p == null || p.bgPic == null ? 0 : 1;
	}

	public String AntGetPageBgPicByIdx(long handle, int idx) {
		Page p = _page(handle);
		return p == null ? null : p.bgPic;
	}

	public String AntGetPageBgPicByStepId(long handle, byte step) {
		return AntGetPageBgPicByIdx(handle, 0);
	}

	public int AntGetPageWBBgPicCount(long handle) {
		Page p = _page(handle);
		return p == null ? 0 : p.wbPics.size();
	}

	public CAntWBBgPicInfo AntGetPageWBBgPicByIdx(long handle, int idx) {
		return _page(handle).wbPics.get(idx);
	}

	public int AntGetStrokeCount(long handle) {
		Page p = _page(handle);
		return p == null ? 0 : p.strokes.size();
	}

	public CTBAntObjText AntGetStrokeInfo(long handle, int idx) {
		return _page(handle).strokes.get(idx);
	}

	/** Adds a stroke (brush, eraser, arrow, text) to the page everyone is on. */
	public int AntAddStroke(CTBAntObj obj) {
		TBSyncInfo s = AntGetMySyncInfo();
		Page p = _page(AntGetPageHandleByPageId(s.nModuleType, s.nDocId, s.nPageId));
		if (p == null) {
			return -1;
		}
		CTBAntObjText t = new CTBAntObjText();
		if (obj instanceof CTBAntObjText) {
			t.szText = ((CTBAntObjText) obj).szText;
			t.rcTextRect.set(((CTBAntObjText) obj).rcTextRect);
		}
		t.nThisKind = obj.nThisKind;
		t.sUid = mMyUid;
		t.nPenWidth = obj.nPenWidth;
		t.nColorPen = obj.nColorPen;
		t.ptCur.set(obj.ptCur.x, obj.ptCur.y);
		t.pointList.addAll(obj.pointList);
		if (t.nThisKind == CTBAntObj.KIND_ARROW && !t.pointList.isEmpty()) {
			t.ptCur.set(t.pointList.get(0).x, t.pointList.get(0).y);
		}
		t.nStrokeId = mNextStroke++;
		p.strokes.add(t);
		return 0;
	}

	public int AntDelStrokeArrow() {
		TBSyncInfo s = AntGetMySyncInfo();
		Page p = _page(AntGetPageHandleByPageId(s.nModuleType, s.nDocId, s.nPageId));
		if (p == null) {
			return -1;
		}
		for (int i = p.strokes.size() - 1; i >= 0; i--) {
			if (p.strokes.get(i).nThisKind == CTBAntObj.KIND_ARROW) {
				p.strokes.remove(i);
			}
		}
		return 0;
	}

	public int AntAsRequesStartAnnotation(boolean start) {
		return mRoom == null ? -1 : 0;
	}

	public int AntPlayScanerVideo() {
		mScanerPlaying = true;
		return 0;
	}

	public int AntStopPlayScanerVideo() {
		mScanerPlaying = false;
		return 0;
	}

	public boolean IsScanerVideoPlaying() {
		return mScanerPlaying;
	}
}
