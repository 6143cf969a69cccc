/*
 * Checks that the notices page for doctor 301 lists that doctor's notices. The page is started
 * after ApiServer.start, with no sign-in. Because the looper is paused, await holds the test until
 * the notice text arrives, and the date string is then asserted on the already loaded window.
 */
package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talvetor.talriro.doctor.home.DoctorNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorNotificationTest {

    /** Job 1: the doctor's notices list shows his notices only. */
    @Test
    public void showsTheDoctorsNotices() throws Exception {
        ApiServer.start();
        Activity notices = Robolectric.buildActivity(DoctorNotificationActivity.class,
                DoctorNotificationActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        await(() -> DoctorTestSupport.texts(notices.getWindow().getDecorView()).contains("12月25日上午停诊一次。"));
        assertTrue(DoctorTestSupport.texts(notices.getWindow().getDecorView()).contains("2026-12-10"));
    }
}
