/*
 * A TextView whose selected flag, kept in its own field, picks the text color and a bottom
 * drawable on each draw.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class DownPopTextView extends TextView {
    private Context context;
    /**
     * Replaces the framework's selected state. setSelected only stores the flag, so callers must
     * invalidate the view to see the change.
     */
    private boolean selected;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        context = getContext();
        if (selected) {
            Drawable drawable = context.getResources().getDrawable(2130839496);
            // The bottom drawable spans the full width of the view and is 10 pixels tall.
            drawable.setBounds(0, 0, getWidth(), 10);
            setTextColor(context.getResources().getColor(2131493152));
            setCompoundDrawables(null, null, null, drawable);
        } else {
            setTextColor(context.getResources().getColor(2131493313));
            setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean flag) {
        selected = flag;
    }

    protected DownPopTextView() {
        super(null);
    }
}
