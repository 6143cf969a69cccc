/*
 * Draws a track across the whole view and, over it, a bar from the left edge covering percent of
 * the width.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal bar filled to a percentage (0 to 100) of its width. */
public class HorizontalChartView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;

    public HorizontalChartView(Context context) {
        this(context, null);
    }

    public HorizontalChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.rgb(0xee, 0xee, 0xee));
        bar.setColor(Color.rgb(0xff, 0x98, 0x00));
    }

    public void setPercent(float percent) {
        // Out-of-range values are clamped, so 150 draws as 100 and -5 as 0; invalidate asks for a
        // redraw.
        this.percent = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        // The bar is drawn after the track so it covers it; a width of 200 at 25 percent fills 50
        // pixels.
        canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), bar);
    }
}
