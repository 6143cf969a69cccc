/*
 * Animation-end listener with three package-private fields that callers must fill in before the
 * animation ends, since onAnimationEnd reads them without checks.
 */
package com.talvetor.talriro.common.view.utils;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

/**
 * Resets alpha and translation, then sets the final height and shows the view.
 */
final class ExpandAnimatorListener extends AnimatorListenerAdapter {

    View view;

    ViewGroup.LayoutParams params;

    /**
     * Final height in pixels, written into params.height.
     */
    int height;

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setAlpha(view, 1);
        ViewHelper.setTranslationY(view, 0);
        // Re-setting the same mutated params object is what makes the view lay out at the final
        // height.
        params.height = height;
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
    }

}
