/*
 * Vertical LinearLayout picker whose children are rebuilt from the adapter each time the current
 * item changes. It always holds visibleItems rows, with the current item in the middle row. Touch
 * drags become whole-row steps through setCurrentItem, which clamps the index, rebuilds the rows
 * and notifies listeners; a short tap moves the tapped row into the middle. onDraw paints the
 * highlight and optional shadows using the same row height, the view height divided by
 * visibleItems.
 */
package com.talvetor.talriro.contact.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.contact.wheel.widget.adapters.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows visibleItems rows around the current item; dragging moves the current
 * item by one row per row height and tells the changing listeners.
 */
public class WheelView extends LinearLayout {
    private BaseWheelAdapter<?> viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean drawShadows;
    private int[] shadowColors;
    private Drawable centerDrawable;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final WheelRecycle recycle = new WheelRecycle(this);
    /**
     * Adapter index of the top row. It goes negative when the current item is near the start and
     * the rows above it are padding.
     */
    private int firstItem;
    private float lastY;
    /**
     * Upward finger movement in pixels not yet turned into a whole-row step; lastY is the previous
     * touch position it is measured from.
     */
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    public BaseWheelAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(BaseWheelAdapter<?> adapter) {
        this.viewAdapter = adapter;
        recycle.clearAll();
        removeAllViews();
        // Resets to the first item directly, without telling the changing listeners.
        currentItem = 0;
        rebuild();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
        // Clamped into the adapter range: with 10 items, 12 becomes 9 and -3 becomes 0. An index
        // equal to the current one does nothing.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            // Listeners run after the rows are rebuilt, so they see the view already showing the
            // new item.
            for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
    }

    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[] {start, middle, end};
    }

    public void setWheelForeground(int resource) {
        centerDrawable = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    private void rebuild() {
        if (viewAdapter == null) return;
        // The current item sits at row visibleItems/2. With 5 rows and current item 0, first is
        // -2, so indexes -2 to 2 are laid out, the two negative ones as blank views.
        int half = visibleItems / 2;
        int first = currentItem - half;
        firstItem = recycle.recycleItems(this, firstItem, new ItemsRange(first, visibleItems));
        removeAllViews();
        for (int i = first; i < first + visibleItems; i++) {
            View item;
            if (i >= 0 && i < viewAdapter.getItemsCount()) {
                item = viewAdapter.getItem(i, recycle.getEmptyItem(), this);
            } else {
                item = recycle.getEmptyView();
                if (item == null) item = new View(getContext());
            }
            // Zero height with weight 1 gives every row an equal share of the height, which is
            // what the row height in onDraw and onTouchEvent assumes.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        firstItem = first;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowHeight = visibleItems == 0 ? 0 : getHeight() / visibleItems;
        // Top of the middle row: a 250 px tall wheel with 5 rows gives rows of 50 px and a
        // highlight from 100 to 150.
        int top = rowHeight * (visibleItems / 2);
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, top, getWidth(), top + rowHeight);
            centerDrawable.draw(canvas);
        }
        if (drawShadows && shadowColors != null) {
            GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
            topShadow.setBounds(0, 0, getWidth(), top);
            // Alpha 80 out of 255 keeps the shadows partly see-through.
            topShadow.setAlpha(80);
            topShadow.draw(canvas);
            GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
            bottomShadow.setBounds(0, top + rowHeight, getWidth(), getHeight());
            bottomShadow.setAlpha(80);
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) return true;
        // The row height is at least 1, so the divisions below cannot divide by zero before
        // layout.
        int rowHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Stops a scrolling parent from taking over the gesture while the wheel is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                // Upward drag is positive. Moving the finger up 120 px with 50 px rows gives 2
                // rows, advances the item by 2 and keeps 20 px for the next move. Casting
                // truncates toward zero, so downward drags step the same way.
                int rows = (int) (dragged / rowHeight);
                if (rows != 0) {
                    dragged -= rows * rowHeight;
                    setCurrentItem(currentItem + rows);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A touch that moved under 5 px and lasted under 300 ms counts as a tap. For
                // example, tapping at y 20 with 50 px rows and 5 visible hits row 0 and moves the
                // item back by 2.
                if (Math.abs(dragged) < 5 && event.getEventTime() - event.getDownTime() < 300) {
                    int row = (int) (event.getY() / rowHeight);
                    setCurrentItem(currentItem + row - visibleItems / 2);
                }
                break;
        }
        // Every event is consumed, even with no adapter, so the wheel keeps receiving the rest of
        // the gesture.
        return true;
    }
}
