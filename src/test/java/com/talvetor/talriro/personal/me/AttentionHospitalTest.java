/*
 * Tests the hospital tab of the attention screen: a seeded hospital favourite appears there, and a
 * confirmed long press deletes it. list() looks up the fragment in the container and returns its
 * root view as a ListView only once the hospital fragment is in place. Awaits can therefore poll
 * it until the tab switch has finished.
 */
package com.talvetor.talriro.personal.me;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AttentionHospitalTest {

    @Test
    public void followedHospitalIsListedOnItsTabAndUnfollowedByALongPress() throws Exception {
        AccountFixtures.signedIn("13908800012", "secret1");
        String key = Store.userByLogin("13908800012").getString("userId") + "/101";
        // The favourite's value is empty; its key names the user and hospital 101.
        Store.table("hospitalFavorites").put(key, new JSONObject());
        AttentionDoctorActivity attention = Robolectric.buildActivity(AttentionDoctorActivity.class).setup().get();
        ((RadioGroup) attention.findViewById(R.id.attention_cur_tab)).check(R.id.attention_hospital);
        // The count must be exactly 1, since this user follows only the seeded hospital.
        await(() -> list(attention) != null && list(attention).getAdapter() != null && list(attention).getAdapter().getCount() == 1);
        ListView list = list(attention);
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.hospital_fav_column_title);
        assertEquals("杭州第一人民医院", title.getText().toString());

        // The listener is called directly with a null view; position and id are both 0, because
        // this list has no header.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list(attention).getAdapter().getCount() == 0);
        assertFalse(Store.table("hospitalFavorites").containsKey(key));
        assertEquals(0, list(attention).getAdapter().getCount());
    }

    private static ListView list(AttentionDoctorActivity a) {
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.ll_my_container);
        // Yields null while another fragment fills the container; the hospital fragment's root
        // view is itself the ListView.
        return f instanceof MyHospitalFavFragment ? (ListView) f.getView() : null;
    }
}
