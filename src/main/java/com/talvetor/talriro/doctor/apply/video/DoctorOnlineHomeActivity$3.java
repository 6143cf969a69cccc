/*
 * Listens to the slide-up animation that dismisses the menu panel, and hides the overlay once it
 * finishes.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.view.View;
import android.view.animation.Animation;

class DoctorOnlineHomeActivity$3 implements Animation.AnimationListener {
    final DoctorOnlineHomeActivity activity;

    DoctorOnlineHomeActivity$3(DoctorOnlineHomeActivity activ) {
        this.activity = activ;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        // The blurred backdrop ignores taps while the panel moves, so a second tap cannot restart
        // the dismiss slide midway.
        this.activity.blurView.setClickable(false);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The animation sets no fill-after, so the panel snaps back when it ends; hiding the
        // overlay here is what takes it out of view.
        this.activity.blurView.setClickable(true);
        // INVISIBLE rather than GONE, so the overlay keeps its layout space.
        this.activity.overlayLayout.setVisibility(View.INVISIBLE);
    }
}
