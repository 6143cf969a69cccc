/*
 * Polls a WebView's load progress once per second and reports a timeout through IActionHandler if
 * the page has not reached 100 by the eighth tick. The timer task only counts ticks and posts them
 * to MyHandler. MyHandler reads the progress on the thread whose Looper built the handler. It
 * cancels the timer on timeout or once the page finishes.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 根据进度判断超时
 */
public class TimeOutHandler {
	int maxSpace = 8;
	int timeSpace = 0;
	Handler mHandler = new MyHandler(this);
	WebView mWebView;
	IActionHandler iActionHandler;
	Timer timer;
	TimerTask timerTask;
	public TimeOutHandler(WebView webView,IActionHandler iActionHandler) {
		this.mWebView = webView;
		this.iActionHandler = iActionHandler;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message message = mHandler.obtainMessage();
				timeSpace ++;
				message.arg1 = timeSpace;
				mHandler.sendMessage(message);
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * h5 超时机制
	 */
	public interface IActionHandler {

		void onTimeOut();
	}

	static class MyHandler extends Handler{
		final TimeOutHandler outer;
		MyHandler(TimeOutHandler outer) {
			this.outer = outer;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The first tick runs at once with count 1, so count 8 arrives about seven seconds
			// after construction.
			if (msg.arg1 >= outer.maxSpace && outer.mWebView.getProgress() != 100) {
				outer.iActionHandler.onTimeOut();
				outer.timer.cancel();
				outer.timerTask.cancel();
			}else if(outer.mWebView.getProgress() == 100){

				outer.timer.cancel();
				outer.timerTask.cancel();
			}
		}
	}

}
