/*
 * Robolectric tests that check the rows of the 就医订单 list on a 720x1280 pixel screen (360dp by
 * 640dp at xhdpi). Each test seeds one order, a booking or an offline 加号 order, and opens
 * MyOrdersActivity. onlyRow waits until the list has laid out its single row, and shownOnScreen
 * asserts a view lies fully in the window before it is tapped, so a tap only counts if a user
 * could reach it. Each tap is checked by the intent it starts: the detail, the cashier, or the
 * comment and missed-visit screens. Tests that leave a booking active cancel it at their end.
 */
package com.talvetor.talriro.personal.me;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.BookingTest;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.doctor.DoctorTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stand.api.Store;

/** 我的 -> 就医订单: a tap on a row opens its detail, a tap on its button does the button's job. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyOrderListTest {

    /** My orders on the given list (0 预约单; else the title's popup row), once its one row is laid out. */
    private static View onlyRow(Activity orders, int popupRow) throws Exception {
        // popupRow 0 keeps the first list; any other value is the id of a popup row, which is
        // clicked after the popup is opened from the view with id 2131624083.
        if (popupRow != 0) {
            orders.findViewById(2131624083).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(popupRow).performClick();
            // The paused looper has to be idled for the list switch to be applied.
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(() -> {
            ListView rows = DoctorTestSupport.first(orders.getWindow().getDecorView(), ListView.class);
            // Besides one adapter item, the list must have one attached child with a height, which
            // shows a layout pass has placed the row; this differs from a row built with getView.
            return rows != null && rows.getCount() == 1 && rows.getChildCount() == 1 && rows.getChildAt(0).getHeight() > 0;
        });
        // getChildAt returns the attached row, so later location checks and taps use real
        // on-screen positions.
        return DoctorTestSupport.first(orders.getWindow().getDecorView(), ListView.class).getChildAt(0);
    }

    private static Activity myOrders() {
        return Robolectric.buildActivity(MyOrdersActivity.class,
                MyOrdersActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
    }

    private static View shownOnScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The 1280 bound is the window height in pixels for this configuration; v is returned so
        // the check can wrap the argument of tap.
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= 1280);
        return v;
    }

    @Test
    public void unpaidRowOpensItsDetailAndItsPayButtonTheCashier() throws Exception {
        String orderNo = BookingTest.book("13908841001");
        Store.table("orders").get(orderNo).put("payType", 1);
        Activity orders = myOrders();
        View row = onlyRow(orders, 0);
        // A tap on the doctor's name has to reach the row's own click, which opens the detail with
        // the order's orderNo extra.
        tap(shownOnScreen(row.findViewById(R.id.doctor_name)));
        await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderNo, detail.getStringExtra("orderNo"));

        TextView pay = (TextView) row.findViewById(R.id.pay_btn);
        // An unpaid booking's row offers 去支付.
        assertEquals("去支付", pay.getText().toString());
        tap(shownOnScreen(pay));
        await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(AppointmentPayChannelActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        AccountFixtures.stub().cancelAppointmentOrder(orderNo); // cancels it: the shift gets its place back
    }

    @Test
    public void visitedJiahaoRowOpensItsDetailAndItsCommentDialogsVisitedRowOpensTheCommentScreen() throws Exception {
        visitedJiahaoOrder("13908841002", 9141);
        Activity orders = myOrders();
        View row = onlyRow(orders, 2131626789);
        tap(shownOnScreen(row.findViewById(R.id.doctor_name)));
        await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        // The numeric orderId 9141 arrives in the detail intent as the string "9141".
        assertEquals("9141", shadowOf(orders).getNextStartedActivity().getStringExtra("orderNo"));

        TextView comment = (TextView) row.findViewById(R.id.comment_btn);
        // A visited 加号 row labels its button 患者评价, while a visited booking's row reads 就诊评价.
        assertEquals("患者评价", comment.getText().toString());
        tap(shownOnScreen(comment));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's 取消 row must also lie within the screen.
        shownOnScreen(DoctorTestSupport.find(dialog, "取消"));
        visitedOpensTheCommentScreen(orders, dialog, "9141");
    }

    @Test
    public void jiahaoOrderReportedNotVisitedReadsNotVisitedInItsRowAndDetail() throws Exception {
        visitedJiahaoOrder("13908850101", 9150);
        Activity orders = myOrders();
        tap(shownOnScreen(onlyRow(orders, 2131626789).findViewById(R.id.comment_btn)));
        tap(shownOnScreen(DoctorTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否，我未就诊")));
        await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        // 否，我未就诊 starts the missed-visit screen, which is submitted here without a reason.
        Activity miss = Robolectric.buildActivity(AddOrderMissCommentActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        tap(shownOnScreen(miss.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step)));
        await(miss::isFinishing);

        Activity again = myOrders();
        View row = onlyRow(again, 2131626789);
        // The report shows as 未就诊 both in the reloaded row and in the detail opened from it.
        assertEquals("未就诊", ((TextView) row.findViewById(R.id.status_text)).getText().toString());
        tap(shownOnScreen(row.findViewById(R.id.doctor_name)));
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        TextView status = (TextView) detail.findViewById(R.id.status);
        // The detail's status is empty until its order has loaded.
        await(() -> status.length() > 0);
        assertEquals("未就诊", status.getText().toString());
    }

    @Test
    public void visitedBookingsRowOffersItsComment() throws Exception {
        String orderNo = BookingTest.book("13908850102");
        // paid, and the hospital has reported the visit
        Store.table("orders").get(orderNo).put("payStatus", 1).put("orderStatus", "2");
        Activity orders = myOrders();
        View row = onlyRow(orders, 0);
        // A paid booking whose orderStatus is "2" reads 待评价 in its row.
        assertEquals("待评价", ((TextView) row.findViewById(R.id.status)).getText().toString());
        TextView comment = (TextView) row.findViewById(R.id.comment_btn);
        assertEquals("就诊评价", comment.getText().toString());
        tap(shownOnScreen(comment));
        visitedOpensTheCommentScreen(orders, ShadowDialog.getLatestDialog().getWindow().getDecorView(), orderNo);
        AccountFixtures.stub().cancelAppointmentOrder(orderNo); // cancels it: the shift gets its place back
    }

    @Test
    public void popupOpenedAgainAfterATouchOnItsBackgroundShowsTheCountsAndTheSelectedTab() throws Exception {
        visitedJiahaoOrder("13908850103", 9151);
        Activity orders = myOrders();
        TextView title = orders.findViewById(2131624083);
        // Waiting for the counts to load means the reopened popup can show them.
        await(() -> "预约单(0)".equals(title.getText().toString()));
        title.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // a touch on the popup's background, below its rows
        popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, popup.getHeight(), 0));
        title.performClick();
        // The popup is fetched again because the title click may show a new popup window.
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The count for the 加号 list is 1, the single seeded order.
        assertEquals("1", ((TextView) again.findViewById(2131626791)).getText().toString());
        // A left compound drawable set on that row's text is what the test takes as the
        // selected-tab mark.
        assertTrue(((TextView) again.findViewById(2131626787)).getCompoundDrawables()[0] != null);
    }

    /** A 加号 order of a newly signed-in user, visited (state 2). */
    private static void visitedJiahaoOrder(String login, int orderId) throws Exception {
        // The account is signed in first so that userByLogin finds its userId for the order.
        AccountFixtures.signedIn(login, "secret1");
        // The order is keyed "j" plus the login, and state 2 makes it a visited order that can be
        // commented.
        Store.table("offlineOrders").put("j" + login, new JSONObject().put("orderId", orderId).put("offlineType", 2).put("state", 2)
                .put("userId", Store.userByLogin(login).getString("userId")).put("expertName", "王建国").put("clinicDate", "20261220"));
    }

    /** Taps the comment dialog's 是，我已就诊, which opens the comment screen for the order. */
    private static void visitedOpensTheCommentScreen(Activity orders, View dialog, String orderId) throws Exception {
        tap(shownOnScreen(DoctorTestSupport.find(dialog, "是，我已就诊")));
        await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent commentScreen = shadowOf(orders).getNextStartedActivity();
        assertEquals(AddOrderCommentActivity.class.getName(), commentScreen.getComponent().getClassName());
        // The comment screen gets the order under the extra "orderId", while the detail takes it
        // as "orderNo".
        assertEquals(orderId, commentScreen.getStringExtra("orderId"));
    }
}
