/*
 * Small frame holding an arrow image that slides in and out at the top or bottom edge, chosen by
 * mode, and turns its arrow 180 degrees on request. The frame listens to its own show and hide
 * animations. Start makes it visible. The end of hide sets GONE and the end of show sets VISIBLE,
 * and then the animation is cleared. isVisibleOrShowing depends on that clearing: while an
 * animation is attached, it counts as showing only if that animation is the show animation, and
 * otherwise it falls back to the visibility flag.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.R;

@SuppressLint("ViewConstructor")
public class IndicatorLayout extends FrameLayout implements AnimationListener {

	private ImageView arrowView;
	private Animation showAnimation;
	private Animation hideAnimation;
	private final Animation rotateArrowUpAnimation;
	private final Animation rotateArrowDownAnimation;
	
	public IndicatorLayout(Context context, Mode mode) {
		super(context);
		arrowView = new ImageView(context);
		int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
		arrowView.setPadding(padding, padding, padding, padding);
		addView(arrowView);
		
		int showAnimationResId, hideAnimationResId;
		// Pull-up uses the bottom slides, bottom background and an up arrow; pull-down and any
		// other mode use the top set and a down arrow.
		switch (mode) {
			case PULL_UP_TO_REFRESH:
				showAnimationResId = R.anim.slide_in_from_bottom;
				hideAnimationResId = R.anim.slide_out_to_bottom;
				
				setBackgroundResource(R.drawable.indicator_bg_bottom);
				arrowView.setImageResource(R.drawable.arrow_up);
				break;
			case PULL_DOWN_TO_REFRESH:
			default:
				showAnimationResId = R.anim.slide_in_from_top;
				hideAnimationResId = R.anim.slide_out_to_top;
				setBackgroundResource(R.drawable.indicator_bg_top);
				arrowView.setImageResource(R.drawable.arrow_down);
				break;
		}
		showAnimation = AnimationUtils.loadAnimation(context, showAnimationResId);
		showAnimation.setAnimationListener(this);
		
		hideAnimation = AnimationUtils.loadAnimation(context, hideAnimationResId);
		hideAnimation.setAnimationListener(this);
		
		final LinearInterpolator interpolator = new LinearInterpolator();
		// Up runs 0 to -180 and down runs -180 back to 0, so they pair; fillAfter holds the arrow
		// at the end angle between calls.
		rotateArrowUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateArrowUpAnimation.setInterpolator(interpolator);
		rotateArrowUpAnimation.setDuration(150);
		rotateArrowUpAnimation.setFillAfter(true);

		rotateArrowDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateArrowDownAnimation.setInterpolator(interpolator);
		rotateArrowDownAnimation.setDuration(150);
		rotateArrowDownAnimation.setFillAfter(true);
	}
	
	/**
	 * @return Whether the Indicator is visible, or in the process of showing
	 */
	public final boolean isVisibleOrShowing() {
		final Animation currentAnim = getAnimation();
		// A hide in progress counts as not showing even though the frame is still VISIBLE until
		// the animation ends.
		if (null != currentAnim) {
			return showAnimation == currentAnim;
		}
		
		// Otherwise return whether we're visible
		return getVisibility() == VISIBLE;
	}
	
	/**
	 * Hide the indicator
	 */
	public void hide() {
		// onAnimationStart sets VISIBLE even if the frame was GONE, so hiding an already hidden
		// indicator briefly shows it before onAnimationEnd sets GONE again.
		startAnimation(hideAnimation);
	}

	/**
	 * Show the indicator
	 */
	public void show() {
		// If it's currently hidden or hiding, we'll need to clear it
		arrowView.clearAnimation();
		
		startAnimation(showAnimation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == hideAnimation) {
			// If we're been hidden, make ourselves invisible
			arrowView.clearAnimation();
			setVisibility(View.GONE);
		} else if (animation == showAnimation) {
			// If we're showing, make ourselves visible
			setVisibility(View.VISIBLE);
		}
		
		// Clearing the finished animation makes getAnimation return null, so isVisibleOrShowing
		// then reads the visibility flag.
		clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Do Nothing...
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Make sure we're visible
		setVisibility(View.VISIBLE);
	}
	
	public void rotateArrowUp() {
		arrowView.startAnimation(rotateArrowUpAnimation);
	}
	
	public void rotateArrowDown() {
		arrowView.startAnimation(rotateArrowDownAnimation);
	}
}
