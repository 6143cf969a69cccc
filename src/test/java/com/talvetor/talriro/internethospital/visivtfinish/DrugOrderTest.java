package com.talvetor.talriro.internethospital.visivtfinish;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderPayActivity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrugOrderTest {

    @Test
    public void prescriptionIsOrderedToTheAddressAndGoesToTheCashier() throws Exception {
        AccountFixtures.signedIn("13900700021", "secret9");
        ReceiveAddressEntity a = new ReceiveAddressEntity();
        a.name = "王芳";
        a.mobile = "13900700022";
        a.address = "中山西路1号";
        a.provinceId = "330000";
        a.cityId = "330200";
        String addressId = AccountFixtures.stub().saveAddress(a);

        DiagnosisAndPrescriptionActivity result = Robolectric.buildActivity(DiagnosisAndPrescriptionActivity.class,
                DiagnosisAndPrescriptionActivity.newIntent(RuntimeEnvironment.getApplication(), "801")).setup().get();
        TextView diagnosis = (TextView) result.findViewById(R.id.visivt_diagnosis_text);
        await(() -> diagnosis.getText().length() > 0);
        assertEquals("原发性高血压", diagnosis.getText().toString());
        result.findViewById(R.id.visivt_diagnosis_action_layout).performClick();

        MedicineOrderPayActivity pay = Robolectric.buildActivity(MedicineOrderPayActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        TextView name = (TextView) pay.findViewById(R.id.addressname_text);
        await(() -> name.getText().toString().contains("王芳"));
        pay.findViewById(R.id.submit).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);

        Intent cashier = shadowOf(pay).getNextStartedActivity();
        JSONObject order = Store.table("drugOrders").get(cashier.getStringExtra("orderId"));
        assertEquals(Long.parseLong(addressId), order.getLong("addressId"));
        assertEquals(4250, cashier.getIntExtra("price", 0));
        assertEquals(1, order.getInt("orderStatus"));
    }
}
