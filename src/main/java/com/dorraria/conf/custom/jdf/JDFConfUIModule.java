/*
 * Drives the on-screen controls of a one-to-one conference call. It binds views from an Activity,
 * switches the three button columns between a video layout and an audio layout, and starts a call
 * timer when the other party joins. It forwards every button click to a host sink. The constructor
 * caches collaborators from ConfApi. JDFInitUI must run after the Activity's layout is set and
 * before any join event or click. setOnJDFModuleSinkListener must be called before an audio-mode
 * join or any click, since those paths call the sink. The conversation type lives in
 * ConfConfigEvent and drives the layout: the code handles 0 as video and 1 as audio.
 */
package com.dorraria.conf.custom.jdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.ConfApi;
import com.tb.conf.api.app.ConfConfigEvent;
import com.dorraria.conf.api.ConfSplitScreenEvent;
import com.dorraria.conf.export.ITBConfKitListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.conf.resource.DrawableRes;
import app.conf.resource.StringIds;
import app.conf.resource.ViewIds;

public class JDFConfUIModule {
	/**
	 * Event codes accepted by _JDFUIEvent; only their distinctness matters, and a value outside
	 * these five makes _JDFUIEvent do nothing.
	 */
	private static final int UI_FIVE_EVENT_USER_JOIN_BY_VIDEO_INVITE = 1;
	private static final int UI_FIVE_EVENT_USER_JOIN_BY_AUDIO_INVITE = 2;
	private static final int UI_FIVE_EVENT_CREATE_BY_AUDIO = 3;
	private static final int UI_FIVE_EVENT_TURN_TO_AUDIO = 4;
	private static final int UI_FIVE_EVENT_TURN_TO_AUDIO_ENABLE = 5;
	
	/**
	 * Implemented by the host screen. IJDFModuleSink_clickEvent receives each clicked button after
	 * the layout has been updated, and IJDFModuleSink_showSplitScreen receives the value returned
	 * by ConfSplitScreenEvent.showsplit().
	 */
	public interface IJDFModuleSink {
		public void IJDFModuleSink_clickEvent(View v);
		public void IJDFModuleSink_showSplitScreen(int event);
	}
	
	/**
	 * Each column holds alternative buttons, and the layout methods choose which of them are
	 * visible for the current mode.
	 */
	private LinearLayout mllLeftContainer;
	private LinearLayout mllMidContainer;
	private LinearLayout mllRightContainer;
	
	private RelativeLayout mrlIconInfoVideo; 
	private LinearLayout mllIconInfoAudio;
	
	private ImageView mivAvatar;
	private ImageView mivAvatarAudio;
	
	private ImageView mivEllipsisVideo;
	private ImageView mivEllipsisAudio;
	
	private TextView mtvOppDisplayName;
	private TextView mtvOppDisplayNameAudio;
	private TextView mtvWaitAudio;
	private TextView mtvWaitVideo;
	private Chronometer mChronometer;  
	
	private TextView mtvTurnToAudio;
	private TextView mtvHandup;
	private TextView mtvMute;
	private TextView mtvMidTurnToAudio;
	private TextView mtvMidHandup;
	private TextView mtvRightTurnToAudio;
	private TextView mtvCamera;
	private TextView mtvAnswer;
	private TextView mtvLoudspeaker;
	
	private TBConfMgr mTbConfMgr = null;
	private IJDFModuleSink mIJDFModuleSink = null;
	private Activity mActivity;
	private ConfSplitScreenEvent mconfSplitScreenEvent;
	/**
	 * Decoded once in JDFInitUI and shared by both avatar views.
	 */
	private Bitmap mbmp = null;
	private ConfApi mConApi = null;
	private ConfConfigEvent mconfConfigEvent;
	private ITBConfKitListener mlistenerConfNotification = null;
	private String mstrAnotherDisplayName;
	private String mstrImagePath;
	
	/**
	 * ConApi must be non-null because it is dereferenced at once. The split-screen helper is built
	 * over the same config event instance cached here.
	 */
	public JDFConfUIModule(Activity Activity ,ConfApi ConApi ,ITBConfKitListener listen) {
		mActivity = Activity;
		mconfConfigEvent = ConApi.getConfConfigEvent();
		mConApi = ConApi;
		mconfSplitScreenEvent = new ConfSplitScreenEvent(mconfConfigEvent);
		mTbConfMgr = ConApi.getTbConfMgr();
		mlistenerConfNotification = listen;
	}
	
	/**
	 * Every lookup uses the Activity's current content view, so this must run after
	 * setContentView. A cast throws ClassCastException if the layout declares a different widget
	 * type.
	 */
	public void JDFInitUI() {
		
		mllLeftContainer = (LinearLayout)mActivity.findViewById(ViewIds.ll_left);
		mllMidContainer = (LinearLayout)mActivity.findViewById(ViewIds.ll_middle);
		mllRightContainer = (LinearLayout)mActivity.findViewById(ViewIds.ll_right);
		
		mrlIconInfoVideo = (RelativeLayout)mActivity.findViewById(ViewIds.rl_conf_icon_info_video);
		mllIconInfoAudio = (LinearLayout)mActivity.findViewById(ViewIds.ll_conf_icon_info_audio);
		
		mivAvatar = (ImageView)mActivity.findViewById(ViewIds.iv_conf_avatar);
		mivAvatarAudio = (ImageView)mActivity.findViewById(ViewIds.iv_conf_avatar_audio);
		
		mbmp = BitmapFactory.decodeResource(mActivity.getResources(), DrawableRes.jdf_icon_boy);
		mivAvatar.setImageBitmap(mbmp);
		mivAvatarAudio.setImageBitmap(mbmp);
		
		mivEllipsisVideo = (ImageView)mActivity.findViewById(ViewIds.iv_conf_ellipsias);
		mivEllipsisAudio = (ImageView)mActivity.findViewById(ViewIds.iv_conf_ellipsias_audio);
        // The ellipsis ImageView's drawable must be an AnimationDrawable, or the cast fails; a
        // missing drawable makes start() throw NullPointerException.
        AnimationDrawable drawable_camera = (AnimationDrawable) mivEllipsisVideo.getDrawable();
        drawable_camera.start();
        
        mtvOppDisplayName = (TextView)mActivity.findViewById(ViewIds.tv_conf_name);
        mtvOppDisplayNameAudio = (TextView)mActivity.findViewById(ViewIds.tv_conf_name_audio);
        mtvOppDisplayName.setText(mstrAnotherDisplayName);
        mtvOppDisplayNameAudio.setText(mstrAnotherDisplayName);
        mtvWaitAudio = (TextView)mActivity.findViewById(ViewIds.tv_conf_reminder_audio);
        mtvWaitVideo = (TextView)mActivity.findViewById(ViewIds.tv_conf_reminder);
        mChronometer = (Chronometer)mActivity.findViewById(ViewIds.chronometer_conf_timing);
        
        mtvTurnToAudio = (TextView)mActivity.findViewById(ViewIds.tv_conf_turn_to_audio);
        mtvHandup = (TextView)mActivity.findViewById(ViewIds.tv_conf_handup);
        mtvMute = (TextView)mActivity.findViewById(ViewIds.chb_conf_mute);
        mtvMidTurnToAudio = (TextView)mActivity.findViewById(ViewIds.tv_conf_middle_turn_to_audio);
        mtvMidHandup = (TextView)mActivity.findViewById(ViewIds.tv_conf_middle_handup);
        mtvRightTurnToAudio = (TextView)mActivity.findViewById(ViewIds.tv_conf_right_turn_to_audio);
        mtvCamera = (TextView)mActivity.findViewById(ViewIds.tv_conf_camera);
        mtvAnswer = (TextView)mActivity.findViewById(ViewIds.tv_conf_answer);
        mtvLoudspeaker = (TextView)mActivity.findViewById(ViewIds.chb_conf_loudspeaker);
        
        // Each button gets its own listener instance, but all of them route back to this module.
        mtvTurnToAudio.setOnClickListener(new JDFUIModuleClickLisetner(this));
        mtvHandup.setOnClickListener(new JDFUIModuleClickLisetner(this));
        mtvMute.setOnClickListener(new JDFUIModuleClickLisetner(this));
        mtvMidTurnToAudio.setOnClickListener(new JDFUIModuleClickLisetner(this));
        mtvMidHandup.setOnClickListener(new JDFUIModuleClickLisetner(this));
        mtvRightTurnToAudio.setOnClickListener(new JDFUIModuleClickLisetner(this));
        mtvCamera.setOnClickListener(new JDFUIModuleClickLisetner(this));
        mtvAnswer.setOnClickListener(new JDFUIModuleClickLisetner(this));
        mtvLoudspeaker.setOnClickListener(new JDFUIModuleClickLisetner(this));
 
        // conversation type 1: audio
        if(mconfConfigEvent.getConversationType() == 1) {
        	// In a video conversation the layout keeps its XML state until the remote user joins.
        	_JDFUIEvent(UI_FIVE_EVENT_CREATE_BY_AUDIO);
		}
	}
	
	/**
	 * Only the collaborator references are dropped; the views and the sink stay. A later join
	 * callback or turn-to-audio click would then throw NullPointerException on the nulled config
	 * event or listener.
	 */
	public void unInit() {
		mconfConfigEvent = null;
		mConApi = null;
		mconfSplitScreenEvent = null;
		mTbConfMgr = null;
		mlistenerConfNotification = null;
	}
	
	/**
	 * Updates the UI for the joined user and returns false in every case.
	 */
	public boolean TbConfSink_OnUserJoined() {
		_JDFUIControl();
		return false;
	}
	
	/**
	 * A type 0 conversation gets the video layout plus the timer. A type 1 conversation gets the
	 * audio layout, a split-screen update, the waiting prompt and animation hidden, and the timer.
	 * Any other type leaves the screen unchanged.
	 */
	private void _JDFUIControl() {
    	if(mconfConfigEvent.getConversationType() == 0) {
    		_JDFUIEvent(UI_FIVE_EVENT_USER_JOIN_BY_VIDEO_INVITE);
			mChronometer.setVisibility(View.VISIBLE);
            // Setting the base to the current elapsed time makes the timer count from 00:00 at the
            // moment of joining.
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
		}else if(mconfConfigEvent.getConversationType() == 1) {
			_JDFUIEvent(UI_FIVE_EVENT_USER_JOIN_BY_AUDIO_INVITE);
			// The split-screen data is updated before showsplit() is read, so the sink gets the
			// post-update value; a null sink throws here.
			mconfSplitScreenEvent.modifyConferenceData(0, 515);
			mIJDFModuleSink.IJDFModuleSink_showSplitScreen(mconfSplitScreenEvent.showsplit());
			mtvWaitAudio.setVisibility(View.GONE);
			mivEllipsisAudio.setVisibility(View.GONE);
			
			mChronometer.setVisibility(View.VISIBLE);
            mChronometer.setBase(SystemClock.elapsedRealtime());//计时器清零  
            mChronometer.start();
		}
	}
	
	 /**
	  * _uiEventAudioInit runs first because it labels the middle button "cancel". The audio-invite
	  * and turn-to-audio-enable cases then overwrite that with "hang up" and enable mute. The
	  * create-by-audio and turn-to-audio cases keep "cancel" with mute disabled.
	  */
	 private void _JDFUIEvent(int event) {
		switch(event) {
    	case UI_FIVE_EVENT_USER_JOIN_BY_VIDEO_INVITE:
    		_uiEventVideoInit();
    		break;
    	case UI_FIVE_EVENT_USER_JOIN_BY_AUDIO_INVITE:
    		_uiEventAudioInit();
    		mtvMute.setEnabled(true);
    		mtvMidHandup.setText(mActivity.getResources().getString(StringIds.talk_hangup));
    		break;
    	case UI_FIVE_EVENT_CREATE_BY_AUDIO:
    		 _uiEventAudioInit();
    		 mtvMute.setEnabled(false);
    		 break;
    	case UI_FIVE_EVENT_TURN_TO_AUDIO:
    		_uiEventAudioInit();
    		mtvMute.setEnabled(false);
    		break;
    	case UI_FIVE_EVENT_TURN_TO_AUDIO_ENABLE:
    		_uiEventAudioInit();
    		mtvMute.setEnabled(true);
    		mtvMidHandup.setText(mActivity.getResources().getString(StringIds.talk_hangup));
    		break;
    	}
	}
	
	/**
	 * The left column offers turn-to-audio, the middle column hang-up, and the right column camera
	 * switching. The video icon panel is hidden, and the audio icon panel is left as it was.
	 */
	private void _uiEventVideoInit() {
		mllLeftContainer.setVisibility(View.VISIBLE);
		mtvTurnToAudio.setVisibility(View.VISIBLE); 
		mtvHandup.setVisibility(View.GONE);        
		mtvMute.setVisibility(View.GONE);           
		mtvTurnToAudio.setText(mActivity.getResources().getString(StringIds.jdf_turn_to_audio));
		
		mllMidContainer.setVisibility(View.VISIBLE);
		mtvMidTurnToAudio.setVisibility(View.GONE);  
		mtvMidHandup.setVisibility(View.VISIBLE);   
		mtvMidHandup.setText(mActivity.getResources().getString(StringIds.talk_hangup));
		
		mllRightContainer.setVisibility(View.VISIBLE);
		mtvCamera.setVisibility(View.VISIBLE);     
		mtvRightTurnToAudio.setVisibility(View.GONE);  
		mtvAnswer.setVisibility(View.GONE);            
		mtvLoudspeaker.setVisibility(View.GONE);         
		mtvCamera.setText(mActivity.getResources().getString(StringIds.jdf_change_camera));
		
		mrlIconInfoVideo.setVisibility(View.GONE); 
	}
	
	/**
	 * The left column offers mute, the middle column cancel, and the right column hands-free. The
	 * video icon panel is swapped for the audio one and the voice animation is started, which
	 * needs an AnimationDrawable on that ImageView.
	 */
	private void _uiEventAudioInit() {
		mllLeftContainer.setVisibility(View.VISIBLE);
		mtvTurnToAudio.setVisibility(View.GONE);
		mtvHandup.setVisibility(View.GONE);
		mtvMute.setVisibility(View.VISIBLE);
		mtvMute.setText(mActivity.getResources().getString(StringIds.jdf_mute));
		
		mllMidContainer.setVisibility(View.VISIBLE);
		mtvMidTurnToAudio.setVisibility(View.GONE);
		mtvMidHandup.setVisibility(View.VISIBLE);
		mtvMidHandup.setText(mActivity.getResources().getString(StringIds.cancel));
		
		mllRightContainer.setVisibility(View.VISIBLE);
		mtvCamera.setVisibility(View.GONE);         
		mtvRightTurnToAudio.setVisibility(View.GONE);
		mtvAnswer.setVisibility(View.GONE);
		mtvLoudspeaker.setVisibility(View.VISIBLE);
		mtvLoudspeaker.setText(mActivity.getResources().getString(StringIds.jdf_handfree));
		
		mrlIconInfoVideo.setVisibility(View.GONE);        
		mllIconInfoAudio.setVisibility(View.VISIBLE);
		AnimationDrawable drawable_voice = (AnimationDrawable) mivEllipsisAudio.getDrawable();
		drawable_voice.start();
	}
	
	/**
	 * Only the turn-to-audio ids change state here; every click is still passed on to the sink by
	 * _onClickData afterwards.
	 */
	final void _onClickUI(View v) {
		if(v.getId() == ViewIds.tv_conf_turn_to_audio) {
			mconfConfigEvent.setConversationType(1);//会议动作保存  
			// Uses the enable variant, so mute becomes usable and the middle button reads "hang
			// up". The waiting prompt is hidden and the third-party listener is told about the
			// switch.
			_JDFUIEvent(UI_FIVE_EVENT_TURN_TO_AUDIO_ENABLE);
			mtvWaitAudio.setVisibility(View.GONE);
			mivEllipsisAudio.setVisibility(View.GONE);
			_3rdUIResponse();
		}else if(v.getId() == ViewIds.tv_conf_handup) {
			
		}else if(v.getId() == ViewIds.tv_conf_middle_turn_to_audio) {
			mconfConfigEvent.setConversationType(1);//会议动作保存  
			// Unlike the left button, this leaves mute disabled and the middle label at "cancel",
			// and sends no third-party notification.
			_JDFUIEvent(UI_FIVE_EVENT_TURN_TO_AUDIO);
		}else if(v.getId() == ViewIds.tv_conf_middle_handup) {
			
		}else if(v.getId() == ViewIds.tv_conf_right_turn_to_audio) {
			// Sends the audio notification without storing the conversation type or changing the
			// layout.
			_3rdUIResponse();
		}else if(v.getId() == ViewIds.tv_conf_camera) {
			
		}else if(v.getId() == ViewIds.tv_conf_answer) {
			
		}else if(v.getId() == ViewIds.chb_conf_loudspeaker) {
			
		}else if(v.getId() == ViewIds.chb_conf_mute) {
			
		}
	}
	
	/**
	 * Runs after _onClickUI for every click and throws NullPointerException if no sink has been
	 * set.
	 */
	final void _onClickData(View v) {
		mIJDFModuleSink.IJDFModuleSink_clickEvent(v);
	}
	
	public void setOnJDFModuleSinkListener(IJDFModuleSink listen) {
    	mIJDFModuleSink = listen;
    }

	/**
	 * Calls the UI handler before the data handler, so the sink observes the conversation type and
	 * layout already updated by the click.
	 */
	class JDFUIModuleClickLisetner implements View.OnClickListener {
		final JDFConfUIModule _module;
		JDFUIModuleClickLisetner(JDFConfUIModule module) {
            _module = module;
        }
		
		@Override
		public void onClick(View v) {
            _module._onClickUI(v);
            _module._onClickData(v);
		}
		
	}
	
	/**
	 * Builds the payload {"conversationType":1} and sends it with the conference type from the
	 * config event. If JSON building fails, the error is printed and an empty string is sent
	 * instead. The listener must not have been cleared by unInit.
	 */
	private void _3rdUIResponse() {
    	String stradd = "";
    	try {
			JSONObject obj = new JSONObject();
			obj.put("conversationType", 1);
			stradd = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	mlistenerConfNotification.TbConfNotification_On3rdUIResponse(mActivity, mconfConfigEvent.getConfType(), stradd);
    }
}
