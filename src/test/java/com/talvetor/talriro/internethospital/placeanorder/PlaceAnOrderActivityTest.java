package com.talvetor.talriro.internethospital.placeanorder;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.doctor.DoctorTestSupport;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;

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
public class PlaceAnOrderActivityTest {

    @Test
    public void bookedVisitIsHeldAndGoesToTheCashier() throws Exception {
        AccountFixtures.signedIn("13900700011", "secret8");
        String userId = Store.userByLogin("13900700011").getString("userId");
        Store.table("patients").put("p711", new JSONObject().put("id", "p711").put("userId", userId)
                .put("name", "李雷").put("isDefault", 1));
        // no city chosen in this run, as on a fresh start: the order goes out for the saved area
        TalriroApplication.getInstance().setCurrentCity(null);
        PlaceAnOrderActivity order = Robolectric.buildActivity(PlaceAnOrderActivity.class,
                PlaceAnOrderActivity.createIntent(RuntimeEnvironment.getApplication(), "301", "701", "王建国", "", 2000))
                .setup().get();
        TextView patient = (TextView) order.findViewById(R.id.contact_text);
        await(() -> "李雷".equals(patient.getText().toString()));
        ((EditText) order.findViewById(R.id.add_content)).setText("头痛三天，伴有低热，想请医生看看");
        order.findViewById(R.id.pay).performClick();
        await(() -> shadowOf(order).peekNextStartedActivity() != null);

        Intent cashier = shadowOf(order).getNextStartedActivity();
        assertEquals(AppointmentPayChannelActivity.class.getName(), cashier.getComponent().getClassName());
        JSONObject held = Store.table("treatments").values().stream()
                .filter(t -> userId.equals(t.optString("userId"))).findFirst().get();
        assertEquals("p711", held.getString("patientId"));
        assertEquals("全国", held.getString("areaName"));
        assertEquals(held.getString("orderNo"), cashier.getStringExtra("orderId"));

        // My consults lists the visit with the time it was booked
        String booked = held.getString("consultDateTime").substring(5, 16).replace('-', '.');
        Activity mine = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                MyConsultHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        await(() -> DoctorTestSupport.texts(mine.getWindow().getDecorView()).contains(booked));
        assertTrue(DoctorTestSupport.texts(mine.getWindow().getDecorView()).contains(booked));
    }
}
