/*
 * Checks the video consult order detail screen against orders seeded straight into the Store's
 * videoConsults table. It covers what a paid and an unpaid order show, how a failed call closes an
 * order, and how a finished order is rated and then shows its rating. paidOrder writes one paid
 * order on schedule 7001 per call. Each test changes fields on that order before the detail
 * activity is built from its id.
 */
package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talvetor.talriro.R;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoOrderDetailTest {

    /** A paid video order of the slot, as /consult/videoconsult/submit.json and the cashier leave it. */
    private static long paidOrder(String userId, String patientId) throws Exception {
        // One new id serves as the table key, consultId and orderId, and outTradeNo is SP followed
        // by the id, the order number the tests look for on screen.
        long id = Long.parseLong(Store.nextId());
        // fee is stored as 3000 and the unpaid test expects 30.0 on screen, so the fee is in
        // hundredths.
        Store.table("videoConsults").put(String.valueOf(id), new JSONObject().put("consultId", id).put("orderId", id)
                .put("outTradeNo", "SP" + id).put("userId", userId).put("doctorId", "301").put("doctorName", "王建国")
                .put("patientId", patientId).put("patientName", "韩梅梅").put("scheduleId", 7001)
                .put("scheduleDate", "2026-12-20").put("startTime", "09:00").put("endTime", "09:15")
                .put("disease", "高血压").put("content", "头晕").put("images", "").put("fee", 3000).put("isPay", 1)
                .put("payName", "支付宝").put("status", 1));
        return id;
    }

    @Test
    public void paidOrderShowsItsDoctorAndHowManyWaitAhead() throws Exception {
        // Another user's order on the same schedule is seeded first, so this user's order has one
        // person waiting ahead of it.
        paidOrder("someone-else", "0");
        String patientId = FreeConsultTest.patientOf("13900600005");
        long id = paidOrder(Store.userByLogin("13900600005").getString("userId"), patientId);

        Activity detail = Robolectric.buildActivity(VideoOrderDetailActivity.class,
                VideoOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        await(() -> FreeConsultTest.shows(detail, "前面还有1人等待"));
        assertTrue(FreeConsultTest.shows(detail, "王建国"));
        assertTrue(FreeConsultTest.shows(detail, "SP" + id));
        assertTrue(FreeConsultTest.shows(detail, "支付方式：支付宝"));
        // Opening the detail sets patientRead to 1 on the stored order.
        assertEquals(1, Store.table("videoConsults").get(String.valueOf(id)).getInt("patientRead"));
        FreeConsultTest.click(detail, "返回");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unpaidOrderShowsThePatientsAgeAndItsFeeWithNoPayChannel() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900616016");
        // The birthday is written as yyyyMMdd; the expected age is computed from today, so the
        // check holds in any year.
        Store.table("patients").get(patientId).put("birthday", "19900101");
        long id = paidOrder(Store.userByLogin("13900616016").getString("userId"), patientId);
        // Makes the order unpaid: isPay becomes 0 and payName is removed.
        Store.table("videoConsults").get(String.valueOf(id)).put("isPay", 0).remove("payName");
        Activity detail = Robolectric.buildActivity(VideoOrderDetailActivity.class,
                VideoOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        await(() -> FreeConsultTest.shows(detail, "SP" + id));
        // The age is whole years from the birthday to today, and the matching label starts with
        // the patient line and ends with a space and that age.
        int age = java.time.Period.between(java.time.LocalDate.of(1990, 1, 1), java.time.LocalDate.now()).getYears();
        assertTrue(FreeConsultTest.texts(detail.getWindow().getDecorView(), new java.util.ArrayList<String>()).stream()
                .anyMatch(t -> t.startsWith("就诊人：韩梅梅") && t.endsWith(" " + age + "岁")));
        // a charged consult shows its fee (not a free clinic's) and no channel until it is paid
        assertTrue(FreeConsultTest.shows(detail, "费用：30.0元/最长10分钟"));
        // shows needs an exact match, so the channel label must be present with nothing after it.
        assertTrue(FreeConsultTest.shows(detail, "支付方式："));
        // nor the call or a rating, which are no state of it
        assertFalse(detail.findViewById(R.id.id_text_action).isShown());
        assertFalse(detail.findViewById(R.id.id_rating_one).isShown());
    }

    /** A call that failed on the doctor's side (video result 8) closes the order. */
    @Test
    public void failedCallClosesTheOrder() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900600006");
        long id = paidOrder(Store.userByLogin("13900600006").getString("userId"), patientId);
        Activity detail = Robolectric.buildActivity(VideoOrderDetailActivity.class,
                VideoOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        await(() -> FreeConsultTest.shows(detail, "SP" + id));
        // The result goes straight to onActivityResult with request code 11 and RESULT_OK.
        shadowOf(detail).callOnActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("videoBackResult", 8));
        // The order object is read once and polled, so the wait sees changes made to it in place:
        // orderStatus 4, then withdrawType 1.
        JSONObject order = Store.table("videoConsults").get(String.valueOf(id));
        await(() -> order.optInt("orderStatus") == 4);
        assertEquals(1, order.getInt("withdrawType"));
    }

    /** A finished consult is rated from its detail, through the 填写评价 the user sees there, and then shows its rating. */
    @Test
    public void finishedOrderIsRatedFromItsDetail() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900600008");
        long id = paidOrder(Store.userByLogin("13900600008").getString("userId"), patientId);
        // orderStatus 2 is set before the detail is built, so the screen offers the rating link.
        Store.table("videoConsults").get(String.valueOf(id)).put("orderStatus", 2);
        Activity detail = Robolectric.buildActivity(VideoOrderDetailActivity.class,
                VideoOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        await(() -> FreeConsultTest.shows(detail, "填写评价"));
        FreeConsultTest.click(detail, "填写评价");

        Activity rate = Robolectric.buildActivity(ConsultCommentAddActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((RatingBar) rate.findViewById(2131625514)).setRating(5);
        ((EditText) rate.findViewById(2131625522)).setText("视频很清楚");
        // Submitting raises an AlertDialog; only after its positive button is clicked does the
        // rating screen finish.
        rate.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(rate::isFinishing);
        // The comment is stored under the order's id.
        assertEquals("视频很清楚", Store.table("consultComments").get(String.valueOf(id)).getString("content"));

        // reopened, it shows the rating in place of 填写评价
        Activity again = Robolectric.buildActivity(VideoOrderDetailActivity.class,
                VideoOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        await(() -> FreeConsultTest.shows(again, "视频很清楚"));
        // The third argument is the float tolerance, so the rating must be exactly 5.
        assertEquals(5, ((RatingBar) again.findViewById(R.id.id_rating_one)).getRating(), 0);
        assertFalse(again.findViewById(R.id.id_text_comment).isShown());
    }
}
