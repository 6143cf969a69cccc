package com.talvetor.talriro.personal.me;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyConsultHistoryTest {

    private static ListView list(View v) {
        if (v instanceof ListView && v.isShown()) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void myConsultsListTheUsersConsultAndOpenItsChat() throws Exception {
        AccountFixtures.signedIn("13908800003", "secret1");
        String id = Store.nextId();
        Store.table("consults").put(id, new JSONObject().put("consultId", id).put("userId",
                Store.userByLogin("13908800003").getString("userId")).put("consultObject", 0)
                .put("content", "头痛三天").put("patientName", "韩梅梅").put("status", 1).put("replies", new JSONArray()));
        Activity history = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                MyConsultHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        await(() -> list(history.getWindow().getDecorView()) != null && list(history.getWindow().getDecorView()).getCount() > 0);
        ListView rows = list(history.getWindow().getDecorView());
        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        int row = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        assertEquals(BeforeConsultingListActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }
}
