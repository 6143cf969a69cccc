package com.talvetor.talriro.search;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.StandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RelativeMedicineActivityTest {

    @Test
    public void medicinesMatchingTheQueryAreListed() throws Exception {
        StandIns.start();
        RelativeMedicineActivity medicines = Robolectric.buildActivity(RelativeMedicineActivity.class,
                RelativeMedicineActivity.createIntent(RuntimeEnvironment.getApplication(), "氨氯地平")).setup().get();
        ListView list = (ListView) medicines.findViewById(android.R.id.list);
        // the footer that shows the loading counts too, and has no item
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != null);
        assertEquals("苯磺酸氨氯地平片", ((RelativeMedicineEntity) list.getAdapter().getItem(0)).getName());
    }
}
