package com.talvetor.talriro.internethospital.address;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;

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
public class AddReceiveAddressActivityTest {

    @Test
    public void addressIsAddedWithTheAreaPickedOnTheWheels() throws Exception {
        AccountFixtures.signedIn("13900700061", "secret4");
        String userId = Store.userByLogin("13900700061").getString("userId");
        AddReceiveAddressActivity add = Robolectric.buildActivity(AddReceiveAddressActivity.class,
                AddReceiveAddressActivity.createIntent(RuntimeEnvironment.getApplication(), null, 0)).setup().get();
        await(() -> add.provinces != null);
        EditText receiver = add.findViewById(R.id.input_receiver), phone = add.findViewById(R.id.input_phone),
                address = add.findViewById(R.id.input_address);
        // each field says what it takes
        assertEquals("收货人 手机号码 详细地址", receiver.getHint() + " " + phone.getHint() + " " + address.getHint());
        receiver.setText("赵敏");
        phone.setText("13900700062");
        address.setText("文三路90号东部软件园");

        add.findViewById(R.id.region).performClick();
        for (int i = 0; i < add.provinces.size(); i++) {
            if ("浙江省".equals(add.provinces.get(i).getProvinceName())) {
                add.provinceWheel.setCurrentItem(i);
            }
        }
        add.findViewById(R.id.confirm_btn).performClick();
        assertTrue(((TextView) add.findViewById(R.id.txt_region)).getText().toString().startsWith("浙江省杭州市"));
        add.onClick(add.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step));
        await(() -> Store.table("addresses").values().stream().anyMatch(a -> userId.equals(a.optString("userId"))));

        JSONObject saved = Store.table("addresses").values().stream().filter(a -> userId.equals(a.optString("userId"))).findFirst().get();
        assertEquals("赵敏", saved.getString("name"));
        assertEquals("330000", saved.getString("provinceId"));
        assertEquals("330100", saved.getString("cityId"));
    }
}
