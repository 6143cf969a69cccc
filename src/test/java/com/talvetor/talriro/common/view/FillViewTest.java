package com.talvetor.talriro.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FillViewTest {

    /** Level 5 of 10 on a 200 px bar: 100 px wide, under the at-most width a wrapping parent gives. */
    @Test
    public void measuredWidthIsTheFilledShareOfTheBar() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FillView bar = new FillView(host, null);
        bar.setMaxWidth(200);
        bar.setLevel(10);
        bar.setLevel(5);
        bar.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY));
        assertEquals(100, bar.getMeasuredWidthAndState());
    }

    /** A bar laid out full shrinks to half when its level is set to 5 of 10 afterwards. */
    @Test
    public void aLevelSetAfterLayoutResizesTheBar() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FillView bar = new FillView(host, null);
        bar.setMaxWidth(200);
        bar.setLevel(10);
        FrameLayout frame = new FrameLayout(host);
        frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 20));
        host.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();
        bar.setLevel(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, bar.getWidth());
    }
}
