// Stand-in for the core of the app's fork of Android-PullToRefresh 2.0.x
// (com.handmark.pulltorefresh.library.PullToRefreshBase): holds the refreshable view; pulling it
// past its top (or bottom) edge by more than a threshold calls the refresh listener, and the view
// slides back once onRefreshComplete is called.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * No header or footer loading view is added, unlike the library, so a pull only scrolls this
 * layout.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

        boolean down() {
            return this != PULL_UP_TO_REFRESH;
        }

        boolean up() {
            return this != PULL_DOWN_TO_REFRESH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener<T> listener;
    private final int touchSlop;
    private float startY;
    private int pulling; // 1 down, -1 up, 0 none
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * attrs only reach createRefreshableView, while the library also reads its own attributes,
     * such as the mode, from them.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LinearLayout.LayoutParams(-1, -1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        // Snaps back at once, where the library scrolls back smoothly and resets its header.
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (dy > touchSlop && mode.down() && isReadyForPullDown()) {
                    pulling = 1;
                } else if (-dy > touchSlop && mode.up() && isReadyForPullUp()) {
                    pulling = -1;
                }
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // the inner view left the touch to us: a pull may start here
            onInterceptTouchEvent(ev);
            return mode.down() && isReadyForPullDown() || mode.up() && isReadyForPullUp();
        }
        if (pulling == 0) {
            return ev.getAction() == MotionEvent.ACTION_MOVE && onInterceptTouchEvent(ev);
        }
        float dy = ev.getY() - startY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, (int) (pulling > 0 ? -Math.max(dy, 0) : -Math.min(dy, 0)) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release refreshes once the pull has passed a sixth of this view's height,
                // while the library compares against its header's height.
                boolean far = Math.abs(getScrollY()) * 2 > getHeight() / 6;
                pulling = 0;
                if (far && ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    refreshing = true;
                    listener.onRefresh(this);
                } else {
                    scrollTo(0, 0);
                }
                return true;
        }
        return true;
    }

    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the parent's state is saved, while the library also stores its mode and refresh
        // state here.
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        onPtrSaveInstanceState(bundle);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }
}
