/*
 * Robolectric test for the drug order list. It writes two orders for the signed-in user straight
 * into the drugOrders table, then opens the list. The first order is shipped and carries tracking
 * data; its row's price summary is checked, and it is followed through the detail screen to the
 * tracking screen. The second is deleted from its row's action button, and the test checks that
 * only that order leaves both the table and the list.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckMedicineIsWhereActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MedicineOrderListActivityTest {

    /**
     * Builds an order row with the drugs of the first catalogue prescription. For example,
     * totalFee 4250 and expressFee 1000 render as 合计42.5元 and 运费10元.
     */
    static JSONObject order(String id, String userId, int status) throws Exception {
        JSONArray drugs = Store.catalogue.getJSONArray("prescriptions").getJSONObject(0).getJSONArray("drugItems");
        return new JSONObject().put("orderId", id).put("orderNo", "YP" + id).put("userId", userId).put("drugStoreName", "微医药房")
                .put("drugItems", drugs).put("number", 1).put("expressFee", 1000).put("totalFee", 4250).put("orderStatus", status);
    }

    /**
     * Finds an order's row by a linear scan, so the test does not depend on the order the list
     * sorts its rows in. It returns -1 when the order is absent.
     */
    int position(MedicineOrderListActivity list, String orderId) {
        for (int i = 0; i < list.orderList.getList().size(); i++) {
            if (orderId.equals(list.orderList.getList().get(i).orderId)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void shippedOrderIsTrackedAndClosedOrderIsDeleted() throws Exception {
        AccountFixtures.signedIn("13900700041", "secret6");
        String userId = Store.userByLogin("13900700041").getString("userId");
        // The tracking items list the newer event first. The detail screen is expected to show the
        // later one, 已到达杭州转运中心.
        Store.table("drugOrders").put("7401", order("7401", userId, 7).put("express", new JSONObject()
                .put("expressNo", "SF1001").put("expressName", "顺丰速运").put("expressPhone", "95338")
                .put("items", new JSONArray().put(new JSONObject().put("context", "已到达杭州转运中心").put("receiptTime", "2026-12-02 09:00:00"))
                        .put(new JSONObject().put("context", "药房已发货").put("receiptTime", "2026-12-01 18:00:00")))));
        Store.table("drugOrders").put("7402", order("7402", userId, 4));

        MedicineOrderListActivity list = Robolectric.buildActivity(MedicineOrderListActivity.class,
                MedicineOrderListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Both seeded orders have to load before row positions can be looked up.
        await(() -> list.orderList.getList().size() == 2);
        ListView listView = (ListView) list.findViewById(R.id.cooperate_hospital_list);
        // A fresh row from the adapter, with no recycled view, shows the text the adapter binds.
        // The counts "共1种" and the two yuan amounts come from number, totalFee and expressFee.
        assertEquals("共1种药品 合计42.5元 (包含运费10元)", ((TextView) list.adapter.getView(position(list, "7401"), null, listView)
                .findViewById(R.id.drugs_price)).getText().toString());
        // A click with a null view still reaches the list's item listener, which starts the detail
        // screen for that order.
        listView.performItemClick(null, position(list, "7401"), 0);
        MedicineOrderDetailActivity detail = Robolectric.buildActivity(MedicineOrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> detail.logisticsText.getText().toString().contains("已到达杭州转运中心"));
        // The logistics area opens the tracking screen. Its waybill line shows the express number.
        tap(detail.findViewById(R.id.order_logistics));
        CheckMedicineIsWhereActivity where = Robolectric.buildActivity(CheckMedicineIsWhereActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView waybill = (TextView) where.findViewById(R.id.check_good_waybill_number);
        await(() -> waybill.getText().toString().contains("SF1001"));

        // Clicking the action button on a row from the adapter asks to delete order 7402. The
        // positive button of the confirmation dialog carries out the delete.
        list.adapter.getView(position(list, "7402"), null, listView).findViewById(R.id.action_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the delete on the server side before waiting for the list to drop the row.
        await(() -> !Store.table("drugOrders").containsKey("7402"));
        await(() -> list.orderList.getList().size() == 1);
        // Only the confirmed order is removed. The shipped order stays in the table.
        assertTrue(Store.table("drugOrders").containsKey("7401"));
    }
}
