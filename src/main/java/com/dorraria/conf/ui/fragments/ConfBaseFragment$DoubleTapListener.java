/*
 * Forwards taps from the zoom view to the hosting activity: a confirmed single tap calls
 * showGHWConfMenuBar and a double tap calls zoomConfDataScreen. The activity must be a
 * ConfWithDataActivity or the cast throws, and only the double tap reports the event as consumed.
 */
package com.dorraria.conf.ui.fragments;

import android.view.MotionEvent;

import com.tb.base.ui.control.annotation.zoom.ImageZoomView;
import com.dorraria.conf.ui.activitys.ConfWithDataActivity;

class ConfBaseFragment$DoubleTapListener implements ImageZoomView.OnDoubleTapListener {
    final ConfBaseFragment fragment;

    ConfBaseFragment$DoubleTapListener(ConfBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        ((ConfWithDataActivity) this.fragment.getActivity()).showGHWConfMenuBar();
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ((ConfWithDataActivity) this.fragment.getActivity()).zoomConfDataScreen();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
