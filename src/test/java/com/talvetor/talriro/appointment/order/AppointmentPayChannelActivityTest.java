/*
 * Tests the payment-channel screen on orders booked through BookingTest.book. confirmed builds the
 * screen, waits for the chosen channel row to become visible, taps it and then taps confirm.
 * paidWithAlipay is a public helper for other tests that need a paid order. Each test here expects
 * an unfinished or impossible payment to leave payStatus 0 in the Store's orders table. The static
 * PayTask.answer is shared by every test in the JVM, so paidWithAlipay changes it only for its own
 * call.
 */
package com.talvetor.talriro.appointment.order;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.BookingTest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppointmentPayChannelActivityTest {

    /** The cashier of the intent, its channel's row tapped once shown, and the payment confirmed. */
    static AppointmentPayChannelActivity confirmed(Intent intent, int row) throws Exception {
        AppointmentPayChannelActivity cashier = Robolectric.buildActivity(AppointmentPayChannelActivity.class, intent).setup().get();
        View channel = cashier.findViewById(row);
        // The row may start hidden, so the tap waits until it is visible.
        await(() -> channel.getVisibility() == View.VISIBLE);
        channel.performClick();
        cashier.findViewById(R.id.confirm_button).performClick();
        return cashier;
    }

    /** Pays the cashier's order by Alipay, which the test makes succeed; answers the result the cashier ends with. */
    public static int paidWithAlipay(Intent intent) throws Exception {
        // PayTask.answer is static and fixes what the payment call returns. This answer is set
        // only for the duration of this call.
        PayTask.answer = "resultStatus={9000};memo={};result={}";
        try {
            AppointmentPayChannelActivity cashier = confirmed(intent, R.id.alipay_row);
            // The screen ends itself after the payment. Only once it is finishing does its result
            // code tell the caller the outcome.
            await(cashier::isFinishing);
            return shadowOf(cashier).getResultCode();
        } finally {
            // The finally block puts the cancelling answer back even if the wait throws. Otherwise
            // later tests would find Alipay succeeding.
            PayTask.answer = "resultStatus={6001};memo={cancelled};result={}";
        }
    }

    @Test
    public void cashierOffersTheChannelsAndAnUnfinishedAlipayLeavesTheOrderUnpaid() throws Exception {
        String orderNo = BookingTest.book("13900500002");
        AppointmentPayChannelActivity cashier = confirmed(AppointmentPayChannelActivity.createIntent(
                RuntimeEnvironment.getApplication(), "101", orderNo, 2000, "王建国", null), R.id.alipay_row);
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.wechat_row).getVisibility());
        assertEquals("支付宝", ((CheckBox) cashier.findViewById(R.id.alipay_checkbox)).getText().toString());
        // All three channel icons must be visible whichever row was chosen.
        for (int icon : new int[] {R.id.wechat_icon, R.id.alipay_icon, R.id.qq_icon}) {
            assertEquals(View.VISIBLE, cashier.findViewById(icon).getVisibility());
        }
        ImageView wechat = cashier.findViewById(R.id.wechat_icon);
        // The icon is loaded asynchronously, so its pixel is read only once the drawable has
        // become a bitmap.
        await(() -> wechat.getDrawable() instanceof BitmapDrawable);
        // The expected colour of the icon's top-left pixel.
        assertEquals(0xFF1AAD19, ((BitmapDrawable) wechat.getDrawable()).getBitmap().getPixel(0, 0));
        // Waits for the screen's checkOrderOnResume flag to clear before reading what PayTask was
        // given.
        await(() -> !cashier.checkOrderOnResume);
        // The order info must hold both the order number and the amount. The amount passed as 2000
        // appears as "20.00", so it is in hundredths.
        assertTrue(PayTask.lastOrderInfo.contains(orderNo) && PayTask.lastOrderInfo.contains("20.00"));
        assertEquals(0, Store.table("orders").get(orderNo).getInt("payStatus"));
        assertTrue(!cashier.isFinishing());
    }

    @Test
    public void weChatPayWithoutWeChatInstalledSaysSoAndLeavesTheOrderUnpaid() throws Exception {
        String orderNo = BookingTest.book("13900500004");
        confirmed(AppointmentPayChannelActivity.createIntent(RuntimeEnvironment.getApplication(), "101", orderNo, 2000, "王建国", null),
                R.id.wechat_row);
        // No wechat package is installed in this test, so the screen's answer to the tap is an
        // alert.
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("未安装微信"));
        assertEquals(0, Store.table("orders").get(orderNo).getInt("payStatus"));
    }

    @Test
    public void qqWalletWithoutQqInstalledLeavesTheOrderUnpaid() throws Exception {
        String orderNo = BookingTest.book("13900500005");
        AppointmentPayChannelActivity cashier = confirmed(AppointmentPayChannelActivity.createIntent(
                RuntimeEnvironment.getApplication(), "101", orderNo, 2000, "王建国", null), R.id.qq_row);
        await(() -> !cashier.checkOrderOnResume);
        // With no QQ package installed, nothing is started for the QQ row, and the order and the
        // screen stay as they were.
        assertEquals(null, shadowOf(cashier).getNextStartedActivity());
        assertEquals(0, Store.table("orders").get(orderNo).getInt("payStatus"));
        assertTrue(!cashier.isFinishing());
    }

    @Test
    public void qqWalletHandsTheOrdersTokenToQqAndTheUnpaidOrderStaysInTheCashier() throws Exception {
        String orderNo = BookingTest.book("13900500006");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "5.0";
        // Registers the package with Robolectric's package manager, so the app finds QQ installed
        // and hands the payment to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        AppointmentPayChannelActivity cashier = confirmed(AppointmentPayChannelActivity.createIntent(
                RuntimeEnvironment.getApplication(), "101", orderNo, 2000, "王建国", null), R.id.qq_row);
        await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent from the queue. The data ends with
        // "token_id=tenpay" plus the order number, e.g. order 123 gives "...token_id=tenpay123".
        assertTrue(shadowOf(cashier).getNextStartedActivity().getDataString().endsWith("token_id=tenpay" + orderNo));
        // back from QQ unpaid: the cashier checks the order (its progress comes and goes) and stays open
        Dialog shown = ShadowDialog.getLatestDialog();
        // Calling onResume directly plays the return from QQ. The dialog captured just before lets
        // the wait tell the check's new progress dialog from any earlier one.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cashier);
        // Both conditions are needed: a newer dialog must have appeared and must already be
        // dismissed.
        await(() -> ShadowDialog.getLatestDialog() != shown && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!cashier.isFinishing());
        assertEquals(0, Store.table("orders").get(orderNo).getInt("payStatus"));
    }
}
