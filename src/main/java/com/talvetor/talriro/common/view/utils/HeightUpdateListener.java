/*
 * Copies each animated integer into the view's layout height while the animator runs; both fields
 * must be set before it starts.
 */
package com.talvetor.talriro.common.view.utils;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    ViewGroup.LayoutParams params;

    View view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes an int animator such as ValueAnimator.ofInt; float values would throw
        // ClassCastException.
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
