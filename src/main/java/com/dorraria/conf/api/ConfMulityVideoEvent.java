package com.dorraria.conf.api;

import android.app.Activity;
import android.content.Context;

import com.dorraria.conf.ui.fragments.video.LocalVideoView;
import com.dorraria.conf.ui.fragments.video.MuiltyVideoView;
import com.tb.base.ui.control.MuiltyFrameLayoutContainer;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.struct.CTBUserEx;

import java.util.ArrayList;
import java.util.List;

/** The multi-video layout's views: the local preview and one remote view per bound participant. */
public class ConfMulityVideoEvent {
	private final ConfApi mconfApi;
	private final SubscribeMultiVideoEvent msubscribeMultiVideoEvent;
	private final List<MuiltyVideoView> mlistMuiltyVideoView = new ArrayList<MuiltyVideoView>();
	private LocalVideoView mlocalVideoView;

	public ConfMulityVideoEvent(ConfApi confApi, SubscribeMultiVideoEvent subscribeMultiVideoEvent) {
		mconfApi = confApi;
		msubscribeMultiVideoEvent = subscribeMultiVideoEvent;
	}

	public List<MuiltyVideoView> getListMuiltyVideoView() {
		return mlistMuiltyVideoView;
	}

	public int getListMuiltyVideoViewSize() {
		return mlistMuiltyVideoView.size();
	}

	public LocalVideoView getLocalVideoView() {
		return mlocalVideoView;
	}

	public LocalVideoView newLocalVideo(Context context, ConfApi confApi, String name) {
		mlocalVideoView = new LocalVideoView(context, confApi, true, name);
		return mlocalVideoView;
	}

	/** A remote view bound to the participant and added to the list. */
	public MuiltyVideoView newMuiltyVideo(Activity activity, CTBUserEx user, ConfApi confApi) {
		MuiltyVideoView v = new MuiltyVideoView(activity, 0, confApi);
		_bind(v, user);
		mlistMuiltyVideoView.add(v);
		return v;
	}

	private void _bind(MuiltyVideoView v, CTBUserEx user) {
		v.setUid(user.uid);
		v.setChannelId(user.GetPrimaryVideoChannelID());
		v.setRemoteVideoNameOrLocaiton(user.name);
		v.setDefaultHeadUrlPath(user.strHeadPortrait);
		v.setIsBind(true);
	}

	/** true when every remote view is bound, so a newcomer needs a new view. */
	public boolean isListTheLasMuiltyVideoBind() {
		for (MuiltyVideoView v : mlistMuiltyVideoView) {
			if (!v.getIsBind()) {
				return false;
			}
		}
		return true;
	}

	public MuiltyVideoView bindTheFirstUnBindMuiltyVideoView(CTBUserEx user) {
		for (MuiltyVideoView v : mlistMuiltyVideoView) {
			if (!v.getIsBind()) {
				_bind(v, user);
				return v;
			}
		}
		return null;
	}

	/** Frees the view bound to the participant who left; returns it (or null). */
	public MuiltyVideoView clearTheBindMuiltyVideoView(CTBUserEx user) {
		for (MuiltyVideoView v : mlistMuiltyVideoView) {
			if (v.getIsBind() && v.getUid() == user.uid) {
				v.stopPlay();
				v.clear();
				v.setIsBind(false);
				return v;
			}
		}
		return null;
	}

	/** The view of the participant, set to play the given channel. */
	public MuiltyVideoView getTheBindVideoViewByUidAndPlay(short uid, int channelId, byte devType) {
		for (MuiltyVideoView v : mlistMuiltyVideoView) {
			if (v.getIsBind() && v.getUid() == uid) {
				v.setChannelId(channelId);
				v.setDevType(devType);
				return v;
			}
		}
		return null;
	}

	public void startPlayMulityVideo(MuiltyVideoView v, short uid, int channelId) {
		if (v == null) {
			return;
		}
		v.setUid(uid);
		v.setChannelId(channelId);
		v.setIsBind(true);
		v.startPlay();
	}

	public boolean OnUserVideoDisabled(CTBUserEx user) {
		for (MuiltyVideoView v : mlistMuiltyVideoView) {
			if (v.getIsBind() && v.getUid() == user.uid) {
				v.stopPlay();
				return true;
			}
		}
		return false;
	}

	/** Stops and frees the first remote view and returns it for reuse. */
	public MuiltyVideoView clearMulityVideo() {
		if (mlistMuiltyVideoView.isEmpty()) {
			return null;
		}
		MuiltyVideoView v = mlistMuiltyVideoView.get(0);
		v.stopPlay();
		v.clear();
		v.setIsBind(false);
		return v;
	}

	/** The new presenter's view moves to the front of the list. */
	public boolean TbConfSink_OnRecvModifyPresenter(short newPresenter, short oldPresenter) {
		for (MuiltyVideoView v : mlistMuiltyVideoView) {
			if (v.getIsBind() && v.getUid() == newPresenter) {
				mlistMuiltyVideoView.remove(v);
				mlistMuiltyVideoView.add(0, v);
				return true;
			}
		}
		return false;
	}

	/** Split type reported to the engine for a container type: 1 one window, 2 two, 4 four. */
	public int getSplitType(int containerType) {
		return containerType <= 1 ? 1 : containerType == 2 ? 2 : 4;
	}

	/** Container type for the number of participants (the local view included). */
	public int changeMuiltyVideoContainerSplitType(int userCount, TBConfMgr tbConfMgr, MuiltyFrameLayoutContainer container) {
		int type = userCount <= 1 ? 1 : userCount == 2 ? 2 : 4;
		tbConfMgr.ConfMobileSetVideoSplitMode(getSplitType(type));
		return type;
	}

	public void unInit() {
		for (MuiltyVideoView v : mlistMuiltyVideoView) {
			v.stopPlay();
			v.clear();
		}
		mlistMuiltyVideoView.clear();
		if (mlocalVideoView != null) {
			mlocalVideoView.unInit();
			mlocalVideoView = null;
		}
	}
}
