/*
 * Robolectric tests, with the main looper paused, that drive the 就医订单 list (MyOrdersActivity) and
 * the order detail (MyOrderDetailActivity) against the in-memory Store backend. Each test seeds
 * data first, either a booking through BookingTest.book or a row put straight into the
 * offlineOrders table. It then opens My orders, waits for the list to load and clicks a row. The
 * detail is built from the intent that click started, so the detail only sees the extras the list
 * really sends. Store tables and the signed-in account outlive a test, which is why tests that
 * leave a booking active cancel it at their end.
 */
package com.talvetor.talriro.personal.me;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.hospital.HospitalListActivity;
import com.talvetor.talriro.appointment.BookingTest;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.doctor.DoctorTestSupport;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyOrderDetailTest {

    /**
     * Depth-first, pre-order search that returns the first ListView under v, or null if there is
     * none.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        // The instanceof check sits in the loop condition, so the cast is only reached for view
        // groups; a leaf view that is not a ListView skips the loop and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 我的 -> 就医订单, on its first list (预约单). */
    private static Activity myOrders() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and its first load starts.
        return Robolectric.buildActivity(MyOrdersActivity.class,
                MyOrdersActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
    }

    /** My orders switched to another list by the title's popup row. */
    private static void listOf(Activity orders, int popupRow) {
        // The click on this view opens a popup window; the shadow application keeps the latest
        // popup, and the given row id is looked up in its content view.
        orders.findViewById(2131624083).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(popupRow).performClick();
        // In paused looper mode, posted work only runs when the test idles the main looper;
        // without this the switch to the other list would not yet be applied.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** My orders, then the detail of the user's one order. */
    private static Activity onlyOrderDetail() throws Exception {
        return onlyOrderDetail(myOrders());
    }

    /** The detail of the one order on the list My orders shows. */
    private static Activity onlyOrderDetail(Activity orders) throws Exception {
        // A count of exactly 1 shows the asynchronous load from the Store has finished and that
        // the user has one order; checking for null first covers the window before the list is
        // inflated.
        await(() -> list(orders.getWindow().getDecorView()) != null && list(orders.getWindow().getDecorView()).getCount() == 1);
        ListView rows = list(orders.getWindow().getDecorView());
        // getView with a null convertView builds a fresh row from the adapter's data, and
        // performItemClick fires the list's item listener, which starts the detail.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // getNextStartedActivity consumes the intent, so later checks on this shadow only see
        // newer starts.
        return Robolectric.buildActivity(MyOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
    }

    @Test
    public void unpaidOrderCountsDownAndIsCancelledFromItsDetail() throws Exception {
        String orderNo = BookingTest.book("13908800002");
        // The order is changed in the Store before the detail loads, so payType 1 is what the
        // detail reads back.
        Store.table("orders").get(orderNo).put("payType", 1);
        Activity detail = onlyOrderDetail();
        TextView countdown = (TextView) detail.findViewById(R.id.pay_counting);
        // The countdown text is filled in only after the order loads, so the test waits for the
        // tail of the message before checking its start.
        await(() -> countdown.getText().toString().contains("自动取消订单"));
        // Just after booking, the first tick reads 剩14分钟.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("剩14分钟"));
        assertEquals(detail.getString(R.string.not_pay), ((TextView) detail.findViewById(R.id.pay_status)).getText().toString());

        detail.findViewById(R.id.cancel).performClick();
        // In this confirmation dialog, tv_negative is the button that goes on with the cancel, as
        // the toast and the stored status that follow show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // orderStatus is stored as the string "0", not a number.
        assertEquals("0", Store.table("orders").get(orderNo).getString("orderStatus"));
        // Once cancelled, the countdown is hidden without the screen being reopened.
        await(() -> countdown.getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.cancel).getVisibility());

        // back in My orders the row names the doctor and shows the server's status label
        Activity again = myOrders();
        // A new MyOrdersActivity loads the list from the Store again, so the row reflects the
        // cancelled order.
        await(() -> list(again.getWindow().getDecorView()) != null && list(again.getWindow().getDecorView()).getCount() == 1);
        ListView cancelled = list(again.getWindow().getDecorView());
        View row = cancelled.getAdapter().getView(0, null, cancelled);
        assertEquals(Store.table("orders").get(orderNo).getString("expertName"),
                ((TextView) row.findViewById(R.id.doctor_name)).getText().toString());
        assertEquals("已取消", ((TextView) row.findViewById(R.id.status_text)).getText().toString());
    }

    @Test
    public void theReferralTabsSelectHospitalOpensTheHospitalList() throws Exception {
        // A fresh account with no orders; select_hospital is expected on the switched list even
        // when it is empty.
        AccountFixtures.signedIn("13908800009", "secret1");
        Activity orders = myOrders();
        listOf(orders, 2131626792);
        orders.findViewById(R.id.select_hospital).performClick();
        // Only the class name of the started activity is checked, not its extras.
        assertEquals(HospitalListActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTitlesPopupRowSwitchesToTheJiahaoList() throws Exception {
        AccountFixtures.signedIn("13908800013", "secret1");
        // a 加号 order the user got outside the app
        Store.table("offlineOrders").put("j13908800013", new JSONObject().put("orderId", 9101).put("offlineType", 2)
                .put("userId", Store.userByLogin("13908800013").getString("userId")).put("expertName", "王建国").put("clinicDate", "20261220"));
        Activity orders = myOrders();
        TextView title = (TextView) orders.findViewById(2131624083);
        // Waiting for 预约单(0) means the counts have loaded before the popup is opened, so its row
        // can show the 加号 count of 1.
        await(() -> "预约单(0)".contentEquals(title.getText()));
        title.performClick();
        View row = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(2131626789);
        // The popup row holds a label and a separate count view, checked one by one.
        assertEquals("加号单", ((TextView) row.findViewById(2131626790)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(2131626791)).getText().toString());
        row.performClick();
        // The row click only takes effect once the paused looper runs the queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加号单(1)", title.getText().toString());
        // The doctor's name appears only after the 加号 list has loaded its rows from offlineOrders.
        await(() -> DoctorTestSupport.texts(orders.getWindow().getDecorView()).contains("王建国"));
        assertTrue(DoctorTestSupport.texts(orders.getWindow().getDecorView()).contains("王建国"));
    }

    /** The signed-in user's 加号 order, got outside the app (as its list gives it), opened from its row in the 加号 list. */
    private static Activity jiahaoOrderDetail(String mobile, JSONObject order) throws Exception {
        AccountFixtures.signedIn(mobile, "secret1");
        // JSONObject.put returns the same object, so the caller's fields (orderId, state, and so
        // on) are kept and the shared ones are added to it.
        Store.table("offlineOrders").put("j" + mobile, order.put("offlineType", 2).put("userId", Store.userByLogin(mobile).getString("userId"))
                .put("expertName", "王建国").put("hospdeptName", "心血管内科").put("clinicDate", "20261220"));
        Activity orders = myOrders();
        // Switches to the list of the given popup row, then reuses onlyOrderDetail, which waits
        // for that list's single row.
        listOf(orders, 2131626789);
        return onlyOrderDetail(orders);
    }

    @Test
    public void aJiahaoOrdersRowOpensItsDetailWithItsData() throws Exception {
        Activity detail = jiahaoOrderDetail("13908800015", new JSONObject().put("orderId", 9102).put("state", 1).put("hospitalName", "杭州第一人民医院"));
        TextView department = (TextView) detail.findViewById(R.id.department_name);
        // The detail fills its fields asynchronously; a non-empty department shows the order has
        // arrived.
        await(() -> department.length() > 0);
        assertEquals("心血管内科", department.getText().toString());
        assertEquals("王建国", ((TextView) detail.findViewById(R.id.visit_time)).getText().toString());
        // An offline order with state 1 reads 预约成功 on the detail.
        assertEquals("预约成功", ((TextView) detail.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void theBookingListLeavesSelectHospitalItsRoom() throws Exception {
        // Two bookings by the same login give the list two rows; each is cancelled at once but
        // stays listed.
        for (int i = 0; i < 2; i++) {
            // cancelled at once (cancelAppointmentOrder): the rows stay listed and the shift keeps its places for the other tests
            AccountFixtures.stub().cancelAppointmentOrder(BookingTest.book("13908810012"));
        }
        Activity orders = myOrders();
        await(() -> list(orders.getWindow().getDecorView()) != null && list(orders.getWindow().getDecorView()).getCount() == 2);
        // idleFor advances the paused looper's clock by one second, so delayed posts and layout
        // passes run before the height is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A height above zero shows the two rows did not squeeze select_hospital out of the
        // layout.
        assertTrue(orders.findViewById(R.id.select_hospital).getHeight() > 0);
    }

    @Test
    public void payFromTheListOpensTheCashierForTheOrdersHospitalAndDoctor() throws Exception {
        String orderNo = BookingTest.book("13908810011");
        // The test relies on this put changing the stored order, since the list reads the order
        // from the Store; the same object then supplies the expected values.
        JSONObject order = Store.table("orders").get(orderNo).put("payType", 1);
        Activity orders = myOrders();
        await(() -> list(orders.getWindow().getDecorView()) != null && list(orders.getWindow().getDecorView()).getCount() == 1);
        ListView rows = list(orders.getWindow().getDecorView());
        // The button's click listener is set by the adapter when the row is built, so clicking it
        // on an unattached row still starts the cashier.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.pay_btn).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(order.getString("hospitalId"), pay.getStringExtra("hospitalId"));
        Activity cashier = Robolectric.buildActivity(AppointmentPayChannelActivity.class, pay).setup().get();
        // The cashier shows the doctor's name followed by one space.
        assertEquals(order.getString("expertName") + " ", ((TextView) cashier.findViewById(R.id.doctor_name_text)).getText().toString());
        AccountFixtures.stub().cancelAppointmentOrder(orderNo); // cancels it: the shift gets its place back
    }

    @Test
    public void theJiahaoTabsExpertTeamOpensThePageOfTheTeams() throws Exception {
        AccountFixtures.signedIn("13908800010", "secret1");
        Activity orders = myOrders();
        listOf(orders, 2131626789);
        // The expert_team view only becomes shown after the switch has been applied.
        await(() -> orders.findViewById(R.id.expert_team).isShown());
        orders.findViewById(R.id.expert_team).performClick();
        // peekNextStartedActivity waits without consuming the intent, which the next line then
        // takes.
        await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        WebShareAcvtiity page = Robolectric.buildActivity(WebShareAcvtiity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // The URL the page's WebView last loaded is fetched with java.net.URL, so the test checks
        // the HTML really served at that address, not just the URL string.
        try (java.io.InputStream in = new java.net.URL(shadowOf((WebView) page.findViewById(R.id.hwvMain)).getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), "UTF-8");
            assertTrue(html, html.contains("高血压联合门诊") && html.contains("王建国 主任医师 杭州第一人民医院"));
        }
    }

    @Test
    public void detailRecreatedBeforeItsOrderLoadedLoadsIt() throws Exception {
        String orderNo = BookingTest.book("13908810015");
        // try/finally makes the cancel run even if the wait fails, so the booking does not stay
        // active.
        try {
            Activity orders = myOrders();
            await(() -> list(orders.getWindow().getDecorView()) != null && list(orders.getWindow().getDecorView()).getCount() == 1);
            ListView rows = list(orders.getWindow().getDecorView());
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
            // turned before its first load came back: the saved state holds no order
            Activity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup(new Bundle()).get();
            TextView status = (TextView) detail.findViewById(R.id.status);
            // 预约成功 only appears once the detail has loaded the order despite the empty saved
            // state.
            await(() -> "预约成功".contentEquals(status.getText()));
        } finally {
            AccountFixtures.stub().cancelAppointmentOrder(orderNo); // cancels it: the shift gets its place back
        }
    }

    @Test
    public void unpaidOrdersDetailShowsItsFeeAndDepartmentAndPaysForItsHospitalAndDoctor() throws Exception {
        JSONObject order = Store.table("orders").get(BookingTest.book("13908810013")).put("payType", 1);
        Activity detail = onlyOrderDetail();
        TextView fee = (TextView) detail.findViewById(R.id.fee);
        await(() -> fee.length() > 0);
        // The fee reads 20元 while the price extra below is 2000, so the intent carries the amount
        // in hundredths of a yuan.
        assertEquals("20元", fee.getText().toString());
        assertEquals(order.getString("hospDeptName"), ((TextView) detail.findViewById(R.id.department_name)).getText().toString());

        detail.findViewById(R.id.pay).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(AppointmentPayChannelActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getString("hospitalId"), pay.getStringExtra("hospitalId"));
        assertEquals(2000, pay.getIntExtra("price", 0));
        assertEquals(order.getString("expertName"), pay.getStringExtra("doctName"));

        // A click on the doctor area starts an activity whose expert_id extra is the order's
        // expertId.
        detail.findViewById(R.id.doctor_layout).performClick();
        assertEquals(order.getString("expertId"), shadowOf(detail).getNextStartedActivity().getStringExtra("expert_id"));
        AccountFixtures.stub().cancelAppointmentOrder(order.getString("orderNo")); // cancels it: the shift gets its place back
    }

    @Test
    public void bookedOrdersDetailShowsThePatientsNumbersAndTheClinicsTypeAndAddresses() throws Exception {
        String orderNo = BookingTest.book("13908810014");
        Activity detail = onlyOrderDetail();
        // The doctor's name is filled last in this check, so once it is set the rest of the detail
        // is shown.
        await(() -> ((TextView) detail.findViewById(R.id.doctor_name)).length() > 0);
        java.util.List<String> shown = DoctorTestSupport.texts(detail.getWindow().getDecorView());
        // For login 13908810014 the masked number keeps the first three and last three digits
        // (139*****014); the clinic address is expected to be shown exactly twice.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("139*****014", "3301**********1234", "专家门诊"))
                && java.util.Collections.frequency(shown, "杭州市上城区浣纱路261号") == 2);
        AccountFixtures.stub().cancelAppointmentOrder(orderNo); // cancels it: the shift gets its place back
    }

    /**
     * Books with the given login and marks the stored order as visited before the detail loads, so
     * the comment button is offered.
     */
    private static Activity visitedOrderDetail(String mobile) throws Exception {
        String orderNo = BookingTest.book(mobile);
        // paid, and the hospital has reported the visit
        Store.table("orders").get(orderNo).put("payStatus", 1).put("orderStatus", "2").put("diseaseName", "高血压");
        Activity detail = onlyOrderDetail();
        View comment = detail.findViewById(R.id.go_to_comment);
        // the buttons are set with the detail's doctor
        await(() -> ((TextView) detail.findViewById(R.id.doctor_name)).length() > 0 && comment.getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Picks one of the detail's "did you visit" choices and opens the comment screen it leads to. */
    private static Activity commentScreen(Activity detail, int choice) throws Exception {
        // The comment button opens a dialog whose ListView holds the choices; index 0 leads to the
        // comment screen and index 1 to the missed-visit screen, as the tests using them show.
        detail.findViewById(R.id.go_to_comment).performClick();
        ListView choices = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(choices.getAdapter().getView(choice, null, choices), choice, choice);
        return Robolectric.buildActivity(
                Class.forName(shadowOf(detail).peekNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class),
                shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void visitedOrderIsCommentedFromItsDetail() throws Exception {
        Activity detail = visitedOrderDetail("13908810003");
        assertEquals("待评价", ((TextView) detail.findViewById(R.id.status)).getText().toString());
        Activity comment = commentScreen(detail, 0);
        TextView disease = (TextView) comment.findViewById(R.id.hiso_disease_ET);
        // The disease field is prefilled from the order's diseaseName once the screen has loaded
        // it.
        await(() -> "高血压".contentEquals(disease.getText()));
        // With all four ratings set to 4, the doctor's attitude label reads 满意.
        for (int id : new int[] {R.id.ratingbar_care_spot, R.id.ratingbar_time_doctor, R.id.ratingbar_care_doctor, R.id.ratingbar_effect_doctor}) {
            ((RatingBar) comment.findViewById(id)).setRating(4);
        }
        assertEquals("满意", ((TextView) comment.findViewById(R.id.tv_attitude_doctor)).getText().toString());
        ((EditText) comment.findViewById(R.id.doctor_level_comment_ET)).setText("医生看得很仔细，解释也很清楚");
        comment.findViewById(R.id.addcomment_button).performClick();
        // The screen finishes once the comment has been submitted and saved.
        await(comment::isFinishing);
        // The saved comment's key is not known to the test, so it is found by its text.
        JSONObject saved = Store.table("orderComments").values().stream()
                .filter(o -> "医生看得很仔细，解释也很清楚".equals(o.optString("comment"))).findFirst().get();
        assertEquals("高血压", saved.getString("clinicReason"));
        // Choosing the visited row (index 0) stores hasVisit 0.
        assertEquals(0, saved.getInt("hasVisit"));
        // back on the detail the order reads 已评价 and offers no 评价
        shadowOf(detail).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        TextView status = (TextView) detail.findViewById(R.id.status);
        await(() -> "已评价".contentEquals(status.getText()));
        assertEquals("已评价", status.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.go_to_comment).getVisibility());
    }

    @Test
    public void visitedJiahaoOrderIsCommentedFromItsDetail() throws Exception {
        // a visited 加号 order with the hospital's diagnosis
        Activity detail = jiahaoOrderDetail("13908846101", new JSONObject().put("orderId", 9146).put("state", 2).put("diseaseName", "高血压"));
        TextView status = (TextView) detail.findViewById(R.id.status);
        await(() -> "待评价".contentEquals(status.getText()));
        Activity comment = commentScreen(detail, 0);
        TextView disease = (TextView) comment.findViewById(R.id.hiso_disease_ET);
        await(() -> "高血压".contentEquals(disease.getText()));
        // Tapping the disease field starts another screen and passes the current disease as its
        // "disease" extra.
        AddCaseActivityTest.tap(disease);
        assertEquals("高血压", shadowOf(comment).getNextStartedActivity().getStringExtra("disease"));
        for (int id : new int[] {R.id.ratingbar_care_spot, R.id.ratingbar_time_doctor, R.id.ratingbar_care_doctor, R.id.ratingbar_effect_doctor}) {
            ((RatingBar) comment.findViewById(id)).setRating(5);
        }
        ((EditText) comment.findViewById(R.id.doctor_level_comment_ET)).setText("加号看上了，医生很耐心很专业");
        comment.findViewById(R.id.addcomment_button).performClick();
        await(comment::isFinishing);
        // A 加号 comment is stored under its orderId as a string, "9146".
        assertEquals("高血压", Store.table("orderComments").get("9146").getString("clinicReason"));
        shadowOf(detail).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        await(() -> "已评价".contentEquals(status.getText()));
        assertEquals(View.GONE, detail.findViewById(R.id.go_to_comment).getVisibility());
        // its row in the 加号 list no longer asks for 患者评价
        Activity again = myOrders();
        listOf(again, 2131626789);
        await(() -> list(again.getWindow().getDecorView()) != null && list(again.getWindow().getDecorView()).getCount() == 1);
        ListView commented = list(again.getWindow().getDecorView());
        // After the comment, the row's comment button reads 复诊预约 instead of asking for one.
        assertEquals("复诊预约", ((TextView) commented.getAdapter().getView(0, null, commented).findViewById(R.id.comment_btn)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCommentDialogsRowsShowItsCancelClosesItAndVisitedOpensTheCommentScreen() throws Exception {
        Activity detail = visitedOrderDetail("13908849101");
        AddCaseActivityTest.tap(detail.findViewById(R.id.go_to_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String label : new String[] {"是，我已就诊", "否，我未就诊", "取消"}) {
            // Each of the three rows is found by its label text.
            View row = DoctorTestSupport.find(dialog.getWindow().getDecorView(), label);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            // the label is its whole row, and the row is on the 720x1280 screen
            assertTrue(label, row.getHeight() > 0 && row.getHeight() == ((View) row.getParent()).getHeight() && at[1] >= 0 && at[1] + row.getHeight() <= 1280);
        }
        AddCaseActivityTest.tap(DoctorTestSupport.find(dialog.getWindow().getDecorView(), "取消"));
        // Cancel only dismisses the dialog; nothing is started.
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        AddCaseActivityTest.tap(detail.findViewById(R.id.go_to_comment));
        // The choice is made on the newest dialog, since the first one was dismissed.
        AddCaseActivityTest.tap(DoctorTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是，我已就诊"));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(AddOrderCommentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missedVisitIsReportedWithItsReason() throws Exception {
        // Choice 1, the 否 row, leads to the missed-visit screen.
        Activity comment = commentScreen(visitedOrderDetail("13908810004"), 1);
        comment.findViewById(R.id.iv_reason3).performClick();
        ((EditText) comment.findViewById(R.id.et_reason)).setText("临时有事没能去");
        // The missed-visit screen submits from the Next button in the action bar's custom view,
        // not from its body.
        comment.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        await(comment::isFinishing);
        JSONObject saved = Store.table("orderComments").values().stream()
                .filter(o -> "临时有事没能去".equals(o.optString("clinicReason"))).findFirst().get();
        // A missed visit is stored with hasVisit 2, compared with 0 for a visited one.
        assertEquals(2, saved.getInt("hasVisit"));
    }
}
