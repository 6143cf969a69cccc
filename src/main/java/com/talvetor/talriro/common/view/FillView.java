package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar whose width is maxWidth scaled by level over maxLevel.
 */
public class FillView extends View {
	private int maxLevel;
	private int level;
	private int maxWidth;

	public FillView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxLevel(int maxLevel) {
		if (maxLevel > 0) {
			// Keeps the same fill ratio under the new maximum, e.g. level 5 of 10 becomes 10 of
			// 20. While maxLevel is 0, the double division gives NaN or infinity, and the cast
			// yields 0 or Integer.MAX_VALUE.
			level = (int) (level * 1.0 / this.maxLevel * maxLevel);
			this.maxLevel = maxLevel;
			requestLayout();
			invalidate();
		}
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public void setLevel(int level) {
		this.level = level;
		// A level above the current maximum raises the maximum, so the bar fills completely.
		if (level > maxLevel) {
			maxLevel = this.level;
		}
		// The width changes with the level, so a new measure is requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}
	public void setMaxWidthFromDemension(int id){
		setMaxWidth(getResources().getDimensionPixelSize(id));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w, h;
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// no width while no level range is known yet
		w = maxLevel > 0 ? level * maxWidth / maxLevel : 0;
		h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}
}
