/*
 * Holds a set of views that it keeps at the top of the viewport. After every scroll change it
 * shifts each held view down by how far the scroll has passed that view's top, and it applies the
 * same shift as soon as the views are set.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A ScrollView that keeps its hold views pinned at the top once the content scrolls past them. */
public class HoldScrollView extends ScrollView {

    /**
     * Starts empty so scroll callbacks before setHoldViews loop over nothing.
     */
    private View[] holdViews = new View[0];

    public HoldScrollView(Context context) {
        super(context);
    }

    public HoldScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoldViews(View... views) {
        holdViews = views;
        pin(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        pin(t);
    }

    /**
     * Example: a view with top 300 at scrollY 450 gets translation 150 and stays at the viewport's
     * top edge. At scrollY 100 it gets 0, so it sits in place. Null entries are skipped.
     */
    private void pin(int scrollY) {
        for (View view : holdViews) {
            if (view != null) {
                view.setTranslationY(Math.max(0, scrollY - view.getTop()));
            }
        }
    }
}
