/*
 * Draws one filled rectangle from the left edge whose width follows progress over max, and redraws
 * whenever either setter runs.
 */
package com.tb.base.ui.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar showing progress of max (the remaining conference time). */
public class ProgressView extends View {
	private int mMax = 100;
	private int mProgress;
	private final Paint mPaint = new Paint();

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xff33b5e5);
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A max of 0 or less draws nothing, which also avoids dividing by zero. With width 200 and
		// max 100, a progress of 30 gives 60 pixels, and 150 is clamped to the full width.
		if (mMax > 0) {
			canvas.drawRect(0, 0, getWidth() * Math.min(mProgress, mMax) / (float) mMax, getHeight(), mPaint);
		}
	}
}
