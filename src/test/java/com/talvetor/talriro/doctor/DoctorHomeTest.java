/*
 * Drives the doctor's home page under Robolectric against the StandIns server after signing in a
 * fixture account, then checks what the page shows and what its buttons store or start. The looper
 * is paused, so each test uses await to hold until the page's asynchronous loads have put their
 * text on screen before it asserts. Following is checked in the Store's doctorFavorites table.
 * Booking is checked through the intent the page starts, which rows feeds into a real
 * DoctorScheduleActivity so it can read the schedule list.
 */
package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.doctor.DoctorScheduleActivity;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stand.StandIns;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorHomeTest {

    /** Job 1: the doctor's page shows the doctor and an article; follow, then unfollow, reach the server. */
    @Test
    public void doctorPageShowsDoctorAndFollows() throws Exception {
        StandIns.start();
        AccountFixtures.signedIn("13900000061", "pass1234");
        // Favourites are keyed by the signed-in user's userId, a slash, then the doctor id, so
        // this is the row that following doctor 301 should create.
        String key = Store.userByLogin("13900000061").getString("userId") + "/301";
        Activity a = Robolectric.buildActivity(DoctorHomeActivity.class,
                DoctorHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        // The page fills in asynchronously, so the test waits for the article text before checking
        // the doctor's name on the same window.
        await(() -> DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("高血压患者的日常饮食"));
        assertTrue(DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("王建国"));

        // The first click follows the doctor. The table row and the selected state are each
        // awaited, since neither is in place right after the click.
        a.findViewById(R.id.follow).performClick();
        await(() -> Store.table("doctorFavorites").containsKey(key));
        JSONObject fav = Store.table("doctorFavorites").get(key);
        assertEquals("301", fav.getString("doctorId"));
        await(() -> a.findViewById(R.id.follow).isSelected());
        assertTrue(a.findViewById(R.id.follow).isSelected());

        // A second click on the now-selected button unfollows, so the same key must leave the
        // table.
        a.findViewById(R.id.follow).performClick();
        await(() -> !Store.table("doctorFavorites").containsKey(key));
        assertNull(Store.table("doctorFavorites").get(key));
    }

    /** Job 2: 预约挂号 on the doctor's page lists his slots a date a row, the morning's, then the afternoon's. */
    @Test
    public void bookingListsTheDoctorsSlotsOnTheirDates() throws Exception {
        StandIns.start();
        AccountFixtures.signedIn("13900000069", "pass1234");
        // Each expected value is the List.toString of rows: cells are joined by '|', and the date
        // cell holds the date and the weekday on two lines. Doctor 303 gives one row with only a
        // morning slot. Doctor 301 gives two rows, and the second has an empty morning cell with
        // text only in the afternoon cell.
        assertEquals("[12-23\n周三|普通门诊\n10元|]", rows("303", "张敏").toString());
        assertEquals("[12-21\n周一|专家门诊\n20元|, 12-22\n周二||停诊]", rows("301", "王建国").toString());
    }

    /** The page, handed on to another doctor, books him at his own hospital and department. */
    @Test
    public void pageHandedToAnotherDoctorBooksHisHospital() throws Exception {
        StandIns.start();
        AccountFixtures.signedIn("13900095030", "pass1234");
        // The assertion below shows which argument goes where: of the ids after the doctor, the
        // second (203) reaches the booking as hospDeptId and the third (102) as hospitalId.
        ActivityController<DoctorHomeActivity> c = Robolectric.buildActivity(DoctorHomeActivity.class,
                DoctorHomeActivity.createIntentWithDept(RuntimeEnvironment.getApplication(), "301", "201", "101", 0)).setup();
        Activity a = c.get();
        await(() -> DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("王建国"));
        // newIntent delivers a second doctor to the same running activity, so the page must reload
        // for him rather than keep doctor 301's ids.
        c.newIntent(DoctorHomeActivity.createIntentWithDept(RuntimeEnvironment.getApplication(), "303", "203", "102", 0));
        await(() -> DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("张敏"));
        AddCaseActivityTest.tap(a.findViewById(R.id.service_action));
        // The booking intent is only captured, not launched, so its extras are exactly what the
        // page hands to the booking screen.
        Intent booking = shadowOf(a).getNextStartedActivity();
        assertEquals("303|102|203", booking.getStringExtra("doctorId") + "|" + booking.getStringExtra("hospitalId")
                + "|" + booking.getStringExtra("hospDeptId"));
    }

    /** The doctor's schedule rows as the page shows them: date|morning|afternoon. */
    private static List<String> rows(String doctorId, String name) throws Exception {
        // Each call opens a fresh page, so each doctor's rows come from its own activity.
        Activity a = Robolectric.buildActivity(DoctorHomeActivity.class,
                DoctorHomeActivity.createIntent(RuntimeEnvironment.getApplication(), doctorId)).setup().get();
        await(() -> DoctorTestSupport.texts(a.getWindow().getDecorView()).contains(name));
        AddCaseActivityTest.tap(a.findViewById(R.id.service_action));
        // The schedule activity is built from the very intent the page started, so it sees the
        // extras the page chose.
        Activity s = Robolectric.buildActivity(DoctorScheduleActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Waits until the list exists and has laid out at least one row view.
        await(() -> s.findViewById(R.id.schedule_list) != null && ((ViewGroup) s.findViewById(R.id.schedule_list)).getChildCount() > 0);
        RecyclerView list = s.findViewById(R.id.schedule_list);
        List<String> rows = new ArrayList<String>();
        // getChildCount counts the row views the RecyclerView has laid out, not its adapter's
        // items, so only rows on screen are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Each row's first three children are read as TextViews, in the order date, morning,
            // afternoon.
            rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText()
                    + "|" + ((TextView) row.getChildAt(2)).getText());
        }
        return rows;
    }
}
