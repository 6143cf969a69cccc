/*
 * Feeds a ListView of conference participants, one row per CTBUserEx, showing a name, a role icon,
 * an audio icon and a video icon. The constructor has _loadRes decode every icon once into a
 * string-keyed bitmap map, and the binding methods pick bitmaps from it by key. IconRecycle frees
 * those bitmaps, so it belongs at teardown, after the last draw. For each row, getView reads the
 * education flag from the global app. In education mode it uses _userlistIconEdu and hides the
 * dividers; otherwise it uses _userlistIcon and then _hostEvent, which attaches click handlers
 * according to the local user's role.
 */
package com.dorraria.conf.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;
import com.dorraria.base.app.TbConfClientGlobalApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.conf.resource.ColorRes;
import app.conf.resource.DrawableRes;
import app.conf.resource.ViewIds;
import app.conf.resource.LayoutIds;

public class ConfUsersAdapter extends BaseAdapter {

	/**
	 * Receiver for participant actions; null until setIConfUserCallBackListener stores one.
	 */
	IConfUserCallBack mIConfUserCallBack = null;
	private Activity mContext;
	/**
	 * Starts as an empty list so getCount works when the constructor gets null; otherwise it holds
	 * the caller's list itself, so edits to that list show at the next redraw.
	 */
	private List<CTBUserEx> mlistConfUsers = new ArrayList<CTBUserEx>();
	/**
	 * Icon cache keyed by names such as "icon_host"; get returns null for any key _loadRes did not
	 * store.
	 */
	private Map<String, Bitmap> mConfIconMap = new HashMap<String, Bitmap>();
	private TBConfMgr mTBconfMgr = null;
	/**
	 * Global app singleton, read in getView on every row to choose the education or regular
	 * layout.
	 */
	private TbConfClientGlobalApp mApp = TbConfClientGlobalApp.getInstance();

	/**
	 * Icons are decoded here, before any getView call, because every row looks its bitmaps up in
	 * mConfIconMap.
	 */
	public ConfUsersAdapter(Activity context, List<CTBUserEx> users,
			TBConfMgr TBconfMgr) {
		this.mContext = context;
		if (users != null) {
			this.mlistConfUsers = users;
		}
		this.mTBconfMgr = TBconfMgr;
		_loadRes(context);
	}

	/**
	 * 释放资源
	 */
	@SuppressWarnings("rawtypes")
	public void IconRecycle() {
		// Recycles each cached bitmap that is not already recycled, then empties the map; rows
		// bound afterwards find no icons in it.
		Iterator iter = mConfIconMap.entrySet().iterator(); // 获得map的Iterator
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Bitmap tempBitmap = (Bitmap) entry.getValue();
			if (tempBitmap != null && !tempBitmap.isRecycled()) {
				tempBitmap.recycle();
			}
		}
		mConfIconMap.clear();
	}

	/**
	 * Swaps the backing list without redrawing; callers still need notifyDataSetChanged. Unlike
	 * the constructor, a null argument is not replaced with an empty list here.
	 */
	public void setList(List<CTBUserEx> users) {
		this.mlistConfUsers = users;
	}

	@Override
	public int getCount() {
		return mlistConfUsers.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the CTBUserEx itself; an out-of-range position throws from List.get.
		return mlistConfUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id follows the slot rather than the user when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder userViewHolder = null;
		// Only new rows are inflated and searched with findViewById; recycled rows reuse the
		// ViewHolder stored in their tag.
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(
					LayoutIds.listview_item_people_list, null);

			userViewHolder = new ViewHolder();
			userViewHolder.mivUserType = (ImageView) convertView
					.findViewById(ViewIds.people_list_iv_attend_type);
			userViewHolder.mtvUserName = (TextView) convertView
					.findViewById(ViewIds.people_list_tv_attend_name);
			userViewHolder.mivAudio = (ImageView) convertView
					.findViewById(ViewIds.people_list_iv_attend_listen_type);
			userViewHolder.mivVideo = (ImageView) convertView
					.findViewById(ViewIds.people_list_iv_is_video);
			convertView.setTag(userViewHolder);
		} else {
			userViewHolder = (ViewHolder) convertView.getTag();
		}
		CTBUserEx ctbUserEx = mlistConfUsers.get(position);

		// Education mode hides the two dividers and attaches no handlers; the regular mode also
		// runs _hostEvent to wire the row for the local user's role.
		if (mApp.getConfAppMgr().getConfApi().getConfConfigEvent()
				.isEDUClient()) {
			_userlistIconEdu(userViewHolder, ctbUserEx);
			convertView.findViewById(ViewIds.iv_div1).setVisibility(View.GONE);
			convertView.findViewById(ViewIds.iv_div2).setVisibility(View.GONE);
		} else {
			_userlistIcon(userViewHolder, ctbUserEx);
			_hostEvent(userViewHolder, ctbUserEx); // 主持人操作
		}

		return convertView;
	}

	public void setIConfUserCallBackListener(IConfUserCallBack mIConfUserCallBack) {

		this.mIConfUserCallBack = mIConfUserCallBack;
	}

	/**
	 * Binds the name and the three icons for the regular layout. The role icon tests host, then
	 * presenter, then raised hand, so a host who raises a hand still shows the host icon. Audio
	 * and video icons first check whether the user has the device at all, then whether sending is
	 * permitted, then the request or enabled state.
	 */
	private void _userlistIcon(ViewHolder userViewHolder,
			CTBUserEx ctbUserEx) {
		// userlist name
		userViewHolder.mtvUserName.setText(ctbUserEx.name);

		// host, presenter icon
		if (mTBconfMgr.ConfIsHostUid(ctbUserEx.uid)) {
			if (ctbUserEx.IsMobileClient()) {
				userViewHolder.mivUserType
						.setImageBitmap(mConfIconMap.get("icon_host_mobile"));
			} else {
				userViewHolder.mivUserType
						.setImageBitmap(mConfIconMap.get("icon_host"));
			}
		} else if (mTBconfMgr.ConfIsPresenterUid(ctbUserEx.uid)) {
			if (ctbUserEx.IsMobileClient()) {
				userViewHolder.mivUserType
						.setImageBitmap(mConfIconMap.get("icon_presenter_mobile"));
			} else {
				userViewHolder.mivUserType
						.setImageBitmap(mConfIconMap.get("icon_presenter_pc"));
			}
		} else if (ctbUserEx.IsHandup()) {
			// handup icon
			userViewHolder.mivUserType
					.setImageBitmap(mConfIconMap.get("icon_handup"));
		} else {
			userViewHolder.mivUserType
					.setImageBitmap(mConfIconMap.get("icon_blank"));
		}

		// audio
		if (ctbUserEx.HasAudio()) {
			// With permission, a pending request wins over the enabled state: a mobile user with
			// IsAudioReq true shows "icon_audio_mobile_request" whatever IsAudioEnabled returns.
			if (ctbUserEx.HasPermissionSendAudio()) {
				if (ctbUserEx.IsAudioReq()) { // 申请了权限,未同意
					// Client type is tested mobile, then PSTN, then Windows; a client matching
					// none gets the blank icon in every audio branch.
					if (ctbUserEx.IsMobileClient()) { // moblie
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_audio_mobile_request"));
					} else if (ctbUserEx.IsPstnUser()) { // pstn
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_pstn_request"));
					} else if (ctbUserEx.IsWindowsClient()) { // windows
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_audio_pc_request"));
					} else {
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap.get("icon_blank"));
					}
				} else if (ctbUserEx.IsAudioEnabled()) { // 正在发送
					if (ctbUserEx.IsMobileClient()) { // moblie
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_audio_mobile_enabled"));
					} else if (ctbUserEx.IsPstnUser()) { // pstn
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_pstn_enabled"));
					} else if (ctbUserEx.IsWindowsClient()) { // windows
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_audio_pc_enabled"));
					} else {
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap.get("icon_blank"));
					}
				} else { // 没发送
					if (ctbUserEx.IsMobileClient()) { // moblie
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_audio_mobile_disabled"));
					} else if (ctbUserEx.IsPstnUser()) { // pstn
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_pstn_disabled"));
					} else if (ctbUserEx.IsWindowsClient()) { // windows
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_audio_pc_disabled"));
					} else {
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap.get("icon_blank"));
					}
				}
			} else { // 没权限
				// Without permission only the request flag matters: a PSTN user who asked shows
				// "icon_pstn_forbid_and_enabled", one who did not shows
				// "icon_pstn_forbid_and_disabled".
				if (ctbUserEx.IsAudioReq()) {
					if (ctbUserEx.IsMobileClient()) { // moblie
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_audio_mobile_forbid_and_enabled"));
					} else if (ctbUserEx.IsPstnUser()) { // pstn
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_pstn_forbid_and_enabled"));
					} else if (ctbUserEx.IsWindowsClient()) { // windows
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_audio_pc_forbid_and_enabled"));
					} else {
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap.get("icon_blank"));
					}
				} else {
					if (ctbUserEx.IsMobileClient()) { // moblie
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_audio_mobile_forbid_and_disabled"));
					} else if (ctbUserEx.IsPstnUser()) { // pstn
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_pstn_forbid_and_disabled"));
					} else if (ctbUserEx.IsWindowsClient()) { // windows
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap
										.get("icon_audio_pc_forbid_and_disabled"));
					} else {
						userViewHolder.mivAudio
								.setImageBitmap(mConfIconMap.get("icon_blank"));
					}
				}
			}
		} else {
			userViewHolder.mivAudio.setImageBitmap(mConfIconMap
					.get("icon_blank"));
		}

		// video
		short enable = ctbUserEx.GetTotalVideoEnabledCount();
		// Both counts are read before the HasVideoTotal check and drive every video branch below.
		short requested = ctbUserEx.GetTotalVideoReqCount();
		if (ctbUserEx.HasVideoTotal()) {
			if (ctbUserEx.HasPermissionSendVideo()) {
				// Example: enable 0 and requested 2 gives "icon_video_req"; enable 0 and requested
				// 0 gives the closed icon.
				if (enable == 0) { // 没有开通
					if (requested > 0) { // 申请开通
						userViewHolder.mivVideo.setImageBitmap(mConfIconMap
								.get("icon_video_req"));
					} else { // 关闭
						userViewHolder.mivVideo.setImageBitmap(mConfIconMap
								.get("icon_video_disabled_single"));
					}
				} else { // 开通
					// With at least one stream enabled, the device count picks the icon: enable 1
					// with GetVideoHasDevCount 3 shows "icon_video_enabled_multi", while a device
					// count of 1 shows the single icon.
					if (ctbUserEx.GetVideoHasDevCount() > 1) { // 多流打开
						userViewHolder.mivVideo.setImageBitmap(mConfIconMap
								.get("icon_video_enabled_multi"));
					} else { // 单流打开
						userViewHolder.mivVideo.setImageBitmap(mConfIconMap
								.get("icon_video_enabled_single"));
					}
				}
			} else { // 禁用视频
				if (enable == 0) { // 未开通
					if (requested > 0) { // 申请开通
						userViewHolder.mivVideo
								.setImageBitmap(mConfIconMap
										.get("icon_video_forbid_and_enabled_single"));
					} else {
						userViewHolder
								.mivVideo
								.setImageBitmap(mConfIconMap
										.get("icon_video_forbid_and_disabled_single"));
					}
				} else { // 开通
					// When sending is forbidden, an enabled stream shows the same icon as a
					// pending request.
					userViewHolder.mivVideo.setImageBitmap(mConfIconMap
							.get("icon_video_forbid_and_enabled_single"));
				}
			}

		} else {
			userViewHolder.mivVideo
					.setImageBitmap(mConfIconMap.get("icon_blank"));
		}
	}

	/**
	 * Binds a row for the education layout, and besides the icons it colours the name. Every role
	 * branch sets a colour, which overwrites any colour a recycled row still carries. Presenter is
	 * tested before IsAssistant, so a presenter who is also an assistant shows the teacher icon.
	 */
	private void _userlistIconEdu(ViewHolder userViewHolder,
			CTBUserEx ctbUserEx) {
		// userlist name
		userViewHolder.mtvUserName.setText(ctbUserEx.name);

		// 设置用户角色图标和字体颜色
		if (ctbUserEx.uid == 0) {
			userViewHolder.mivUserType.setImageBitmap(mConfIconMap
					.get("icon_blank"));
			userViewHolder.mtvUserName.setTextColor(mContext.getResources()
					.getColor(ColorRes.tb_gray));
		} else if (mTBconfMgr.ConfIsPresenterUid(ctbUserEx.uid)) { // 老师
			userViewHolder.mivUserType.setImageBitmap(mConfIconMap
					.get("icon_teacher"));
			userViewHolder.mtvUserName.setTextColor(mContext.getResources()
					.getColor(ColorRes.orange));
		} else if (ctbUserEx.IsAssistant()) { // 助教
			userViewHolder.mivUserType.setImageBitmap(mConfIconMap
					.get("icon_assistant"));
			userViewHolder.mtvUserName.setTextColor(mContext.getResources()
					.getColor(ColorRes.orange));
		} else { // 普通学生
			if (ctbUserEx.IsHandup()) { // 举手显示图标
				userViewHolder.mivUserType.setImageBitmap(mConfIconMap
						.get("icon_handsup"));
			} else { // 不举手为空图标，声音有字体颜色标注
				userViewHolder.mivUserType.setImageBitmap(mConfIconMap
						.get("icon_blank"));
			}
			// Example: a student with audio off but one enabled video stream gets a green name.
			if (ctbUserEx.IsAudioEnabled()
					|| ctbUserEx.GetTotalVideoEnabledCount() > 0) { // 显示绿色
				userViewHolder.mtvUserName.setTextColor(mContext
						.getResources().getColor(ColorRes.green));
			} else { // 显示白色
				userViewHolder.mtvUserName.setTextColor(mContext
						.getResources().getColor(ColorRes.white));
			}
		}

		// 设置声音图标
		if (ctbUserEx.HasAudio()) {
			// Only permitted and enabled audio shows the open icon; permitted but silent audio and
			// forbidden audio share the forbid icon.
			if (ctbUserEx.HasPermissionSendAudio()) {
				if (ctbUserEx.IsAudioEnabled()) {
					userViewHolder.mivAudio.setImageBitmap(mConfIconMap
							.get("icon_audio_enabled"));
				} else {
					userViewHolder.mivAudio.setImageBitmap(mConfIconMap
							.get("icon_audio_forbid_and_enabled"));
				}
			} else {
				userViewHolder.mivAudio.setImageBitmap(mConfIconMap
						.get("icon_audio_forbid_and_enabled"));
			}
		} else {
			userViewHolder.mivAudio.setImageBitmap(mConfIconMap
					.get("icon_blank"));
		}

		// 设置视频图标
		short enable = ctbUserEx.GetTotalVideoEnabledCount();
		if (ctbUserEx.HasVideoTotal()) {
			if (ctbUserEx.HasPermissionSendVideo()) {
				// Video follows the same rule: with permission but no enabled stream, the forbid
				// icon still shows.
				if (enable == 0) { // 没有开通
					userViewHolder.mivVideo.setImageBitmap(mConfIconMap
							.get("icon_video_forbid_and_enabled"));
				} else { // 开通
					userViewHolder.mivVideo.setImageBitmap(mConfIconMap
							.get("icon_video_enabled"));
				}
			} else { // 禁用视频
				userViewHolder.mivVideo.setImageBitmap(mConfIconMap
						.get("icon_video_forbid_and_enabled"));
			}

		} else {
			userViewHolder.mivVideo
					.setImageBitmap(mConfIconMap.get("icon_blank"));
		}
	}

	/**
	 * Wires row actions by the local user's role, not by the row user's role. Each view that gets
	 * a listener also gets this row's CTBUserEx as its tag, and the listeners are built with this
	 * adapter. Every branch sets or clears each of the four handlers, so a recycled row keeps none
	 * from an earlier binding.
	 */
	private void _hostEvent(ViewHolder userViewHolder, CTBUserEx ctbUserEx) {
		if (mTBconfMgr.ConfIsSelfHost()) { // 是否是主持人
			userViewHolder.mivAudio.setTag(ctbUserEx);
			userViewHolder.mivAudio
					.setOnClickListener(new AudioClickListener(this));

			userViewHolder.mivVideo.setTag(ctbUserEx);
			userViewHolder.mivVideo
					.setOnClickListener(new VideoClickListener(this));

			userViewHolder.mtvUserName.setTag(ctbUserEx);
			userViewHolder.mtvUserName
					.setOnClickListener(new NameClickListener(this));

			userViewHolder.mtvUserName
					.setOnLongClickListener(new NameLongClickListener(this));
		} else {
			userViewHolder.mivAudio.setOnClickListener(null);
			userViewHolder.mivVideo.setOnClickListener(null);
			userViewHolder.mtvUserName.setOnClickListener(null);

			userViewHolder.mivAudio.setTag(null);
			userViewHolder.mivVideo.setTag(null);
			// A presenter who is not host only gets the long-press on the name, with the row user
			// as its tag.
			if (mTBconfMgr.ConfIsSelfPresenter()) {
				userViewHolder.mtvUserName.setTag(ctbUserEx);
				userViewHolder.mtvUserName
						.setOnLongClickListener(new PresenterLongClickListener(
								this));
			} else {
				userViewHolder.mtvUserName.setTag(null);
				userViewHolder.mtvUserName.setOnLongClickListener(null);
			}
		}
	}

	/**
	 * load icon resources
	 */
	private void _loadRes(Context context) {
		mConfIconMap.put("icon_blank", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.ic_transparency_bg));
		mConfIconMap.put("icon_presenter_pc", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.ic_member_list_presenter_pc));
		mConfIconMap.put("icon_presenter_mobile", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.ic_member_list_presenter_mobile));
		mConfIconMap.put("icon_host", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.ic_member_list_host));
		mConfIconMap.put("icon_host_mobile", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.ic_member_list_host_mobile));
		mConfIconMap.put("icon_video_enabled_single",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_menu_video_open));
		mConfIconMap.put("icon_video_disabled_single",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_menu_video_close));
		mConfIconMap.put("icon_video_forbid_and_disabled_single",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_menu_video_close_and_forbid));
		mConfIconMap.put("icon_video_forbid_and_enabled_single",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_menu_video_forbid));
		mConfIconMap.put("icon_video_enabled_multi",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_video_list_multi_video));
		mConfIconMap.put("icon_video_req", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.ic_menu_video_wait));

		mConfIconMap.put("icon_audio_mobile_enabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_member_list_mobile_audio));
		mConfIconMap.put("icon_audio_mobile_disabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_member_list_moible_audio_close));
		mConfIconMap.put("icon_audio_mobile_forbid_and_enabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_member_list_mobile_audio_forbid));
		mConfIconMap.put("icon_audio_mobile_forbid_and_disabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_member_list_mobile_audio_forbid_and_close));
		mConfIconMap.put("icon_audio_mobile_request",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_member_list_mobile_audio_request));
		mConfIconMap.put("icon_pstn_enabled", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.ic_member_list_pstn));
		mConfIconMap.put("icon_pstn_disabled", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.ic_member_list_pstn_close));
		mConfIconMap.put("icon_pstn_forbid_and_enabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_member_list_pstn_forbid));
		mConfIconMap.put("icon_pstn_forbid_and_disabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_member_list_pstn_forbid_and_close));
		mConfIconMap.put("icon_pstn_request", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.ic_member_list_pstn_request));
		mConfIconMap.put("icon_audio_pc_enabled", BitmapFactory
				.decodeResource(context.getResources(),
						DrawableRes.ic_menu_audio_open));
		mConfIconMap.put("icon_audio_pc_disabled", BitmapFactory
				.decodeResource(context.getResources(),
						DrawableRes.ic_menu_audio_close));
		mConfIconMap.put("icon_audio_pc_forbid_and_enabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_menu_audio_forbid));
		mConfIconMap.put("icon_audio_pc_forbid_and_disabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_menu_audio_close_and_forbid));
		mConfIconMap.put("icon_audio_pc_request", BitmapFactory
				.decodeResource(context.getResources(),
						DrawableRes.ic_menu_audio_wait));
		// 举手图标
		mConfIconMap.put("icon_handup", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.ic_menu_hands_up_normal));

		// 教育项目图标
		mConfIconMap.put("icon_audio_forbid_and_enabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_menu_audio_forbid));
		mConfIconMap.put("icon_audio_enabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_menu_audio_open));
		mConfIconMap.put("icon_assistant",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.assistant));
		mConfIconMap.put("icon_teacher",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.teacher));
		mConfIconMap.put("icon_video_forbid_and_enabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_menu_video_forbid));
		mConfIconMap.put("icon_video_enabled",
				BitmapFactory.decodeResource(context.getResources(),
						DrawableRes.ic_menu_video_open));
		mConfIconMap.put("icon_handsup", BitmapFactory.decodeResource(
				context.getResources(), DrawableRes.hands_up)); // 举手图标

	}

	/**
	 * Caches the four child views of one row; it is stored as the row view's tag.
	 */
	static class ViewHolder {
		ImageView mivUserType;
		TextView mtvUserName;
		ImageView mivAudio;
		ImageView mivVideo;
	}

	/**
	 * Callbacks for participant actions; the two permission callbacks receive a View in addition
	 * to the user.
	 */
	public interface IConfUserCallBack {
		public void onAudioChange(CTBUserEx ex);

		public void onVideoChange(CTBUserEx ex);

		public void onDisplayNameChange(CTBUserEx ex);

		public void onHostPermissionChange(View parent, CTBUserEx ex);

		public void onPresenterPermissionChange(View parent, CTBUserEx ex);
	}
}
