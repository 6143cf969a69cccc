/*
 * Runs the in-conference settings panel shown in a sliding menu. It builds the panel in one of two
 * variants, depending on whether the client is an EDU client, and binds its controls. Rows open
 * the conference-info and user-list screens. The close and exit buttons, the remote-video toggle
 * and the bitrate choice are handed to the host activity through IConfSlideMenuCallback. The
 * follow-conference toggle writes straight to TBConfMgr. EventBus events update which controls are
 * enabled, and they rely on the lifecycle order: onAttach takes the callback, onCreate resolves
 * the conference API objects, onCreateView registers for events and onViewCreated binds the
 * widgets.
 */
package com.dorraria.conf.ui.fragments.confset;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.tb.base.enumeration.eventbus.EBConfSynchrChanged;
import com.tb.base.enumeration.eventbus.EBPresenterModified;
import com.tb.base.enumeration.eventbus.EBVideoEnable;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.app.eventbus.EBConfVideoCollectionItemChanged;
import com.tb.conf.api.app.eventbus.EBUserVideoStatusChanged;
import com.tb.conf.api.struct.CTBUserEx;
import com.dorraria.base.app.TbConfClientGlobalApp;

import de.greenrobot.event.EventBus;

import app.conf.resource.ColorRes;
import app.conf.resource.DrawableRes;
import app.conf.resource.ViewIds;
import app.conf.resource.LayoutIds;

public class ConfSetMainFragment extends Fragment {
	/**
	 * Holds the one instance that newInstance hands out. onDestroy does not clear it, so the same
	 * fragment object is reused across menu openings.
	 */
	private static ConfSetMainFragment sfragment = null;

	/**
	 * Non-null only while the fragment is attached to an activity that implements the interface.
	 * Every listener checks it for null before calling it.
	 */
	IConfSlideMenuCallback mcallbackSlideMenu = null;

	private TbConfClientGlobalApp mApp = null;
	private ConfConfigEvent mconfConfigEvent = null;
	TBConfMgr mTbConfMgr = null;
	private ConfApi mconfApi = null;

	private ToggleButton mtoggleSynchr = null;
	private ToggleButton mtoggleRemoteVideo = null;

	private RadioButton mrbBiterateSetLow = null;
	private RadioButton mrbBiterateSetMid = null;
	private RadioButton mrbBiterateSetHigh = null;
	private RadioGroup mrgVideoBitrate = null;


	/**
	 * Lets the host activity act on user choices from this panel. adjustVideoBitrate receives the
	 * checked radio button's view id, not a bitrate value.
	 */
	public interface IConfSlideMenuCallback {
		void IConfSlideMenuSink_closeSlideMenu();

		void IConfSlideMenuSink_exitConf();

		void IConfSlideMenuSink_receiveRemoteVideo(boolean mbTrue);

		void IConfSlideMenuSink_adjustVideoBitrate(int checkedId);
	}

	/**
	 * Creates the instance on the first call only; each later call returns that same object.
	 */
	public static ConfSetMainFragment newInstance() {
		if (sfragment == null) {
			sfragment = new ConfSetMainFragment();
		}
		return sfragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The API objects fetched here are read by onCreateView, onViewCreated and the event
		// handlers, so this must run before any of them.
		super.onCreate(savedInstanceState);
		mApp = TbConfClientGlobalApp.getInstance();
		mconfApi = mApp.getConfAppMgr().getConfApi();
		mconfConfigEvent = mconfApi.getConfConfigEvent();
		mTbConfMgr = mconfApi.getTbConfMgr();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutIds.fragment_conf_set_main,
				container, false);

		// The layout contains both variants of several rows. EDU clients hide the standard rows
		// and restyle the quality buttons; other clients hide the EDU rows.
		if (mconfConfigEvent.isEDUClient()) {
			rootView.findViewById(ViewIds.ll_setting_container)
					.setBackgroundColor(
							getResources().getColor(ColorRes.black_green));
			rootView.findViewById(ViewIds.rl_synchr).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.settings_long_distance_viedo)
					.setVisibility(View.GONE);
			rootView.findViewById(ViewIds.settings_meeting_info).setVisibility(
					View.GONE);
			rootView.findViewById(ViewIds.settings_people_list).setVisibility(
					View.GONE);
			rootView.findViewById(ViewIds.more_title_view).setVisibility(
					View.GONE);

			rootView.findViewById(ViewIds.settings_more_rb_low).setBackgroundResource(
					DrawableRes.edu_video_quality_left_bg);
			rootView.findViewById(ViewIds.settings_more_rb_middle).setBackgroundResource(
					DrawableRes.edu_video_quality_middle_bg);
			rootView.findViewById(ViewIds.settings_more_rb_high).setBackgroundResource(
					DrawableRes.edu_video_quality_right_bg);
			rootView.findViewById(ViewIds.settings_more_rg_video_byte)
					.setBackgroundResource(DrawableRes.ic_video_quality);

		} else {

			rootView.findViewById(ViewIds.settings_long_distance_viedo_edu)
					.setVisibility(View.GONE);
			rootView.findViewById(ViewIds.settings_meeting_info_edu)
					.setVisibility(View.GONE);
			rootView.findViewById(ViewIds.settings_people_list_edu)
					.setVisibility(View.GONE);
			rootView.findViewById(ViewIds.more_title_view_edu).setVisibility(
					View.GONE);

		}
		// Handlers are registered by method name and event class, so renaming a handler method
		// breaks delivery without a compile error. onDestroyView unregisters all of them, so
		// registration happens once per created view.
		EventBus.getDefault().register(this, "onEventConfSynchrChanged",
				EBConfSynchrChanged.class);
		EventBus.getDefault().register(this, "onEventConfPermissionChanged",
				EBVideoEnable.class);
		EventBus.getDefault().register(this,
				"onEventConfVideoCollectionItemChanged",
				EBConfVideoCollectionItemChanged.class);
		EventBus.getDefault().register(this, "onEventPresenterModified",
				EBPresenterModified.class);
		// Presenter video status affects the remote-video toggle only in the EDU branch of
		// _modifyConfToggleRecvRemoteVideo, so only EDU clients subscribe.
		if (mconfConfigEvent.isEDUClient()) {
			EventBus.getDefault().register(this, "onEventVideoStatusChanged",
					EBUserVideoStatusChanged.class);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(ViewIds.settings_more_layout_conf_info)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The new screen replaces the right sliding frame and goes on the back
						// stack, so Back returns to this panel. commitAllowingStateLoss avoids an
						// exception if the click arrives after the activity saved its state.
						FragmentTransaction tran = getFragmentManager()
								.beginTransaction();
						ConfSetConfInfoFragment fragment = new ConfSetConfInfoFragment();
						tran.replace(ViewIds.conf_sliding_frame_right, fragment);
						tran.addToBackStack("ConfSetConfInfoFragment");
						tran.commitAllowingStateLoss();
					}
				});
		view.findViewById(ViewIds.settings_more_layout_people_list)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FragmentTransaction tran = getFragmentManager()
								.beginTransaction();
						ConfSetConfUserListFragment fragment = new ConfSetConfUserListFragment();
						tran.replace(ViewIds.conf_sliding_frame_right, fragment);
						tran.addToBackStack("ConfSetConfUserListFragment");
						tran.commitAllowingStateLoss();
					}
				});

		// The title and the back arrow both close the slide menu.
		view.findViewById(ViewIds.more_set_tv_title).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mcallbackSlideMenu != null) {
							mcallbackSlideMenu
									.IConfSlideMenuSink_closeSlideMenu();
						}
					}
				});
		view.findViewById(ViewIds.more_set_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mcallbackSlideMenu != null) {
							mcallbackSlideMenu
									.IConfSlideMenuSink_closeSlideMenu();
						}
					}
				});

		view.findViewById(ViewIds.settings_more_bt_exit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mcallbackSlideMenu != null) {
							mcallbackSlideMenu.IConfSlideMenuSink_exitConf();
						}
					}
				});

		// The follow-conference toggle is bound only for standard clients. For other clients
		// mtoggleSynchr stays null, and _modifyConfToggleSynchr then does nothing.
		if (mconfConfigEvent.isConfStdClient()) {
			mtoggleSynchr = (ToggleButton) view
					.findViewById(ViewIds.settings_more_toggle_synchr);

			// The initial state is set before the listener is attached, so restoring it does not
			// call ConfSetFollowConference.
			if (mTbConfMgr.ConfGetFollowConference()) {
				mtoggleSynchr.setChecked(true);
			} else {
				mtoggleSynchr.setChecked(false);
			}
			_modifyConfToggleSynchr();
			mtoggleSynchr
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							mTbConfMgr.ConfSetFollowConference(isChecked);
						}
					});
		}

		mtoggleRemoteVideo = (ToggleButton) view
				.findViewById(ViewIds.settings_more_toggle_remote_video);
		// The checked state is set before the listener is added, so showing the saved value does
		// not send receiveRemoteVideo to the host.
		mtoggleRemoteVideo.setChecked(mconfConfigEvent.isRemoteVideoAccept());
		_modifyConfToggleRecvRemoteVideo();
		mtoggleRemoteVideo
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (mcallbackSlideMenu != null) {
							mcallbackSlideMenu
									.IConfSlideMenuSink_receiveRemoteVideo(isChecked);
						}
					}
				});

		mrbBiterateSetLow = (RadioButton) view
				.findViewById(ViewIds.settings_more_rb_low);
		mrbBiterateSetMid = (RadioButton) view
				.findViewById(ViewIds.settings_more_rb_middle);
		mrbBiterateSetHigh = (RadioButton) view
				.findViewById(ViewIds.settings_more_rb_high);
		mrgVideoBitrate = (RadioGroup) view
				.findViewById(ViewIds.settings_more_rg_video_byte);

		// The bitrate buttons are enabled only if the user's own USB video is enabled. The
		// background is swapped only for non-EDU clients because onCreateView already gave the EDU
		// group its own background.
		if (mconfApi.getConfUsersEvent().getSelfUserInfo()
				.IsVideoEnabled_USB()) {
			mrbBiterateSetLow.setEnabled(true);
			mrbBiterateSetMid.setEnabled(true);
			mrbBiterateSetHigh.setEnabled(true);
			if (!mconfApi.getConfConfigEvent().isEDUClient()) {
				mrgVideoBitrate
						.setBackgroundResource(DrawableRes.ic_video_quality_bg);
			}
		} else {
			mrbBiterateSetLow.setEnabled(false);
			mrbBiterateSetMid.setEnabled(false);
			mrbBiterateSetHigh.setEnabled(false);
			if (!mconfApi.getConfConfigEvent().isEDUClient()) {
				mrgVideoBitrate
						.setBackgroundResource(DrawableRes.ic_video_quality_unvailable_bg);
			}

		}

		// The raw checked view id is forwarded; the host activity maps it to a quality level.
		mrgVideoBitrate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						if (mcallbackSlideMenu != null) {
							mcallbackSlideMenu
									.IConfSlideMenuSink_adjustVideoBitrate(checkedId);
						}
					}
				});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the activity does not implement the callback, the close, exit, remote-video and
		// bitrate actions do nothing.
		if (activity instanceof IConfSlideMenuCallback) {
			mcallbackSlideMenu = ((IConfSlideMenuCallback) activity);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mcallbackSlideMenu = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the view fields lets event handlers that arrive later see null and skip work.
		// The handlers check mrgVideoBitrate or mtoggleRemoteVideo for this.
		EventBus.getDefault().unregister(this);
		mtoggleSynchr = null;
		mtoggleRemoteVideo = null;
		mrbBiterateSetLow = null;
		mrbBiterateSetMid = null;
		mrbBiterateSetHigh = null;
		mrgVideoBitrate = null;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the API references, but the static sfragment still refers to this object.
		mconfConfigEvent = null;
		mTbConfMgr = null;
		mconfApi = null;
		mApp = null;
	}

	public void onEventConfSynchrChanged(EBConfSynchrChanged eb) {
		_modifyConfToggleSynchr();
	}

	/**
	 * Repeats the enable logic from onViewCreated for a live permission change. The
	 * mrgVideoBitrate check skips the update when no view exists.
	 */
	public void onEventConfPermissionChanged(EBVideoEnable eb) {
		if (mrgVideoBitrate != null) {
			if (eb.mbEnable) {
				mrbBiterateSetLow.setEnabled(true);
				mrbBiterateSetMid.setEnabled(true);
				mrbBiterateSetHigh.setEnabled(true);
				if (!mconfApi.getConfConfigEvent().isEDUClient()) {
					mrgVideoBitrate
							.setBackgroundResource(DrawableRes.ic_video_quality_bg);
				}
			} else {
				mrbBiterateSetLow.setEnabled(false);
				mrbBiterateSetMid.setEnabled(false);
				mrbBiterateSetHigh.setEnabled(false);
				if (!mconfApi.getConfConfigEvent().isEDUClient()) {
					mrgVideoBitrate
							.setBackgroundResource(DrawableRes.ic_video_quality_unvailable_bg);
				}
			}
		}
	}

	public void onEventConfVideoCollectionItemChanged(
			EBConfVideoCollectionItemChanged eb) {
		// The remote-video toggle depends on the size of the video list only for non-EDU clients,
		// so EDU clients ignore this event.
		if (!mconfConfigEvent.isEDUClient()) {
			if (mtoggleRemoteVideo != null) {
				_modifyConfToggleRecvRemoteVideo();
			}
		}

	}

	/**
	 * A new presenter can change the result of ConfIsSelfPresenter, so the follow-conference
	 * toggle's enabled state is recomputed.
	 */
	public void onEventPresenterModified(EBPresenterModified presenter) {

		_modifyConfToggleSynchr();
	}

	public void onEventVideoStatusChanged(EBUserVideoStatusChanged eb) {
		_modifyConfToggleRecvRemoteVideo();
	}

	/**
	 * EDU clients: the toggle is enabled only if the presenter's primary channel has video; with
	 * no presenter the state is left unchanged. Other clients: the toggle is enabled when the
	 * video list is not empty, so a size of 0 disables it.
	 */
	private void _modifyConfToggleRecvRemoteVideo() {
		if (mconfConfigEvent.isEDUClient()) {
			CTBUserEx conf = mconfApi.getConfUsersEvent().getConfPresenter();
			if (conf != null) {
				mtoggleRemoteVideo.setEnabled(conf.IsVideoEnabled(conf
						.nPrimaryChannelId));
			}
		} else {
			mtoggleRemoteVideo.setEnabled(mconfApi.getConfVideoEvent()
					.getVideoInfoListSize() != 0);
		}
	}

	/**
	 * The toggle is disabled when this user is the presenter, or when sync is on and this user is
	 * not the host. Example: sync on, not host, not presenter gives disabled; sync on, host, not
	 * presenter gives enabled.
	 */
	private void _modifyConfToggleSynchr() {
		if (mtoggleSynchr != null) {
			if (mTbConfMgr.ConfIsSelfPresenter()
					|| (mTbConfMgr.ConfGetConfSynchr() && !mTbConfMgr
							.ConfIsSelfHost())) {
				mtoggleSynchr.setEnabled(false);
			} else {
				mtoggleSynchr.setEnabled(true);
			}
		}

	}

}
