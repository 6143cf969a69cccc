/*
 * Hosts a PagedItemListFragment in a minimal FragmentActivity and lets the list page on its own.
 * setUp installs the default RoboGuice injector on the plain Application before building Host,
 * which gives RoboGuice its scoped object map. Names' loader takes the next page from the view's
 * current page, serves it from a fixed list and reports three pages in total. Page 3 throws
 * instead. The test idles the main looper until page 2 has loaded, then until the failure's toast
 * appears, and checks that the loaded items survive the failure.
 */
package com.talvetor.talriro.common.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;

import com.google.inject.Key;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.util.RoboContext;

/** Paging through ResultListEntity pages: first page replaces, later pages append, a failure keeps the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagedItemListFragmentTest {

    public static class Host extends FragmentActivity implements RoboContext {
        /**
         * The map RoboGuice asks for through getScopedObjectMap. An empty one serves, since
         * nothing is scoped here.
         */
        final HashMap<Key<?>, Object> scoped = new HashMap<Key<?>, Object>();

        @Override
        public Map<Key<?>, Object> getScopedObjectMap() {
            return scoped;
        }
    }

    /** Pages of a server list; page 3 fails. */
    public static class Names extends PagedItemListFragment<String> {
        /**
         * Indexed by page minus one: page 1 gives a and b, page 2 gives c. The empty third list is
         * never served because page 3 throws first.
         */
        final List<List<String>> pages = Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c"),
                Arrays.<String>asList());

        @Override
        protected BaseItemListAdapter<String> createAdapter(List<String> items) {
            return new BaseItemListAdapter<String>(getActivity(), items) {
                @Override
                public android.view.View getView(int position, android.view.View view, android.view.ViewGroup parent) {
                    return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items)
                            .getView(position, view, parent);
                }
            };
        }

        @Override
        public ThrowableLoader<List<String>> createLoader(int id, Bundle args) {
            return new ThrowableLoader<List<String>>(getActivity(), items) {
                @Override
                public List<String> loadData() throws OperationFailedException {
                    // getCurrentPage is the last page loaded, 0 before the first load, so the
                    // loads ask for pages 1, 2 and 3 in turn.
                    int page = getPagedListView().getCurrentPage() + 1;
                    if (page == 3) {
                        // The exception's message is the text the test later expects in the toast.
                        throw new OperationFailedException("服务器忙", 1, 1);
                    }
                    ResultListEntity<String> result = new ResultListEntity<String>();
                    result.setList(pages.get(page - 1));
                    result.setPageCount(3);
                    // Hands the reported total to the view, so after page 2 it still sees a page
                    // to fetch and goes on to the failing page 3.
                    getPagedListView().setTotalPageNumber(result.getTotalPage());
                    return result.getItems();
                }
            };
        }
    }

    private Names fragment;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        RoboGuice.setBaseApplicationInjector(app, RoboGuice.DEFAULT_STAGE, RoboGuice.newDefaultRoboModule(app));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = new Names();
        // commitNow attaches the fragment synchronously, so its loader starts before the test
        // reads anything.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void waitForPage(int page) throws InterruptedException {
        // Runs at most 500 rounds of idling the main looper and sleeping 5 ms, about 2.5 s. On
        // timeout it simply returns and lets the asserts fail.
        for (int i = 0; i < 500 && fragment.getPagedListView().getCurrentPage() < page; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The list's end is in sight, so the view asks for each next page by itself. */
    @Test
    public void pagesAppendAndAFailureKeepsTheList() throws Exception {
        waitForPage(2);
        // Page 1 filled the empty list and page 2 appended to it.
        assertEquals(Arrays.asList("a", "b", "c"), fragment.items);
        assertEquals(3, fragment.getAdapter().getCount());

        // The same bounded loop, now waiting for the toast raised by page 3's failure.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("a", "b", "c"), fragment.items);
        // The failed page is not counted as loaded, so the current page stays at 2.
        assertEquals(2, fragment.getPagedListView().getCurrentPage());
    }
}
