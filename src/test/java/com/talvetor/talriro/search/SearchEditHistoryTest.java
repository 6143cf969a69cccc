/*
 * Tests the edit screen's list, which holds suggestions while text is typed and the search history
 * otherwise. Typing a prefix must list the prefix first and then a matching term. A submitted
 * search must show at the top of the history on a freshly opened screen, followed by the
 * clear-history row.
 */
package com.talvetor.talriro.search;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.talvetor.talriro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.StandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchEditHistoryTest {

    /**
     * Builds a new edit screen through create, start and resume; each call gives a separate
     * instance, which is how the test sees history kept past the first screen.
     */
    static SearchEditActivity open() {
        return Robolectric.buildActivity(SearchEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchEditActivity.class)).setup().get();
    }

    @Test
    public void typingSuggestsDiseasesAndASearchIsKeptInTheHistory() throws Exception {
        StandIns.start();
        SearchEditActivity edit = open();
        EditText input = (EditText) edit.findViewById(R.id.search_edit_input);
        ListView rows = (ListView) edit.findViewById(R.id.lv_history);
        input.setText("高");
        // The wait asks for more than one row because row 0 is the typed text itself and at least
        // one suggestion must follow it.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        assertEquals("高", rows.getAdapter().getItem(0));
        assertEquals("高血压", rows.getAdapter().getItem(1));

        input.setText("高血压");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The history is read without await, so the new screen must have its rows in the adapter
        // by the end of setup.
        ListView history = (ListView) open().findViewById(R.id.lv_history);
        assertEquals("高血压", history.getAdapter().getItem(0));
        assertEquals("清除搜索历史", history.getAdapter().getItem(1));
    }
}
