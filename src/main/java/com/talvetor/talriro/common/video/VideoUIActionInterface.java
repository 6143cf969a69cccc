/*
 * VideoPushManager.dispatchNotify calls onEntry, onOps, onClose or onInfo by push type, only while
 * this screen is registered via setUIAction; endUICall calls onCallEnded.
 */
package com.talvetor.talriro.common.video;

import com.talvetor.talriro.common.push.message.video.VideoCloseNotify;
import com.talvetor.talriro.common.push.message.video.VideoEntryNotify;
import com.talvetor.talriro.common.push.message.video.VideoInfoNotify;
import com.talvetor.talriro.common.push.message.video.VideoOpsNotify;

/**
 * The open call screen, as VideoPushManager hands it the call's notifications.
 */
public interface VideoUIActionInterface {
	void onEntry(VideoEntryNotify entity);

	void onOps(VideoOpsNotify entity);

	void onClose(VideoCloseNotify entity);

	void onInfo(VideoInfoNotify entity);

	void onCallEnded();
}
