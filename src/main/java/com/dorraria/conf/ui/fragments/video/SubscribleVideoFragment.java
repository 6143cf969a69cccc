/*
 * Lists the conference's video items in a ListView so the user can pick one to subscribe to, and
 * keeps that list current from EventBus events. onCreate registers three named event handlers and
 * loads the initial list from the video event; onViewCreated binds the list to
 * ConfVideoSubscribleAdapter and installs the item and title click listeners; onAttach captures
 * the host activity's slide-menu and subscription callbacks. The item click listener reads
 * mlistVideoCollectionInfo and both callbacks directly, so those fields are package-visible shared
 * state. onDestroy unregisters from the bus and empties the list.
 */
package com.dorraria.conf.ui.fragments.video;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tb.base.enumeration.eventbus.EBVideoSubscrible;
import com.tb.conf.api.app.ConfVideosEvent$CVideoInfoItem;
import com.tb.conf.api.app.eventbus.EBConfUserListUpdate;
import com.tb.conf.api.app.eventbus.EBConfVideoCollectionItemChanged;
import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.ui.adapter.ConfVideoSubscribleAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.ViewIds;
import app.conf.resource.LayoutIds;

public class SubscribleVideoFragment extends Fragment {

	// 会议视频
	List<ConfVideosEvent$CVideoInfoItem> mlistVideoCollectionInfo = null;
	// 视频列表listview
	private ListView mlvVideoSubscrible;
	// 视频列表显示Adapter
	private ConfVideoSubscribleAdapter madapterVideoSubscrible;
	// 标题
	private TextView mtvBack;
	// 回到侧拉回调接口
	IConfSlideMenuCallback mcallbackSlideMenu = null;
	// 订阅视频回调接口
	IConfSubscribleVideo mcallbackSubscribleVideo = null;
	private TbConfClientGlobalApp mApp = null;
	// listview 为空时
	private View memptyVew;

	// 日志
	private Logger LOG = LoggerFactory
			.getLogger(SubscribleVideoFragment.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册事件监听
		EventBus.getDefault().register(this,
				"onEventEBConfVideoCollectionItemChanged",
				EBConfVideoCollectionItemChanged.class);
		// Handlers are registered by method name together with their event class, so the names
		// passed here must match the onEvent methods below.
		EventBus.getDefault().register(this, "onEventConfUserlistUpdate",
				EBConfUserListUpdate.class);
		EventBus.getDefault().register(this, "onEventVideoSubscrible",
				EBVideoSubscrible.class);
		// 获取会议相关信息
		mApp = TbConfClientGlobalApp.getInstance();
		if (null == mApp.getConfAppMgr().getConfApi()) {
			LOG.debug("null ==  getConfApi()");
		} else if (null == mApp.getConfAppMgr().getConfApi()
				.getConfVideoEvent()) {
			LOG.debug("null == getConfVideoEvent");
		} else {
			// The list stays null if the API or video event is missing, and the item click then
			// fails on it.
			mlistVideoCollectionInfo = mApp.getConfAppMgr().getConfApi()
					.getConfVideoEvent().getVideoInfoList();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(
						LayoutIds.fragment_conf_main_left_viedeo_list,
						container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mtvBack = (TextView) view
				.findViewById(ViewIds.fragment_subvideo_tv_title);
		mlvVideoSubscrible = (ListView) view
				.findViewById(ViewIds.video_people_list_listview);
		// 创建适配器
		madapterVideoSubscrible = new ConfVideoSubscribleAdapter(getActivity(),
				mlistVideoCollectionInfo);
		// 空视图
		memptyVew = view
				.findViewById(ViewIds.view_people_listview_v_empty);
		// The ListView shows this empty view whenever the adapter reports no items.
		mlvVideoSubscrible.setEmptyView(memptyVew);
		// 视频列表设置适配器adapter
		mlvVideoSubscrible.setAdapter(madapterVideoSubscrible);
		mlvVideoSubscrible.setOnItemClickListener(new SubscribleVideoItemClickListener(this));
		mtvBack.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IConfSlideMenuCallback) {
			mcallbackSlideMenu = (IConfSlideMenuCallback) activity;
		}
		// 回调
		if (activity instanceof IConfSubscribleVideo) {
			mcallbackSubscribleVideo = (IConfSubscribleVideo) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mcallbackSlideMenu = null;
		mcallbackSubscribleVideo = null;
		// The adapter is created in onViewCreated, so this call assumes the view was created
		// before the fragment detaches.
		madapterVideoSubscrible.IconRecycle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 解除事件监听
		EventBus.getDefault().unregister(this);
		// 清除视频集合列表
		if (null != mlistVideoCollectionInfo) {
			// Unregistering first means no event handler can reassign or walk the list after it is
			// emptied here.
			mlistVideoCollectionInfo.clear();
		}
	}

	// 会议视频列表改变，更新列表
	public void onEventEBConfVideoCollectionItemChanged(
			EBConfVideoCollectionItemChanged entity) {
		// The list is fetched again and handed to the adapter, so the adapter and the item click
		// listener index the same list.
		mlistVideoCollectionInfo = mApp.getConfAppMgr().getConfApi()
				.getConfVideoEvent().getVideoInfoList();
		if (null != mlvVideoSubscrible && null != madapterVideoSubscrible) {
			madapterVideoSubscrible.setList(mlistVideoCollectionInfo);
			madapterVideoSubscrible.notifyDataSetChanged();
		}
	}

	public void onEventConfUserlistUpdate(EBConfUserListUpdate entity) {
		// A user list change keeps the same video list and only redraws the rows, leaving
		// subscription marks untouched.
		if (null != mlvVideoSubscrible && null != madapterVideoSubscrible) {
			// 人员改变，通知适配器更新列表和界面，不影响订阅的视频
			madapterVideoSubscrible.notifyDataSetChanged();
		}
	}

	// 视频订阅状态改变
	public void onEventVideoSubscrible(EBVideoSubscrible entity) {
		if (null != mlvVideoSubscrible && null != madapterVideoSubscrible
				&& null != mlistVideoCollectionInfo) {
			// 清除所有订阅标记
			madapterVideoSubscrible.clearAllSelected();
			// After all marks are cleared, only the first item matching both uid and channel gets
			// the event's subscribe flag; an event for uid 5 on channel 2 with bSubscibe true
			// leaves just that row selected. If no item matches, the loop ends without notifying
			// the adapter.
			for (ConfVideosEvent$CVideoInfoItem item : mlistVideoCollectionInfo) {
				if (item.uid == entity.uid
						&& item.channelID == entity.channelID) {
					// 修改订阅标记
					item.isSelected = entity.bSubscibe;
					madapterVideoSubscrible.setList(mlistVideoCollectionInfo);
					madapterVideoSubscrible.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	// 订阅视频回调接口
	public interface IConfSubscribleVideo {
		public void subscribleVideo(ConfVideosEvent$CVideoInfoItem videoInfo);
	}


	/**
	 * Implemented by the host activity to close the side menu once a video has been picked.
	 */
	public interface IConfSlideMenuCallback {
		public void closeSlideMenu();
	}
}
