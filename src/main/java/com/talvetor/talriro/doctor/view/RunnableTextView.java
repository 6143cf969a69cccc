/*
 * TextView that cycles through a list of strings with a vertical scroll. A 20-frame cycle drives
 * onDraw through animFrame. In frames 0 to 9 the current string stays still; in frames 10 to 19 it
 * slides up with the next string following. Frame 19 advances the index. A single string is drawn
 * without animation, and a positive fixedWidth forces an exact measured width.
 */
package com.talvetor.talriro.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class RunnableTextView extends TextView {
	private List<String> texts;
	private int index;
	private float scrollStep;
	private int fixedWidth,lineHeight, ascent;
	/**
	 * Tick counter that the timer task reads and then increments.
	 */
	int tick;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(
				fixedWidth > 0 ? MeasureSpec.makeMeasureSpec(fixedWidth,
						MeasureSpec.EXACTLY) : widthMeasureSpec,
				heightMeasureSpec);
	}

	/**
	 * Current frame, 0 to 19, set by the handler before each redraw.
	 */
	int animFrame;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (texts != null && texts.size() > 1) {
			if (animFrame < 10) {
				// Baseline that centres the text in the line. For example, lineHeight 40 and
				// ascent 30 give 40 - 5 = 35.
				float y = lineHeight - (lineHeight - ascent) / 2;
				canvas.drawText(texts.get(index), getPaddingLeft(), y
						+ getPaddingTop(), getPaint());
			} else {
				// Each frame moves the text one tenth of scrollStep. Frame 10 gives one tenth, and
				// frame 19 gives the full scrollStep.
				float pxPerFrame = scrollStep / 10f;
				float moveOffset = pxPerFrame
						* (animFrame - (10 - 1));
				float y = lineHeight - (lineHeight - ascent) / 2;
				canvas.drawText(texts.get(index), getPaddingLeft(), y
						- moveOffset + getPaddingTop(), getPaint());
				// The next string is drawn one baseline lower, at twice y, so it rises into place
				// as the offset grows.
				canvas.drawText(texts.get(nextIndex(index)), getPaddingLeft(),
						y * 2 - moveOffset + getPaddingTop(), getPaint());
			}
			// Advancing on the last frame means the next still phase shows the new string.
			if(animFrame==20-1){
				index = nextIndex(index);
			}
		} else if (texts != null && texts.size() == 1) {
			float y = lineHeight - (lineHeight - ascent) / 2;
			canvas.drawText(texts.get(0), getPaddingLeft(),
					y + getPaddingTop(), getPaint());
		}
	}

	private int nextIndex(int curIndex) {
		// Wraps around after the last string; for example, with three strings, 2 goes to 0.
		int n = curIndex + 1;
		if (n < texts.size())
			return n;
		else
			return 0;
	}

	/**
	 * Receives frame messages from the timer task.
	 */
	Handler handler;

	public RunnableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
