/*
 * A ScrollView that intercepts a touch only when the base class would and the gesture detector
 * also judges the motion vertical. Horizontal drags stay with the child views.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {
	private GestureDetector gestureDetector;
	
	public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PagerScrollView(Context context) {
        super(context);
        init();
    }

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    	if(!isInEditMode()) {
	    	gestureDetector = new GestureDetector(getContext(), new PagerScrollView$YScrollDetector(this));
    	}
        setFadingEdgeLength(0);
    }
    
    @Override    
    public boolean onInterceptTouchEvent(MotionEvent ev) {    
        // The base check runs first, so the detector sees only events the ScrollView would take. A
        // move of dx 12 and dy 5 returns false, which leaves the drag with the child.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);    
    }    	

}
