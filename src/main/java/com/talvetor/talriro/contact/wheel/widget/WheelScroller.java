package com.talvetor.talriro.contact.wheel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * provide the scrolling task of wheelview
 */
public class WheelScroller {

	/**
	 * message ids
	 */
	private final int scrollMessage = 0;

	private final int justifyMessage = 1;

	/**
	 * Scroller Y at the previous animation step. onScroll receives the difference from this value,
	 * so it is reset to 0 before each new scroll or fling.
	 */
	int lastScrollY;

	/**
	 * control the scroll of wheel
	 */
	Scroller scroller;

	/**
	 * the call back of scroll
	 */
	ScrollingListener listener;

	/**
	 * the context of this scrolling
	 */
	private Context context;

	/**
	 * the gesture detector
	 */
	private GestureDetector gestureDetector;

	/**
	 * the last touch Y position
	 */
	private float lastTouchY;

	/**
	 * indicates whether there is scrolling
	 */
	private boolean isScrolling;

	public WheelScroller(Context context, ScrollingListener listener) {
		gestureDetector = new GestureDetector(context, gestureListener);
		// Long press is turned off so a held finger still produces plain touch events.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Set the the specified scrolling interpolator
	 * 
	 * @param interpolator
	 *            the interpolator
	 */
	public void setInterpolator(Interpolator interpolator) {
		// Stops the running animation, because the new Scroller replaces the one driving it.
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	/**
	 * start scrolling
	 * 
	 * @param distance
	 *            the scrolling distance
	 * @param time
	 *            the scrolling duration
	 */
	public void startScroll(int distance, int time) {
		scroller.forceFinished(true);
		lastScrollY = 0;

		final int distanceScroll = distance;
		// A time of 0 means the 400 ms default.
		scroller.startScroll(0, 0, 0, distanceScroll, time != 0 ? time : 400);
		sendScrollMessage(0);

		beginScrolling();
	}

	/**
	 * Stops scrolling
	 */
	public void stopScrolling() {
		scroller.forceFinished(true);
	}

	/**
	 * drives the scroller animation
	 */
	Handler animationHandler = new Handler() {
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// The delta is previous minus current, so the sign is the opposite of the Scroller's
			// movement.
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				listener.onScroll(delta);
			}

			// scrolling is not finished when it comes to final Y
			// so, finish it manually
			if (Math.abs(currY - scroller.getFinalY()) < 1) {
				currY = scroller.getFinalY();
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				animationHandler.sendEmptyMessage(msg.what);
			} else if (msg.what == scrollMessage) {
				finishScrolling();
			} else {
				endScrolling();
			}
		}
	};

	/**
	 * the gesture listener
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Returning true consumes drags here; the movement itself is applied in the
			// ACTION_MOVE case.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			lastScrollY = 0;
			// Velocity is negated to match the inverted delta sign, and Y has no practical bounds.
			scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0,
					-Integer.MAX_VALUE, Integer.MAX_VALUE);
			sendScrollMessage(0);
			return true;
		}
	};

	/**
	 * handle the touch event
	 * 
	 * @param event
	 *            the motion event
	 * @return always true
	 */
	public boolean handleTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any animation and drops pending messages.
			lastTouchY = event.getY();
			scroller.forceFinished(true);
			clearMessages();
			break;

		case MotionEvent.ACTION_MOVE:
			// notify
			int distanceY = (int) (event.getY() - lastTouchY);
			if (distanceY == 0) {
				break;
			}
			beginScrolling();
			listener.onScroll(distanceY);
			lastTouchY = event.getY();
			break;
		}

		// An ACTION_UP that the detector did not treat as a fling starts justification.
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
		}
		return true;
	}

	/**
	 * Send message what
	 * 
	 * @param what
	 *            the message id
	 */
	private void sendScrollMessage(int what) {
		// Clearing both ids first keeps only one message chain running.
		clearMessages();
		animationHandler.sendEmptyMessage(what);
	}

	/**
	 * clear the message
	 */
	private void clearMessages() {
		animationHandler.removeMessages(scrollMessage);
		animationHandler.removeMessages(justifyMessage);
	}

	/**
	 * Notifies cancellation, then starts the justify phase.
	 */
	final void finishScrolling() {
		listener.onScrollingCanceled();
		sendScrollMessage(justifyMessage);
	}

	/**
	 * Scrolling begin callback
	 */
	private void beginScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			listener.onScrollingStarted();
		}
	}

	/**
	 * Scrolling end callback
	 */
	void endScrolling() {
		// Fires onScrollingFinished at most once per beginScrolling.
		if (isScrolling) {
			listener.onScrollingFinished();
			isScrolling = false;
		}
	}

	/**
	 * Scrolling callback interface.
	 */
	public interface ScrollingListener {
		/**
		 * Scrolling start
		 */
		void onScrollingStarted();

		/**
		 * Scrolling
		 * 
		 * @param distance
		 *            the scrolling distance
		 */
		void onScroll(int distance);

		/**
		 * Scrolling end
		 */
		void onScrollingFinished();

		void onScrollingCanceled();
	}
}
