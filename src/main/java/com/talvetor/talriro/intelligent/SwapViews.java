/*
 * Second half of the flip, posted by DisplayNextView when the first half ends. It rotates
 * bodyImage from -90 to 0 degrees about its centre while scaling it from 70% to full size, both
 * over 100 ms.
 */
package com.talvetor.talriro.intelligent;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

final class SwapViews implements Runnable {
	
	final SelfDiagnosePicFragment fragment;

    SwapViews(SelfDiagnosePicFragment f){
        this.fragment = f;
    }

        public void run() {
   // Pivot at the image's centre in pixels; the scale uses 0.5 of its own size, which is the same
   // point.
   final float centerX = fragment.bodyImage.getWidth() / 2.0f;
   final float centerY = fragment.bodyImage.getHeight() / 2.0f;

         fragment.bodyImage.requestFocus();

   Rotate3dAnimation rotation =  new Rotate3dAnimation(-90, 0, centerX, centerY, 0.0f, false);
   rotation.setDuration(100);
   rotation.setFillAfter(true);
   rotation.setInterpolator(new DecelerateInterpolator());

         ScaleAnimation sa = new ScaleAnimation(0.7f, 1f, 0.7f, 1f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
         sa.setDuration(100);
         sa.setFillAfter(true);

         //组合动画
         AnimationSet set = new AnimationSet(true);
         // AnimationSet(true) makes the children use the set's interpolator instead of their own;
         // fill-after keeps the final unrotated, full-size frame.
         set.addAnimation(rotation);
         set.addAnimation(sa);
         set.setDuration(100);
         set.setFillAfter(true);

         fragment.bodyImage.startAnimation(set);
    }

}
