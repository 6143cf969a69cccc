/*
 * Timer job that runs on the Timer's thread and sends a fresh what==1 message to the activity's
 * handler, which does the frame step.
 */
package com.talriro.imageclient;

import android.os.Message;

import java.util.TimerTask;

class FrameTimerTask extends TimerTask {
	
	final ImageClickListener listener;
	FrameTimerTask(ImageClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		this.listener.activity.handler.sendMessage(msg);
	}
}
