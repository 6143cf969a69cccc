/*
 * Wraps its first inflated child between a header and a footer, each pullHeight tall and hidden
 * until pulled. onInterceptTouchEvent takes over a vertical drag only when the content is at the
 * matching edge and that edge has a listener. onTouchEvent then tracks pull and shows the edge; on
 * release past pullHeight it sets a refreshing flag and calls the listener. The flags stop all
 * pulling until the owner calls the matching complete method.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds one list or scroll view. Pulled down at its top past the header's height, it asks its
 * header listener to refresh; pulled up at its end past the footer's height, its footer listener.
 * The owner calls onHeaderRefreshComplete / onFooterRefreshComplete when the load is done.
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Converted to pixels in the constructor: at density 2.0, pullHeight is 120px.
     */
    private static final int PULL_HEIGHT_DP = 60;
    private final TextView headerView;
    private final TextView footerView;
    private final int pullHeight;
    private final int touchSlop;
    private View content;
    private PullToRefreshView$OnHeaderRefreshListener headerListener;
    private PullToRefreshView$OnFooterRefreshListener footerListener;
    private float lastY;
    /**
     * Half the finger travel since ACTION_DOWN, with a sign: positive pulls the header, negative
     * the footer.
     */
    private int pull;
    private boolean headerRefreshing;
    private boolean footerRefreshing;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullHeight = (int) (PULL_HEIGHT_DP * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = makeEdge(context, "下拉刷新");
        footerView = makeEdge(context, "上拉加载更多");
    }

    private TextView makeEdge(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header goes in at index 0 above the content and the footer goes last. This runs only
        // after XML inflation, so a view built in code gets neither edge and has null content.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, pullHeight));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, pullHeight));
    }

    public void setOnHeaderRefreshListener(PullToRefreshView$OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(PullToRefreshView$OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /**
     * Clears the flag that freezes touch handling. Until this is called the header keeps its
     * refreshing text and no new pull can start.
     */
    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
        headerView.setVisibility(GONE);
        headerView.setText("下拉刷新");
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
        footerView.setVisibility(GONE);
        footerView.setText("上拉加载更多");
    }

    private boolean atTop() {
        // An empty list counts as at the top. Otherwise position 0 must be the first visible item
        // with its top not above the padding, so a partly scrolled first row does not count.
        if (content instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) content;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return content == null || content.getScrollY() <= 0;
    }

    private boolean atBottom() {
        if (content instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) content;
            int count = list.getCount();
            if (list.getChildCount() == 0) {
                return true;
            }
            View last = list.getChildAt(list.getChildCount() - 1);
            return list.getLastVisiblePosition() == count - 1 && last.getBottom() <= list.getHeight();
        }
        if (content instanceof ScrollView) {
            View child = ((ScrollView) content).getChildAt(0);
            // At the end once the visible bottom reaches the child's height. For example, child
            // 1500, height 800 and scrollY 700 give 1500 >= 1500. Any other content type always
            // counts as at the bottom.
            return child == null || content.getScrollY() + content.getHeight() >= child.getHeight();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerRefreshing || footerRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag must pass the touch slop toward an edge the content has reached.
                // Returning true hands the rest of the gesture to onTouchEvent.
                float dy = ev.getRawY() - lastY;
                if ((dy > touchSlop && headerListener != null && atTop())
                        || (dy < -touchSlop && footerListener != null && atBottom())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (headerRefreshing || footerRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Halving adds resistance: with pullHeight at 120px the finger must travel 240px.
                // Each edge shows only if it has a listener.
                pull = (int) ((event.getRawY() - lastY) / 2);
                headerView.setVisibility(pull > 0 && headerListener != null ? VISIBLE : GONE);
                footerView.setVisibility(pull < 0 && footerListener != null ? VISIBLE : GONE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull of exactly pullHeight already triggers. The flag is set before the
                // listener runs, so a complete method called from inside the listener takes
                // effect.
                if (pull >= pullHeight && headerListener != null) {
                    headerRefreshing = true;
                    headerView.setText("正在刷新...");
                    headerListener.onHeaderRefresh(this);
                } else if (-pull >= pullHeight && footerListener != null) {
                    footerRefreshing = true;
                    footerView.setText("正在加载...");
                    footerListener.onFooterRefresh(this);
                } else {
                    headerView.setVisibility(GONE);
                    footerView.setVisibility(GONE);
                }
                pull = 0;
                return true;
            default:
                // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming
                // here.
                return true;
        }
    }
}
