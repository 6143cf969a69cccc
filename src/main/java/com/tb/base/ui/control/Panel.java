package com.tb.base.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/** A tool bar container that slides in and out with the given interpolator. */
public class Panel extends LinearLayout {
	private Interpolator mInterpolator;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	/** Shown: slides up from below with the interpolator. */
	@Override
	public void setVisibility(int visibility) {
		boolean slideIn = visibility == VISIBLE && getVisibility() != VISIBLE && mInterpolator != null;
		super.setVisibility(visibility);
		if (slideIn) {
			Animation a = new TranslateAnimation(0, 0, getHeight() > 0 ? getHeight() : 100, 0);
			a.setDuration(300);
			a.setInterpolator(mInterpolator);
			startAnimation(a);
		}
	}
}
