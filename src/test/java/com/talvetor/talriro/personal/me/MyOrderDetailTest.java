package com.talvetor.talriro.personal.me;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.BookingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyOrderDetailTest {

    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void unpaidOrderCountsDownAndIsCancelledFromItsDetail() throws Exception {
        String orderNo = BookingTest.book("13908800002");
        Activity orders = Robolectric.buildActivity(MyOrdersActivity.class,
                MyOrdersActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        await(() -> list(orders.getWindow().getDecorView()) != null && list(orders.getWindow().getDecorView()).getCount() == 1);
        ListView rows = list(orders.getWindow().getDecorView());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        TextView countdown = (TextView) detail.findViewById(R.id.pay_counting);
        await(() -> countdown.getText().toString().contains("自动取消订单"));
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("剩14分钟"));

        detail.findViewById(R.id.cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Store.table("orders").get(orderNo).getString("orderStatus"));
        await(() -> countdown.getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.cancel).getVisibility());

        // back in My orders the row names the doctor and shows the server's status label
        Activity again = Robolectric.buildActivity(MyOrdersActivity.class,
                MyOrdersActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        await(() -> list(again.getWindow().getDecorView()) != null && list(again.getWindow().getDecorView()).getCount() == 1);
        ListView cancelled = list(again.getWindow().getDecorView());
        View row = cancelled.getAdapter().getView(0, null, cancelled);
        assertEquals(Store.table("orders").get(orderNo).getString("expertName"),
                ((TextView) row.findViewById(R.id.doctor_name)).getText().toString());
        assertEquals("已取消", ((TextView) row.findViewById(R.id.status_text)).getText().toString());
    }
}
