/*
 * Toolbar subclass with the two usual constructors; its setTitle(String) only passes the string on
 * to Toolbar's own setTitle.
 */
package com.talvetor.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/** A plain toolbar whose title the screen sets. */
public class TitleBar extends Toolbar {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }
}
