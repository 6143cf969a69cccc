package com.talvetor.talriro.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View.MeasureSpec;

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
}
