/*
 * Feeds a list of video streams to pick from, one row per CVideoInfoItem, showing a selection
 * mark, a name and a role icon in the style of the participant list. The constructor takes the
 * TBConfMgr and the conference user list from the global app singleton and decodes six icons into
 * a string-keyed map. getView shows mosaic items with a fixed label and icon. For other items it
 * matches the item's uid against the user list to choose a host or presenter icon. Selection is
 * kept in each item's isSelected flag, which clearAllSelected resets.
 */
package com.dorraria.conf.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfVideosEvent;
import com.tb.conf.api.app.ConfVideosEvent$CVideoInfoItem;
import com.tb.conf.api.struct.CTBUserEx;
import com.dorraria.base.app.TbConfClientGlobalApp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.conf.resource.DrawableRes;
import app.conf.resource.ViewIds;
import app.conf.resource.LayoutIds;
import app.conf.resource.StringIds;

/**
 * 视频选择显示跟人员列表一致显示
 */
public class ConfVideoSubscribleAdapter extends BaseAdapter {

	private Activity mContext;
	private List<ConfVideosEvent$CVideoInfoItem> mlist = null;
	private Map<String, Bitmap> mmapConfIcon = new HashMap<String, Bitmap>(); // 会场图标
	private TbConfClientGlobalApp mGlobalApp = null;
	/**
	 * Read once in the constructor; setList does not refresh it, so role icons follow whatever
	 * this list object holds.
	 */
	private List<CTBUserEx> mlistCTBUserExs = null;
	private TBConfMgr mTBconfMgr = null;

	/**
	 * The stream list is kept by reference, not copied, so later changes to it show at the next
	 * redraw.
	 */
	public ConfVideoSubscribleAdapter(Activity Context,
			List<ConfVideosEvent$CVideoInfoItem> list) {
		this.mlist = list;
		this.mContext = Context;
		mGlobalApp = TbConfClientGlobalApp.getInstance();
		mTBconfMgr = TbConfClientGlobalApp.getInstance().getConfAppMgr()
				.getConfApi().getTbConfMgr();
		mlistCTBUserExs = mGlobalApp.getConfAppMgr().getConfApi()
				.getConfUsersEvent().getConfUsersList();

		mmapConfIcon.put("icon_presenter_pc", BitmapFactory.decodeResource(
				mContext.getResources(),
				DrawableRes.ic_member_list_presenter_pc));
		mmapConfIcon.put("icon_presenter_mobile", BitmapFactory.decodeResource(
				mContext.getResources(),
				DrawableRes.ic_member_list_presenter_mobile));
		mmapConfIcon.put("icon_host", BitmapFactory.decodeResource(
				mContext.getResources(), DrawableRes.ic_member_list_host));
		mmapConfIcon.put("icon_host_mobile", BitmapFactory.decodeResource(
				mContext.getResources(), DrawableRes.ic_member_list_host_mobile));
		mmapConfIcon.put("icon_blank", BitmapFactory.decodeResource(
				mContext.getResources(), DrawableRes.ic_transparency_bg));
		mmapConfIcon.put("icon_mosaic", BitmapFactory.decodeResource(
				mContext.getResources(), DrawableRes.ic_video_list_multi_video));
	}

	/**
	 * 释放资源
	 */
	@SuppressWarnings("rawtypes")
	public void IconRecycle() {
		// Recycles each cached bitmap not yet recycled, then empties the map, so rows bound
		// afterwards find no icons.
		Iterator iter = mmapConfIcon.entrySet().iterator(); // 获得map的Iterator
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Bitmap tempBitmap = (Bitmap) entry.getValue();
			if (tempBitmap != null && !tempBitmap.isRecycled()) {
				tempBitmap.recycle();
			}
		}
		mmapConfIcon.clear();
	}

	public void setList(List<ConfVideosEvent$CVideoInfoItem> list) {
		this.mlist = list;
	}

	/**
	 * Only changes the item flags; rows show the change after notifyDataSetChanged.
	 */
	public void clearAllSelected() {
		for (Iterator<ConfVideosEvent$CVideoInfoItem> iter = mlist.iterator(); iter.hasNext();) {
			iter.next().isSelected = false;
		}
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder videoViewHolder = null;
		if (convertView == null) {
			videoViewHolder = new ViewHolder();
			convertView = mContext.getLayoutInflater().inflate(
					LayoutIds.listview_item_video_people_list, null);
			videoViewHolder.mivAttendType = (ImageView) convertView
					.findViewById(ViewIds.video_people_list_attend_type);
			videoViewHolder.mtvAttendName = (TextView) convertView
					.findViewById(ViewIds.video_people_list_attend_name);
			videoViewHolder.mivIsListen = (ImageView) convertView
					.findViewById(ViewIds.video_people_list_is_listen);

			convertView.setTag(videoViewHolder);
		} else {
			videoViewHolder = (ViewHolder) convertView.getTag();
		}

		ConfVideosEvent$CVideoInfoItem playerInfoItem = mlist.get(position);

		// The selected state drives the listen icon's selector, and it is set on every bind so a
		// recycled row does not keep its old mark.
		videoViewHolder.mivIsListen.setSelected(playerInfoItem.isSelected);

		// Mosaic items ignore uid and videoName and show a fixed string resource instead.
		if (playerInfoItem.bMosaic) { // 马赛克图标
			videoViewHolder.mtvAttendName
					.setText(StringIds.conf_set_multi_path_video);
			videoViewHolder.mivAttendType.setImageBitmap(mmapConfIcon
					.get("icon_mosaic"));
		} else {
			// Linear search by uid. If no user matches, the role icon stays blank.
			videoViewHolder.mivAttendType.setImageBitmap(mmapConfIcon
					.get("icon_blank"));
			for (CTBUserEx CTBUserEx : mlistCTBUserExs) {
				if (playerInfoItem.uid == CTBUserEx.uid) {
					_userlistIcon(videoViewHolder, CTBUserEx);
					break;
				}
			}
			videoViewHolder.mtvAttendName.setText(playerInfoItem.videoName);
		}

		return convertView;
	}

	/**
	 * Host is tested before presenter, so a user who is both shows the host icon; mobile clients
	 * get the mobile variant of either.
	 */
	private void _userlistIcon(ViewHolder userViewHolder,
			CTBUserEx ctbUserEx) {
		// host, presenter icon
		if (mTBconfMgr.ConfIsHostUid(ctbUserEx.uid)) {
			if (ctbUserEx.IsMobileClient()) {
				userViewHolder.mivAttendType.setImageBitmap(mmapConfIcon
						.get("icon_host_mobile"));
			} else {
				userViewHolder.mivAttendType.setImageBitmap(mmapConfIcon
						.get("icon_host"));
			}
		} else if (mTBconfMgr.ConfIsPresenterUid(ctbUserEx.uid)) {
			if (ctbUserEx.IsMobileClient()) {
				userViewHolder.mivAttendType.setImageBitmap(mmapConfIcon
						.get("icon_presenter_mobile"));
			} else {
				userViewHolder.mivAttendType.setImageBitmap(mmapConfIcon
						.get("icon_presenter_pc"));
			}
		} else {
			userViewHolder.mivAttendType.setImageBitmap(mmapConfIcon
					.get("icon_blank"));
		}
	}

	/**
	 * Holds the three row views found once on inflate; it is kept as the row view's tag.
	 */
	static class ViewHolder {
		ImageView mivAttendType;
		TextView mtvAttendName;
		ImageView mivIsListen;
	}
}
