/*
 * Exercises the disease library: its two sort fragments list departments and the chosen
 * department's diseases, and a disease opens DiseaseHomeActivity. The library's back and its
 * search's back must be square, on screen, and close their screens, and SearchDiseaseActivity's
 * info task must start a page whose URL carries the given disease id. All tests run against
 * ApiServer, reach fragments through the support fragment manager and follow screens through the
 * shadows' started intents.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowInstrumentation;

import stand.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiseaseLibActivityTest {

    @Test
    public void departmentListsItsDiseasesAndOpensTheDiseaseHome() throws Exception {
        ApiServer.start();
        DiseaseLibActivity lib = Robolectric.buildActivity(DiseaseLibActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiseaseLibActivity.class)).setup().get();
        ListView depts = (ListView) lib.getSupportFragmentManager().findFragmentById(R.id.top_sort_fragment)
                .getView().findViewById(R.id.sort_list);
        // Three departments come from the server; both fragments reuse the sort_list id, so each
        // list is looked up inside its own fragment's view.
        await(() -> depts.getAdapter() != null && depts.getAdapter().getCount() == 3);
        ListView diseases = (ListView) lib.getSupportFragmentManager().findFragmentById(R.id.second_sort_fragment)
                .getView().findViewById(R.id.sort_list);
        // the first department's diseases come first; a later answer for it would replace the second's
        await(() -> diseases.getAdapter() != null && diseases.getAdapter().getCount() > 0);
        // Position 1 picks the second department; the wait then requires its first disease to be
        // 慢性胃炎, so a list still holding the first department's diseases doesn't pass.
        depts.performItemClick(null, 1, 1);
        await(() -> diseases.getAdapter() != null && "慢性胃炎".equals(diseases.getAdapter().getItem(0)));
        diseases.performItemClick(null, 0, 0);

        Intent home = shadowOf(lib).getNextStartedActivity();
        assertEquals(DiseaseHomeActivity.class.getName(), home.getComponent().getClassName());
        // The chosen disease travels to the home screen in the DiseaseHome_diseaseName extra.
        assertEquals("慢性胃炎", home.getStringExtra("DiseaseHome_diseaseName"));
    }

    /** The disease library's back and its search's back are button-sized pictures; a tap on each closes its screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBacksOfTheLibraryAndItsSearchCloseTheirScreens() throws Exception {
        ApiServer.start();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as on a phone: no view is focused unless a layout asks
        DiseaseLibActivity lib = Robolectric.buildActivity(DiseaseLibActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiseaseLibActivity.class)).setup().get();
        // Idling the main looper lets posted layout and focus work settle before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        AddCaseActivityTest.tap(lib.findViewById(R.id.search_box));
        SearchDiseaseActivity search = Robolectric.buildActivity(SearchDiseaseActivity.class,
                shadowOf(lib).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the shadow keeps its own current focus; the back's keyboard hiding reads the window's, as on a device
        shadowOf(search).setCurrentFocus(search.getWindow().getCurrentFocus());
        // The search on top is closed first, then the library beneath it.
        tapBack(search, R.id.left_button);
        tapBack(lib, R.id.back_btn);
    }

    /** The disease info task opens the info page of the disease it was given. */
    @Test
    public void diseaseInfoTaskOpensThePageOfItsDisease() throws Exception {
        ApiServer.start();
        SearchDiseaseActivity search = Robolectric.buildActivity(SearchDiseaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchDiseaseActivity.class)
                        .putExtra("com.talvetor.talriro.disease.search.keyword", "")).setup().get();
        // The task is run directly with the id d42 rather than through a search result.
        new SearchDiseaseActivity$GetDiseaseInfoTask(search, "d42").execute();
        // A one-element array lets the lambda keep the intent it found, since a lambda can't
        // assign a local variable.
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(search).getNextStartedActivity()) != null);
        String url = page[0].getStringExtra(WebShareAcvtiity.EXTRA_URL);
        // Only the URL's tail is checked, so the host and port the server runs on don't matter.
        assertTrue(url, url.endsWith("/h5/disease-home.html?param=d42"));
    }

    /**
     * Requires the back control to be square and non-empty, at a non-negative position, and ending
     * within 1280 pixels, the height that h640dp gives at xhdpi's factor of 2; then taps it and
     * expects its screen to finish.
     */
    private static void tapBack(Activity screen, int id) {
        View back = screen.findViewById(id);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        assertTrue(back.getWidth() + "x" + back.getHeight(), back.getHeight() > 0 && back.getWidth() == back.getHeight()
                && at[0] >= 0 && at[1] >= 0 && at[1] + back.getHeight() <= 1280);
        AddCaseActivityTest.tap(back);
        assertTrue(screen.isFinishing());
    }
}
