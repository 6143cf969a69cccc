/*
 * Shows one remote participant's video in a SurfaceView and, for GHW clients, places a waiting
 * notice with an animated ellipsis over it. Lifecycle callbacks drive it: onAttach keeps the host
 * activity as the subscription callback, onCreate caches the app and the conference manager, and
 * onViewCreated wires the widgets and asks the host to subscribe to the current video item. The
 * subscribed uid lives in mvideoWndInfo, is set through setUid, and is read by the surface
 * callbacks and by the wait-text choice, where -1 means nothing is subscribed. The wait-notice
 * setters only act after the GHW branch of onViewCreated has found their views.
 */
package com.dorraria.conf.ui.fragments.video;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfVideosEvent$CVideoInfoItem;
import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.struct.VideoWndInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.ViewIds;
import app.conf.resource.LayoutIds;
import app.conf.resource.StringIds;

/**
 * 
 * 类名称：RemoteVideoFragment 类描述：远端视频显示Fragment
 * 
 */
public class RemoteVideoFragment extends Fragment implements
		SurfaceHolder.Callback {
	// 显示远程视频的surfaceview
	SurfaceView mSurfaceViewRemote = null;
	// 本对象订阅的视频信息
	private VideoWndInfo mvideoWndInfo = new VideoWndInfo();
	// 视频订阅回调接口
	private IConfSubscribleVideo mcallbackSubscribleVideo = null;
	// 默认背景图片
	private View mSurfaceViewDefaultBg = null;
	// 屏幕宽度
	int mnDisplayWidth;
	// 等待通知文字
	TextView mtvWait;

	private View mivGHWDefaultBg;

	private View mviewGHWWaitNotifyContainer = null;

	private ImageView mivEllipsisAnimation = null;

	private TbConfClientGlobalApp mApp = null;

	// 订阅视频回调接口
	public interface IConfSubscribleVideo {
		public void subscribleVideo(ConfVideosEvent$CVideoInfoItem videoInfo);
	}

	// 日志
	private Logger LOG = LoggerFactory
			.getLogger(RemoteVideoFragment.class);

	protected TBConfMgr mConfMgr = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = TbConfClientGlobalApp.getInstance();
		// The display width and manager are read once per fragment creation from the shared
		// conference API.
		mnDisplayWidth = mApp.getConfAppMgr().getConfApi()
				.getConfConfigEvent().getDisplayMetrics().widthPixels;
		mConfMgr = mApp.getConfAppMgr().getConfApi().getTbConfMgr();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(LayoutIds.fragment_conf_recv_video, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 设置widgets引用
		mSurfaceViewDefaultBg = view.findViewById(ViewIds.remote_video_default_pic_container);
		// GHW客户端定制相关资源初始化
		// 默认背景图
		if (mApp.getConfAppMgr().getConfApi().getConfConfigEvent()
				.isGHWClient()) {
			// For GHW clients the standard default picture is hidden and its container made
			// transparent, so the GHW background and wait notice show instead.
			mSurfaceViewDefaultBg.setBackgroundColor(Color.TRANSPARENT);
			view.findViewById(ViewIds.remote_video_default_pic).setVisibility(View.INVISIBLE);
			// 通知对端临时离开
			mviewGHWWaitNotifyContainer = view
					.findViewById(ViewIds.conf_remote_vido_wait_notify);
			mivGHWDefaultBg = view.findViewById(ViewIds.ghw_remote_video_default_bg);

			mtvWait = (TextView) view
					.findViewById(ViewIds.remote_video_tv);
			// 默认显示
			mviewGHWWaitNotifyContainer.setVisibility(View.VISIBLE);
			mSurfaceViewDefaultBg.setVisibility(View.VISIBLE);
			mivGHWDefaultBg.setVisibility(View.VISIBLE);
			// 默认显示”省略号”动画
			mivEllipsisAnimation = (ImageView) view
					.findViewById(ViewIds.remote_video_img_ellipsias);
			((AnimationDrawable) mivEllipsisAnimation.getDrawable()).start();
			
			// 如果没有订阅视频并且会议人数超过1，提示”对方暂时关闭视频”
			if (-1 == mvideoWndInfo.sUid
					&& mApp.getConfAppMgr().getConfApi()
							.getConfUsersEvent().getNormalUserCount() > 1) {
				// Reached when no uid is subscribed and more than one normal user is present: sUid
				// -1 with three users shows the closed-video text, while sUid -1 with one user
				// falls through to the pre-video check, and if that is also off the layout's own
				// text stays.
				mtvWait.setText(StringIds.ghw_the_other_close_the_video);
			} else if (mApp.getConfAppMgr().getConfApi()
					.getConfConfigEvent().getGHWUserPreVideoEnabled()) {
				mtvWait.setText(StringIds.ghw_conf_the_other_temporary_leve_the_conf);
			}
		}
		// 接收视频区域
		mSurfaceViewRemote = (SurfaceView) view
				.findViewById(ViewIds.view_recv_video);
		// Registering this fragment as the holder callback is what routes surfaceCreated,
		// surfaceChanged and surfaceDestroyed here.
		mSurfaceViewRemote.getHolder().addCallback(this);
		// A transparent surface format lets the views behind the surface show through until frames
		// are drawn on it.
		mSurfaceViewRemote.getHolder().setFormat(PixelFormat.TRANSPARENT);
		if (null != mSurfaceViewRemote
				&& mApp.getConfAppMgr().getConfApi()
						.getConfConfigEvent().isGHWClient()) {
			// The global layout listener is attached only for GHW clients.
			mSurfaceViewRemote.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
		}

		// 获取默认的视频信息，并订阅
		if (null != mcallbackSubscribleVideo) {
			// The host, if it implements IConfSubscribleVideo, is asked to subscribe to whatever
			// item the video event reports as current, so a subscription starts as soon as the
			// view exists.
			ConfVideosEvent$CVideoInfoItem defaultSubVideo = mApp.getConfAppMgr().getConfApi()
					.getConfVideoEvent().getCurrentVideoItemInfo();
			mcallbackSubscribleVideo.subscribleVideo(defaultSubVideo);
		}
		mSurfaceViewDefaultBg.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 回调
		if (activity instanceof IConfSubscribleVideo) {
			// Only an activity implementing IConfSubscribleVideo becomes the callback; otherwise
			// the field stays null and onViewCreated skips the default subscription.
			mcallbackSubscribleVideo = (IConfSubscribleVideo) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// 解除回调
		mcallbackSubscribleVideo = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LOG.debug("surfaceCreated,uid"
				+ ((int) mvideoWndInfo.sUid));
		if (null == holder || -1 == mvideoWndInfo.sUid) {
			return;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		LOG.debug("surfaceChanged,uid"
				+ ((int) mvideoWndInfo.sUid));
		if (null == holder || -1 == mvideoWndInfo.sUid) {
			return;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LOG.debug("surfaceDestroyed,uid"
				+ ((int) mvideoWndInfo.sUid));
		if (-1 == mvideoWndInfo.sUid) {
			return;
		}
	}

	/* 设置等待通知文字 */
	public void setTVWaitText(int resid) {
		// mtvWait is assigned only in the GHW branch of onViewCreated, which also assigns
		// mivEllipsisAnimation, so this check guards both; on non-GHW clients the call does
		// nothing.
		if (null != mtvWait) {
			mtvWait.setText(resid);
			// 隐藏‘…’
			mivEllipsisAnimation.setVisibility(View.GONE);
		}
	}

	/* 设置显示等待通知文字,0:隐藏所有，INVISIBLE：显示‘…’和通知文字 */
	public void setTvWaitNotifyVisibale(int nVisabale) {
		if (null != mviewGHWWaitNotifyContainer && null != mivEllipsisAnimation) {
			// 0 clears the text and hides the ellipsis, View.INVISIBLE restores the
			// temporary-leave text and restarts the animation, and any other value such as
			// View.GONE changes nothing.
			if (0 == nVisabale) {
				// 隐藏提示文字和“…”动画
				mtvWait.setText("");
				mivEllipsisAnimation.setVisibility(View.INVISIBLE);
			} else if (View.INVISIBLE == nVisabale) {
				// 显示提示文字和“…”动画
				mtvWait.setText(StringIds.ghw_conf_the_other_temporary_leve_the_conf);
				// 显示‘…’
				mivEllipsisAnimation.setVisibility(View.VISIBLE);
				((AnimationDrawable) mivEllipsisAnimation.getDrawable()).start();
			}
		}
	}

	/* 设置订阅视频的UID */
	public void setUid(short sUid) {
		// The stored uid is what the surface callbacks and the GHW wait text compare against -1 to
		// decide whether a video is subscribed.
		mvideoWndInfo.sUid = sUid;
	}

	/* 设置控件可见 */
	public boolean setControlVisible(boolean bverify) {
		boolean bUpdate = false;
		// Returns false before onViewCreated has found the surface view, so callers can tell
		// whether the visibility change took effect.
		if (null != mSurfaceViewRemote) {
			mSurfaceViewRemote.setVisibility(bverify ? View.VISIBLE
					: View.GONE);
			bUpdate = true;
		}
		return bUpdate;
	}

	/* 获取视频窗口信息 */
	public VideoWndInfo getVideoWindowInfo() {
		// The field itself is returned, so a caller's changes to it change the uid this fragment
		// uses.
		return mvideoWndInfo;
	}

}
