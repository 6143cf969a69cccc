/*
 * Loading layout that flips an image 180 degrees instead of spinning it. The constructor builds
 * two 150 ms rotations about the centre, one to the flip angle and one back to 0. Both keep their
 * final angle on b through fillAfter. c() starts the forward flip on b. a() plays the reverse only
 * while the forward flip is still attached. b() clears b's animation, hides it and shows c, and
 * d() swaps those visibilities back.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.R;

@SuppressLint("ViewConstructor")
public class FlipLoadingLayout extends LoadingLayout {

	private final Animation flipAnimation;

	private final Animation reverseFlipAnimation;

	public FlipLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		super(context, mode, attrs);

		final int flipAnimationId;

		// Pull-down flips clockwise to 180 degrees; every other mode flips to -180.
		if (mode == Mode.PULL_DOWN_TO_REFRESH) {
			flipAnimationId = 180;
		} else {
			flipAnimationId = -180;
		}

		flipAnimation = new RotateAnimation(0, flipAnimationId, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(a);
		flipAnimation.setDuration(150);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(flipAnimationId, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(a);
		reverseFlipAnimation.setDuration(150);
		reverseFlipAnimation.setFillAfter(true);
	}

	@Override
	protected void a(Drawable imageDrawable) {
		// A null drawable leaves the layout params as they are; otherwise b becomes a square of
		// the larger intrinsic side, so 40 by 60 gives 60 by 60.
		if (null != imageDrawable) {
			final ViewGroup.LayoutParams min = b.getLayoutParams();

			final int max = Math.max(imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
			min.width = max;
			min.height = max;
			
			b.requestLayout();
		}
	}

	@Override
	protected void a(float scaleOfLayout) {
		// NO-OP
	}

	@Override
	protected void a() {
		// The reverse starts at the flip angle, so starting it without a forward flip in place
		// would make b jump to that angle first.
		if (flipAnimation == b.getAnimation()) {
			b.startAnimation(reverseFlipAnimation);
		}
	}

	/**
	 * Hides our Views and Shows a Progress Bar
	 */
	@Override
	protected void b() {
		// Clearing first drops the fillAfter rotation, so b is unrotated when d() shows it again.
		b.clearAnimation();
		b.setVisibility(View.INVISIBLE);
		c.setVisibility(View.VISIBLE);
	}

	@Override
	protected void c() {
		b.startAnimation(flipAnimation);
	}

	@Override
	protected void d() {
		b.clearAnimation();
		c.setVisibility(View.GONE);
		b.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getDefaultTopDrawableResId() {
		return R.drawable.default_ptr_flip_top;
	}

	@Override
	protected int getDefaultBottomDrawableResId() {
		return R.drawable.default_ptr_flip_bottom;
	}

}
