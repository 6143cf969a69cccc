package com.talvetor.talriro.personal.me;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.talvetor.talriro.account.AccountFixtures;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AttentionDoctorTest {

    @Test
    public void followedDoctorIsListedAndUnfollowedByALongPress() throws Exception {
        AccountFixtures.signedIn("13908800004", "secret1");
        String key = Store.userByLogin("13908800004").getString("userId") + "/301";
        Store.table("doctorFavorites").put(key, new JSONObject().put("doctorId", "301"));
        AttentionDoctorActivity attention = Robolectric.buildActivity(AttentionDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttentionDoctorActivity.class)).setup().get();
        ListView list = (ListView) attention.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int row = list.getHeaderViewsCount();
        assertEquals("王建国", ((AttentionDoctor) list.getAdapter().getItem(row)).getName());

        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !Store.table("doctorFavorites").containsKey(key)
                && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertFalse(Store.table("doctorFavorites").containsKey(key));
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }
}
