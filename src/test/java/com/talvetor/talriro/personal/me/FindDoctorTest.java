/*
 * Tests the two routes from the find-doctor screen to a doctor's home page: a search by mobile
 * number and a scanned code. The test reaches FindDoctorActivity by calling
 * FindDoctorOptionListener on the attention screen. Each later activity is built from the intent
 * its predecessor recorded. doctorOpenedBy waits for the DoctorHomeActivity launch and returns its
 * expert_id extra, so each route is checked by the doctor id it opens.
 */
package com.talvetor.talriro.personal.me;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.libbarcode.CaptureActivity;
import com.talvetor.talriro.search.MobileSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindDoctorTest {

    @Test
    public void doctorIsFoundByMobileAndByScannedCode() throws Exception {
        AccountFixtures.signedIn("13908800017", "secret1");
        AttentionDoctorActivity attention = Robolectric.buildActivity(AttentionDoctorActivity.class).setup().get();
        // The option listener is called directly, as if the menu entry were chosen, and it starts
        // FindDoctorActivity from the attention screen.
        new FindDoctorOptionListener(attention).onOptionSelected("找医生", 0, null, 1);
        FindDoctorActivity find = (FindDoctorActivity) Robolectric.buildActivity(FindDoctorActivity.class,
                shadowOf(attention).getNextStartedActivity()).setup().get();

        find.findViewById(R.id.find_doctor_search).performClick();
        MobileSearchActivity search = (MobileSearchActivity) Robolectric.buildActivity(MobileSearchActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        EditText mobile = (EditText) search.findViewById(R.id.edit_search);
        mobile.setText("13900000301");
        // An Enter key-down on the search box triggers the lookup; the seeded number belongs to
        // doctor 301.
        mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("301", doctorOpenedBy(search));

        find.findViewById(R.id.find_doctor_scan).performClick();
        Intent scan = shadowOf(find).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult hands the scan result to the screen as if CaptureActivity had returned
        // RESULT_OK; the barcode value ends in doctor id 302.
        shadowOf(find).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("CaptureActivity.BARCODE", "http://127.0.0.1:18080/h5/doctor/302"));
        assertEquals("302", doctorOpenedBy(find));
    }

    private static String doctorOpenedBy(Activity a) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it consumed, since captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment inside the poll
        // keeps the one found for the checks below.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(DoctorHomeActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0].getStringExtra("expert_id");
    }
}
