/*
 * Walks DoctorConsultActivity and the screens it leads to: online clinic, phone and video homes,
 * image consult, consult history and search. It checks texts, on-screen placement and the Store's
 * records. consultPage prepares each test the same way, pausing the Choreographer with a 16 ms
 * frame delay, starting StandIns, registering and signing in a user marked real-name verified,
 * setting the video permission flag, and opening the page for a doctor. next and nextController
 * follow the latest started intent into a built activity; tests that seed shared Store tables
 * remove their rows in finally blocks because later tests read the same tables.
 */
package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivityTest;
import com.talvetor.talriro.common.view.PagedItemListView;
import com.talvetor.talriro.consult.FreeConsultTest;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleActivity;
import com.talvetor.talriro.doctor.apply.image.DoctorImageHomeActivity;
import com.talvetor.talriro.doctor.consult.DoctorConsultActivity;
import com.talvetor.talriro.internethospital.placeanorder.PlaceAnOrderActivity;
import com.talvetor.talriro.search.SearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stand.StandIns;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1500dp")
public class DoctorConsultPageTest {

    /**
     * Gives only the activity of nextController for callers that never drive the lifecycle.
     */
    private static Activity next(Activity from) throws Exception {
        return nextController(from).get();
    }

    /**
     * Waits until the screen has started something, then builds the started class by its component
     * name and runs setup, so callers can follow any screen without naming its type.
     */
    private static ActivityController<? extends Activity> nextController(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // asSubclass throws ClassCastException if the component's class is not an Activity.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup();
    }

    private static Activity consultPage(String mobile) throws Exception {
        return consultPage(mobile, "301");
    }

    private static Activity consultPage(String mobile, String doctorId) throws Exception {
        // With the Choreographer paused and a 16 ms frame delay, frame callbacks run only as the
        // clock advances, which is why clicks tied to a frame are awaited.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        StandIns.start();
        AccountFixtures.registered(mobile, "pass1234");
        // isRealNameVerify is set to 1 on the stored user before sign-in.
        Store.userByLogin(mobile).put("isRealNameVerify", 1);
        AccountFixtures.signedIn(mobile, "pass1234");
        // commit writes the flag synchronously, so not_again is already true when the page is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("video_consult_permission", Context.MODE_PRIVATE)
                .edit().putBoolean("not_again", true).commit();
        // The intent carries the doctor's home page fetched through the stub, so the page opens on
        // server data for the given doctorId.
        return Robolectric.buildActivity(DoctorConsultActivity.class, DoctorConsultActivity.createIntent(
                RuntimeEnvironment.getApplication(), AccountFixtures.stub().getDoctorHomePage(doctorId), null)).setup().get();
    }

    /** The consult page's online clinic row reads the clinic's price and, tapped on a 720x1280 screen, shows the open schedule and goes on to booking. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onlineClinicOpensAndBooks() throws Exception {
        Activity consult = consultPage("13900140001");
        TextView price = consult.findViewById(R.id.online_consult_price);
        // The price text fills in after the asynchronous load; a length above zero is the signal.
        await(() -> price.length() > 0);
        assertEquals("20", price.getText().toString());
        View row = consult.findViewById(R.id.online_consult_layout);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The row must be laid out and end within 1280 pixels, 640 dp times xhdpi's factor of 2,
        // so a tap at its place reaches it.
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0 && at[1] >= 0 && at[1] + row.getHeight() <= 1280);
        tap(row);
        Activity clinic = next(consult);
        TextView action = (TextView) clinic.findViewById(R.id.video_consult_schedulelist_container_button_new);
        // 立即问诊 on the schedule button shows an open slot; its click goes straight to
        // PlaceAnOrderActivity.
        await(() -> "立即问诊".contentEquals(action.getText()));
        assertTrue(DoctorTestSupport.texts(clinic.getWindow().getDecorView()).contains("王建国"));
        action.performClick();
        Intent order = shadowOf(clinic).getNextStartedActivity();
        assertEquals(PlaceAnOrderActivity.class.getName(), order.getComponent().getClassName());
    }

    /** The consult page's close sits on a 720x1280 screen and, tapped at its place, closes the page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void closeIsOnScreenAndClosesThePage() throws Exception {
        Activity consult = consultPage("13900140005");
        // Waiting for the price text 20 means the page is filled and laid out before the close is
        // measured.
        await(() -> DoctorTestSupport.texts(consult.getWindow().getDecorView()).contains("20"));
        View close = consult.findViewById(R.id.doctor_consult_activity_0485);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        // Both axes are checked against 720x1280, the pixel size that w360dp-h640dp gives at
        // density 2.
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + close.getWidth() <= 720 && at[1] + close.getHeight() <= 1280);
        tap(close);
        // the click comes with the next frame, the tap having asked for one
        await(consult::isFinishing);
        assertTrue(consult.isFinishing());
    }

    /** The consult page's header reads 暂无 for a doctor with no consults, and 2 问诊量 once two are sent to him. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void headerCountsTheDoctorsConsults() throws Exception {
        // For doctor 304, with no consults yet, the header must read 暂无.
        TextView none = consultPage("13900140006", "304").findViewById(R.id.countDesc);
        await(none::isShown);
        assertEquals("暂无", none.getText().toString());
        ConsultParams params = new ConsultParams();
        params.setTitle(FreeConsultTest.patientOf("13900140007"));
        // The same params object is reused for both submits, so the session id is reset to empty
        // before each, and doctor 304 goes in as the extra.
        params.setExtra("304");
        for (String question : new String[] {"视物模糊半年", "眼睛干涩发红"}) {
            params.setContent(question);
            params.setSessionId("");
            AccountFixtures.stub().submitExpertConsult(params);
        }
        // A new page is opened so the header is read afresh; count and countDesc are joined with a
        // space to give "2 问诊量".
        Activity two = consultPage("13900140006", "304");
        TextView count = two.findViewById(R.id.count);
        await(count::isShown);
        assertEquals("2 问诊量", count.getText() + " " + ((TextView) two.findViewById(R.id.countDesc)).getText());
    }

    /** A full clinic offers the opening reminder, which the server keeps, and its schedule page lists the clinic. */
    @Test
    public void fullClinicSetsReminderAndShowsSchedule() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five treatment rows on schedule 701 make the clinic full, as the 设置开诊提醒 and 已约满
            // checks below expect.
            Store.table("treatments").put("full" + i, new JSONObject().put("scheduleId", "701"));
        }
        try {
            Activity consult = consultPage("13900140002");
            // consult_item4 opens the clinic screen, here through performClick rather than a
            // positioned tap.
            consult.findViewById(R.id.consult_item4).performClick();
            Activity clinic = next(consult);
            TextView action = (TextView) clinic.findViewById(R.id.video_consult_schedulelist_container_button_new);
            await(() -> "设置开诊提醒".contentEquals(action.getText()));
            action.performClick();
            String userId = Store.userByLogin("13900140002").getString("userId");
            // The reminder is kept under the key userId/301, joining the user and the doctor.
            await(() -> Store.table("onlineReminds").containsKey(userId + "/301"));
            assertTrue(Store.table("onlineReminds").containsKey(userId + "/301"));

            clinic.findViewById(R.id.area_schedule).performClick();
            Activity schedule = next(clinic);
            await(() -> DoctorTestSupport.texts(schedule.getWindow().getDecorView()).contains("已约满"));
            assertTrue(DoctorTestSupport.texts(schedule.getWindow().getDecorView()).containsAll(List.of("在线门诊", "20元", "已约满")));
        } finally {
            for (int i = 0; i < 5; i++) {
                Store.table("treatments").remove("full" + i);
            }
        }
    }

    /** With every phone slot of the doctor taken, 电话咨询 tapped on his consult page opens a home that reads the places full, and 咨询已满 cannot be tapped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneHomeOfATakenDoctorReadsFull() throws Exception {
        takeEveryPhonePlace();
        try {
            Activity consult = consultPage("13900140009");
            await(() -> DoctorTestSupport.texts(consult.getWindow().getDecorView()).contains("20"));
            tap(consult.findViewById(R.id.phone_consult_layout));
            Activity home = next(consult);
            TextView button = home.findViewById(R.id.consult_button);
            await(() -> "咨询已满".contentEquals(button.getText()));
            assertEquals("咨询已满", button.getText().toString());
            assertEquals("-咨询名额已满-", ((TextView) home.findViewById(R.id.late_time_schedule_text)).getText().toString());
            // The full slot leaves the button disabled, so it can't start a booking.
            assertFalse(button.isEnabled());
        } finally {
            // removeIf on the key set removes from the live map, dropping only the rows whose keys
            // start with fullPhone.
            Store.table("phoneConsults").keySet().removeIf(k -> k.startsWith("fullPhone"));
        }
    }

    /**
     * Integer division maps i 0 to 2 onto schedule 801, 3 to 5 onto 802 and 9 to 11 onto 804, all
     * under the user fullPhone.
     */
    private static void takeEveryPhonePlace() throws Exception {
        for (int i = 0; i < 12; i++) { // slots 801-804, three places each
            Store.table("phoneConsults").put("fullPhone" + i, new JSONObject().put("scheduleId", 801 + i / 3).put("userId", "fullPhone"));
        }
    }

    /** The phone home the user returns to after its last place was taken reads 咨询已满, and its button can't be tapped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneHomeReturnedToAfterTheLastPlaceReadsFull() throws Exception {
        try {
            Activity consult = consultPage("13900140011");
            await(() -> DoctorTestSupport.texts(consult.getWindow().getDecorView()).contains("20"));
            tap(consult.findViewById(R.id.phone_consult_layout));
            ActivityController<? extends Activity> controller = nextController(consult);
            Activity home = controller.get();
            TextView button = home.findViewById(R.id.consult_button);
            // The home must first show an open place, so the change after the restart comes from
            // the rows added in between.
            await(() -> "我要问诊".contentEquals(button.getText()) && button.isEnabled());
            takeEveryPhonePlace();
            controller.pause().stop().restart().resume(); // left for another screen and come back: onStart reloads the slot
            TextView bar = home.findViewById(R.id.late_time_schedule_text);
            await(() -> "-咨询名额已满-".contentEquals(bar.getText()));
            // Joined with spaces, the expected string means the button reads 咨询已满, price_text
            // reads 0 and late_time_fee is empty.
            assertEquals("咨询已满 0 ", button.getText() + " " + ((TextView) home.findViewById(R.id.price_text)).getText()
                    + " " + ((TextView) home.findViewById(R.id.late_time_fee)).getText());
            assertFalse(button.isEnabled());
            tap(button);
            // A disabled button starts nothing, so no intent is pending.
            assertNull(shadowOf(home).peekNextStartedActivity());
        } finally {
            Store.table("phoneConsults").keySet().removeIf(k -> k.startsWith("fullPhone"));
        }
    }

    /** Returned to after the user booked the first day's last place, the phone home's chooser takes a tap on that day's time and its bar shows it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneHomeReturnedToAfterBookingTheFirstDaysLastPlaceTakesATapInItsChooser() throws Exception {
        // The patient id is drawn before the try so the finally can remove the patient and any
        // phone consult booked for it.
        String patientId = Store.nextId();
        try {
            for (int i = 0; i < 5; i++) { // others hold two of slot 801's three places and all of 802's
                // (i + 1) / 3 gives 801 for i of 0 and 1 and 802 for i of 2 to 4, matching the
                // comment above.
                Store.table("phoneConsults").put("lastPhone" + i, new JSONObject().put("scheduleId", 801 + (i + 1) / 3).put("userId", "lastPhone"));
            }
            Activity consult = consultPage("13900140012");
            // A default patient is stored for the user so the buy screen can fill it in as the
            // linker, which the wait on linkerName checks.
            Store.table("patients").put(patientId, new JSONObject().put("id", patientId).put("name", "王芳").put("isDefault", 1)
                    .put("userId", Store.userByLogin("13900140012").getString("userId")).put("mobile", "13900140012").put("sex", 2).put("birthday", "19900101"));
            await(() -> DoctorTestSupport.texts(consult.getWindow().getDecorView()).contains("20"));
            tap(consult.findViewById(R.id.phone_consult_layout));
            ActivityController<? extends Activity> controller = nextController(consult);
            Activity home = controller.get();
            TextView button = home.findViewById(R.id.consult_button), date = home.findViewById(R.id.late_time_schedule_text),
                    time = home.findViewById(R.id.late_time_schedule_time);
            // The home must show 我要问诊 and the 14:00-14:15 time before the booking starts.
            await(() -> "我要问诊".contentEquals(button.getText()) && "14:00-14:15".contentEquals(time.getText()));
            tap(button);
            Activity buy = next(home);
            // Pausing and stopping the home mimics leaving it for the buy screen.
            controller.pause().stop();
            await(() -> "王芳".contentEquals(((TextView) buy.findViewById(R.id.linkerName)).getText()));
            tap(buy.findViewById(R.id.submitLinkerButton));
            Intent cashier = DoctorTestSupport.startedForResult(buy, 1).intent;
            // The cashier started for result is answered with the code from paidWithAlipay,
            // completing the booking of that slot's last place.
            shadowOf(buy).receiveResult(cashier, AppointmentPayChannelActivityTest.paidWithAlipay(cashier), null);
            controller.restart().resume(); // back on the phone home: onStart reloads the soonest slot
            // After the restart, the bar's date must move to a later day.
            await(() -> "2026-12-31".contentEquals(date.getText()));
            tap(home.findViewById(R.id.schedule_layout_wrapper));
            await(() -> DoctorTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
            ListView times = DoctorTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            await(() -> DoctorTestSupport.find(times, "14:00-14:15") != null);
            // Tapping the 14:00-14:15 row in the chooser must change both the bar's time and its
            // date, as the final assertion shows.
            tap(DoctorTestSupport.find(times, "14:00-14:15"));
            await(() -> "14:00-14:15".contentEquals(time.getText()));
            assertEquals("2026-12-29 14:00-14:15", date.getText() + " " + time.getText());
        } finally {
            Store.table("phoneConsults").keySet().removeIf(k -> k.startsWith("lastPhone"));
            // values().removeIf drops any phone consult the booking made for this patient.
            Store.table("phoneConsults").values().removeIf(o -> patientId.equals(o.optString("patientId")));
            Store.table("patients").remove(patientId);
        }
    }

    /** After a tap on an empty row of the phone home's chooser and back, 我要问诊 opens the buy screen on the time that the bar shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneChoosersEmptyRowTappedThenBackLeavesTheBarsTimeToBuy() throws Exception {
        Activity consult = consultPage("13900140013");
        await(() -> DoctorTestSupport.texts(consult.getWindow().getDecorView()).contains("20"));
        tap(consult.findViewById(R.id.phone_consult_layout));
        Activity home = next(consult);
        TextView date = home.findViewById(R.id.late_time_schedule_text), day = home.findViewById(R.id.late_time_fee),
                time = home.findViewById(R.id.late_time_schedule_time);
        // The bar's first time must be in before the chooser is opened.
        await(() -> "14:00-14:15".contentEquals(time.getText()));
        tap(home.findViewById(R.id.schedule_layout_wrapper));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView times = DoctorTestSupport.first(chooser.getWindow().getDecorView(), ListView.class);
        // Day rows are matched by their text, a date and a weekday joined by a tab.
        View lastDay = DoctorTestSupport.find(chooser.getWindow().getDecorView(), "2026-12-31\t周四");
        // The day row is tapped only once it has a width and no pending layout, so the tap lands
        // on it.
        await(() -> lastDay.getWidth() > 0 && !lastDay.isLayoutRequested());
        tap(lastDay);
        await(() -> DoctorTestSupport.find(times, "09:00-09:15") != null);
        tap(DoctorTestSupport.find(times, "")); // the first padding row, below the day's two times
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list clicks after its pressed-state delay
        // A tap on an empty row must leave the chooser open; back closes it, and the bar keeps the
        // date, weekday and time it had before the chooser opened.
        assertTrue(chooser.isShowing());
        chooser.onBackPressed();
        assertFalse(chooser.isShowing());
        assertEquals("2026-12-29 周二 14:00-14:15", date.getText() + " " + day.getText() + " " + time.getText());
        tap(home.findViewById(R.id.consult_button));
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The failure message carries the latest toast, so a refused booking reports why.
        assertNotNull("我要问诊 opened nothing: " + ShadowToast.getTextOfLatestToast(), shadowOf(home).peekNextStartedActivity());
        // The buy screen's schedule time must read the same date, weekday and time as the bar.
        assertEquals(date.getText() + " " + day.getText() + " " + time.getText(),
                ((TextView) next(home).findViewById(R.id.scheduleTimeText)).getText().toString());
    }

    /** The expert image consult's first screen shows the price and goes on to writing the consult. */
    @Test
    public void imageConsultGoesOnToTheConsultForm() throws Exception {
        Activity consult = consultPage("13900140003");
        await(() -> DoctorTestSupport.texts(consult.getWindow().getDecorView()).contains("20"));
        consult.findViewById(R.id.consult_item1).performClick();
        Activity image = next(consult);
        TextView button = (TextView) image.findViewById(R.id.consult_button);
        assertEquals("我要问诊", button.getText().toString());
        button.performClick();
        // The form may start asynchronously, hence the wait before reading the intent.
        await(() -> shadowOf(image).peekNextStartedActivity() != null);
        assertEquals(SubmitExpertConsultActivity.class.getName(), shadowOf(image).getNextStartedActivity().getComponent().getClassName());
    }

    /** A consult with the doctor, over (status 4), holding the patient's question and the doctor's answer. */
    private static String finishedConsult(String question, String answer) throws Exception {
        String id = Store.nextId();
        // replies.length() is read before each put, so the question gets userType 0 and
        // firstConsult 1 and the answer gets userType 1, with minute digits 0 and 1 in their
        // times.
        JSONArray replies = new JSONArray();
        for (String text : new String[] {question, answer}) {
            // Each reply id is a parsed Store.nextId, so those ids must be numeric.
            replies.put(new JSONObject().put("consultReplayId", Long.parseLong(Store.nextId())).put("userType", replies.length())
                    .put("content", text).put("consultDateTime", "2026-12-01 10:0" + replies.length() + ":00").put("patientName", "李雷")
                    .put("firstConsult", replies.length() == 0 ? 1 : 0).put("patientAge", 40).put("patientSex", 1));
        }
        // The consult belongs to a user id other than the test user's and sits under doctor 301
        // with status 4.
        Store.table("consults").put(id, new JSONObject().put("consultId", id).put("userId", "other").put("doctorId", "301")
                .put("patientName", "李雷").put("patientSex", 1).put("content", question).put("diseaseName", "眩晕")
                .put("consultObject", 1).put("status", 4).put("consultDateTime", "2026-12-01 10:00:00").put("replies", replies));
        return id;
    }

    /** A finished consult in the doctor page's list opens its detail with both messages; "consult again" goes on to a new consult. */
    @Test
    public void finishedConsultOfTheListShowsItsMessages() throws Exception {
        // the list pages the doctor's consults: other tests' consults are set aside
        Map<String, JSONObject> others = new HashMap<>(Store.table("consults"));
        // clear acts on the live table, which is why a HashMap copy is taken just before and put
        // back in finally.
        Store.table("consults").clear();
        try {
            finishedConsultOfTheList();
        } finally {
            Store.table("consults").putAll(others);
        }
    }

    private void finishedConsultOfTheList() throws Exception {
        finishedConsult("头晕两周，血压160", "先规律服药，两周后复诊");
        Activity consult = consultPage("13900140004");
        await(() -> DoctorTestSupport.find(consult.getWindow().getDecorView(), "头晕两周，血压160") != null);
        View row = DoctorTestSupport.find(consult.getWindow().getDecorView(), "头晕两周，血压160");
        ListView list = DoctorTestSupport.first(consult.getWindow().getDecorView(), PagedItemListView.class);
        // The found text view is nested inside its row; climbing until the list is the parent
        // gives the row view that getPositionForView accepts.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity detail = next(consult);
        await(() -> DoctorTestSupport.texts(detail.getWindow().getDecorView()).contains("先规律服药，两周后复诊"));
        assertTrue(DoctorTestSupport.texts(detail.getWindow().getDecorView()).contains("头晕两周，血压160"));
        // On a finished consult, consult_again must start SubmitConsultActivity.
        detail.findViewById(R.id.consult_again).performClick();
        assertEquals(SubmitConsultActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finished consult found by the search opens its detail (the general one) with both messages. */
    @Test
    public void finishedConsultOfASearchResultShowsItsMessages() throws Exception {
        StandIns.start();
        finishedConsult("耳鸣三个月，夜里更重", "建议做听力检查");
        Activity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(RuntimeEnvironment.getApplication(), "耳鸣三个月")).setup().get();
        await(() -> DoctorTestSupport.find(search.getWindow().getDecorView(), "耳鸣三个月，夜里更重") != null);
        View row = DoctorTestSupport.find(search.getWindow().getDecorView(), "耳鸣三个月，夜里更重");
        // The first ancestor with a click listener is the result row; clicking it opens the
        // detail.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = next(search);
        await(() -> DoctorTestSupport.texts(detail.getWindow().getDecorView()).contains("建议做听力检查"));
        assertTrue(DoctorTestSupport.texts(detail.getWindow().getDecorView()).contains("耳鸣三个月，夜里更重"));
    }

    /** At rest the header's name and the configure block show; scrolled, the types are pinned at the top and 图文咨询 opens its screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void typesArePinnedAtTheTopOnScroll() throws Exception {
        StandIns.start();
        List<String> ids = new ArrayList<>();
        try {
            // Eight finished consults give the history enough rows for the list to scroll by 550
            // pixels.
            for (int i = 0; i < 8; i++) {
                ids.add(finishedConsult("胸闷" + i, "复查"));
            }
            ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as on a phone: scrolling keeps no selection
            Activity consult = consultPage("13900140006");
            View decor = consult.getWindow().getDecorView(), bar = consult.findViewById(R.id.sticky_bar);
            await(() -> DoctorTestSupport.texts(decor).containsAll(List.of("20", "历史问诊")));
            // At rest the sticky bar is hidden while the configure block shows.
            assertTrue(DoctorTestSupport.texts(decor).contains("王建国") && !bar.isShown()
                    && consult.findViewById(R.id.consult_configure_container).isShown());
            PagedItemListView list = DoctorTestSupport.first(decor, PagedItemListView.class);
            await(() -> list.canScrollList(1)); // the history's rows are in
            // Scrolling by 550 pixels moves the header away, and the sticky bar must then show.
            list.scrollListBy(550);
            await(bar::isShown);
            View image = consult.findViewById(R.id.consult_item1);
            int[] at = new int[2];
            image.getLocationInWindow(at);
            // pinned under the name copy, at the list's top (the list starts at 96)
            assertTrue(image.isShown() && at[1] < 300);
            tap(image);
            // next builds the started class, so comparing getClass checks which screen opened.
            assertEquals(DoctorImageHomeActivity.class, next(consult).getClass());
        } finally {
            ids.forEach(Store.table("consults")::remove);
        }
    }

    /** Scrolled past its header, the video page's pinned bar shows the slot's count, time, photo and name in one row; a tap at its place opens the schedule. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void videoPageBarShowsTheSlotAndOpensTheSchedule() throws Exception {
        List<String> ids = new ArrayList<>();
        try {
            // Ten finished consults, each with a comment for doctor 301, give the video home's
            // list more than ten rows to scroll.
            for (int i = 0; i < 10; i++) {
                ids.add(finishedConsult("心悸" + i, "复查"));
                Store.table("consultComments").put(ids.get(i), new JSONObject().put("content", "很耐心" + i)
                        .put("attitude", "5").put("effect", "5").put("date", "2026-12-02").put("doctorId", "301"));
            }
            Activity consult = consultPage("13900140008");
            await(() -> DoctorTestSupport.texts(consult.getWindow().getDecorView()).contains("20"));
            tap(consult.findViewById(R.id.video_consult_layout));
            Activity home = next(consult);
            ListView list = DoctorTestSupport.first(home.getWindow().getDecorView(), PagedItemListView.class);
            ViewGroup bar = home.findViewById(R.id.schedule_bar);
            await(() -> list.getCount() > 10);
            list.scrollListBy(1000);
            // The bar is checked once it shows, has no pending layout and holds exactly three
            // texts; each child must then have a width, end within the bar's height and, if a
            // TextView, fit on one line.
            await(() -> bar.isShown() && !bar.isLayoutRequested() && DoctorTestSupport.texts(bar).size() == 3);
            for (int i = 0; i < bar.getChildCount(); i++) {
                View child = bar.getChildAt(i);
                assertTrue(child.getWidth() > 0 && child.getBottom() <= bar.getHeight()
                        && !(child instanceof TextView && ((TextView) child).getLineCount() > 1));
            }
            // The tap is on the bar itself, not on one of its children, and must open
            // VideoConsultScheduleActivity.
            tap(bar);
            assertEquals(VideoConsultScheduleActivity.class, next(home).getClass());
        } finally {
            // Both seeded tables are keyed by the same ids, so the one list cleans both.
            ids.forEach(Store.table("consults")::remove);
            ids.forEach(Store.table("consultComments")::remove);
        }
    }
}
