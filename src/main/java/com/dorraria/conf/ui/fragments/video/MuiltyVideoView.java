/*
 * A single video tile in a multi-party conference. It is a RelativeLayout that inflates a layout
 * holding a SurfaceView, a default-picture container and two name labels, and it reports surface,
 * playback, gesture and subscribe events to listeners. Playback starts only when all of these
 * hold: startPlay has set the enabled flag, the surface callbacks have marked the surface created,
 * a uid other than -1 is set, and nothing is already playing. Because surfaceCreated retries the
 * start, startPlay may come before or after the surface exists. _updateView switches between
 * unbound, bound-stopped and playing looks, and a one-second Handler message gates repeat clicks
 * on the subscribe button.
 */
package com.dorraria.conf.ui.fragments.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Surface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tb.conf.api.app.ConfApi;

import app.conf.resource.DrawableRes;
import app.conf.resource.LayoutIds;
import app.conf.resource.ViewIds;
import tb.base.utils.ScaleImageView;
import tb.base.utils.ScaleImageView.IInterfaceScaleImageView;

/**
 * 类说明：单个视频窗口
 */
public class MuiltyVideoView extends RelativeLayout implements SurfaceHolder.Callback,IInterfaceScaleImageView{

	/**
	 * 视频播放接口回调
	 */
	public interface IMuiltyVideoPlayListener {

		/**
		 * Called by _startPlay with the surface to render into, followed at once by a
		 * render-window update for the same surface.
		 */
		void IMuiltyVideoPlayListener_OnMediaStartPlayVideo(Surface  surface, int nDataType, short nRemoteAccountUid, int nChannelID);
		void IMuiltyVideoPlayListener_OnMediaStopPlayVideo(int nDataType, short nRemoteAccountUid, int nChannelID);
		/**
		 * Also called from surfaceChanged while the view is enabled, so the renderer follows size
		 * or format changes.
		 */
		void IMuiltyVideoPlayListener_OnMediaUpdateRenderWindow(Surface  surface,int nDataType, short nRemoteAccountUid, int nChannelID);

	}

	/**
	 * 视频窗口 Surface 创建与销毁回调
	 */
	public interface IMuiltyVideoSurfaceViewListener {

		/**
		 * Fired from surfaceCreated only when startPlay has enabled the view; the destroyed
		 * callback fires on every surfaceDestroyed, whatever the enabled flag is.
		 */
		void MuiltyVideoSurfaceView_OnSurfaceViewCreated(Surface surface, int nDataType, short nRemoteAccountUid, int nChannelID);
		void MuiltyVideoSurfaceView_OnSurfaceViewDestroyed(int nDataType, short nRemoteAccountUid, int nChannelID);

	}

	/**
	 * Receives gesture results: a single tap is always reported, a double tap only while playing,
	 * and a fling only when it is a rightward swipe.
	 */
	public interface IMuiltyVideoTouchListener {

		void IMuiltyVideoTouchListener_OnSingleTap(short nRemoteAccountUid, int nChannelID);
		void IMuiltyVideoTouchListener_OnDoubleTap(short nRemoteAccountUid, int nChannelID);

		/**
		 * 右滑事件
		 */
		void IMuiltyVideoTouchListener_OnFlingRight();

	}

	/**
	 * The boolean result only decides whether the button icon is switched; the manual-stop flag
	 * flips either way.
	 */
	public interface IMuiltyVideoManualStopVideoListener {

		/**
		 * 功能描述：手动关闭某个人的视频
		 * 返回值：true - 可以手动关视频    false - 不可以手动关视频
		 */
		public boolean IMuiltyVideoManualStopVideoListener_OnManualStopVideo(short nRemoteAccountUid, int nChannelID);

		/**
		 * 功能描述：取消手动关闭某个人的视频
		 * 返回值：true - 可以取消手动关视频    false - 不可以取消手动关视频
		 */
		public boolean IMuiltyVideoManualStopVideoListener_OnCancelManualStopVideo(short nRemoteAccountUid, int nChannelID, byte nRemoteDevice);

	}

	private IMuiltyVideoPlayListener mMuiltyVideoPlayListener= null;
	private IMuiltyVideoSurfaceViewListener mmuiltyVideoSurfaceViewListener = null;
	IMuiltyVideoTouchListener mMuiltyVideoTouchListener = null;
	private IMuiltyVideoManualStopVideoListener mMuiltyVideoSubcribeListener = null;
	/**
	 * Set by startPlay and cleared by stopPlay; it gates _startPlay, the surface-created callback
	 * and the render-window updates in surfaceChanged.
	 */
	private boolean mbIsEnabled = false;
	/**
	 * True between a start that passed its checks and the next stop; it keeps a second start from
	 * calling the play listener twice.
	 */
	boolean mbIsPlay = false;
	private boolean mbCreated = false; // surfaceView 已创建
	private boolean mbManualStopVideo = false;

	// 远程用户视频切换
	private Handler mhandlerRemoteVideo = new Handler(new Handler.Callback() {

		// Message 1 is posted by _changeSubscribeState one second after a toggle and clears
		// mbVideoChanged so the button responds again; any other message is reported as unhandled.
		@Override
		public boolean handleMessage(Message message) {
			boolean bRet = true;
			switch (message.what) {
			case 1:
				mbVideoChanged = false;
				break;
			default:
				bRet = false;
				break;
			}
			return bRet;
		}
	});
	/**
	 * True from a subscribe toggle until message 1 arrives; a click in that window does nothing
	 * and returns false.
	 */
	boolean mbVideoChanged = false;

	private ScaleImageView mivDefaultPic = null;
	private View mviewContainerDefaultPic = null;
	private SurfaceView msurfaceView = null;
	private SurfaceHolder mSurfaceHolder = null;
	private ImageView mIvChangeSubscribe = null;
	private TextView mTvNameOrLocation = null;
	private TextView mTvNameOrLocation2 = null;
	private ConfApi mconfApi = null;
	private boolean mbIsBind = false;
	/**
	 * -1 means no remote user is assigned, and both _startPlay and _stopPlay return early on it.
	 */
	short mnUid = -1;
	int mnChannelID = -1;
	private int mnDataType = 0;
	private byte mByDevType = -1;
	
	GestureDetector mVideoGesture = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Modes for _updateView: setIsBind chooses between the first two, and _startPlay and _stopPlay
	 * choose between the last two.
	 */
	private final int UPDATE_VIEW_UNBINED = 0;
	private final int UPDATE_VIEW_BINED_STOP_PLAY = 1;
	private final int UPDATE_VIEW_BINED_START_PLAY = 2;
	private DisplayImageOptions moptions;

	public MuiltyVideoView(Context context, int nDataType, ConfApi confApi) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.multi_video_layout, this);
		// Round avatar options: cached in memory and on disk, decoded as RGB_565, with the default
		// head shown while loading, for an empty URI and on failure.
		moptions = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(360))
				.showImageOnLoading(DrawableRes.ghw_default_head)
				.showImageForEmptyUri(DrawableRes.ghw_default_head)
				.showImageOnFail(DrawableRes.ghw_default_head)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		msurfaceView = (SurfaceView) findViewById(ViewIds.view_muilty_video);
		mivDefaultPic = (ScaleImageView)findViewById(ViewIds.view_default_pic);
		mivDefaultPic.setScaleImageViewInterface(this);
		mviewContainerDefaultPic = findViewById(ViewIds.view_container_default_pic);
		mTvNameOrLocation = (TextView) findViewById(ViewIds.tv_name_or_location);
		mTvNameOrLocation2 = (TextView) findViewById(ViewIds.tv_name_or_location2);
		mIvChangeSubscribe = (ImageView) findViewById(ViewIds.iv_change_subscribe);
		// The audio icon is sized from the label's text size; for example, 20px text gives a 12x18
		// drawable. setBounds is required because setCompoundDrawables uses the bounds already set
		// on the drawable.
		float nTextSize = mTvNameOrLocation2.getTextSize();
		Drawable drawable = getResources().getDrawable(
				DrawableRes.ghw_muilty_video_audio_defalut_bg);
		drawable.setBounds(0, 0, (int) (nTextSize * 0.6),
				(int) (nTextSize * 0.9));
		mTvNameOrLocation2.setCompoundDrawables(drawable, null, null, null);

		// Starts in the unbound look, before any uid has been assigned.
		_updateView(UPDATE_VIEW_UNBINED);
		
		mconfApi = confApi;
	
		this.mnDataType = nDataType;
		
		// Registers this view for surface callbacks, which drive mbCreated and the deferred play
		// start.
		msurfaceView.getHolder().addCallback(this);
		msurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		mVideoGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
		
			// Thresholds are in pixels and pixels per second; a swipe from x=100 to x=350 at 2500
			// px/s counts as a right fling, but one ending at x=250 does not.
			final int FLING_MIN_DISTANCE = 200, FLING_MIN_VELOCITY = 2000;

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mbIsPlay) {
					if (mMuiltyVideoTouchListener != null) {
						mMuiltyVideoTouchListener.IMuiltyVideoTouchListener_OnDoubleTap(mnUid, mnChannelID);
					}
					return true;
				}
				return false;
		}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mMuiltyVideoTouchListener != null) {
					mMuiltyVideoTouchListener.IMuiltyVideoTouchListener_OnSingleTap(mnUid, mnChannelID);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {

				// The right fling is checked first; the down and up branches recognize a vertical
				// swipe but report nothing.
				if (mMuiltyVideoTouchListener != null) {
					// 水平移动的距离和速度都大于界定值
					if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
					&& Math.abs(velocityX) > FLING_MIN_VELOCITY)
					{
						// Fling right
						mMuiltyVideoTouchListener.IMuiltyVideoTouchListener_OnFlingRight();
					}
				else if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE
					&& Math.abs(velocityY) > FLING_MIN_VELOCITY) {
					// Fling down

				} else if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE
					&& Math.abs(velocityY) > FLING_MIN_VELOCITY) {
					// Fling up

				}
				}

				return true;
			}
		});
		
		// Returning true consumes every event from the down onward, so the detector sees each
		// complete touch sequence.
		setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mVideoGesture.onTouchEvent(event);
				return true;
			}
		});
		
		mIvChangeSubscribe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				_changeSubscribeState();
			}
		});
		
	}
	
	/**
	 * Drops all four listeners so later surface, touch or click callbacks notify no one; playback
	 * flags and the uid are left unchanged.
	 */
	public void clear(){
		mMuiltyVideoPlayListener = null;
		mmuiltyVideoSurfaceViewListener = null;
		mMuiltyVideoTouchListener = null;
		mMuiltyVideoSubcribeListener = null;
	}
	
	/**
	 * Marks the surface usable and retries a start that startPlay may have requested before the
	 * surface existed; the created listener is told only when the view is enabled.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mbCreated = true;
		mSurfaceHolder = holder;
		_startPlay(); // 需要在surfaceCreated事后调用
		if (mbIsEnabled && null != mmuiltyVideoSurfaceViewListener) {
			mmuiltyVideoSurfaceViewListener.MuiltyVideoSurfaceView_OnSurfaceViewCreated(mSurfaceHolder.getSurface(), mnDataType, mnUid, mnChannelID);
		}
	}

	/**
	 * Keeps the latest holder and, while enabled, passes its surface to the render-window
	 * callback.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		mSurfaceHolder = holder;
		if (mbIsEnabled&& null != mMuiltyVideoPlayListener) {
			mMuiltyVideoPlayListener.IMuiltyVideoPlayListener_OnMediaUpdateRenderWindow(mSurfaceHolder.getSurface(), mnDataType, mnUid, mnChannelID);
		}
	}

	/**
	 * Stops any running play before clearing mbCreated, since _stopPlay returns early when the
	 * surface is not marked created.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		_stopPlay();
		mbCreated = false;
		mSurfaceHolder = holder;
		if (mmuiltyVideoSurfaceViewListener != null) {
			mmuiltyVideoSurfaceViewListener.MuiltyVideoSurfaceView_OnSurfaceViewDestroyed(mnDataType, mnUid, mnChannelID);
		}
	}

	/**
	 * Sets the enabled flag before trying to start; if the surface is not ready yet,
	 * surfaceCreated completes the start later.
	 */
	public void startPlay() {
		mbIsEnabled = true;
		_startPlay();
	}
	
	/**
	 * Stops first because _stopPlay does not check the enabled flag; clearing the flag afterwards
	 * keeps a later surfaceCreated from restarting play.
	 */
	public void stopPlay() {
		_stopPlay();
		mbIsEnabled = false;
	}
	
	private void _startPlay() {
		// If any condition is unmet this returns at once, so a repeated call while already playing
		// does nothing.
		if (null == mSurfaceHolder
				|| null == mSurfaceHolder.getSurface()
				|| -1 == mnUid
				|| !mbIsEnabled || !mbCreated
				|| mbIsPlay) {
			return;
		}

		if (mMuiltyVideoPlayListener != null) {
			mMuiltyVideoPlayListener
					.IMuiltyVideoPlayListener_OnMediaStartPlayVideo(
							mSurfaceHolder.getSurface(), mnDataType, mnUid,
							mnChannelID);
			mMuiltyVideoPlayListener
					.IMuiltyVideoPlayListener_OnMediaUpdateRenderWindow(
							mSurfaceHolder.getSurface(), mnDataType, mnUid,
							mnChannelID);
		}
		
		// The playing flag and look are set even when no play listener is attached.
		mbIsPlay = true;
		_updateView(UPDATE_VIEW_BINED_START_PLAY);
	}

	private void _stopPlay() {
		// There is nothing to stop without a uid, a created surface or a running play.
		if (-1 == mnUid || !mbCreated
				|| !mbIsPlay) {
			return;
		}

		if (mMuiltyVideoPlayListener != null) {
			mMuiltyVideoPlayListener.IMuiltyVideoPlayListener_OnMediaStopPlayVideo(mnDataType, mnUid, mnChannelID);
		}
		
		mbIsPlay = false;
		
		_updateView(UPDATE_VIEW_BINED_STOP_PLAY);
	}
	
	public short getUid() {
		return mnUid;
	}

	/**
	 * Changing the uid does not restart playback by itself; the next _startPlay uses the new
	 * value.
	 */
	public void setUid(short mUid) {
		this.mnUid = mUid;
	}
	
	public void setChannelId(int nChannelId) {
		this.mnChannelID = nChannelId;
	}
	
	public int getChannelId() {
		return mnChannelID;
	}
	
	public void setDataType(int nDataType) {
		this.mnDataType = nDataType;		
	}

	/**
	 * Bound shows the default picture and the second label, while unbound shows only the plain
	 * background; neither state changes playback.
	 */
	public void setIsBind(boolean isBind) {
		this.mbIsBind = isBind;
		if(isBind){
			_updateView(UPDATE_VIEW_BINED_STOP_PLAY);
		}else{
			_updateView(UPDATE_VIEW_UNBINED);
		}
	}
	
	/**
	 * Loads the avatar into the default picture through the shared ImageLoader, using the rounded
	 * options.
	 */
	public void setDefaultHeadUrlPath(String urlPath) {
		imageLoader.displayImage(urlPath, mivDefaultPic, moptions, null, null);
	}

	public boolean getIsBind() {
		return mbIsBind;
	}

	
	/**
	 * Size changes reported by the default picture are ignored.
	 */
	@Override
	public void IInterfaceScaleImageView_sizeChange(int nWidth, int nHeight) {
	}
	
	public void setMuiltyVideoPlayListener(IMuiltyVideoPlayListener mMVideoPlayListener) {
		this.mMuiltyVideoPlayListener = mMVideoPlayListener;
	}

	public void setMuiltyVideoSurfaceViewListener(IMuiltyVideoSurfaceViewListener mMVideoSurfaceViewListener) {
		this.mmuiltyVideoSurfaceViewListener = mMVideoSurfaceViewListener;
	}
	
	public void setMuiltyVideoTouchListener(IMuiltyVideoTouchListener mMVideoTouchListener) {
		this.mMuiltyVideoTouchListener = mMVideoTouchListener;
	}
	
	public void setMuiltyVideoSubcribeListener(IMuiltyVideoManualStopVideoListener listener) {
		this.mMuiltyVideoSubcribeListener = listener;
	}
	
	/**
	 * The first label is set only when the conference config shows names; the second label always
	 * receives the text.
	 */
	public void setRemoteVideoNameOrLocaiton(CharSequence nameOrLocaiton){
		if(mconfApi.getConfConfigEvent().isMuiltyVideoDisplayNameShow()){
			mTvNameOrLocation.setText(nameOrLocaiton);
		}
		mTvNameOrLocation2.setText(nameOrLocaiton);
	}
	
	public byte getDevType() {
		return mByDevType;
	}

	public void setDevType(byte mByDevType) {
		this.mByDevType = mByDevType;
	}

	public boolean isManualStopVideo() {
		return mbManualStopVideo;
	}

	public void setManualStopVideo(boolean mbManualStopVideo) {
		this.mbManualStopVideo = mbManualStopVideo;
	}
	
	/**
	 * Flips the manual-stop flag, asks the listener to stop or resume this user's video, and
	 * switches the icon only if it agrees. For example, going from false to true calls
	 * OnManualStopVideo, and a true result shows the closed icon. The flag flips even when the
	 * listener refuses or is absent.
	 */
	final boolean _changeSubscribeState() {
		boolean bRet = false;
		if (!mbVideoChanged) {
			mbVideoChanged = true;
			mbManualStopVideo = !mbManualStopVideo;
			if (mMuiltyVideoSubcribeListener != null) {
				if (mbManualStopVideo)
					bRet = mMuiltyVideoSubcribeListener
							.IMuiltyVideoManualStopVideoListener_OnManualStopVideo(
									mnUid, mnChannelID);
				else
					bRet = mMuiltyVideoSubcribeListener
							.IMuiltyVideoManualStopVideoListener_OnCancelManualStopVideo(
									mnUid, mnChannelID, mByDevType);

				if (bRet) {
					_changeManualBtnBg();
				}
			}
			// Re-enables clicks after one second, whether or not a listener was attached.
			mhandlerRemoteVideo.sendEmptyMessageDelayed(1, 1000); // 1秒后可以点击多方切接收
		}
		return bRet;
	}
	
	private void _changeManualBtnBg() {
		if (mbManualStopVideo) {
			mIvChangeSubscribe.setImageResource(DrawableRes.ghw_conf_toolbar_video_close_bg);
		} else {
			mIvChangeSubscribe.setImageResource(DrawableRes.ghw_conf_toolbar_video_open_bg);
		}
	}
	
	/**
	 * The playing mode only hides the default container and shows the first label; the second
	 * label and default picture keep whatever the stop mode left.
	 */
	private void _updateView(int updateId){
		switch (updateId) {
		case UPDATE_VIEW_UNBINED:
			mTvNameOrLocation.setVisibility(View.GONE);
			mTvNameOrLocation2.setVisibility(View.GONE);
			mivDefaultPic.setVisibility(View.GONE);
			mviewContainerDefaultPic.setBackgroundResource(DrawableRes.muilty_view_default_bg);
			mviewContainerDefaultPic.setVisibility(View.VISIBLE);
			break;
		case UPDATE_VIEW_BINED_STOP_PLAY:
			mTvNameOrLocation.setVisibility(View.GONE);
			mivDefaultPic.setVisibility(View.VISIBLE);
			mTvNameOrLocation2.setVisibility(View.VISIBLE);
			mviewContainerDefaultPic.setBackgroundResource(DrawableRes.ghw_muilty_video_container_default_bg);
			mviewContainerDefaultPic.setVisibility(View.VISIBLE);
			break;
		case UPDATE_VIEW_BINED_START_PLAY:
			mTvNameOrLocation.setVisibility(View.VISIBLE);
			mviewContainerDefaultPic.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}

}
