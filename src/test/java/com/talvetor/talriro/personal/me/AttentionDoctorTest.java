/*
 * Tests the followed-doctors screen. With one favourite seeded, the list shows that doctor, and a
 * long press confirmed in the dialog removes it from both the Store and the list. With no
 * favourite, the empty view shows, and each of its three shortcut rows launches its own screen.
 * Each test signs in first, because the favourite key is built from the user's id.
 */
package com.talvetor.talriro.personal.me;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.hospital.HospitalListActivity;
import com.talvetor.talriro.libbarcode.CaptureActivity;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;
import com.talvetor.talriro.search.MobileSearchActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AttentionDoctorTest {

    @Test
    public void followedDoctorIsListedAndUnfollowedByALongPress() throws Exception {
        AccountFixtures.signedIn("13908800004", "secret1");
        // Favourite keys have the form "<userId>/<doctorId>"; the same key is checked for removal
        // at the end.
        String key = Store.userByLogin("13908800004").getString("userId") + "/301";
        Store.table("doctorFavorites").put(key, new JSONObject().put("doctorId", "301"));
        AttentionDoctorActivity attention = Robolectric.buildActivity(AttentionDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttentionDoctorActivity.class)).setup().get();
        ListView list = (ListView) attention.findViewById(android.R.id.list);
        // The list carries header and footer views, so data rows exist only once the count exceeds
        // their sum; the first data row sits at index getHeaderViewsCount().
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int row = list.getHeaderViewsCount();
        assertEquals("王建国", ((AttentionDoctor) list.getAdapter().getItem(row)).getName());
        // No toast at this point means the load reported no error.
        assertEquals(0, ShadowToast.shownToastCount());

        // The listener is invoked directly with a null view, passing the data row's index as both
        // position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal is asynchronous, so the wait needs both the Store entry gone and the list back
        // to headers and footers only.
        await(() -> !Store.table("doctorFavorites").containsKey(key)
                && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertFalse(Store.table("doctorFavorites").containsKey(key));
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void noDoctorFollowedShowsTheEmptyMessageAndRowsThatOpenTheirScreens() throws Exception {
        AccountFixtures.signedIn("13908800038", "secret1");
        AttentionDoctorActivity attention = Robolectric.buildActivity(AttentionDoctorActivity.class).setup().get();
        TextView empty = (TextView) attention.findViewById(android.R.id.empty);
        // The empty view becomes shown only after the load finds no favourites for this user.
        await(() -> empty.isShown());
        assertEquals(attention.getString(2131165280), empty.getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());
        int[] rows = {R.id.fragment_hos_mine_empty_layout_hospital, R.id.fragment_hos_mine_empty_layout_scan,
                R.id.fragment_hos_mine_empty_layout_search};
        Class<?>[] opens = {HospitalListActivity.class, CaptureActivity.class, MobileSearchActivity.class};
        // rows and opens are parallel arrays, and each intent is consumed in turn, so each check
        // sees only the launch from its own tap.
        for (int i = 0; i < rows.length; i++) {
            AddCaseActivityTest.tap(attention.findViewById(rows[i]));
            assertEquals(opens[i].getName(), shadowOf(attention).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
