/*
 * An EditText with no behaviour of its own: onDraw only defers to the parent, and the constructors
 * pass their arguments through.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

public class DeleteEditText extends EditText {

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	protected DeleteEditText() {
		super(null);
	}

	public DeleteEditText(Context context) {
		super(context);
	}

	public DeleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
