/*
 * A ViewPager whose onTouchEvent consumes every touch without calling ViewPager's handling, so
 * swiping never turns pages and page changes must come from code.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	protected NoScrollViewPager() {
		super(null);
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
