package com.talvetor.talriro.common.view;

import android.graphics.Canvas;
import android.widget.EditText;

/**
 * Adds nothing beyond the default EditText drawing.
 */
public class DeleteEditText extends EditText {

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	protected DeleteEditText() {
		super(null);
	}

}
