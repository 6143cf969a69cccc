/*
 * Checks with Robolectric that QuickOrderImageLayout, given five image paths before it is attached
 * to a window, lays every picture out as a square cell once the main looper has run, and grows to
 * the height of two rows.
 */
package com.talvetor.talriro.personal.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickOrderImageLayoutTest {

    /** Five pictures given before the grid is laid out fill two rows of four cells across its width. */
    @Test
    public void imagesGivenBeforeLayoutFillTheWidth() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuickOrderImageLayout grid = new QuickOrderImageLayout(host, null);
        grid.setImages(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg", "/sdcard/d.jpg", "/sdcard/e.jpg"));
        host.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs the main looper's queued work so that the layout pass the assertions read from has
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        // With a 500 px wide grid the cell is (500 - 100) / 4 = 100. Five cells in rows of four
        // need two rows, so the expected height is 2 * (100 + 20) + 20 = 260.
        int cell = (grid.getWidth() - 100) / 4;
        for (int i = 0; i < 5; i++) {
            assertEquals(cell, grid.getChildAt(i).getWidth());
            assertEquals(cell, grid.getChildAt(i).getHeight());
        }
        assertEquals(2 * (cell + 20) + 20, grid.getHeight());
    }
}
