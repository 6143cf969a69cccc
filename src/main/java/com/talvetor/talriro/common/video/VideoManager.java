package com.talvetor.talriro.common.video;

import android.content.Context;
import android.view.View;

import com.dorraria.conf.export.ITBConfKitListener;
import com.dorraria.conf.export.TBConfKit;
import com.dorraria.conf.export.TBConfKitMacros;
import com.talvetor.talriro.application.TalriroApplication;
import com.tb.conf.api.struct.CTBUserEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives the call screens their video service. The call runs through the conference SDK
 * (TBConfKit): the room's appInitInfo initialises the kit, its enterInfo is the join JSON.
 */
public class VideoManager {
	private static VideoManager instance;

	public static synchronized VideoManager getInstance() {
		if (instance == null) {
			instance = new VideoManager();
		}
		return instance;
	}

	/** The conference SDK is the one provider the app has ("tb"). */
	public WYVideoService createService(String provider) {
		return new TBVideoService();
	}

	static class TBVideoService implements WYVideoService, ITBConfKitListener {
		/** The conference engine's join result 0, as the kit reports it. */
		static final long JOINED = 12884901888L;
		private WYVideoServiceListener listener;
		private boolean ended;
		private Context context = TalriroApplication.getInstance();

		@Override
		public int joinRoom(Context context, String appKey, String appInitInfo) {
			this.context = context;
			TBConfKit.getInstance().setTBConfKitListener(this);
			return TBConfKit.getInstance().init(context, appKey, appInitInfo);
		}

		@Override
		public int joinChannel(String enterInfo) {
			return TBConfKit.getInstance().joinConf(context, enterInfo);
		}

		@Override
		public int callUser(String id, String token) {
			TBConfKit.getInstance().setTBConfKitListener(this);
			try {
				JSONObject conf = new JSONObject();
				conf.put(TBConfKit.NODE_USERNAME, id);
				conf.put(TBConfKit.NODE_DISPLAYNAME, id);
				conf.put(TBConfKit.NODE_MEETINGPWD, token);
				conf.put(TBConfKit.NODE_UILAYOUT, "5");
				return TBConfKit.getInstance().createConf(context, conf.toString());
			} catch (JSONException e) {
				return 7;
			}
		}

		@Override
		public int leaveRoom() {
			return TBConfKit.getInstance().leaveconf(false);
		}

		@Override
		public int stopVideo() {
			return TBConfKit.getInstance().leaveconf(true);
		}

		@Override
		public void setListener(WYVideoServiceListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean TbConfNotification_OnMessageRegisted() {
			return false;
		}

		@Override
		public boolean TbConfNotification_OnMeetingLeft(Context context, long reason, String userName,
				boolean isFromKickOff) {
			listener.onSelfLeft();
			return true;
		}

		@Override
		public boolean TbConfNotification_OnUserUpdate(Context context, CTBUserEx peer) {
			return false;
		}

		@Override
		public boolean TbConfNotification_OnUserJoin(Context context, CTBUserEx peer) {
			listener.onMemberJoined(peer.szRegUsername);
			return true;
		}

		@Override
		public boolean TbConfNotification_OnUserLeft(Context context, CTBUserEx peer) {
			listener.onMemberLeft(peer.szRegUsername);
			return true;
		}

		/** code is the join result plus JOINED; any other code is a failure status. */
		@Override
		public boolean TbConfNotification_OnMeetingJoined(Context context, long code, String userName,
				boolean isHost) {
			if (code == JOINED) {
				listener.onSelfJoined();
			} else {
				callEnded(code, userName);
			}
			return true;
		}

		@Override
		public boolean TbConfNotification_On3rdCreateUI(Context context, int type, View containerView) {
			if (type != TBConfKitMacros.CreateUITYPE_EXITCONF_DLG) {
				return false;
			}
			listener.onEndCallRequested(context);
			return true;
		}

		@Override
		public boolean TbConfNotification_On3rdUIResponse(Context context, int type, String userdata) {
			return false;
		}

		@Override
		public boolean TbConfNotification_On3rdDestroyUI(Context context, int type) {
			return false;
		}

		@Override
		public boolean TbConfNotification_OnMeetingCreated(Context context, long termID, String meetingID,
				String meetingtTopic) {
			return false;
		}

		/** The conference screen closed; reason is the status code the call screens sort. */
		@Override
		public boolean TbConfNotification_OnConfUITerminate(Context context, long reason, String meetingID) {
			callEnded(reason, meetingID);
			return true;
		}

		/** The call screen hears of the end of the call once. */
		private void callEnded(long code, String msg) {
			if (!ended) {
				ended = true;
				listener.onCallStatus(code, msg);
			}
		}
	}
}
