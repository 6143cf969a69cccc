/*
 * Draws a short label in a fixed-width column to the left of a TextView's normal text, spread so
 * that its first and last characters land at the ends of the column. The constructor reads the
 * label, its maximum character count and a left inset from styled attributes. init then widens the
 * left padding by the column's width so the regular text starts after it. The gap between
 * characters is computed when window visibility changes and the view height is cached on a size
 * change; onDraw needs both values.
 */
package com.tb.base.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.conf.resource.StyleableIds;
import tb.base.utils.DisplayUtil;

public class TextViewWithWordRegular extends TextView {

	private Paint mpaintText;
	private int mnLeftTextMaxLen;
	private float mfTextSize;

	private int mnPaddingLeft;
	private int mnPaddingBetweenLeftAndRight;

	private String mszText = "";

	private int mnLeftTextCurrentLen;
	private int mnLeftTextAverageWidth;

	private int mnLeftTextSpace;
	private int mnMeasureHeight;

	public TextViewWithWordRegular(Context context) {
		this(context, null);
	}

	public TextViewWithWordRegular(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public TextViewWithWordRegular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mnLeftTextMaxLen = 6;

		TypedArray left1Text = context.obtainStyledAttributes(attrs, StyleableIds.TextViewWithWordRegular);

		// Defaults are 6 characters and a 4 px inset; a missing label becomes empty so that
		// length() can be called on it later.
		mnLeftTextMaxLen = left1Text.getInt(StyleableIds.TextViewWithWordRegular_tvmaxFontNum, 6);
		mnPaddingLeft = left1Text.getDimensionPixelSize(StyleableIds.TextViewWithWordRegular_tvpaddingLeft, 4);
		mszText = left1Text.getString(StyleableIds.TextViewWithWordRegular_tvtext);
		if (mszText == null) {
			mszText = "";
		}

		left1Text.recycle();

		init(context);
	}

	private void init(Context context) {
		// Nothing in the class assigns mnPaddingBetweenLeftAndRight, so it is zero here and in the
		// padding calls below.
		setCompoundDrawablePadding(mnPaddingBetweenLeftAndRight + 12);
		setPadding(mnPaddingBetweenLeftAndRight, DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 5), DisplayUtil.dip2px(context, 6));

		mpaintText = new Paint();
		mpaintText.setAntiAlias(true);
		mpaintText.setColor(getCurrentTextColor());
		mpaintText.setTextSize(getTextSize());

		mfTextSize = getTextSize();

		// The column reserves one text size per allowed character. For 20 px text, 6 characters
		// and a 4 px inset, the left padding becomes 120 + 0 + 4 = 124 px, because the call above
		// set it to zero.
		setPadding((int) (mfTextSize * mnLeftTextMaxLen) + getPaddingLeft() + mnPaddingLeft + mnPaddingBetweenLeftAndRight, getPaddingTop(),
				getPaddingRight(), getPaddingBottom());
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// The Math.max guard in the divisor keeps a one-character label from dividing by zero.
		mnLeftTextCurrentLen = mszText.length();
		mnLeftTextAverageWidth = (int) mfTextSize;
		// Gap between the middle characters. For example, with 20 px text, a maximum of 6 and a
		// 4-character label: (20*3 - 20*1 + 20 - 20) / 3 = 13 px.
		mnLeftTextSpace = (int) (mnLeftTextAverageWidth * (mnLeftTextMaxLen - 3) - ((mnLeftTextCurrentLen - 3) * mfTextSize) + mnLeftTextAverageWidth - mfTextSize)
				/ Math.max(mnLeftTextCurrentLen - 1, 1);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Cached for vertical centring of the label in onDraw.
		mnMeasureHeight = getMeasuredHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Each character is drawn on its own at the baseline (height - size) / 2 + size, which is
		// 40 for a 60 px view with 20 px text. Adding getScrollX keeps the label in place while
		// the text scrolls. An empty label draws nothing, and a two-character label uses only the
		// first and last branches.
		for (int nLoop = 0; nLoop < mnLeftTextCurrentLen; nLoop++) {
			if (nLoop == 0) {
				canvas.drawText(mszText, nLoop, nLoop + 1, mnPaddingLeft + mfTextSize * nLoop + getScrollX(), (mnMeasureHeight - mfTextSize) / 2 + mfTextSize,
						mpaintText);
			} else if (nLoop == mnLeftTextCurrentLen - 1) {
				// The last character always sits in the column's final slot, whatever the label's
				// length.
				canvas.drawText(mszText, nLoop, nLoop + 1, mnPaddingLeft + mnLeftTextAverageWidth * (mnLeftTextMaxLen - 1) + getScrollX(),
						(mnMeasureHeight - mfTextSize) / 2 + mfTextSize, mpaintText);
			} else {
				// For example, with 20 px text and a 13 px gap, character 1 is at padding + 33,
				// character 2 at padding + 66, and the last (index 3) at padding + 100.
				canvas.drawText(mszText, nLoop, nLoop + 1, mnPaddingLeft + mnLeftTextAverageWidth + mnLeftTextSpace * nLoop + mfTextSize * (nLoop - 1)
						- (mnLeftTextAverageWidth - mfTextSize) + getScrollX(), (mnMeasureHeight - mfTextSize) / 2 + mfTextSize, mpaintText);
			}
		}
	}
}
