/*
 * Callback that AudioButton passes every touch event to, before its own handling of the event.
 */
package com.talvetor.talriro.common.view;

import android.view.MotionEvent;

public interface AudioButton$AudioButtonListener {
    void onTouch(MotionEvent motionevent);
}
