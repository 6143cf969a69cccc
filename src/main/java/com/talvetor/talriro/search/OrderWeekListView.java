/*
 * A ListView that, once setItemHeight is called, limits its own height to two item heights.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class OrderWeekListView extends ListView {

    private int itemHeight = -1;

    public OrderWeekListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = heightMeasureSpec;

        if (itemHeight != -1) {
            // AT_MOST lets the list be shorter. For example, itemHeight 120 caps it at 240 px. The
            // default of -1 keeps the parent's spec.
            h = MeasureSpec.makeMeasureSpec(itemHeight * 2, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, h);
    }
}
