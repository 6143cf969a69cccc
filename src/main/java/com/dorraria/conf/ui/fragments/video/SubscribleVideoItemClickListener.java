/*
 * Handles a tap on a video row by asking the fragment's host to subscribe to that item and then
 * close the slide menu, and ignores taps on items already marked selected.
 */
package com.dorraria.conf.ui.fragments.video;

import android.view.View;
import android.widget.AdapterView;

import com.tb.conf.api.app.ConfVideosEvent$CVideoInfoItem;

/**
 * 视频item点击的事件
 */
class SubscribleVideoItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * fragment
	 */
	final SubscribleVideoFragment fragment;

	SubscribleVideoItemClickListener(SubscribleVideoFragment subscribleVideoFragment) {
		this.fragment = subscribleVideoFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击已经选中的视频，不触发事件
		if (fragment.mlistVideoCollectionInfo.get((int) id).isSelected) {
			return;
		}
		// The row id, cast to int, is used as the list index, so this relies on the adapter
		// returning each row's position as its id.
		ConfVideosEvent$CVideoInfoItem item = fragment.mlistVideoCollectionInfo
				.get((int) id);
		// 回调通知订阅视频
		if (null != fragment.mcallbackSubscribleVideo) {
			fragment.mcallbackSubscribleVideo.subscribleVideo(item);
		}
		// 关闭侧拉菜单
		if (null != fragment.mcallbackSlideMenu) {
			// Subscription is requested before the menu closes; each callback is skipped when the
			// host does not implement it.
			fragment.mcallbackSlideMenu.closeSlideMenu();
		}
		
	}
}
