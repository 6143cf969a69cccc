/*
 * Takes counter messages from RotationRunnable on the handler's thread, turns each into a
 * CircleView rotation angle, and redraws the view.
 */
package com.handmark.pulltorefresh.library.internal;

import android.os.Handler;
import android.os.Message;

class RotationHandler extends Handler {
	final CircleView circleView;
	RotationHandler(CircleView circleView){
		this.circleView = circleView;
	}
	@Override
	public void handleMessage(Message msg) {
		int angel = msg.arg1;
		// Three degrees per tick, so ten ticks, about one second, turn the short hand 30 degrees.
		circleView.rotationAngle = 3 * angel;
		circleView.invalidate();
	}
}
