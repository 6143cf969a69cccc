/*
 * Checks the search flow end to end under Robolectric with a paused looper. The edit screen must
 * fill its hot-word grid by itself. A search typed there and submitted from the keyboard must then
 * start a result screen that shows the expected name, and the edit screen must finish. The test
 * waits on each asynchronous result with await, and shows walks the result screen's view tree to
 * find the text.
 */
package com.talvetor.talriro.search;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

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
public class SearchEditActivityTest {

    @Test
    public void typedDiseaseShowsHotWordsThenMergedDoctorsAndHospitals() throws Exception {
        StandIns.start();
        SearchEditActivity edit = Robolectric.buildActivity(SearchEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchEditActivity.class)).setup().get();
        GridView hot = (GridView) edit.findViewById(R.id.hot_grid);
        // getAdapter returns null until an adapter is set, so the count is read only after this
        // wait; reading it earlier would throw.
        await(() -> hot.getAdapter() != null);
        assertTrue(hot.getAdapter().getCount() > 0);

        EditText input = (EditText) edit.findViewById(R.id.search_edit_input);
        input.setText("高血压");
        // The search is submitted through the keyboard's search action, which must start
        // SearchActivity and finish this screen.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric only records started activities, so the result screen is built here from the
        // recorded intent, with whatever extras the edit screen put in it.
        SearchActivity result = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        ViewGroup root = (ViewGroup) result.findViewById(R.id.layout_search_root);
        await(() -> shows(root, "王建国"));
        assertTrue(shows(root, "王建国"));
        assertTrue(edit.isFinishing());
    }

    /**
     * Depth-first search: true if v or any descendant is a TextView whose text contains text. For
     * a view that is not a group the loop condition fails at once, so a non-matching leaf gives
     * false. EditText is a TextView, so typed input counts as a match.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
