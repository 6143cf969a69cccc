package com.talvetor.talriro.common.view;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * A pager whose onTouchEvent consumes every touch without passing it to ViewPager, so swiping
 * never changes the page.
 */
public class NoScrollViewPager extends ViewPager {
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is reported as handled so the parent does not receive it, and the pager's own
		// drag handling is never reached.
		return true;
	}

	protected NoScrollViewPager() {
		super(null);
	}

}
