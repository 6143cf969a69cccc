package com.talvetor.talriro.common.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Moves a card from one place to another; the card itself is laid out anew when it ends. */
public class PassbookTranslationAnim extends Animation {
    private final int top;
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public PassbookTranslationAnim(int top, float fromX, float toX, float fromY, float toY) {
        this.top = top;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        setFillAfter(true);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float x = fromX + (toX - fromX) * interpolatedTime;
        float y = fromY + (toY - fromY) * interpolatedTime;
        t.getMatrix().setTranslate(x - fromX, y - top);
    }
}
