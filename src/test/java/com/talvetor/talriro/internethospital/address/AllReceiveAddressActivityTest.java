package com.talvetor.talriro.internethospital.address;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;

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
public class AllReceiveAddressActivityTest {

    @Test
    public void savedAddressIsListedAndDeletedInManageMode() throws Exception {
        AccountFixtures.signedIn("13900700001", "secret7");
        ReceiveAddressEntity a = new ReceiveAddressEntity();
        a.name = "韩梅梅";
        a.mobile = "13900700002";
        a.address = "浣纱路261号";
        a.provinceId = "330000";
        a.cityId = "330100";
        AccountFixtures.stub().saveAddress(a);

        AllReceiveAddressActivity list = Robolectric.buildActivity(AllReceiveAddressActivity.class,
                AllReceiveAddressActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.all_address_listView);
        await(() -> rows.getAdapter().getCount() == 1);
        TextView address = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.receive_address);
        assertEquals("浙江省杭州市浣纱路261号", address.getText().toString());
        assertEquals(R.id.all_receive_address_activity_0aa3, ((View) address.getParent()).getId()); // in the row's coloured layout

        list.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.delete_receive_address).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows.getAdapter().getCount() == 0);
        assertTrue(Store.table("addresses").values().stream().noneMatch(r -> "韩梅梅".equals(r.optString("name"))));
    }
}
