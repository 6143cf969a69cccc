/*
 * Wraps the three easing directions that BounceInterpolator switches on.
 */
package com.tb.base.ui.Interpolator;

public class EasingType {
	public enum Type {
		IN, OUT, INOUT
	}
}
