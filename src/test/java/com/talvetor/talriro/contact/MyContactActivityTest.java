package com.talvetor.talriro.contact;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyContactActivityTest {

    @Test
    public void addedPatientIsKeptByTheServerAndListed() throws Exception {
        AccountFixtures.signedIn("13900400001", "secret1");
        ActivityController<MyContactActivity> list = Robolectric.buildActivity(MyContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContactActivity.class)).setup();
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) list.get().findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(0).performClick();

        UpdateContactActivity add = Robolectric.buildActivity(UpdateContactActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edit_add_contact_name)).setText("李雷");
        ((EditText) add.findViewById(R.id.edit_add_contact_credential)).setText("11010519491231002X");
        ((EditText) add.findViewById(R.id.edit_add_contact_tel)).setText("13900400009");
        add.findViewById(R.id.header_right_text).performClick();
        await(add::isFinishing);

        String owner = Store.userByLogin("13900400001").getString("userId");
        JSONObject kept = Store.table("patients").values().stream()
                .filter(p -> "李雷".equals(p.optString("name")) && owner.equals(p.optString("userId"))).findFirst().get();
        assertEquals("13900400009", kept.getString("mobile"));
        assertEquals(2, kept.getInt("sex"));
        list.pause().resume();
        ListView listView = (ListView) content.getChildAt(1);
        await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        assertTrue(listView.getAdapter().getItem(0).toString().contains("李雷"));
    }
}
