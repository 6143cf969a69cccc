/*
 * Gesture listener that reports a scroll as vertical when its vertical distance is not smaller
 * than its horizontal one.
 */
package com.talvetor.talriro.common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PagerScrollView$YScrollDetector extends GestureDetector.SimpleOnGestureListener
{
	final PagerScrollView scrollView;

    PagerScrollView$YScrollDetector(PagerScrollView scrollview)
    {
        super();
    	this.scrollView = scrollview;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Ties count as vertical: dx 5 and dy 5 return true, while dx 12 and dy 5 return false.
        return Math.abs(distanceY) >= Math.abs(distanceX);
    }
}
