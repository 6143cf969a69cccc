/*
 * Turns the playback timer's what==1 messages into frame steps: each accepted tick moves
 * imageIndex forward by one, wraps it modulo the series' frame count, and starts a FrameLoadTask
 * for it.
 */
package com.talriro.imageclient;

import android.os.Handler;
import android.os.Message;

//播放定时器消息处理
class FrameHandler extends Handler {
	
	final ImageActivity activity;
	FrameHandler(ImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Ticks that arrive while a frame is still loading are dropped, not queued; with
		// frameCount 5, index 4 becomes 5 % 5 = 0.
		if(msg.what == 1 && this.activity.canSwitch) { //表明定时器执行，若给予播放幻灯的操作，否者做无用功
			this.activity.canSwitch = false;
			this.activity.imageIndex++;
			this.activity.imageIndex %= Integer.valueOf(this.activity.imageInfo.frameCount);
			new FrameLoadTask(activity).execute(this.activity.seriesList.getSeries(this.activity.seriesIndex).getFrameUrl(this.activity.frameIndex), 
					String.valueOf(this.activity.windowWidth), 
					String.valueOf(this.activity.windowCenter),
					String.valueOf(this.activity.imageIndex));
		}
		super.handleMessage(msg);
	}
}
