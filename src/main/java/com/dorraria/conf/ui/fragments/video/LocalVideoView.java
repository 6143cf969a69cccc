/*
 * Shows the local camera preview for a conference, with a round head image and name labels as a
 * placeholder while the camera is closed. CameraPreview reports camera events back through
 * ICameraPreview, and camera frames arrive through Camera.PreviewCallback. This view passes both
 * on to one IVideoPreviewSink and sends taps to one ILocalVideoTouchListener. The constructor
 * wires the child views, and nothing is set up unless it gets an Activity. startPreviewCamera must
 * follow a successful open, because it queues the frame buffer before frames flow. Camera switches
 * are blocked for one second after each switch, and a static flag shared by every instance chooses
 * which camera openCamera opens.
 */
package com.dorraria.conf.ui.fragments.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tb.base.ui.control.CameraPreview;
import com.tb.base.ui.control.CameraPreview.ICameraPreview;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.conf.resource.DrawableRes;
import app.conf.resource.LayoutIds;
import app.conf.resource.ViewIds;
import tb.base.utils.ScaleImageView;
import tb.base.utils.TBVideoSize;
import tb.base.utils.TBVideoSize.Size;

public class LocalVideoView extends RelativeLayout implements
		Camera.PreviewCallback, ICameraPreview,
		ScaleImageView.IInterfaceScaleImageView {
	
	/**
	 * Camera surface found in _initView; onMeasure, onLayout, startPreviewCamera and
	 * stopPreviewCamera use it without a null check.
	 */
	private CameraPreview           mPreview;
	/**
	 * Static, so every instance shares it. switchCamera flips it each time it reaches the preview,
	 * and openCamera reads it to choose openBackCamera over openCamera.
	 */
	public static boolean mbOpenBackCamera=false;
	ILocalVideoTouchListener mLocalVideoTouchListener = null;
	GestureDetector mVideoGesture = null;
	private IVideoPreviewSink mvideoPreviewSink = null;
	private View mbtnSwitchCamera=null;
	private ScaleImageView mivLocalVideoHeadDefaultBg = null;
	View mviewContainerLocalVideo = null;
	private TextView mTvNameOrLocation = null;
	/**
	 * True only when the device reports at least two cameras and FindFrontCamera does not return
	 * -1; it decides whether the switch button may be shown.
	 */
	private boolean  mbhasFrontCamera = true;
	private ConfApi mconfApi = null;
	// Message 1 re-enables camera switching after the debounce delay
    private Handler mhandlerLocalVideo = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			boolean handled = true;
			switch (msg.what) {
			case 1:
				mbVideoChanged = false;
				break;
			default:
				// Returning false for other codes lets the Handler fall back to its own
				// handleMessage.
				handled = false;
				break;
			}
			return handled;
		}
	});
    /**
     * Set by switchCamera and cleared by message 1 about 1000 ms later; while it is true,
     * switchCamera returns -1 without touching the camera.
     */
    boolean mbVideoChanged = false;

	/**
	 * Single frame buffer kept between startPreviewCamera calls and reallocated only when the
	 * requested size changes.
	 */
	private byte[] mbyteCaptureCallbackBuffer = null;
	private boolean mbVisualSitchCamera = false;
	/**
	 * Computed in onMeasure and read by onLayout, so a layout pass before the first measure would
	 * find it null.
	 */
	private Size msizeLocalVideo = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions moptions;
	private Logger LOG = LoggerFactory
			.getLogger(LocalVideoView.class);
	private TextView mTvNameOrLocation2 = null;
	public LocalVideoView(Context context,ConfApi confApi,boolean bVisualSitchCamera,CharSequence strNameOrLocation) {
		super(context);
		mconfApi = confApi;
		setBackgroundColor(Color.TRANSPARENT);
		mbVisualSitchCamera = bVisualSitchCamera;
		LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the children directly, so the findViewById calls in
		// _initView resolve against this view.
		inflator.inflate(LayoutIds.fragment_conf_local_video,this);
		moptions = new DisplayImageOptions.Builder().showImageOnLoading(DrawableRes.ghw_default_head)
				.showImageForEmptyUri(DrawableRes.ghw_default_head)
				.showImageOnFail(DrawableRes.ghw_default_head)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(360))// 设置成圆角图片
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// Must run before any touch arrives, since onDoubleTap reads mviewContainerLocalVideo,
		// which this call assigns.
		_initView(context,confApi.getConfConfigEvent(),strNameOrLocation);
		mVideoGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				boolean ret = true;
				do {
					// The placeholder container is visible only while the camera is closed, so a
					// double tap then returns false and is not forwarded.
					if ( mviewContainerLocalVideo.getVisibility() == View.VISIBLE) {
						ret = false;
						break;
					} 
					if (mLocalVideoTouchListener!= null) {
						mLocalVideoTouchListener.ILocalVideoTouchListener_OnDoubleTap();
					}
				}while(false);
				return ret;
			}
			
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mLocalVideoTouchListener!= null) {
					mLocalVideoTouchListener.ILocalVideoTouchListener_OnSingleTap();
				}
				return true;
			}
		});
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes ACTION_DOWN; without it the later events of the gesture
				// would not reach this listener and the detector could not recognise taps.
				mVideoGesture.onTouchEvent(event);
				return true;
			}
		});
	}

	@Override
	public void OnCamerPreview(int nWidth,int nHeight) {
		if (mvideoPreviewSink != null) {
			mvideoPreviewSink.IVideoPreviewSink_OnCameraPreview(nWidth,nHeight);
		}
		// Runs after the sink is told, so the resize uses whatever preview size CameraPreview
		// holds at that moment.
		_changgeSurfaceViewSize();
	}

	@Override
	public void OnStopCamerPreview() {
		LOG.debug("OnStopCamerPreview");
		// Detaches the frame callback before the sink hears of the stop, so no frame reaches the
		// sink after its stop notice.
		mPreview.getCamera().setPreviewCallbackWithBuffer(null);
		if (mvideoPreviewSink != null) {
			mvideoPreviewSink.IVideoPreviewSink_OnCameraStopPreview();
		}
	}
   
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		do {
			if (data == null || data.length <= 0) {
				break;
			}
			if (camera != null) {
				// With setPreviewCallbackWithBuffer the camera delivers frames only into queued
				// buffers, so the buffer is handed back after the sink has seen it; the sink must not
				// keep the array, since the camera will overwrite it with the next frame.
				if (mvideoPreviewSink != null) {
					mvideoPreviewSink.IVideoPreviewSink_OnCameraPreviewFrame(data);
				}
				camera.addCallbackBuffer(data);
				break;
			}
		} while (false);
	}

	@Override
	public void OnCameraOpenEnabled(boolean bEnable) {
		if (mvideoPreviewSink != null) {
			mvideoPreviewSink.IVideoPreviewSink_OnCameraOpenEnabled(bEnable);
		}
	}
	/**
	 * The buffer is queued before the callback is registered, because in buffer mode the camera
	 * drops frames when no buffer is queued. With one buffer, a frame that arrives while the sink
	 * still holds the previous one is dropped.
	 */
	public void startPreviewCamera(int nBitRate,int nFps) {
		_addCallbackBuffer(nBitRate,nFps);
		mPreview.getCamera().setPreviewCallbackWithBuffer(this);
	}
	public void stopPreviewCamera() {
		// Only detaches the callback; the buffer already queued stays with the camera.
		mPreview.getCamera().setPreviewCallbackWithBuffer(null);
	}

	public int switchCamera() {
		int nRet = -1;
		do {
			// Example: two taps 500 ms apart switch the camera once, and the second call logs and
			// returns -1.
			if (mbVideoChanged) {
				LOG.debug("switchCamera, video has changed");
				break;
			}
			mbVideoChanged = true;
			if (mPreview != null) {
				nRet = mPreview.changCamera((byte) 1, 0, 0, 0);
				// Flipped after changCamera whatever it returns.
				mbOpenBackCamera = !mbOpenBackCamera;
			}
			mhandlerLocalVideo.sendEmptyMessageDelayed(1, 1000);
		} while (false);
		return nRet;
	}
	public void openCamera() {
		do {
			if (mPreview == null) {
				break;
			}
			if (mPreview.getCameraStatus()) {
				if (mvideoPreviewSink != null) {
					mvideoPreviewSink.IVideoPreviewSink_OnCameraHasOpen(mPreview.getPreviewWith(), 
																		mPreview.getPreviewHeight());
				}
			}
			// The shared static flag keeps the last chosen side, so a reopen lands on the same
			// camera.
			if (mbOpenBackCamera == false) {
				mPreview.openCamera();
			}else{
				mPreview.openBackCamera();
			}
			mviewContainerLocalVideo.setVisibility(View.GONE);
			mTvNameOrLocation.setVisibility(View.VISIBLE);
		} while (false);
		// Checked even when mPreview is null; the button appears only if a front camera exists and
		// the constructor's bVisualSitchCamera was true.
		if (mbhasFrontCamera && mbVisualSitchCamera) {
			if (mbtnSwitchCamera != null) {
				mbtnSwitchCamera.setVisibility(View.VISIBLE);
			}
		}
	}
	public void closeCamera() {
		if (mPreview != null) {
			mPreview.closeCamera();
		}
		mviewContainerLocalVideo.setVisibility(View.VISIBLE);
		mTvNameOrLocation.setVisibility(View.GONE);
		if (mbhasFrontCamera) {
			if (mbtnSwitchCamera != null) {
				// INVISIBLE keeps the button's layout space, unlike GONE.
				mbtnSwitchCamera.setVisibility(View.INVISIBLE);
			}
		}
	}
	public void closeCameraAndSaveState() {
		if (mPreview != null) {
			// Leaves the placeholder and labels as they are, unlike closeCamera.
			mPreview.closeCameraAndSaveState();
		}
	}
	public void setSelfNameOrLocaiton(CharSequence strSelfNameOrLocaiton) {
		// Same rule as _initView: the first label follows the config switch, while the second
		// label is always updated.
		if (mconfApi.getConfConfigEvent().isMuiltyVideoDisplayNameShow()) {
			mTvNameOrLocation.setText(strSelfNameOrLocaiton);
		}
		mTvNameOrLocation2.setText(strSelfNameOrLocaiton);
	}
	public void unInit() {
		moptions = null;
		mbyteCaptureCallbackBuffer = null;
		mbVisualSitchCamera = false;
		if (mPreview != null) {
			mPreview.closeCamera();
		}
		// setSelfNameOrLocaiton dereferences mconfApi, so it must not be called after this.
		mconfApi = null;
	}
	@Override
	public void IInterfaceScaleImageView_sizeChange(int w, int h) {
	}
	/**
	 * Puts the preview surface above other SurfaceViews in the window and makes it translucent, so
	 * its transparent pixels show what lies beneath.
	 */
	public void setCameraPreviewZOrderOnTop(){
		if (mPreview != null) {
			 mPreview.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			 mPreview.setZOrderMediaOverlay(true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		msizeLocalVideo = TBVideoSize.calculateSizeOfContainerSize(MeasureSpec
				.getSize(widthMeasureSpec), MeasureSpec
				.getSize(heightMeasureSpec));
		// Adding MeasureSpec.EXACTLY to a size builds the same spec as makeMeasureSpec(size,
		// EXACTLY), so the preview is forced to exactly msizeLocalVideo.
		mPreview.measure(msizeLocalVideo.width + MeasureSpec.EXACTLY,
				msizeLocalVideo.height + MeasureSpec.EXACTLY);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Centres the preview. Example: a 1000 px wide view and an 800 px video give left 100 and
		// right 500 + 400 = 900.
		mPreview.layout((r - l - msizeLocalVideo.width) / 2,
				(b - t - msizeLocalVideo.height) / 2,
				(r - l) / 2 + msizeLocalVideo.width / 2, (b - t)
						/ 2 + msizeLocalVideo.height / 2);
	}
    public void setDefaultHeadUrlPath(String strDefaultHeadUrlPath) {
		// A null or empty path shows the default head drawable, as set in moptions.
		imageLoader.displayImage(strDefaultHeadUrlPath, mivLocalVideoHeadDefaultBg,moptions,null,null);
	}

	
	/**
	 * 改变摄像头预览尺寸
	 */
	private void _changgeSurfaceViewSize(){
		int cameraSurfaceViewWidth = this.getWidth();
		int cameraSurfaceViewHeight = this.getHeight();
		if(mPreview == null){
			return;
		}
		int previewWidth = mPreview.getPreviewWith();
		int previewHeight = mPreview.getPreviewHeight();
		if(previewWidth == 0 || previewHeight == 0){
			return;
		}
		int newWidth;
		int newHeight;
		// Scales by the larger of the two ratios, so the preview covers the view and its overflow
		// is cropped. Example: view 1080x1920 with preview 640x480 gives 1.6875 < 4, so height
		// 1920 and width 640*1920/480 = 2560.
		if((cameraSurfaceViewWidth*1.0f)/previewWidth < (cameraSurfaceViewHeight*1.0f)/previewHeight){
			newHeight = cameraSurfaceViewHeight;
			newWidth = previewWidth*cameraSurfaceViewHeight/previewHeight;
		}else{
			newWidth = cameraSurfaceViewWidth;
			newHeight = previewHeight*cameraSurfaceViewWidth/previewWidth;
		}
		ViewGroup.LayoutParams lp = mPreview.getLayoutParams();
		lp.width = newWidth;
		lp.height = newHeight;
		mPreview.setLayoutParams(lp);
		LOG.debug("_changeCameraPreviewSize, width, height: "
				+" PreviewSize: "+previewWidth +","+previewHeight+"; localVideoView:"+cameraSurfaceViewWidth+","+cameraSurfaceViewHeight+";New PreviewSize:" + newWidth+", "+newHeight);
	}
	
	private void _initView(Context context,ConfConfigEvent confConfigEvent,CharSequence strNameOrLocation) {
		  // CameraPreview.setActivity needs an Activity; with any other context every child field
		  // stays null.
		  boolean bActivity = Activity.class.isInstance(context);
		  if (!bActivity) {
			  return;
		  }
		  mTvNameOrLocation       = (TextView)findViewById(ViewIds.tv_self_name_or_location);
		  mTvNameOrLocation2       = (TextView)findViewById(ViewIds.tv_name_or_location2);
		  if (confConfigEvent.isMuiltyVideoDisplayNameShow()) {
			  mTvNameOrLocation.setText(strNameOrLocation);
		  }
		  mTvNameOrLocation2.setText(strNameOrLocation);
		  mivLocalVideoHeadDefaultBg = (ScaleImageView)findViewById(ViewIds.local_video_head_default_bg);
		  mivLocalVideoHeadDefaultBg.setScaleImageViewInterface(this);
		  mviewContainerLocalVideo = findViewById(ViewIds.local_video_container_default_bg);
		  float textSize  = mTvNameOrLocation2.getTextSize();
		  Drawable drawable = getResources().getDrawable(DrawableRes.ghw_muilty_video_audio_defalut_bg);
		  // setCompoundDrawables draws with the bounds it is given, so they must be set first.
		  // Example: a 40 px text size gives a 24x36 icon.
		  drawable.setBounds(0, 0, (int)(textSize*0.6), (int)(textSize*0.9));
		  mTvNameOrLocation2.setCompoundDrawables(drawable, null, null, null);
		  
		  mPreview = (CameraPreview) findViewById(ViewIds.view_local_video);
		  mPreview.setPreviewWith(confConfigEvent.getVideoSrcConfig().nWidth);
		  mPreview.setPreviewHeight(confConfigEvent.getVideoSrcConfig().nHeight);
		  mPreview.setActivity((Activity)context);
		  setCameraPreviewZOrderOnTop();
		  mbtnSwitchCamera    = findViewById(ViewIds.btn_change_camera);
		  // The click listener is attached only when FindFrontCamera finds a camera.
		  mbhasFrontCamera = mPreview.getCameraCount() >= 2;
		  if (-1 == mPreview.FindFrontCamera()) {
			mbhasFrontCamera = false;
		  }else {
			  mbtnSwitchCamera.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						switchCamera();
					}
				});
		}
		// mbVideoChanged is still false during construction, so this branch always hides the
		// button; openCamera is what shows it.
		if (mbVideoChanged && mbhasFrontCamera && mbVisualSitchCamera) {
		}else {
			mbtnSwitchCamera.setVisibility(View.INVISIBLE);
		}
		// Registered last, so CameraPreview callbacks find the fields above already set.
		mPreview.setCallBack(this);
		
	}

	private void _addCallbackBuffer(int nBitRate,int nFps) {
		do {
			if (mbyteCaptureCallbackBuffer == null) {
				// Buffer length is nBitRate*nFps*3/2 in int arithmetic, so the product can
				// overflow; e.g. 640 and 480 give 460800 bytes, the size of one
				// 640x480 frame at 12 bits per pixel.
				mbyteCaptureCallbackBuffer = new byte[nBitRate*nFps*3/2];
				break;
			}
			if (mbyteCaptureCallbackBuffer.length != nBitRate*nFps*3/2) {
				mbyteCaptureCallbackBuffer = new byte[nBitRate*nFps*3/2];
				break;
			}
		} while (false);
		if (mPreview.getCamera() != null) {
			mPreview.getCamera().addCallbackBuffer(mbyteCaptureCallbackBuffer);
		}
	}
	
	/**
	 * Receives camera state changes and raw frames, each from the matching callback of this view.
	 */
	public  interface IVideoPreviewSink {
		public void IVideoPreviewSink_OnCameraOpenEnabled(boolean bEnable);
		public void IVideoPreviewSink_OnCameraPreview(int nWidth,int nHeight);
		public void IVideoPreviewSink_OnCameraStopPreview();
		public void IVideoPreviewSink_OnCameraHasOpen(int nWidth,int nHeight);
		public void IVideoPreviewSink_OnCameraPreviewFrame(byte[] pFrameData);
	}

	/**
	 * Holds one sink at a time; passing null makes every callback skip the sink.
	 */
	public void setLocalvideoPreviewSink(IVideoPreviewSink videoPreviewSink) {
		this.mvideoPreviewSink = videoPreviewSink;
	}
	/**
	 * Double taps are reported only while the camera is showing, and single taps at any time.
	 */
	public interface ILocalVideoTouchListener{
		public void ILocalVideoTouchListener_OnSingleTap();
		public void ILocalVideoTouchListener_OnDoubleTap();
	}
	public void setLocalVideoTouchListener(ILocalVideoTouchListener localVideoTouchListener) {
		this.mLocalVideoTouchListener = localVideoTouchListener;
	}

}
