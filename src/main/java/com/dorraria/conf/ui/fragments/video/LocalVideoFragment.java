/*
 * Shows the local camera preview for a conference and feeds its frames to the conference media
 * manager as captured video. The fragment lifecycle opens and closes the camera through
 * CameraPreview, which calls back here with the preview size. OnCamerPreview then sizes the video
 * source and a single frame buffer, sets mbVideoConfig, and starts capture via enabeVideo.
 * onPreviewFrame hands each frame to the manager and recycles the buffer. OnStopCamerPreview
 * clears mbVideoConfig, so the next preview start configures again. The two flags mbVideoConfig
 * and mbVideoPlay make enable and disable calls idempotent.
 */
package com.dorraria.conf.ui.fragments.video;

import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tb.base.ui.control.CameraPreview;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfConfigEvent;
import com.tb.conf.api.struct.video.CapVideoConfigure;
import com.tb.conf.api.struct.video.VideoSrcConfigure;
import com.dorraria.base.app.TbConfClientGlobalApp;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.LayoutIds;
import app.conf.resource.ViewIds;

/*******************************************************************************
 * 本地视频显示部分的界面代码
 ******************************************************************************/
public class LocalVideoFragment extends Fragment implements
		Camera.PreviewCallback,CameraPreview.ICameraPreview {
	/**
	 * Set in onCreate and cleared to null in onDestroy, as are the two fields below, so they are
	 * only usable between those callbacks.
	 */
	private TbConfClientGlobalApp mApp = null;
	private TBConfMgr mConfMgr = null;
	private ConfConfigEvent mconfConfigEvent = null;
	private Logger LOG = LoggerFactory.getLogger(LocalVideoFragment.class);
	//draw video data
	private CameraPreview mPreview;
	private View mbtnSwitchCamera = null;
	/**
	 * True only when at least two cameras exist and a front camera is found; decides whether the
	 * switch button may be shown.
	 */
	private boolean mbhasFrontCamera = true;
	//if video send to server
	private boolean mbVideoPlay = false;
	/**
	 * Set once the capture size matches the preview and the frame buffer is registered; enabeVideo
	 * and changeVideoCaptureConfig do nothing until it is true.
	 */
	private boolean mbVideoConfig = false;
	//receive handler msg
	private Handler mhandlerLocalVideo = new Handler(new LocalVideoHandlerCallback(this));

	/********************Initialize Fragment code start********************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = TbConfClientGlobalApp.getInstance();
		mConfMgr = mApp.getConfAppMgr().getConfApi().getTbConfMgr();
		mconfConfigEvent = mApp.getConfAppMgr().getConfApi().getConfConfigEvent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(LayoutIds.fragment_conf_local_video, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mPreview = (CameraPreview)view.findViewById(ViewIds.view_local_video);

		mPreview.setActivity(getActivity());
		mPreview.setZOrderOnTop(true);
		mPreview.setZOrderMediaOverlay(true);

		mbtnSwitchCamera = view.findViewById(ViewIds.btn_change_camera);
		// Camera count alone is not enough; a found front camera is also required. For example,
		// with one camera and FindFrontCamera returning 0, the listener is attached but the flag
		// stays false.
		mbhasFrontCamera = mPreview.getCameraCount() >= 2 ? true : false;
		if(-1 == mPreview.FindFrontCamera()){
			mbhasFrontCamera = false;
		}
		else{
			mbtnSwitchCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					int nCount =changeCameraState();
					if(nCount == -1) {
						LOG.warn ("Camera failed in safe mode.");
					}
				}
			});
		}

		// mbVideoChanged starts false, so the button is hidden here at first; openCamera below
		// shows it again when a front camera exists and neither client check matches.
		if (!mbVideoChanged || !mbhasFrontCamera || mconfConfigEvent.isGHWClient() || mconfConfigEvent.isJDFClient()) {
			mbtnSwitchCamera.setVisibility(View.INVISIBLE);
		}
		// The callback must be registered before the camera opens so the preview-size notification
		// reaches OnCamerPreview.
		mPreview.setCallBack(this);
		openCamera();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Calls the preview's openCamera directly rather than this class's, so button visibility
		// is not changed on resume.
		if(mPreview != null){
			mPreview.openCamera();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mPreview != null){
			mPreview.closeCamera();
		}
	}

	@Override
	public void OnCamerPreview(int nWidth, int nHeight) {
		// Repeated preview notifications are ignored until OnStopCamerPreview resets the flag.
		if(mbVideoConfig){
			LOG.debug("OnCamerPreview,has config");
		}else{
			//change capture video configure to our video size
            CapVideoConfigure capCfg = mconfConfigEvent.getCapVideoConfig();
            capCfg.nWidth = nWidth;
            capCfg.nHeight = nHeight;
            LOG.debug("OnCamerPreview,chang resoulation,width,"+mconfConfigEvent.getCapVideoConfig().nWidth);
            //change video source configure to our video size
            VideoSrcConfigure videoSrcConfig = mconfConfigEvent.getVideoSrcConfig();
            videoSrcConfig.nWidth = nWidth;
            videoSrcConfig.nHeight = nHeight;
            boolean bRet = mConfMgr.MediaConfigureVideoSource(
                    videoSrcConfig.UserDataCS, videoSrcConfig.nWidth, videoSrcConfig.nHeight,
                    videoSrcConfig.SrcCodec);
            LOG.debug("OnCamerPreview,ConfigureVideoSource result:" + bRet);

            // The buffer holds one frame at 3/2 bytes per pixel (YUV 4:2:0). For example, 640x480
            // gives 640*480*3/2 = 460800 bytes. It is reallocated only when the size changes.
            if (mconfConfigEvent.mbyteCaptureCallbackBuffer == null) {
                mconfConfigEvent.mbyteCaptureCallbackBuffer = new byte[nWidth * nHeight
                        * 3 / 2];
            } else {
                if (mconfConfigEvent.mbyteCaptureCallbackBuffer.length != nWidth * nHeight
                        * 3 / 2) {
                    mconfConfigEvent.mbyteCaptureCallbackBuffer = new byte[nWidth
                            * nHeight * 3 / 2];
                }
            }
            mPreview.getCamera().addCallbackBuffer(
                    mconfConfigEvent.mbyteCaptureCallbackBuffer);
            // Using a callback buffer means frames arrive only while a buffer is queued;
            // onPreviewFrame re-queues the same one.
            mPreview.getCamera().setPreviewCallbackWithBuffer(this);
            mbVideoConfig = true;
            // Capture starts only after the source size and buffer are set, because enabeVideo
            // checks mbVideoConfig.
            enabeVideo();
        }
	}

	@Override
	public void OnStopCamerPreview(){
        LOG.debug("OnStopCamerPreview");
        // Detaches the frame callback so no frames reach the manager while the preview is stopped.
        mPreview.getCamera().setPreviewCallbackWithBuffer(null);
        mbVideoConfig = false;
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy(){
		LOG.debug("onDestroy");
		super.onDestroy();
		//disable video
		disableVideo();
		if(mPreview != null) {
			mPreview.closeCamera();
		}
		mbVideoConfig = false;
		mconfConfigEvent = null;
		mApp = null;
		mConfMgr = null;
		LOG.debug("onDestroy,end");
	}
	/********************** Initialize Fragment code end **********************/

	/******************Deal with camera logic code start *************/
	public static boolean mbOpenBackCamera = false;
	/**
	 * Shared across instances because it is static: a new fragment reopens whichever side was last
	 * selected.
	 */
	boolean mbVideoChanged=false;
	/**
	 * Returns -1 when a switch is already pending or there is no preview; otherwise returns the
	 * result of changCamera. The side flag flips only when the preview exists, and message 1 is
	 * posted a second later in either case.
	 */
	public int changeCameraState() {
		int bRet = -1;
		if(mbVideoChanged){
			LOG.debug("video has changed");
		}else {
			mbVideoChanged =true;
			if (null != mPreview) {
				bRet = mPreview.changCamera((byte) 1, 0, 0, 0);
				mbOpenBackCamera = !mbOpenBackCamera;
			}
			// notify the handler once the camera switch has settled
			mhandlerLocalVideo.sendEmptyMessageDelayed(1, 1000);
		}
		return bRet;
	}

	/**
	 * Opens the front or back camera according to mbOpenBackCamera and clears the preview
	 * background so the video shows through.
	 */
	public void openCamera(){
		if (null != mPreview) {
			if (!mbOpenBackCamera) {
				mPreview.openCamera();
			} else {
				mPreview.openBackCamera();
			}
			mPreview.setBackgroundColor(Color.TRANSPARENT);
		}
		if (mbhasFrontCamera && !mconfConfigEvent.isGHWClient() && !mconfConfigEvent.isJDFClient()) {
			if(null != mbtnSwitchCamera) {
				mbtnSwitchCamera.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Hides the switch button only when it could have been shown, mirroring openCamera.
	 */
	public void closeCamera(){
		if (null != mPreview) {
			mPreview.closeCamera();
		}

		if (mbhasFrontCamera) {
			if(null != mbtnSwitchCamera) {
				mbtnSwitchCamera.setVisibility(View.INVISIBLE);
			}

		}
	}
	/******************Deal with camera logic code end *************/
	/******************Deal with video logic code start *************/
	public void enabeVideo() {
		if(!mbVideoConfig){
			LOG.debug("enabeVideo---video has not config");
		}else {
			if (mbVideoPlay) {
				LOG.debug("enabeVideo---video enable");
			} else {
				// Set before capture starts, so a second call does not restart capture even if
				// _captrueVideo returned false.
				mbVideoPlay = true;
				boolean ret = _captrueVideo();
				LOG.debug("enabeVideo,_captrueVideo,ret," + ret);
			}
		}
	}

	/**
	 * Stop sending local video.
	 */
	public void disableVideo() {
		if(!mbVideoPlay){
			LOG.debug("disableVideo---video disable");
		}else{
			mbVideoPlay = false;
			// Stops capture by the video id held in the shared capture configuration.
			boolean bRet = mConfMgr.MediaStopCaptrueVideo(mconfConfigEvent.getCapVideoConfig().nVideoId);
			LOG.debug("disableVideo---stop video bRet:"+bRet);
		}
	}

	/**
	 * Change video capture configuration (genereally, these configuration
	 * values are camera resolution/frame rate/bit rate...).
	 *
	 * param:vidCapCfg capture video configure,should same with before enable video capture time
	 */
	public void changeVideoCaptureConfig(CapVideoConfigure vidCapCfg) {
		// Reconfigures only while capture is running; otherwise the call is logged and ignored.
		if(!mbVideoConfig){
			LOG.debug("changeVideoCaptureConfig---video has not config");
		}
		else if(!mbVideoPlay){
			LOG.debug("changeVideoCaptureConfig,video enable");
		}else {
			boolean bRet = mConfMgr.MediaCaptureVideo(vidCapCfg.nVideoId,
					vidCapCfg.nWidth, vidCapCfg.nHeight, vidCapCfg.nFPS,
					vidCapCfg.nBitRate, vidCapCfg.StreamType,
					vidCapCfg.CodecType, vidCapCfg.bBitrateAutoAdjust,
					vidCapCfg.nSpinDegree);
			LOG.debug("changeVideoCaptureConfig, capture video result:"+bRet);
 		}
 	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		// Empty or null frames are skipped and not forwarded.
		if ((data != null) && (data.length > 0) && (camera != null)) {
			// The buffer goes back to the camera once the frame is handed on, because there is only
			// one; not returning it would stop delivery after the first frame.
			mConfMgr.MediaInputCaptureVideoData(data, data.length);
			camera.addCallbackBuffer(data);
		}

	}

	/*这里好像命名不合适*/
	private boolean _captrueVideo() {
		if(null != mPreview) {
			// Opens the preview camera before capture begins.
			mPreview.openCamera();
		}
		CapVideoConfigure capCfg = mconfConfigEvent.getCapVideoConfig();
		// For the JDF client the capture is rotated by -90 degrees before the manager is called.
		if(mconfConfigEvent.isJDFClient()){
			capCfg.nSpinDegree=(-90);
		}
		boolean ret = mConfMgr.MediaCaptureVideo(capCfg.nVideoId,
				capCfg.nWidth, capCfg.nHeight, capCfg.nFPS,
				capCfg.nBitRate, capCfg.StreamType, capCfg.CodecType,
				capCfg.bBitrateAutoAdjust, capCfg.nSpinDegree);
		LOG.debug("_captrueVideo,capture video result:"+ret);
        return ret;
	}

	@Override
	public void OnCameraOpenEnabled(boolean bEnabled){
	}
	/******************Deal with video logic code end*************/
}
