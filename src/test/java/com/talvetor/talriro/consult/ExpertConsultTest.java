package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.api.ConsultHandlers;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExpertConsultTest {

    @Test
    public void expertConsultGoesToTheCashierUnpaidAndItsChatShowsTheExpertsReply() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900600003");
        SubmitExpertConsultActivity form = Robolectric.buildActivity(SubmitExpertConsultActivity.class,
                SubmitExpertConsultActivity.createIntent(RuntimeEnvironment.getApplication(), "301", "王建国", "", 2000, 2, null))
                .setup().get();
        await(() -> FreeConsultTest.shows(form, "韩梅梅"));
        ((EditText) form.findViewById(R.id.consult_content)).setText("血压一直偏高，降压药要不要换");
        form.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(form).getNextStartedActivity();
        assertEquals(AppointmentPayChannelActivity.class.getName(), cashier.getComponent().getClassName());

        JSONObject consult = Store.table("consults").values().stream()
                .filter(c -> c.optString("patientId").equals(patientId)).findFirst().get();
        assertEquals("ZX" + consult.getString("consultId"), cashier.getStringExtra("orderId"));
        assertEquals(2000, cashier.getIntExtra("price", 0));
        assertEquals("王建国", consult.getString("doctorName"));
        assertEquals(0, consult.getInt("isPay"));

        ConsultHandlers.doctorReplies(consult.getString("consultId"), "先不用换药，每天早晚量血压");
        Activity chat = Robolectric.buildActivity(ExpertConsultingListActivity.class,
                ExpertConsultingListActivity.newIntent(RuntimeEnvironment.getApplication(), consult.getString("consultId")))
                .setup().get();
        await(() -> FreeConsultTest.shows(chat, "先不用换药，每天早晚量血压"));
        assertEquals(true, FreeConsultTest.shows(chat, "血压一直偏高，降压药要不要换"));
    }
}
