package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivityTest;
import com.talvetor.talriro.consult.FreeConsultTest;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorApplyVideoActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;
import com.talvetor.talriro.doctor.apply.video.VideoApplySuccessActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import stand.StandIns;
import stand.api.Store;

/**
 * In paused looper mode, posted main-thread work does not run by itself between statements, so
 * each step that depends on a load or on a click's result waits through await.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoConsultApplyTest {

    /**
     * Job 5: an open video slot is applied for; the order is held unpaid until the cashier reports paid.
     * Back on the video home, the booked slot offers its order: 咨询医生 asks whether to view it, and
     * once the home reloads its button reads 查看订单详情; both open the order's detail.
     */
    @Test
    public void applyForVideoSlot() throws Exception {
        // Every test in this class calls StandIns.start before it touches accounts or Store
        // tables.
        StandIns.start();
        AccountFixtures.registered("13900000065", "pass1234");
        // JSONObject.put returns the same object, so user is the user record with isRealNameVerify
        // set to 1, and its userId ties the patient below to this account.
        JSONObject user = Store.userByLogin("13900000065").put("isRealNameVerify", 1);
        AccountFixtures.signedIn("13900000065", "pass1234");
        // Patient p65 is the account's default patient (isDefault 1). The apply form is expected
        // to show its name 韩梅梅 as the contact, and the order is later found by this id.
        Store.table("patients").put("p65", new JSONObject().put("id", "p65").put("userId", user.getString("userId"))
                .put("name", "韩梅梅").put("isDefault", 1));
        // commit writes synchronously, so the not_again flag is already stored before the first
        // screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("video_consult_permission", Context.MODE_PRIVATE)
                .edit().putBoolean("not_again", true).commit();

        // The controller is kept, not just the activity, so the same home can later be taken
        // through pause, stop, restart, start and resume.
        ActivityController<DoctorVideoHomeActivity> homeScreen = Robolectric.buildActivity(DoctorVideoHomeActivity.class,
                DoctorVideoHomeActivity.createIntent(RuntimeEnvironment.getApplication(), AccountFixtures.stub().getDoctorHomePage("301")));
        Activity home = homeScreen.setup().get();
        TextView action = (TextView) home.findViewById(R.id.action_text);
        // Waits for the label 咨询医生 before clicking, so the click acts on the loaded home rather
        // than on its initial state.
        await(() -> "咨询医生".contentEquals(action.getText()));
        action.performClick();
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity below takes it
        // to build the apply screen.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);

        Activity apply = Robolectric.buildActivity(DoctorApplyVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView contact = (TextView) apply.findViewById(R.id.consult_contact_text);
        // Waiting on the contact name means the default patient has loaded before the form is
        // filled in.
        await(() -> "韩梅梅".contentEquals(contact.getText()));
        ((CheckBox) apply.findViewById(R.id.agreement_checkbox)).setChecked(true);
        ((EditText) apply.findViewById(R.id.consult_disease_info_text)).setText("头晕乏力已经持续一周了，想咨询一下");
        // After submit, the test expects both a stored unpaid order and a cashier screen started
        // for a result.
        apply.findViewById(R.id.submit_btn).performClick();
        // DoctorTestSupport.startedForResult is given the apply screen and 21 and returns the
        // started IntentForResult, whose intent must name the pay channel screen.
        ShadowActivity.IntentForResult cashier = DoctorTestSupport.startedForResult(apply, 21);
        assertEquals(AppointmentPayChannelActivity.class.getName(), cashier.intent.getComponent().getClassName());
        // The order is found by patient id among all stored video consults; get() throws
        // NoSuchElementException when none matches, which fails the test.
        JSONObject order = Store.table("videoConsults").values().stream()
                .filter(o -> "p65".equals(o.optString("patientId"))).findFirst().get();
        // Before the cashier reports back, the order is tied to slot 701 and isPay is 0.
        assertEquals(701, order.getLong("scheduleId"));
        assertEquals(0, order.getInt("isPay"));

        // The cashier's result is fed back as the Alipay payment built by
        // AppointmentPayChannelActivityTest. Handling it must mark the same stored order paid,
        // which the next assertion reads from the object already held.
        shadowOf(apply).receiveResult(cashier.intent, AppointmentPayChannelActivityTest.paidWithAlipay(cashier.intent), null);
        assertEquals(1, order.getInt("isPay"));
        // A paid result sends the apply screen on to the success screen, which is built here from
        // the intent it started.
        Activity done = Robolectric.buildActivity(VideoApplySuccessActivity.class, shadowOf(apply).getNextStartedActivity()).setup().get();
        // The watch_video button opens the paid order's detail.
        done.findViewById(R.id.watch_video).performClick();
        Activity detail = Robolectric.buildActivity(VideoOrderDetailActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        // The detail shows the fee line and the payment method chosen at the cashier.
        await(() -> FreeConsultTest.shows(detail, "费用：30.0元/最长10分钟"));
        assertTrue(FreeConsultTest.shows(detail, "支付方式：支付宝"));

        // Drops any intents the home started earlier, so the next check sees only what this second
        // click starts.
        shadowOf(home).clearNextStartedActivities();
        // The label still reads 咨询医生 because the home has not reloaded yet. Now that the slot is
        // booked, the click asks through a dialog instead of opening the apply form.
        action.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "您已预约该时段的视频咨询，是否查看订单详情？"
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // In this dialog the negative button is the one that opens the order detail.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The detail is opened with the order's consultId as the orderid extra, the same id the
        // home's own button uses below.
        assertEquals(order.getLong("consultId"), shadowOf(home).getNextStartedActivity()
                .getLongExtra("VideoConsultOrderDetailActivity.orderid", 0));
        // The kept controller takes the home round the lifecycle; after this round trip the label
        // for the booked slot must change to 查看订单详情.
        homeScreen.pause().stop().restart().start().resume();
        await(() -> "查看订单详情".contentEquals(action.getText()));
        action.performClick();
        // This time no dialog comes first: the click starts the detail directly, with the same
        // order id.
        assertEquals(order.getLong("consultId"), shadowOf(home).getNextStartedActivity()
                .getLongExtra("VideoConsultOrderDetailActivity.orderid", 0));
    }

    /** A video consult alert's doctor page shows the doctor's video slot and goes on to applying for it. */
    @Test
    public void alertsDoctorPageGoesOnToApplying() throws Exception {
        // Only a verified, signed-in user is seeded here; no patient or preference is set before
        // the page opens.
        StandIns.start();
        AccountFixtures.registered("13900000066", "pass1234");
        Store.userByLogin("13900000066").put("isRealNameVerify", 1);
        AccountFixtures.signedIn("13900000066", "pass1234");
        // The page is built straight from createIntent for doctor 301, without going through the
        // video home.
        Activity page = Robolectric.buildActivity(DoctorVideoApplyActivity.class,
                DoctorVideoApplyActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        TextView action = (TextView) page.findViewById(R.id.btn_to_video);
        // Clicks only after the button reads 立即购买, the label it carries once the slot has loaded.
        await(() -> "立即购买".contentEquals(action.getText()));
        action.performClick();
        // The started screen is read from the application's shadow, not the page's, and must be
        // the apply screen.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(DoctorApplyVideoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The comments of a doctor with none come in after the video home is laid out: its count line goes, and no error. */
    @Test
    public void videoHomeHidesTheCountOfCommentsThatComeInLate() throws Exception {
        StandIns.start();
        // The latch holds the doctor's comments back until it is counted down; commentsHeldUntil
        // returns the Runnable that undoes the hold.
        CountDownLatch go = new CountDownLatch(1);
        Runnable putBack = DoctorTestSupport.commentsHeldUntil(go);
        try {
            Activity home = Robolectric.buildActivity(DoctorVideoHomeActivity.class, DoctorVideoHomeActivity.createIntent(
                    RuntimeEnvironment.getApplication(), AccountFixtures.stub().getDoctorHomePage("301"))).setup().get();
            View count = home.findViewById(R.id.total_count), page = home.getWindow().getDecorView();
            // Waits until the count line has a width and no pending layout, so the comments arrive
            // only after the home is laid out.
            await(() -> count.getWidth() > 0 && !count.isLayoutRequested());
            // Releasing the latch now makes the comments arrive late, after layout.
            go.countDown();
            // Stops at whichever comes first: a toast, or the count line gone with the whole page
            // laid out again.
            await(() -> ShadowToast.getTextOfLatestToast() != null || count.getVisibility() == View.GONE && !page.isLayoutRequested());
            // Any toast fails the test, because the late comments must come in without one.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, count.getVisibility());
        } finally {
            putBack.run();
        }
    }

    /** The first load of a doctor with no comments leaves the empty notice shown under the video home's header. */
    @Test
    public void videoHomeShowsTheEmptyNoticeOfNoComments() throws Exception {
        StandIns.start();
        CountDownLatch go = new CountDownLatch(1);
        Runnable putBack = DoctorTestSupport.commentsHeldUntil(go);
        // The latch is counted down before the screen exists, so the comments are not held and
        // arrive with the first load.
        go.countDown();
        try {
            Activity home = Robolectric.buildActivity(DoctorVideoHomeActivity.class, DoctorVideoHomeActivity.createIntent(
                    RuntimeEnvironment.getApplication(), AccountFixtures.stub().getDoctorHomePage("301"))).setup().get();
            View progress = home.findViewById(R.id.pb_list_loading), page = home.getWindow().getDecorView();
            // The first load counts as done once the list's progress bar is gone and the page has
            // no pending layout.
            await(() -> progress.getVisibility() == View.GONE && !page.isLayoutRequested());
            assertTrue(home.findViewById(R.id.comment_empty_view).isShown());
        } finally {
            putBack.run();
        }
    }
}
