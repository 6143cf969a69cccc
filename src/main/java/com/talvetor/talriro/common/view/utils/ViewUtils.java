/*
 * Visibility switching and an expand animation built on NineOldAndroids. fadeIn plays the height
 * animator from createHeightAnimator together with an alpha fade, and only for a view that is not
 * already visible. createHeightAnimator measures the view's natural height against its parent's
 * content width, grows the layout height from 0 to that value, and makes the view visible through
 * toggleVisibility. The animator writes a fixed pixel height into the view's own LayoutParams.
 */
package com.talvetor.talriro.common.view.utils;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ViewUtils {

    /**
     * Passing expand true sets GONE and false sets VISIBLE, skipping the call when the view is
     * already in that state. A null view is ignored. Example: an INVISIBLE view becomes GONE with
     * true and VISIBLE with false.
     */
    public static void toggleVisibility(View view, boolean expand) {

        if (view == null) {
            return;
        }

        int expVisibility = View.VISIBLE;
        int notVisibility = View.GONE;

        int visibility = view.getVisibility();

        if (expand && visibility != notVisibility) {
            view.setVisibility(notVisibility);
        } else if (!expand && visibility != expVisibility) {
            view.setVisibility(expVisibility);
        }

    }

    public static void fadeIn(View view) {
        // Already visible views are left alone; INVISIBLE and GONE views animate in.
        if(view.getVisibility() != View.VISIBLE) {
            AnimatorSet animatorSet = new AnimatorSet();
            Animator hAnim = createHeightAnimator(view);
            ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            animatorSet.playTogether(hAnim, fadeInAnim);
            // AnimatorSet.setDuration overrides each child's own duration, so both parts run for
            // 200 ms.
            animatorSet.setDuration(200);
            animatorSet.start();
        }
    }

    public static Animator createHeightAnimator(View view) {
        final View theView = view;
        // The same params object is mutated by both listeners below and re-set on every frame.
        final ViewGroup.LayoutParams params = theView.getLayoutParams();
        // Width is bounded by the parent's content width so wrapping content gets its full height.
        View parent = (View) theView.getParent();
        // Example: parent width 720 with 16 px padding on each side gives an AT_MOST 688 width;
        // the unspecified height yields the content's full natural height, say 240, so the
        // animation runs 0 to 240. The parent must be a laid-out View for its width to be
        // meaningful.
        theView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int expandHeight = theView.getMeasuredHeight();
        int startHeight = 0;
        ValueAnimator heightAnimator  = ValueAnimator.ofInt(startHeight, expandHeight);
        // A hidden view grows over 200 ms; an already visible one runs for 1 ms, which effectively
        // snaps it to the measured height.
        if(theView.getVisibility() != View.VISIBLE) {
            heightAnimator.setDuration(200);
        } else {
            heightAnimator.setDuration(1);
        }
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears any leftover alpha or translation so the view ends fully opaque and in
                // place.
                ViewHelper.setAlpha(theView, 1f);
                ViewHelper.setTranslationY(theView, 0);
                // The view keeps this exact pixel height afterwards, not its previous height mode.
                params.height = expandHeight;
                theView.setLayoutParams(params);
                toggleVisibility(theView, false);
            }
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the growth from height 0 is seen on screen.
                toggleVisibility(theView, false);
            }
        });
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                theView.setLayoutParams(params);
            }
        });
        return heightAnimator;
    }
}
