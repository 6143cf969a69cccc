/*
 * Sets the conference options menu's items from the local user's state read through ConfApi, and
 * shows a popup with the local camera and preview switches. Taps in the popup go to the sink as
 * the raw view, so the sink tells them apart by view id. The menu methods read through mconfApi,
 * so they must not run after unInit has cleared it.
 */
package com.dorraria.conf.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.struct.CTBUserEx;

import app.conf.resource.LayoutIds;
import app.conf.resource.ViewIds;

/** The conference screen's options menu (audio, video, hand, thumbnails) and the local video control popup. */
public class ConfMenuEvent {

	public interface IConfMenuMoudleSink {
		public void IConfMenuMoudleSink_onItemClick(View view);
	}

	private ConfApi mconfApi;
	private IConfMenuMoudleSink mSink;
	private PopupWindow mpopLocalVideo;

	public ConfMenuEvent(ConfApi confApi) {
		mconfApi = confApi;
	}

	public void setSink(IConfMenuMoudleSink sink) {
		mSink = sink;
	}

	public void unInit() {
		mSink = null;
		mconfApi = null;
	}

	public void initMenu(Menu menu) {
		if (menu == null) {
			return;
		}
		CTBUserEx self = mconfApi.getConfUsersEvent().getSelfUserInfo();
		MenuItem audio = menu.findItem(ViewIds.menu_audio);
		if (audio != null) {
			// Checked both when audio is on and while a request for it is pending, so a pending
			// request does not show as off.
			audio.setCheckable(true).setChecked(self.IsAudioEnabled() || self.IsAudioReq());
		}
		MenuItem video = menu.findItem(ViewIds.menu_video);
		if (video != null) {
			// Same rule for the USB video channel: enabled or requested counts as checked.
			video.setCheckable(true).setChecked(self.IsVideoEnabled_USB() || self.IsVideoReq_USB());
		}
		initMenuHandup(menu);
		initMenuThumbnail(menu);
	}

	public void initMenuHandup(Menu menu) {
		if (menu == null) {
			return;
		}
		MenuItem hand = menu.findItem(ViewIds.menu_hand);
		if (hand != null) {
			// The item is hidden when the local user is the host, but its checked state is still
			// set.
			hand.setVisible(!mconfApi.getTbConfMgr().ConfIsSelfHost());
			hand.setCheckable(true).setChecked(mconfApi.getConfUsersEvent().getSelfUserInfo().IsHandup());
		}
	}

	public void initMenuThumbnail(Menu menu) {
		if (menu == null) {
			return;
		}
		MenuItem thumbnail = menu.findItem(ViewIds.menu_thumbnail);
		if (thumbnail != null) {
			// The item is disabled when the document count is zero or less.
			thumbnail.setEnabled(mconfApi.getTbConfMgr().AntGetDocCount() > 0);
		}
	}

	public void showLocalVideoControl(Activity activity, View anchor, CTBUserEx self) {
		// Closing any earlier popup first keeps at most one open and drops the old reference.
		dissmissLocaclVideoControl();
		View v = LayoutInflater.from(activity).inflate(LayoutIds.popwnd_conf_control_local_video, null);
		CompoundButton camera = (CompoundButton) v.findViewById(ViewIds.cb_close_local_camera);
		CompoundButton preview = (CompoundButton) v.findViewById(ViewIds.cb_close_local_video);
		// Only the camera switch is set from the user's state; the preview switch keeps its layout
		// default.
		camera.setChecked(self.IsVideoEnabled_USB() || self.IsVideoReq_USB());
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mSink != null) {
					mSink.IConfMenuMoudleSink_onItemClick(view);
				}
			}
		};
		camera.setOnClickListener(click);
		preview.setOnClickListener(click);
		mpopLocalVideo = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Touches outside the popup are passed to it rather than straight to the views beneath.
		mpopLocalVideo.setOutsideTouchable(true);
		// Without an anchor, the popup drops below the window's decor view.
		mpopLocalVideo.showAsDropDown(anchor != null ? anchor : activity.getWindow().getDecorView());
	}

	public void dissmissLocaclVideoControl() {
		if (mpopLocalVideo != null) {
			mpopLocalVideo.dismiss();
			mpopLocalVideo = null;
		}
	}
}
