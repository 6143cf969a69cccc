/*
 * ScrollView that turns downward drags at its top into pull-to-refresh reports and sends other
 * touches to normal scrolling. dispatchTouchEvent decides for each event whether to call
 * onTouchEvent directly or use the standard dispatch. onTouchEvent then reports distances to the
 * refresh listener. startY keeps the drag origin across events and resets to -1 when a gesture
 * ends or the view is scrolled. setDispatchable(false) skips the pull handling.
 */
package com.talvetor.talriro.doctor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class DoctorScrollView extends ScrollView {
	private DoctorScrollView$onScrollListener scrollListener;
	private DoctorScrollView$onRefreshListener refreshListener;

	private float startY = -1;
	private boolean pullActive = true;
	private boolean dispatchable = true;

	/**
	 * Replaced in the constructor by the system's scaled touch slop.
	 */
	private int touchSlop = 10;

	@SuppressLint("NewApi")
	public DoctorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);

		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrolled(getScrollY());
		}
	}

	public void setOnScrollListener(DoctorScrollView$onScrollListener l) {
		scrollListener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isSuccess = true;
		if (dispatchable) {
			// Pull handling applies only at the top of the content and only when a refresh
			// listener is set.
			if (getScrollY() <= 0 && refreshListener != null) {
				pullActive = true;
				if (startY == -1) {
					startY = ev.getY();
				}
				// Only movement more than touchSlop below the origin takes the pull path. That
				// path skips the standard dispatch, so children do not get those events.
				if (ev.getY() > startY + touchSlop) {
					onTouchEvent(ev);
				} else {
					// A gesture ending within the slop clears the origin, so the next touch starts
					// fresh.
					if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
						startY = -1;
						pullActive = false;
					}
					isSuccess = super.dispatchTouchEvent(ev);
				}
			} else {
				startY = -1;
				pullActive = false;
				isSuccess = super.dispatchTouchEvent(ev);
			}
		} else {
			startY = -1;
			pullActive = false;
			isSuccess = super.dispatchTouchEvent(ev);
		}
		return isSuccess;
	}

	public void setDispatchable(boolean able) {
		dispatchable = able;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean isSuccess = true;
		if (getScrollY() <= 0 && refreshListener != null) {
			pullActive = true;
			// ACTION_DOWN always resets the origin, so a stale value from an earlier gesture is
			// not used.
			if (startY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
				startY = ev.getY();
			}

			if (ev.getY() > startY) {
				if (refreshListener != null) {
					int moveDis = (int) (ev.getY() - startY);
					// Distances below touchSlop are reported as 0. For example, with a slop of 16,
					// a 10px pull reports 0 and a 40px pull reports 40.
					moveDis = moveDis >= touchSlop ? moveDis : 0;
					int action = 1;
					refreshListener.onPull(moveDis, action);
				}
				// On up or cancel, the final distance is reported first, and then (-1, 2), which
				// the header treats as release.
				if (ev.getAction() == MotionEvent.ACTION_UP
						|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
					startY = -1;
					if (refreshListener != null) {
						refreshListener.onPull(-1, 2);
					}
				}
			} else {
				// Upward movement at the top scrolls normally.
				isSuccess = super.onTouchEvent(ev);
			}
		} else {
			startY = -1;
			pullActive = false;
			isSuccess = super.onTouchEvent(ev);
		}
		return isSuccess;
	}

	public void setOnRefreshListener(DoctorScrollView$onRefreshListener l) {
		refreshListener = l;
	}
}
