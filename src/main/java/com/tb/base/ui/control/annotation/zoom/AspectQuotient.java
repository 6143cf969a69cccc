/*
 * Holds the content aspect ratio divided by the view aspect ratio: content 400x300 in an 800x300
 * view gives 1.33 / 2.67 = 0.5. A new value only marks the Observable changed, so the caller must
 * then call notifyObservers for observers to hear of it.
 */
package com.tb.base.ui.control.annotation.zoom;

import java.util.Observable;

/** The content's aspect ratio relative to the view's. */
public class AspectQuotient extends Observable {
	private float mAspectQuotient;

	public float get() {
		return mAspectQuotient;
	}

	public void updateAspectQuotient(float viewWidth, float viewHeight, float contentWidth, float contentHeight) {
		if (viewWidth <= 0 || viewHeight <= 0 || contentHeight <= 0) {
			return;
		}
		float q = (contentWidth / contentHeight) / (viewWidth / viewHeight);
		if (q != mAspectQuotient) {
			mAspectQuotient = q;
			setChanged();
		}
	}
}
