/*
 * Checks hospital search for one fixed city against the local ApiServer. It first clears the saved
 * search history, then opens the search screen for city code "330200". Typing "高" must bring the
 * hint "高血压" into the list. Submitting "医院" with the keyboard's search action must show that
 * city's hospital and not another city's. A second screen for the same city must then list "医院"
 * first, read back from the history the first screen wrote.
 */
package com.talvetor.talriro.appointment.hospital;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HospitalSearchTest {

    /**
     * Walks the view tree depth first and adds the text of every shown TextView to out, then
     * returns out so a caller can pass a fresh list inline. isShown is false when the view or any
     * ancestor is hidden, so text on hidden screens is left out.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Copies the adapter's items in adapter order. It reads list.getAdapter() on each call, so if
     * the screen swaps adapters, the next call sees the new one.
     */
    private static List<Object> rows(ListView list) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i));
        }
        return out;
    }

    @Test
    public void aKeywordInTheChosenCityFindsItsHospitalSuggestsDiseasesAndIsKeptInHistory() throws Exception {
        ApiServer.start();
        // With the history file emptied, the first history row checked at the end can only come
        // from the search below.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talvetor.talriro.SearchActivity.SHARE_NAME", 0).edit().clear().commit();
        HospitalSearchActivity search = Robolectric.buildActivity(HospitalSearchActivity.class,
                HospitalSearchActivity.createIntent(RuntimeEnvironment.getApplication(), "330200", "宁波市")).setup().get();
        EditText input = search.findViewById(R.id.search_activtiy_search_text);
        ListView hints = search.findViewById(R.id.search_activity_list);
        input.setText("高");
        // Suggestions arrive asynchronously, so the test polls until the hint appears. The assert
        // message prints the rows actually shown if it never does.
        await(() -> rows(hints).contains("高血压"));
        assertTrue(rows(hints).toString(), rows(hints).contains("高血压"));

        input.setText("医院");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        // Waits until no shown text names the other city's hospital. The two asserts that follow
        // then check both sides: the local hospital is shown and the other one is not.
        await(() -> !texts(root, new ArrayList<>()).contains("杭州第一人民医院"));
        assertTrue(texts(root, new ArrayList<>()).contains("宁波市中心医院"));
        assertTrue(!texts(root, new ArrayList<>()).contains("杭州第一人民医院"));

        HospitalSearchActivity again = Robolectric.buildActivity(HospitalSearchActivity.class,
                HospitalSearchActivity.createIntent(RuntimeEnvironment.getApplication(), "330200", "宁波市")).setup().get();
        // The new screen starts with the history as its list, so item 0 is the keyword submitted
        // above.
        assertEquals("医院", ((ListView) again.findViewById(R.id.search_activity_list)).getAdapter().getItem(0));
    }
}
