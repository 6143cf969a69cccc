/*
 * Callback for a background video-order detail load. On success it records whether the load was
 * started for an invite and opens the auto-video order screen from the shared static context. On
 * failure it only prints the stack trace. loadVideoOrder creates it, passing the result of
 * dispatchToListeners as the invite flag.
 */
package com.talvetor.talriro.common.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvetor.talriro.consult.before.expert.video.GetVideoConsultOrderDetailBGTask;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;

class MessageManager$1 implements GetVideoConsultOrderDetailBGTask.GetVideoConsultOrderDetailBGListener {
	final MessageManager manager;
	final boolean inviteFlag;

	MessageManager$1(MessageManager manager, boolean inviteFlag) {
		this.manager = manager;
		this.inviteFlag = inviteFlag;
	}

	@Override
	public void onDetailLoaded(VideoOrderDetailEntity entity) {
		int flag = inviteFlag ? 1 : 0;

		// commit() writes synchronously, so the flag is stored before the activity starts;
		// logout() removes the same key.
		SharedPreferences sp = MessageManager.context.getSharedPreferences("com.talvetor.talriro.receiver", Context.MODE_PRIVATE);
		sp.edit().putInt("video_invite_flag", flag).commit();

		Intent intent = VideoOrderDetailActivity.createAutoVideoIntent(entity, false);
		// NEW_TASK is needed because the static context is the application context, not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MessageManager.context.startActivity(intent);
	}

	@Override
	public void onDetailFailed(Exception e) {
		e.printStackTrace();
	}

}
