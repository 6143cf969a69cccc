/*
 * Robolectric tests for ordering the drugs of a prescription. The shared helper submitted signs a
 * user in and saves a delivery address. It opens the diagnosis screen for prescription 801 and
 * goes on to the pay screen. Once the address and drug count show, it submits and leaves the next
 * screen's intent queued. The tests read that intent and the drugOrders table: one checks the held
 * order, the other pays through the cashier and follows the result screen into the order detail.
 */
package com.talvetor.talriro.internethospital.visivtfinish;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivityTest;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderPayActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderPaySuccessedActivity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 screen: the pay screen does not scroll, 提交订单 sits under the drugs
public class DrugOrderTest {

    /** Orders prescription 801 to a new address of the signed-in user; answers the order screen. */
    static MedicineOrderPayActivity submitted(String mobile) throws Exception {
        // Signing in first makes the address saved below belong to this user.
        AccountFixtures.signedIn(mobile, "secret9");
        ReceiveAddressEntity a = new ReceiveAddressEntity();
        a.name = "王芳";
        a.mobile = "13900700022";
        a.address = "中山西路1号";
        a.provinceId = "330000";
        a.cityId = "330200";
        // The pay screen later shows 王芳, so it picks up this saved address as the delivery
        // address.
        AccountFixtures.stub().saveAddress(a);

        DiagnosisAndPrescriptionActivity result = Robolectric.buildActivity(DiagnosisAndPrescriptionActivity.class,
                DiagnosisAndPrescriptionActivity.newIntent(RuntimeEnvironment.getApplication(), "801")).setup().get();
        TextView diagnosis = (TextView) result.findViewById(R.id.visivt_diagnosis_text);
        // The diagnosis loads asynchronously. An empty text means it has not arrived yet.
        await(() -> diagnosis.getText().length() > 0);
        assertEquals("原发性高血压", diagnosis.getText().toString());
        // The action area starts the pay screen. Its queued intent is used to build that screen.
        tap(result.findViewById(R.id.visivt_diagnosis_action_layout));

        MedicineOrderPayActivity pay = Robolectric.buildActivity(MedicineOrderPayActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        TextView name = (TextView) pay.findViewById(R.id.addressname_text);
        TextView count = (TextView) pay.findViewById(R.id.medicine_count_text);
        // Submit is tapped only once both the address and the drug count are shown, so the order
        // goes out with them.
        await(() -> name.getText().toString().contains("王芳") && count.getText().length() > 0);
        tap(pay.findViewById(R.id.submit));
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return pay;
    }

    @Test
    public void prescriptionIsOrderedToTheAddressAndGoesToTheCashier() throws Exception {
        MedicineOrderPayActivity pay = submitted("13900700021");
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        // The cashier's orderId extra is the key of the new row in drugOrders.
        JSONObject order = Store.table("drugOrders").get(cashier.getStringExtra("orderId"));
        assertEquals("王芳", order.getString("receivingName"));
        // Prices are in hundredths of a yuan: the order list renders 4250 as 42.5元.
        assertEquals(4250, cashier.getIntExtra("price", 0));
        assertEquals(1, order.getInt("orderStatus"));
    }

    @Test
    public void paidOrderReachesThePaymentResult() throws Exception {
        MedicineOrderPayActivity pay = submitted("13900700023");
        Intent started = shadowOf(pay).getNextStartedActivity();
        String orderId = started.getStringExtra("orderId");
        // Runs the cashier's payment on the queued intent and returns the result code the cashier
        // ends with.
        int code = AppointmentPayChannelActivityTest.paidWithAlipay(started);
        // The order number sent to the pay SDK is "YP" followed by the order id.
        assertTrue(PayTask.lastOrderInfo.contains("YP" + orderId));
        // Hands the cashier's result to the pay screen, which then starts the success screen.
        shadowOf(pay).receiveResult(started, code, null);

        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(MedicineOrderPaySuccessedActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(orderId, result.getStringExtra("orderId"));
        Activity paid = Robolectric.buildActivity(MedicineOrderPaySuccessedActivity.class, result).setup().get();
        // The detail button on the success screen opens this order's detail screen.
        tap(paid.findViewById(R.id.detail_btn));
        Activity detail = Robolectric.buildActivity(MedicineOrderDetailActivity.class, shadowOf(paid).getNextStartedActivity()).setup().get();
        TextView paidAt = (TextView) detail.findViewById(R.id.order_no_4);
        // The payment-time line becomes visible and filled only after the detail loads.
        await(() -> paidAt.getVisibility() == View.VISIBLE && paidAt.length() > 0);
        // The shown time must match the paymentTime stored when the order was paid.
        assertEquals("支付时间：" + Store.table("drugOrders").get(orderId).getString("paymentTime"), paidAt.getText().toString());
    }
}
