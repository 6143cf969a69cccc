/*
 * Abstract pull-to-refresh header: a LinearLayout whose subclasses run their own animation through
 * reset, onPull, startRefreshing, stopRefreshing and isReadyToRefresh. This class stacks the
 * children from the bottom and reports the natural height used for the pull threshold.
 */
package com.talvetor.talriro.common.view.pullrefresh;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新的中心图片
 */
@SuppressWarnings("deprecation")
public abstract class LoadingAnim extends LinearLayout {

    protected float scale;

    protected LoadingAnim(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    public int getWrapHeight() {
        // Plain pixel sizes passed as measure specs carry the mode UNSPECIFIED, so the layout is
        // measured to its own content height.
        measure(getWidth(), getHeight());
        return getMeasuredHeight();
    }

    public void setScaleRefresh(float scale) {
        this.scale = scale;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            int height = b - t;

            int childCount = getChildCount();
            System.out.println("count:" + childCount);
            // Children are placed from the last one upward, each across the full width: with
            // height 200, a 40 px status line and a 60 px circle, the status fills 160–200 and the
            // circle 100–160.
            for (int i = childCount - 1; i >= 0; i--) {
                View child = getChildAt(i);
                child.measure(child.getWidth(), child.getHeight());

                int currentHeight = child.getMeasuredHeight();
                System.out.println("height" + i + "-" + currentHeight);
                child.layout(0, height - currentHeight, r - l, height);

                height -= currentHeight;
            }
        }
    }

    /**
     * 初始状态，用于重置
     */
    public abstract void reset();

    /**
     * 随着下拉，滑动的距离变化
     */
    public abstract void onPull(int direct);

    /**
     * loading开始执行
     */
    public abstract void startRefreshing();

    /**
     * Loading 执行结束
     */
    public abstract void stopRefreshing();

    /**
     * @return 下拉距离是否到达刷新目标距离
     */
    public abstract boolean isReadyToRefresh();
}
