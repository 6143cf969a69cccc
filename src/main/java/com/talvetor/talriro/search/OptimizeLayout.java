/*
 * A horizontal LinearLayout that splits its width by whole-number weights, with its own measuring
 * and placing. Visible unweighted children are measured first, each against the width still left.
 * What remains after their widths, all margins and the horizontal padding is cut into equal units,
 * and each weighted child gets weight times that unit as an exact width. onLayout then places the
 * children left to right from the top padding.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class OptimizeLayout extends LinearLayout {

    private final String tag = "WeigthOptimizeLayout";

    public OptimizeLayout(Context context) {
        super(context);
    }

    public OptimizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptimizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // Vertical orientation keeps the stock LinearLayout behaviour for both measuring and
        // layout.
        if (getOrientation() != HORIZONTAL) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (widthSpecMode != MeasureSpec.EXACTLY && ViewCompat.getMinimumWidth(this) <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureWeighted(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // 先测量无权重的子View，剩余宽度按整数权重分给有权重的子View
    private void measureWeighted(int widthMeasureSpec, int heightMeasureSpec) {
        int weightFull = MeasureSpec.getSize(widthMeasureSpec);

        int count = getChildCount();

        List<Integer> weightChild = new ArrayList<Integer>();

        int weightFixed = 0;
        int weightSum = 0;
        int maxHeight = 0;

        for (int index = 0; index < count; index += 1) {
            View child = getChildAt(index);

            if (child.getVisibility() != View.GONE) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();

                // Weighted children are only recorded here and are measured in the second loop,
                // once the fixed width is known. Their margins are counted now, so the unit
                // excludes them.
                if (lp.weight > 0) {
                    int wholeWeight = (int) lp.weight;
                    // A weight such as 1.5 throws IllegalArgumentException, while 2.0 passes.
                    if (lp.weight - wholeWeight > 0) {
                        throw new IllegalArgumentException("child`s weight must be integer !!!");
                    }
                    weightSum += lp.weight;
                    weightFixed += lp.leftMargin + lp.rightMargin;
                    weightChild.add(index);
                } else {
                    // Passing weightFixed as the used width makes each later unweighted child see
                    // only the width left after the earlier ones.
                    measureChild(child, index, widthMeasureSpec, weightFixed, heightMeasureSpec, 0);
                    weightFixed += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
            }
        }
        weightFixed += getPaddingLeft() + getPaddingRight();

        // At least one visible child needs a positive weight, since weightSum is the divisor.
        // Example: width 300, padding 10+10, one unweighted child 80 px wide, and weights 1 and 2
        // without margins. Then fixed is 100, the unit is (300-100)/3 = 66, and the weighted
        // children get 66 and 132 px.
        int singleWeight = (weightFull - weightFixed) / weightSum;

        int leftover = (weightFull - weightFixed) % weightSum;

        for (int index = 0; index < weightChild.size(); index += 1) {
            View child = getChildAt(weightChild.get(index));

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();

            int verticPadding = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;

            // The height spec follows the child's layout_height, minus the vertical padding and
            // the child's margins.
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, verticPadding, lp.height);
            int childRealWidth = (int) (singleWeight * lp.weight);
            child.measure(MeasureSpec.makeMeasureSpec(childRealWidth, MeasureSpec.EXACTLY), childHeightMeasureSpec);
            weightFixed += childRealWidth;
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // The width is the whole width shared out above; the height is the tallest child's.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Builds the child specs from the parent specs, taking away the padding, the margins and the
     * width or height already used, then measures the child.
     */
    private void measureChild(View child, int index, int parentWidthMeasureSpec, int weightFixed, int parentHeightMeasureSpec, int weightHeight) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int wSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + weightFixed, lp.width);

        int hSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + weightHeight, lp.height);

        child.measure(wSpec, hSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        if (getOrientation() != HORIZONTAL) {
            super.onLayout(changed, l, t, r, b);
        } else {
            // Children sit side by side with their margins, and all are top-aligned at the top
            // padding.
            for (int index = 0; index < count; index += 1) {
                View child = getChildAt(index);

                if (child.getVisibility() != View.GONE) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int childL = childLeft + lp.leftMargin;
                    int childT = childTop + lp.topMargin;
                    int childW = child.getMeasuredWidth();
                    child.layout(childL, childT, childL + childW, childT + child.getMeasuredHeight());
                    childLeft += lp.leftMargin + childW + lp.rightMargin;
                }
            }
        }
    }
}
