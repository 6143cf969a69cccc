/*
 * A TextView that restyles itself from its own selected flag at every draw: selected gives
 * main-colour text and a bar drawable under it, otherwise gray text and no drawable. setSelected
 * only stores the flag, so the look changes at the next draw.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class SelectTextView extends TextView {

	private boolean selected = false;
	private Context context;
	
	public SelectTextView(Context context) {
		super(context);
		this.context = context;
	}

	public SelectTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public SelectTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (selected) {
			Drawable selectedD = context.getResources().getDrawable(R.drawable.gh_selected);
			// setCompoundDrawables needs bounds already set; this bar spans the current width and
			// is 10 px high.
			selectedD.setBounds(0, 0, getWidth(), 10);
			setTextColor(context.getResources().getColor(R.color.mainColor));
			setCompoundDrawablePadding(20); // 这里的值是按照像素来算的
			setCompoundDrawables(null, null, null, selectedD);
		} else {
			setTextColor(context.getResources().getColor(R.color.text_gray));
			setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	public boolean isSelected() {
		return selected;
	}
	
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;	
	}
	
	

}
