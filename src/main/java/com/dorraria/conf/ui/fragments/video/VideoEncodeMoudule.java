/*
 * Connects camera preview callbacks to the conference media engine for sending local video. The
 * first preview callback writes the camera resolution into the capture and source configurations,
 * configures the video source and sets mbVideoConfig; stopping preview clears that flag so the
 * next preview configures again. startEncode starts capture only once that flag is set, and each
 * preview frame goes straight to the engine. A bitrate choice stops capture, rewrites the capture
 * settings and restarts capture through changeVideoEncodecConfig only when configured and
 * encoding. After unInit the engine references are null, so later calls that reach them throw
 * NullPointerException.
 */
package com.dorraria.conf.ui.fragments.video;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.struct.video.CapVideoConfigure;
import com.tb.conf.api.struct.video.VideoSrcConfigure;
import com.dorraria.base.app.TbConfClientGlobalApp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.ViewIds;

public class VideoEncodeMoudule {

	// 控制对象
	private ConfApi mconfApi = null;
	private TBConfMgr mConfMgr = null;
	// 视频参数是否已经设置
	private boolean mbVideoConfig = false;
	// 本地视频编码状态
	private boolean mbVideoEncodeStatus = false;
	// 会议信息
	private ConfConfigEvent mconfConfigEvent = null;

	// 日志
	private Logger LOG = LoggerFactory
			.getLogger(VideoEncodeMoudule.class);

	public VideoEncodeMoudule() {
		mconfApi = TbConfClientGlobalApp.getInstance().getConfAppMgr()
				.getConfApi();
		mConfMgr = mconfApi.getTbConfMgr();
		mconfConfigEvent = mconfApi.getConfConfigEvent();
	}
	public void unInit() {
	    mconfConfigEvent = null;
	    mConfMgr = null;
	    mconfApi = null;
	}
	/* ################### 摄像头回调 ######################### */
	/* 相机参数回调 */
	public void IVideoPreviewSink_OnCamerPreview(int nWidth, int nHeight) {
		final String strStatusTag = "IVideoPreviewSink_OnCamerPreview";
		// 已经配置好了参数
		if (mbVideoConfig) {
			// Repeated preview callbacks are ignored while mbVideoConfig is set, so a new
			// resolution is only applied after OnCamerStopPreview.
			LOG.debug("OnCamerPreview,has config");
			return;
		}
		CapVideoConfigure videoCapConfig = mconfConfigEvent
				.getCapVideoConfig();
		videoCapConfig.nWidth = nWidth;
		videoCapConfig.nHeight = nHeight;
		LOG.debug(strStatusTag
				+ ",chang resoulation,width,"
				+ mconfConfigEvent
						.getCapVideoConfig().nWidth);
		// 配置视频源：视频格式和分辨率
		VideoSrcConfigure videoSrcConfig = mconfConfigEvent
				.getVideoSrcConfig();
		videoSrcConfig.nWidth = nWidth;
		videoSrcConfig.nHeight = nHeight;
		boolean bRet = mConfMgr.MediaConfigureVideoSource(
				videoSrcConfig.UserDataCS, videoSrcConfig.nWidth,
				videoSrcConfig.nHeight, videoSrcConfig.SrcCodec);
		LOG.debug(strStatusTag + ",ConfigureVideoSource result:"
				+ bRet);
		// 设置视频参数标志为true
		mbVideoConfig = true;
	}

	// 停止预览
	public void IVideoPreviewSink_OnCamerStopPreview() {
		mbVideoConfig = false;
	}

	// 视频数据回调
	public void IVideoPreviewSink_OnCamerPreviewFrame(byte[] yuvBuffer) {
		// 将采集的视频数据送入编码
		int nLen = yuvBuffer.length;
		// The whole array length is passed to the engine as the frame size.
		mConfMgr.MediaInputCaptureVideoData(yuvBuffer, nLen);
	}

	/* ################### 视频编码 ######################### */

	/* 开启视频编码 */
	public void startEncode() {
		final String strStatuTag = "startEncode";
		if (!mbVideoConfig) {
			LOG.debug(strStatuTag + "---video has not config");
			return;
		}
		// The encode flag is set before capture starts and stays set whatever MediaCaptureVideo
		// returns; changeVideoEncodecConfig checks it before restarting capture.
		mbVideoEncodeStatus = true;
		CapVideoConfigure videoCapConfig = mconfConfigEvent
				.getCapVideoConfig();
		if (mconfConfigEvent.isJDFClient()) {
			// JDF clients capture with the rotation forced to -90 degrees, replacing whatever
			// rotation the configuration held.
			videoCapConfig.nSpinDegree = -(90);
		}
		// 开启视频编码
		boolean bRet = mConfMgr.MediaCaptureVideo(
				videoCapConfig.nVideoId, videoCapConfig.nWidth,
				videoCapConfig.nHeight, videoCapConfig.nFPS,
				videoCapConfig.nBitRate, videoCapConfig.StreamType,
				videoCapConfig.CodecType,
				videoCapConfig.bBitrateAutoAdjust,
				videoCapConfig.nSpinDegree);
		LOG.debug(strStatuTag + ",MediaCaptureVideo,ret,"
				+ bRet);
	}

	// 停止视频编码
	public void stopEncode() {
		final String strStatuTag = "stopEncode";
		// Clearing the flag first means a later bitrate change stops capture without restarting
		// it.
		mbVideoEncodeStatus = false;
		boolean bRet = mConfMgr.MediaStopCaptrueVideo(
				mconfConfigEvent.getCapVideoConfig().nVideoId);
		LOG.debug(strStatuTag + "---MediaStopCaptrueVideo, bRet:" + bRet);
	}

	/* ########################## 视频码流设置 #################################### */
	// 接收到码流配置消息
	public void IConfSlideMenuSink_adjustVideoBitrate(int checkID) {
		final String strStatuTag = "adjustVideoBitrate";
		CapVideoConfigure videoCapConfig = mconfConfigEvent
				.getCapVideoConfig();
		// 首先停止视频采集编码，再按新参数重新开启
		boolean bRet = mConfMgr.MediaStopCaptrueVideo(videoCapConfig.nVideoId);
		LOG.debug(strStatuTag + ",checkedId," + checkID + ", bRet:" + bRet
				+ ",video id," + videoCapConfig.nVideoId);
		// 调整码流参数和分辨率
		if (checkID == ViewIds.settings_more_rb_low) {
			// Low, middle and high set the bitrate to 128, 256 and 512, each at 320x240 with video
			// id 1; any other checkID keeps the current settings, but capture has still been
			// stopped above and is passed on for restart.
			videoCapConfig.nBitRate = 128;
			videoCapConfig.nWidth = 320;
			videoCapConfig.nHeight = 240;
			videoCapConfig.nVideoId = 1;

		} else if (checkID == ViewIds.settings_more_rb_middle) {
			videoCapConfig.nBitRate = 256;
			videoCapConfig.nWidth = 320;
			videoCapConfig.nHeight = 240;
			videoCapConfig.nVideoId = 1;

		} else if (checkID == ViewIds.settings_more_rb_high) {
			videoCapConfig.nBitRate = 512;
			videoCapConfig.nWidth = 320;
			videoCapConfig.nHeight = 240;
			videoCapConfig.nVideoId = 1;

		}
		// Capture was already stopped above, so if the module is not configured or not encoding it
		// stays stopped after this call.
		changeVideoEncodecConfig(videoCapConfig);
	}

	/* 参数改变后，重新设置模块的编解码参数 */
	public void changeVideoEncodecConfig(CapVideoConfigure capVideoConfig) {
		final String strStatuTag = "changeVideoEncodecConfig";
		if (!mbVideoConfig) {
			LOG.debug("changeVideoCaptureConfig---video has not config");
			return;
		}
		// 视频没有处于编码模式
		if (!mbVideoEncodeStatus) {
			LOG.debug("changeVideoCaptureConfig,video enable");
			return;
		}
		// Restarts capture with every field of the given configuration, including its video id and
		// rotation.
		boolean result = mConfMgr.MediaCaptureVideo(
				capVideoConfig.nVideoId, capVideoConfig.nWidth,
				capVideoConfig.nHeight, capVideoConfig.nFPS,
				capVideoConfig.nBitRate, capVideoConfig.StreamType,
				capVideoConfig.CodecType,
				capVideoConfig.bBitrateAutoAdjust,
				capVideoConfig.nSpinDegree);
		LOG.debug(strStatuTag + ", MediaCaptureVideo, result:" + result);
	}
}
