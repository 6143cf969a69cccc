/*
 * Measures an OptimizeLayout row directly, with no activity or window, and checks its width, its
 * height and how it splits the width between two weighted children.
 */
package com.talvetor.talriro.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptimizeLayoutTest {

    /** A row of two children weighted 1 and 2 takes the width it is given and its children's height. */
    @Test
    public void aWeightedRowMeasuresToItsGivenWidthAndItsChildrensHeight() {
        OptimizeLayout row = new OptimizeLayout(RuntimeEnvironment.getApplication());
        row.addView(new View(RuntimeEnvironment.getApplication()), new LinearLayout.LayoutParams(0, 40, 1));
        row.addView(new View(RuntimeEnvironment.getApplication()), new LinearLayout.LayoutParams(0, 40, 2));
        // The width is 300 EXACTLY and the height at most 1000. The two zero-width children share
        // 300 in the ratio 1:2, so the second gets 300 * 2 / 3 = 200, and the row wraps to its
        // children's 40.
        row.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        // getMeasuredWidthAndState equals 300 only when no state bits, such as the too-small flag,
        // are set alongside the size.
        assertEquals(300, row.getMeasuredWidthAndState());
        assertEquals(40, row.getMeasuredHeight());
        assertEquals(200, row.getChildAt(1).getMeasuredWidth());
    }
}
