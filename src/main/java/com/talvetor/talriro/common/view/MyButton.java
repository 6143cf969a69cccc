/*
 * A Button whose two partial-invalidate overloads ignore the given area and redraw the whole view
 * instead.
 */
package com.talvetor.talriro.common.view;

import android.graphics.Rect;
import android.widget.Button;

public class MyButton extends Button {
    @Override
    public void invalidate(Rect dirty) {
        super.invalidate();
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        super.invalidate();
    }

    protected MyButton() {
        super(null);
    }
}
