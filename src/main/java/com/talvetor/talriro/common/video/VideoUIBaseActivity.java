/*
 * Runs the shared part of a video call screen. On creation it keeps the screen on, registers
 * itself with the VideoPushManager singleton to receive video push callbacks, starts a looping
 * ring sound and arms a 60-second no-answer timer. If cancelFinish does not run first,
 * FinishHandler calls handleTimeout, which finishes with result 3 and reports the timeout for
 * callId. Subclasses fill in the push callbacks, set callId and videoService, and cancel the timer
 * once the call is answered. onDestroy removes the registration, the sound and any pending timer.
 */
package com.talvetor.talriro.common.video;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.push.message.video.VideoCloseNotify;
import com.talvetor.talriro.common.push.message.video.VideoEntryNotify;
import com.talvetor.talriro.common.push.message.video.VideoInfoNotify;
import com.talvetor.talriro.common.push.message.video.VideoOpsNotify;
import com.talvetor.talriro.common.utils.ToastUtils;

public class VideoUIBaseActivity extends BaseFragmentActivity implements
		VideoUIActionInterface {

	private static final int DEFAULT_AUTOFINISH_SECONDS = 60;
	private static final int MSG_FINISH = 11;

	/**
	 * Passes the delayed MSG_FINISH back to the activity; any other message code is ignored.
	 */
	static class FinishHandler extends Handler {
		final VideoUIBaseActivity activity;

		FinishHandler(VideoUIBaseActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_FINISH) {
				activity.handleTimeout();
			}
		}
	}

	/**
	 * Holds a strong reference to the activity, so the pending message must be removed in
	 * onDestroy through cancelFinish.
	 */
	private FinishHandler finishHandler = new FinishHandler(this);

	/**
	 * Stays -1 until a subclass assigns the call id; cancelCall, the phone-state handler and the
	 * subclass's server commands all send whatever value is here.
	 */
	protected long callId = -1l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 让界面常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Raised for as long as this screen exists and lowered again in onDestroy.
		VideoConstants.bypassPagePop = true;
		pushManager = VideoPushManager.getInstance();
		// Paired with clearUIAction(this) in onDestroy, so push callbacks stop reaching a
		// destroyed screen.
		pushManager.setUIAction(this);
		initSound();
		// Starts the no-answer clock: 60 × 1000 = 60000 ms later handleTimeout runs, unless
		// cancelFinish removes the message first.
		scheduleFinish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VideoConstants.bypassPagePop = false;
		pushManager.clearUIAction(this);
		stopSound();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		cancelFinish();
	}

	@Override
	public void onEntry(VideoEntryNotify entity) {
	}

	@Override
	public void onOps(VideoOpsNotify entity) {
	}

	@Override
	public void onClose(VideoCloseNotify entity) {
	}

	@Override
	public void onInfo(VideoInfoNotify entity) {
	}

	protected VideoPushManager pushManager;
	protected WYVideoService videoService;
	protected WYVideoServiceListener videoServiceListener;

	@Override
	public void onCallEnded() {
		// Any exception from stopping, including one from a videoService the subclass never set,
		// is printed and ignored.
		try {
			videoService.stopVideo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SoundPool soundPool;
	int soundId;
	int streamId;

	private void initSound() {
		// Allows one stream at a time on the system audio stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						// Playback starts only once loading completes; a loop value of -1 repeats
						// the sound until stopSound stops streamId.
						streamId = soundPool.play(soundId, 1, 1, 0, -1, 1);
					}
				});
		// soundId is assigned after the listener is installed, and the callback reads this field
		// instead of its sampleId argument.
		soundId = soundPool.load(this, R.raw.init, 1);
	}

	private void stopSound() {
		// Runs from both onStop and onDestroy, so the ring also stops when the screen is hidden;
		// any exception is ignored.
		try {
			if (soundPool != null) {
				soundPool.stop(streamId);
			}
		} catch (Exception e) {
		}
	}

	private void scheduleFinish() {
		Message m = finishHandler.obtainMessage(MSG_FINISH);
		finishHandler.sendMessageDelayed(m,
				DEFAULT_AUTOFINISH_SECONDS * 1000);
	}

	protected void cancelFinish() {
		finishHandler.removeMessages(MSG_FINISH);
	}

	protected void handleTimeout() {
		// 超时未响应取消处理.
		cancelCall();
	}

	protected void cancelCall() {
		// finish() only schedules closing, so pushManager can still send the timeout afterwards.
		finishWithResult(3);
		try {
			pushManager.timeoutCall(callId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result 1 to 4 each pick a message string without a toast; 5 also shows its message as a
	 * toast; any other value leaves the message null. The code is both the result extra and the
	 * Activity result code, so a timeout returns resultCode 3 together with the timeout string.
	 */
	protected void finishWithResult(int result) {
		String message = null;
		if (result == 5) {
			message = getString(R.string.video_result_system_client);
			ToastUtils.showTopToast(
					VideoUIBaseActivity.this, message);
		} else {
			switch (result) {
			case 1:
				message = getString(R.string.video_result_user_cancel);
				break;
			case 2:
				message = getString(R.string.video_result_user_other);
				break;
			case 3:
				message = getString(R.string.video_result_user_timeout);
				break;
			case 4:
				message = getString(R.string.video_result_user_system);
				break;
			}
		}
		Intent data = new Intent();
		data.putExtra("KEY_ACTIVITY_RESULT_TYPE", result);
		data.putExtra("KEY_ACTIVITY_RESULT_MSG", message);
		setResult(result, data);
		finish();
	}

	@Override
	protected boolean isListenPhoneState() {
		return true;
	}

	/**
	 * Both flags are read by the subclass's status handling to decide how the screen ends.
	 */
	protected boolean inPhoneCall = false;
	protected boolean isClosed = false;

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Only ringing is handled. It marks inPhoneCall, stops the video and tells the server with
		// tel_close.
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			inPhoneCall = true;

			videoService.stopVideo();

			try {
				pushManager.sendVideoOp(callId, "tel_close", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
