/*
 * Checks that the user's consult list shows only the signed-in user's consults and that clicking a
 * row opens that consult's chat. Two otherwise identical consults are seeded, one for this user
 * and one for another owner, so a leak of the other user's row would make the count two.
 */
package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.MyBeforeConsultActivity;
import com.talvetor.talriro.doctor.DoctorTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyBeforeConsultTest {

    /** Job 3: "my consults" lists only the user's own consults and opens the chat of one. */
    @Test
    public void listsOwnConsultsAndOpensOne() throws Exception {
        FreeConsultTest.patientOf("13900600012");
        for (String owner : new String[] {Store.userByLogin("13900600012").getString("userId"), "someone-else"}) {
            String id = Store.nextId();
            Store.table("consults").put(id, new JSONObject().put("consultId", id).put("userId", owner).put("consultObject", 0)
                    .put("content", "咳嗽一周").put("patientName", "李雷").put("status", 1).put("replies", new JSONArray()));
        }
        Activity mine = Robolectric.buildActivity(MyBeforeConsultActivity.class).setup().get();
        ListView rows = DoctorTestSupport.first(mine.getWindow().getDecorView(), ListView.class);
        // The data row count excludes headers and footers; await waits for the load, then exactly
        // one row must remain.
        await(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() > 0);
        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // The first data row comes after the headers, so its position equals the header count; its
        // view is built from the adapter and passed to performItemClick, which runs the list's
        // item click listener.
        int row = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        assertEquals(BeforeConsultingListActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
