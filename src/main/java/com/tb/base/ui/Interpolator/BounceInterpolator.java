/*
 * Maps progress t through a bounce curve that out() builds from four parabolas. IN mirrors that
 * curve, and INOUT runs a half-scale IN followed by a half-scale OUT.
 */
package com.tb.base.ui.Interpolator;

import android.view.animation.Interpolator;

/** Bounce easing (in, out or in-out). */
public class BounceInterpolator implements Interpolator {
	private final EasingType.Type type;

	public BounceInterpolator(EasingType.Type type) {
		this.type = type;
	}

	@Override
	public float getInterpolation(float t) {
		if (type == EasingType.Type.IN) {
			return 1 - out(1 - t);
		}
		if (type == EasingType.Type.INOUT) {
			return t < 0.5f ? (1 - out(1 - 2 * t)) / 2 : (out(2 * t - 1) + 1) / 2;
		}
		// OUT, and any other value including null, uses out directly.
		return out(t);
	}

	private static float out(float t) {
		if (t < 1 / 2.75f) {
			return 7.5625f * t * t;
		} else if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return 7.5625f * t * t + .75f;
		} else if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return 7.5625f * t * t + .9375f;
		}
		t -= 2.625f / 2.75f;
		// The last parabola ends where out(1) is 7.5625 times (0.125/2.75) squared plus 0.984375,
		// which is 1; out(0) is 0.
		return 7.5625f * t * t + .984375f;
	}
}
