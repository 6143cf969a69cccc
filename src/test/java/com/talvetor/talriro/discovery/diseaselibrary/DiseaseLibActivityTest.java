package com.talvetor.talriro.discovery.diseaselibrary;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talvetor.talriro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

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
        await(() -> depts.getAdapter() != null && depts.getAdapter().getCount() == 3);
        ListView diseases = (ListView) lib.getSupportFragmentManager().findFragmentById(R.id.second_sort_fragment)
                .getView().findViewById(R.id.sort_list);
        // the first department's diseases come first; a later answer for it would replace the second's
        await(() -> diseases.getAdapter() != null && diseases.getAdapter().getCount() > 0);
        depts.performItemClick(null, 1, 1);
        await(() -> diseases.getAdapter() != null && "慢性胃炎".equals(diseases.getAdapter().getItem(0)));
        diseases.performItemClick(null, 0, 0);

        Intent home = shadowOf(lib).getNextStartedActivity();
        assertEquals(DiseaseHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("慢性胃炎", home.getStringExtra("DiseaseHome_diseaseName"));
    }
}
