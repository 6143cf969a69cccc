/*
 * Checks that the wrap-content pager takes the height of the page it is currently showing, not the
 * first or the tallest page. An adapter builds six plain views whose minimum heights grow by 10 px
 * per position. The pager is attached with a wrap-content height and stepped one page at a time.
 * The main looper is drained after each move so that layout runs before the height is read.
 */
package com.talvetor.talriro.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapContentHeightViewPagerTest {

    /** On the fourth of six pages, 10, 20, ... 60 px tall, the pager is as tall as that page. */
    @Test
    public void heightFollowsTheFourthPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WrapContentHeightViewPager pager = new WrapContentHeightViewPager(host);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 6;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(host);
                // Position 3, the fourth page, gets 10 * (3 + 1) = 40 px, which is the height
                // asserted at the end. Every page has a different height, so ending on any other
                // page would give another number.
                page.setMinimumHeight(10 * (position + 1));
                container.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        host.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Each move has no smooth scroll and is followed by an idle, so the pager is laid out
        // again at every step. Ending on index 3 means the pager must follow the current page
        // rather than the page it started on.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, pager.getHeight());
    }
}
