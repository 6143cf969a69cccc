/*
 * Loops on its own thread, posting an increasing counter to CircleView's handler and sleeping
 * about 100 ms each time, until the thread is interrupted.
 */
package com.handmark.pulltorefresh.library.internal;

import android.os.Message;

class RotationRunnable implements Runnable {
	private int angel;
	final CircleView circleView; 
	RotationRunnable(CircleView circleView){
		this.circleView = circleView;
		angel = 0;
	}
	@Override
	public void run() {
		while(true){
			Message msg = circleView.handler.obtainMessage();
			msg.arg1 = angel;
			circleView.handler.sendMessage(msg);
			angel++;
			try {
				// An interrupt during the sleep, or one already pending when the sleep begins,
				// throws here and ends the loop.
				Thread.sleep(100l);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
