/*
 * Checks that PagedItemListActivity fetches a page only once when a second end-of-list scroll
 * arrives before that page's fetch has begun. Names serves two items per page and records every
 * page index it is asked for. After the first page, the test sets the page count to 2, so exactly
 * one more page exists. It then sends two scroll events back to back.
 */
package com.talvetor.talriro.common.base;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvetor.talriro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PagedItemListActivityTest {

    /** Pages of two names; each fetch is counted. As a server's reply would, the first sets the page count. */
    public static class Names extends PagedItemListActivity<String> {
        /**
         * Guarded by its own lock in fetchPage, since the list is appended to there and read by
         * the test.
         */
        final List<Integer> fetched = new ArrayList<Integer>();
        volatile int pageCount;

        @Override
        public BaseAdapter createAdapter(List<String> items) {
            return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public void initData() {
        }

        @Override
        public List<String> fetchPage(int pageIndex, int pageSize) {
            synchronized (fetched) {
                fetched.add(pageIndex);
            }
            // The first reply lifts the count from 0 to 1. Any higher value set by the test is
            // kept.
            pageCount = Math.max(pageCount, 1);
            return Arrays.asList("p" + pageIndex + "a", "p" + pageIndex + "b");
        }

        @Override
        public int getPageCount() {
            return pageCount;
        }
    }

    /** Two scroll events at the list's end, the second before the next page's fetch has begun: that page is fetched once. */
    @Test
    public void scrollWhileAPageLoadsFetchesItOnce() throws Exception {
        Names a = Robolectric.buildActivity(Names.class).setup().get();
        // Waits for the first page to land and for loading to stop before changing the page count.
        await(() -> a.items.size() == 2 && !a.loading);
        a.pageCount = 2;
        ListView list = (ListView) a.findViewById(R.id.lv_list);
        // First visible 0, two visible, two in total: the last item is on screen, so each event
        // counts as reaching the end.
        a.onScroll(list, 0, 2, 2);
        a.onScroll(list, 0, 2, 2);
        await(() -> a.items.size() >= 4 && !a.loading);
        // Pages are numbered from 1. The first load asked for page 1, and the two scrolls together
        // asked for page 2 only once.
        assertEquals(Arrays.asList(1, 2), a.fetched);
        assertEquals(Arrays.asList("p1a", "p1b", "p2a", "p2b"), a.items);
    }
}
