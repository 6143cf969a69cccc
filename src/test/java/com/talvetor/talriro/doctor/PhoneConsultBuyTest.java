/*
 * Tests buying a phone consultation from doctor 301's phone home: paying for it, recreating the
 * screen, choosing a slot, and loads that arrive late or after the page has gone. The helpers
 * build on one another. signedInWithPatient seeds a verified user who has a default patient, and
 * phoneHome opens the doctor's phone home. buyScreen taps 我要问诊 and returns the buy screen once the
 * default patient is shown, and cashierOpened submits a phone number and waits for the cashier
 * started with request code 1. The Store's tables outlive each test, so any test that adds orders,
 * patients or held rows removes them again in finally.
 */
package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.application.TestTalriroApplication;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivityTest;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.doctor.apply.phone.DoctorPhoneBuyActivity;
import com.talvetor.talriro.doctor.apply.phone.DoctorPhoneCompleteOrderActivity;
import com.talvetor.talriro.doctor.apply.phone.DoctorPhoneHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import stand.StandIns;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneConsultBuyTest {

    /** A verified user with a default patient, signed in; the patient's id. */
    private static String signedInWithPatient(String mobile) throws Exception {
        StandIns.start();
        AccountFixtures.registered(mobile, "pass1234");
        // The user row is marked real-name verified in the Store before signing in, and the same
        // row supplies the userId that the patient is tied to.
        JSONObject user = Store.userByLogin(mobile).put("isRealNameVerify", 1);
        AccountFixtures.signedIn(mobile, "pass1234");
        // A fresh Store id keys the patient, and the caller gets that id back so it can find and
        // remove any order placed for this patient.
        String patientId = Store.nextId();
        Store.table("patients").put(patientId, new JSONObject().put("id", patientId).put("userId", user.getString("userId"))
                .put("name", "王芳").put("isDefault", 1).put("mobile", mobile).put("sex", 2).put("birthday", "19900101"));
        return patientId;
    }

    private static Activity phoneHome() throws Exception {
        // The intent carries the doctor home page that the account stub returns for doctor 301,
        // with 0 as its last argument.
        return Robolectric.buildActivity(DoctorPhoneHomeActivity.class, DoctorPhoneHomeActivity.createIntent(
                RuntimeEnvironment.getApplication(), AccountFixtures.stub().getDoctorHomePage("301"), 0)).setup().get();
    }

    /** The phone home's 我要问诊, opened on a buy screen that shows the default patient. */
    private static ActivityController<DoctorPhoneBuyActivity> buyScreen() throws Exception {
        Activity home = phoneHome();
        // The click is repeated inside the poll until an activity has been started, so a click
        // that starts nothing is simply tried again.
        await(() -> {
            home.findViewById(R.id.consult_button).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        ActivityController<DoctorPhoneBuyActivity> buy = Robolectric.buildActivity(DoctorPhoneBuyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Returns only once the default patient's name is shown on the buy screen, so callers
        // start from a chosen patient.
        await(() -> "王芳".contentEquals(((TextView) buy.get().findViewById(R.id.linkerName)).getText()));
        return buy;
    }

    /** Submits the buy screen with the given phone; the cashier it opens. */
    private static ShadowActivity.IntentForResult cashierOpened(Activity buy, String phone) throws Exception {
        ((EditText) buy.findViewById(R.id.phoneEditText)).setText(phone);
        buy.findViewById(R.id.submitLinkerButton).performClick();
        // Request code 1 is the code the cashier is expected under.
        // paymentAfterRecreationCompletesTheOrder later delivers its result with that same code.
        return DoctorTestSupport.startedForResult(buy, 1);
    }

    /** Job 4: a phone slot is bought; the order is held unpaid, and a paid cashier leads to completing it. */
    @Test
    public void buyPhoneSlot() throws Exception {
        String patientId = signedInWithPatient("13900000064");
        try {
            Activity buy = buyScreen().get();
            ShadowActivity.IntentForResult cashier = cashierOpened(buy, "13900000064");
            assertEquals(AppointmentPayChannelActivity.class.getName(), cashier.intent.getComponent().getClassName());
            // The order's key is unknown to the test, so it is found among all phone orders by
            // patient id. It must be booked on schedule 801 and still be unpaid.
            JSONObject order = Store.table("phoneConsults").values().stream()
                    .filter(o -> patientId.equals(o.optString("patientId"))).findFirst().get();
            assertEquals(801, order.getLong("scheduleId"));
            assertEquals(0, order.getInt("isPay"));

            // paidWithAlipay gives the result code for a paid cashier. The isPay check reads the
            // same row object fetched above, so it sees the Store's row updated in place.
            shadowOf(buy).receiveResult(cashier.intent, AppointmentPayChannelActivityTest.paidWithAlipay(cashier.intent), null);
            assertEquals(1, order.getInt("isPay"));
            assertEquals(DoctorPhoneCompleteOrderActivity.class.getName(),
                    shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // the bought order takes one of slot 801's places: give it back
            Store.table("phoneConsults").values().removeIf(o -> patientId.equals(o.optString("patientId")));
        }
    }

    /** The buy screen is recreated while the cashier is open; the payment coming back still completes the order. */
    @Test
    public void paymentAfterRecreationCompletesTheOrder() throws Exception {
        String patientId = signedInWithPatient("13900000266");
        try {
            ActivityController<DoctorPhoneBuyActivity> buy = buyScreen();
            int paid = AppointmentPayChannelActivityTest.paidWithAlipay(cashierOpened(buy.get(), "13900000266").intent);
            // The screen is recreated after the cashier has started but before its result comes
            // back, so the new instance must still know which order to complete.
            buy.recreate();
            // The result goes straight to the recreated instance, under the same request code 1
            // that cashierOpened waited for.
            shadowOf(buy.get()).callOnActivityResult(1, paid, null);
            assertEquals(DoctorPhoneCompleteOrderActivity.class.getName(),
                    shadowOf(buy.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Store.table("phoneConsults").values().removeIf(o -> patientId.equals(o.optString("patientId")));
        }
    }

    /** The schedule bar opens the popup; another day and time are picked there, and 我要问诊 books that slot. */
    @Test
    public void buyChosenSlot() throws Exception {
        signedInWithPatient("13900000263");
        Activity home = phoneHome();
        TextView lateDate = (TextView) home.findViewById(R.id.late_time_schedule_text);
        // Waits for the schedule bar to show its expected date, so the slots have loaded before
        // the popup opens.
        await(() -> "2026-12-29".contentEquals(lateDate.getText()));
        home.findViewById(R.id.schedule_layout_wrapper).performClick();
        // The popup is taken to be the latest dialog, and its time list the first ListView inside
        // it.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView times = DoctorTestSupport.first(popup, ListView.class);
        // Waits for a time of the day shown first, so the list has content before another day is
        // chosen and the later wait sees that day's times.
        await(() -> DoctorTestSupport.find(times, "14:00-14:15") != null);
        // The day cell's text is the date and the weekday separated by a tab.
        DoctorTestSupport.find(popup, "2026-12-31\t周四").performClick();
        await(() -> DoctorTestSupport.find(times, "09:15-09:30") != null);
        // The matched text's parent is the list row, and performItemClick needs both that row and
        // its position.
        View row = (View) DoctorTestSupport.find(times, "09:15-09:30").getParent();
        times.performItemClick(row, times.getPositionForView(row), 0);
        home.findViewById(R.id.consult_button).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity buy = Robolectric.buildActivity(DoctorPhoneBuyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The buy screen joins the picked date, weekday and time with spaces, which shows that the
        // popup's choice reached it rather than the slot shown at first.
        assertEquals("2026-12-31 周四 09:15-09:30", ((TextView) buy.findViewById(R.id.scheduleTimeText)).getText().toString());
    }

    /** The patient picked on the buy screen stays picked when the screen is recreated, as on rotation. */
    @Test
    public void pickedPatientStaysAfterRotation() throws Exception {
        String patientId = signedInWithPatient("13900000265");
        // The second patient is a copy of the default patient's JSON with the id plus "b", another
        // name and isDefault 0, so the buy screen still opens on the default patient.
        Store.table("patients").put(patientId + "b", new JSONObject(Store.table("patients").get(patientId).toString())
                .put("id", patientId + "b").put("name", "李雷").put("isDefault", 0));
        try {
            ActivityController<DoctorPhoneBuyActivity> buy = buyScreen();
            tap(buy.get().findViewById(R.id.contactTouchLayout));
            // Waits for an alert dialog that lists the second patient, because the list may fill
            // only after the dialog opens.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && DoctorTestSupport.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "李雷") != null);
            tap(DoctorTestSupport.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "李雷"));
            await(() -> "李雷".contentEquals(((TextView) buy.get().findViewById(R.id.linkerName)).getText()));
            // After recreate, buy.get() returns the new instance, whose patient name must still be
            // the one picked before.
            buy.recreate();
            assertEquals("李雷", ((TextView) buy.get().findViewById(R.id.linkerName)).getText().toString());
        } finally {
            Store.table("patients").remove(patientId + "b");
        }
    }

    /** The comments of a doctor with none come in after the phone home is laid out: 暂无评价 shows, and no error. */
    @Test
    public void phoneHomeShowsNoCommentsThatComeInLate() throws Exception {
        StandIns.start();
        CountDownLatch go = new CountDownLatch(1);
        // Replaces the comments table with one held row, so the page's comment load blocks until
        // the latch opens. putBack opens the latch and restores the other rows.
        Runnable putBack = DoctorTestSupport.commentsHeldUntil(go);
        try {
            Activity home = phoneHome();
            View title = home.findViewById(R.id.comment_title), none = home.findViewById(R.id.empty_hint);
            // Waits until the comment title has a width and no layout pending, so the comments
            // arrive after the page has been laid out.
            await(() -> title.getWidth() > 0 && !title.isLayoutRequested());
            go.countDown();
            // Stops at whichever comes first: any toast, which the next assertion rejects, or the
            // empty hint getting a width.
            await(() -> ShadowToast.getTextOfLatestToast() != null || none.getWidth() > 0);
            assertNull(ShadowToast.getTextOfLatestToast());
            // With no comments, the comment title is gone and only the empty hint is shown.
            assertEquals(View.GONE, title.getVisibility());
            assertTrue(none.isShown() && none.getWidth() > 0);
        } finally {
            putBack.run();
        }
    }

    /** The phone home's doctor card reads the doctor's department under his titles. */
    @Test
    public void phoneHomeShowsTheDoctorsDepartment() throws Exception {
        StandIns.start();
        Activity home = phoneHome();
        // The department view may not exist straight after setup, so it is awaited before its text
        // is read.
        await(() -> home.findViewById(R.id.department) != null);
        assertEquals("心血管内科", ((TextView) home.findViewById(R.id.department)).getText().toString());
    }

    /** The phone home is left before its slots come in: they come in to no page, and no error is logged. */
    @Test
    public void phoneHomeLeftBeforeItsSlotsComeIn() throws Exception {
        StandIns.start();
        DoctorHomePageEntity doctor = AccountFixtures.stub().getDoctorHomePage("301");
        CountDownLatch go = new CountDownLatch(1);
        // the stand-in counts each slot's orders: an order that waits holds the slot lists
        Store.table("phoneConsults").put("held", DoctorTestSupport.heldRow(go));
        try {
            Robolectric.buildActivity(DoctorPhoneHomeActivity.class, DoctorPhoneHomeActivity.createIntent(
                    RuntimeEnvironment.getApplication(), doctor, 0)).setup().pause().stop().destroy();
            // Opening the latch lets the blocked load finish after the page has been destroyed.
            go.countDown();
            // Polls until the test application reports no running tasks, so any late callback has
            // run before the logs are read.
            await(() -> !TestTalriroApplication.tasksRunning());
            // Keeps only the first line of each log message that mentions the fragment. The
            // expected empty list, printed as "[]", means none was logged.
            assertEquals("[]", ShadowLog.getLogs().stream().filter(l -> String.valueOf(l.msg).contains("DoctorPhoneHomeFragment"))
                    .map(l -> l.msg.split("\n")[0]).collect(Collectors.toList()).toString());
        } finally {
            // Counted down again in case the test failed before the earlier countDown, so that no
            // blocked read waits out the latch's ten-second limit.
            go.countDown();
            Store.table("phoneConsults").remove("held");
        }
    }
}
