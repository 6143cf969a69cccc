package com.talvetor.talriro.common.video;

import android.content.Context;
import android.os.RemoteException;

import com.talvetor.echat.ss.common.protocol.biz.video.VideoOpsDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.im.echat.AsyncEChatServer;
import com.talvetor.im.echat.IEChatServer;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.push.message.video.VideoCloseNotify;
import com.talvetor.talriro.common.push.message.video.VideoEntryNotify;
import com.talvetor.talriro.common.push.message.video.VideoInfoNotify;
import com.talvetor.talriro.common.push.message.video.VideoNotify;
import com.talvetor.talriro.common.push.message.video.VideoOpsNotify;
import com.talvetor.talriro.common.push.message.video.VideoPagePopNotify;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Video call signalling over the IM connection: turns the video pushes into notifies for the open
 * call screen (or opens the receive screen for an invite) and sends the screen's operations.
 */
public class VideoPushManager {
	private static final long FRESH_MS = 60 * 1000;
	private static VideoPushManager instance;

	private VideoUIActionInterface uiAction;
	private final List<VideoPushManager$VideoPushListener> listeners = new CopyOnWriteArrayList<VideoPushManager$VideoPushListener>();

	public static synchronized VideoPushManager getInstance() {
		if (instance == null) {
			instance = new VideoPushManager();
		}
		return instance;
	}

	public void setUIAction(VideoUIActionInterface action) {
		uiAction = action;
	}

	public void clearUIAction(VideoUIActionInterface action) {
		if (uiAction == action) {
			uiAction = null;
		}
	}

	public void addListener(VideoPushManager$VideoPushListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(VideoPushManager$VideoPushListener listener) {
		listeners.remove(listener);
	}

	/** Ends the call of the open call screen, if any (on logout). */
	public void endUICall() {
		if (uiAction != null) {
			uiAction.onCallEnded();
		}
	}

	private IEChatServer server() {
		return AsyncEChatServer.getInstance(TalriroApplication.getInstance());
	}

	public void cancelCall(long callId) throws RemoteException {
		server().operateVideoRoom(callId, VideoOpsDO.CANCEL);
	}

	public void rejectCall(long callId) throws RemoteException {
		server().operateVideoRoom(callId, VideoOpsDO.REJECT);
	}

	/** No answer in time: the call is cancelled. */
	public void timeoutCall(long callId) throws RemoteException {
		server().operateVideoRoom(callId, VideoOpsDO.CANCEL);
	}

	/** Reports why the call closed on this side (close, error_close, sys_close, tel_close). */
	public void sendVideoOp(long callId, String action, String message) throws RemoteException {
		server().hangUpVideo(callId, action, message);
	}

	public void reportClose(long callId, String action, String message) throws RemoteException {
		sendVideoOp(callId, action, message);
	}

	/** Reports a member entering or leaving the room ("enter"/"left"). */
	public void sendCommand(long callId, String jid, String action) throws RemoteException {
		server().updateMemberStatus(callId, jid, action);
	}

	public void reportMemberState(Long callId, String jid, String action) throws RemoteException {
		sendCommand(callId, jid, action);
	}

	/** A pushed packet; true when it is a video push (then it is handled here). */
	public boolean dispatchNotify(Context context, short msgType, String body) {
		VideoNotify notify;
		if (msgType == MsgType.VEDIO_INVITE.getVal() || msgType == MsgType.VEDIO_MUTILINVITE.getVal()) {
			notify = new VideoPagePopNotify(VideoUIReceiveActivity.class.getName());
		} else if (msgType == MsgType.VEDIO_ACCEPT.getVal()) {
			notify = new VideoEntryNotify();
		} else if (msgType == MsgType.VEDIO_HANGUP.getVal()) {
			notify = new VideoCloseNotify();
		} else if (msgType == MsgType.VEDIO_OPS.getVal()) {
			notify = new VideoOpsNotify();
		} else if (msgType == MsgType.VEDIO_INFO_RESULT.getVal()) {
			notify = new VideoInfoNotify();
		} else {
			return false;
		}
		try {
			notify.fromJson(body);
		} catch (JSONException e) {
			e.printStackTrace();
			return true;
		}
		for (VideoPushManager$VideoPushListener listener : listeners) {
			if (listener.onNotify(notify)) {
				return true;
			}
		}
		if (notify instanceof VideoPagePopNotify) {
			if (!VideoConstants.bypassPagePop) {
				context.startActivity(VideoUIReceiveActivity.createIntent(context, body));
			}
		} else if (uiAction != null) {
			if (notify instanceof VideoEntryNotify) {
				uiAction.onEntry((VideoEntryNotify) notify);
			} else if (notify instanceof VideoCloseNotify) {
				uiAction.onClose((VideoCloseNotify) notify);
			} else if (notify instanceof VideoOpsNotify) {
				uiAction.onOps((VideoOpsNotify) notify);
			} else {
				uiAction.onInfo((VideoInfoNotify) notify);
			}
		}
		return true;
	}

	/**
	 * A video notice from the offline list ({type, json, ts, currTs}); one older than a minute is
	 * dropped, as the call it belongs to is over.
	 */
	public boolean dispatchNotifyIfFresh(Context context, int msgType, JSONObject notice) {
		long now = notice.optLong("currTs", 0);
		if (now <= 0) {
			now = System.currentTimeMillis();
		}
		if (Math.abs(now - notice.optLong("ts", 0)) > FRESH_MS) {
			return true;
		}
		return dispatchNotify(context, (short) msgType, notice.optString("json"));
	}
}
