/*
 * Row holder keeping the TextView that getView finds once per inflated row and later reads back
 * from the row's tag.
 */
package com.talvetor.talriro.common.view.adapter;

import android.widget.TextView;

public class BaseTextListSelectedAdapter$ItemView {
    public TextView textView;
    final BaseTextListSelectedAdapter adapter;

    public BaseTextListSelectedAdapter$ItemView(BaseTextListSelectedAdapter adapter) {
        this.adapter = adapter;
    }
}
