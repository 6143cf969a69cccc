/*
 * Runs a call screen built from a VideoInfoNotify that arrives as JSON text in the Intent. It
 * reads the call id and provider, creates the matching video service with a listener, and shows
 * the other member's avatar and name. Push callbacks act only when the push's roomId matches
 * callId. An entry push stops the no-answer timer and joins the room and channel, while a
 * close_s_invote ops push or a close push ends the call. The listener relays join and leave events
 * to the server and turns status codes into a finish with result 4 or 5. The close button and Back
 * both cancel the call and finish with result 1.
 */
package com.talvetor.talriro.common.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageFetcher;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.push.message.video.VideoCloseNotify;
import com.talvetor.talriro.common.push.message.video.VideoEntryNotify;
import com.talvetor.talriro.common.push.message.video.VideoInfoNotify;
import com.talvetor.talriro.common.push.message.video.VideoMemberInfoEntity;
import com.talvetor.talriro.common.push.message.video.VideoOpsNotify;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;

public class VideoUILaunchActivity extends VideoUIBaseActivity implements
		OnClickListener {

	/**
	 * oriString must be text that VideoInfoNotify.fromJson accepts; rid is stored as originalRid.
	 */
	public static Intent createIntent(Context context, String rid,
			String oriString) {
		Intent i = new Intent(context, VideoUILaunchActivity.class);
		i.putExtra(KEY_ORI_RID, rid);
		i.putExtra(KEY_ORI_STRING, oriString);
		return i;
	}

	private static final String KEY_ORI_RID = "VideoUILaunchActivity.KEY_ORI_RID";
	private static final String KEY_ORI_STRING = "VideoUILaunchActivity.KEY_ORI_STRING";

	String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		setContentView(R.layout.video_activity_call);

		try {
			// If user data cannot be read, userId stays the empty string, and the self enter/left
			// commands and the member filter then use that empty id.
			userId = TalriroApplication.getInstance().getUserData().getUserId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			originalRid = getIntent().getStringExtra(KEY_ORI_RID);
			String oriString = getIntent().getStringExtra(KEY_ORI_STRING);
			videoInfo = new VideoInfoNotify();
			videoInfo.fromJson(oriString);

			// callId is taken from roomId2, and later pushes are matched against it through their
			// own roomId.
			callId = videoInfo.roomId2;
			videoService = VideoManager.getInstance().createService(
					videoInfo.provider);
			// The listener is set before any room is joined, so no service event is missed.
			videoServiceListener = new VideoServiceListener();
			videoService.setListener(videoServiceListener);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showTopToast(VideoUILaunchActivity.this,
					"参数异常");
			finish();
		}

		initViews();
	}

	private String originalRid = "";

	/**
	 * Reports service events for callId. The local user is sent as userId plus /android_patient,
	 * and remote members are sent by their uid.
	 */
	class VideoServiceListener implements WYVideoServiceListener {

		/* 错误码分类:
		 * (1）系统报错异常
			4294967297
			4294967299
			4294967302
			4294967303
			4294967305
			4294967312
			4294967314
			4294967315
			4294967316
			4294967317
			(2）视频异常
			4294967298
			4294967300
			4294967301
			4294967304
			4294967313
			(3）其他异常，关闭通道
		*/

		@Override
		public void onSelfJoined() {
			/* 发送一个进房确认到服务器. */
			try {
				pushManager.sendCommand(callId, userId + "/android_patient",
						"enter");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onMemberJoined(String uid) {
			/* 发送一个uid进房确认到服务器. */
			try {
				pushManager.sendCommand(callId, uid, "enter");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSelfLeft() {
			/* 发送一个退房确认到服务器. */
			try {
				pushManager.sendCommand(callId, userId + "/android_patient",
						"left");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onMemberLeft(String uid) {
			/* 发送一个uid退房确认到服务器. */
			try {
				pushManager.sendCommand(callId, uid, "left");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onEndCallRequested(Context context) {
			/* 提示用户是否结束视频. */
			DialogUtils.showTwoButtonDialog(context,
					"",
					"确认结束视频吗",
					"结束视频", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
							// Confirming only stops the video, and Cancel only dismisses the
							// dialog.
							videoService.stopVideo();
						}
					}, "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					});
		}

		@Override
		public void onCallStatus(long code, String msg) {
			// 1. 如果电话中. Dialog通知用户, 然后直接退出
			// 2. 如果已关闭, 直接退出
			if (inPhoneCall) {
				// The finish waits until the user taps the button, and the return skips every code
				// check.
				DialogUtils.showSingleButtonDialog(VideoUILaunchActivity.this, null,
						"手机通话中，视频中断", "确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								finishWithResult(4);
							}
						});
				return;
			}
			if (isClosed) {
				// isClosed is set by onClose, so after a server close the screen finishes with 4
				// without sending another close op.
				finishWithResult(4);
				return;
			}
			// Codes listed in group (2) of the comment above, such as 4294967300, go to
			// closeWithReason and finish with 4. Group (1) codes go to handleErrorCode, and any
			// unlisted code also goes to closeWithReason.
			if (code == 4294967300L) {
				closeWithReason(code);
			} else if (code == 4294967298L) {
				closeWithReason(code);
			} else if (code == 4294967301L) {
				closeWithReason(code);
			} else if (code == 4294967304L) {
				closeWithReason(code);
			} else if (code == 4294967313L) {
				closeWithReason(code);
			} else if (code == 4294967297L) {
				handleErrorCode(code);
			} else if (code == 4294967299L) {
				handleErrorCode(code);
			} else if (code == 4294967302L) {
				handleErrorCode(code);
			} else if (code == 4294967303L) {
				handleErrorCode(code);
			} else if (code == 4294967305L) {
				handleErrorCode(code);
			} else if (code == 4294967312L) {
				handleErrorCode(code);
			} else if (code == 4294967314L) {
				handleErrorCode(code);
			} else if (code == 4294967315L) {
				handleErrorCode(code);
			} else if (code == 4294967316L) {
				handleErrorCode(code);
			} else if (code == 4294967317L) {
				handleErrorCode(code);
			} else {
				closeWithReason(code);
			}
		}
	}

	private VideoInfoNotify videoInfo;
	private ImageView avatarView;
	private TextView nameView;
	private View closeButton;

	private void initViews() {
		closeButton = findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		// Each member whose uid differs from userId overwrites the avatar and name, so with
		// several such members the last one in the list is shown. A null or empty list leaves the
		// views as laid out.
		if (videoInfo.memberInfos != null && videoInfo.memberInfos.size() > 0) {
			for (VideoMemberInfoEntity mem : videoInfo.memberInfos) {
				if (mem.uid != null && !mem.uid.equals(userId)) {
					ImageFetcher.with(this)
							.display(ThumbnailUtils.getThumbnail(mem.photo),
									avatarView,
									ImageDecoratorUtils
											.getDecoratorOne(this));
					nameView.setText(mem.name);
				}
			}
		}
	}

	@Override
	public void onEntry(VideoEntryNotify entity) {
		// 收到消息中callId和内存中callId一致, 回调进入. 否则忽略
		if (callId == entity.roomId) {
			// The call was answered, so the 60-second timeout is cancelled before joining.
			// joinRoom takes the app init info and joinChannel then takes the entry info.
			cancelFinish();
			videoService.joinRoom(VideoUILaunchActivity.this, "YOUR_VIDEO_APP_KEY",
					entity.appInitInfo);
			videoService.joinChannel(entity.enterInfo);
		}
	}

	@Override
	public void onOps(VideoOpsNotify entity) {
		// Pushes with another action or another room id are ignored.
		if (callId == entity.roomId
				&& "close_s_invote".equals(entity.action)) {
			videoService.stopVideo();
			finishWithResult(2);
			// The server's message is shown as a toast after the screen has already been finished
			// with result 2.
			if (!TextUtils.isEmpty(entity.message)) {
				ToastUtils.showTopToast(
						VideoUILaunchActivity.this, entity.message);
			}
		}
	}

	@Override
	public void onClose(VideoCloseNotify entity) {
		// 收到消息中callId和内存中callId一致, 回调进入. 否则忽略
		if (callId == entity.roomId) {
			// Set first so that a later onCallStatus finishes with 4 directly instead of routing
			// its code.
			isClosed = true;
			// closeRoom picks between leaving the whole room and only stopping the video.
			if (entity.closeRoom) {
				videoService.leaveRoom();
			} else {
				videoService.stopVideo();
			}

			if (!TextUtils.isEmpty(entity.message)) {
				ToastUtils.showTopToast(
						VideoUILaunchActivity.this, entity.message);
			}
			try {
				pushManager.sendVideoOp(callId, "sys_close", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			hangUp();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		hangUp();
	}

	private void hangUp()
	{
		// Errors while cancelling are printed, so the finish with result 1 (user cancel) always
		// runs.
		try {
			VideoPushManager.getInstance().cancelCall(callId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.finishWithResult(1);
	}

	@Override
	protected void cancelCall() {
		// Adds a no-answer toast, then the base finishes with 3 and sends timeoutCall.
		ToastUtils.showTopToast(VideoUILaunchActivity.this,
				"对方无应答，已取消");
		super.cancelCall();
	}

	private void closeWithReason(long errorCode) {
		try {
			// The code is sent as a decimal string, for example "4294967300", with the close
			// action, and the screen finishes with 4.
			pushManager.sendVideoOp(callId, "close", "" + errorCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.finishWithResult(4);
	}

	final void handleErrorCode(long errorCode) {
		// 4294967317 shows its own toast and finishes with 4. Every other code finishes with 5,
		// whose finishWithResult shows the client-error toast. Both paths first send error_close
		// with the code.
		if (errorCode == 4294967317L) {
			try {
				pushManager
						.sendVideoOp(
								callId,
								"error_close",
								""
										+ errorCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ToastUtils.showTopToast(VideoUILaunchActivity.this,
					"无法获取摄像头数据，请再次尝试！");
			this.finishWithResult(4);
		} else {
			try {
				pushManager.sendVideoOp(callId, "error_close", ""
						+ errorCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.finishWithResult(5);
		}
	}
}
