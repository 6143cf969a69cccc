/*
 * Receives a countdown's start, each remaining-tick count, and its finish.
 */
package com.talvetor.talriro.common.base;

public interface BaseTimerTask$TimerTaskCallback {

	void onStart();

	void onTick(int tick);

	void onFinish();
}
