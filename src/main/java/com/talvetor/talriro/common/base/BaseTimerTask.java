/*
 * Counts down on the timer's schedule, moving to the activity's UI thread to report the start,
 * each tick and the finish.
 */
package com.talvetor.talriro.common.base;

import android.app.Activity;

import java.util.TimerTask;

public class BaseTimerTask extends TimerTask {

	int totalTicks;
	int remainingTicks;

	BaseTimerTask$TimerTaskCallback callback;

	private Activity activity;

	public BaseTimerTask(Activity activity) {
		this.activity = activity;
	}


	@Override
	public void run() {
		if (this.activity != null) {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// With both counts at 3, successive runs give onStart, onTick(2), onTick(1),
					// and then a reset to 3, cancel and onFinish.
					if (remainingTicks == 0) {
						remainingTicks = totalTicks;
						cancel();
						if (callback != null) {
							callback.onFinish();
						}
					} else if (remainingTicks == totalTicks) {
						if (callback != null) {
							callback.onStart();
						}
						remainingTicks--;
					} else {
						if (callback != null) {
							callback.onTick(remainingTicks);
						}
						remainingTicks--;
					}
				}
			});
		}
	}
}
