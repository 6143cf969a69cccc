/*
 * Turns a fling into a one-item step. onFling ignores the velocity and feeds Gallery's own
 * onKeyDown a left or right key code, so each gesture moves the selection by exactly one item.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/** A Gallery that moves one picture per fling, for the advertisement banner. */
public class NewGallery extends Gallery {

    public NewGallery(Context context) {
        super(context);
    }

    public NewGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right selects the previous item through DPAD_LEFT. A leftward fling, or
        // one with a missing start or end event, selects the next item.
        int keyCode = e2 != null && e1 != null && e2.getX() > e1.getX()
                ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }
}
