package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorApplyVideoActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;
import com.talvetor.talriro.doctor.apply.video.VideoApplySuccessActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import stand.StandIns;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoConsultApplyTest {

    /** Job 5: an open video slot is applied for; the order is held unpaid until the cashier reports paid. */
    @Test
    public void applyForVideoSlot() throws Exception {
        StandIns.start();
        AccountFixtures.registered("13900000065", "pass1234");
        JSONObject user = Store.userByLogin("13900000065").put("isRealNameVerify", 1);
        AccountFixtures.signedIn("13900000065", "pass1234");
        Store.table("patients").put("p65", new JSONObject().put("id", "p65").put("userId", user.getString("userId"))
                .put("name", "韩梅梅").put("isDefault", 1));
        RuntimeEnvironment.getApplication().getSharedPreferences("video_consult_permission", Context.MODE_PRIVATE)
                .edit().putBoolean("not_again", true).commit();

        Activity home = Robolectric.buildActivity(DoctorVideoHomeActivity.class, DoctorVideoHomeActivity.createIntent(
                RuntimeEnvironment.getApplication(), AccountFixtures.stub().getDoctorHomePage("301"))).setup().get();
        TextView action = (TextView) home.findViewById(R.id.action_text);
        await(() -> "咨询医生".contentEquals(action.getText()));
        action.performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);

        Activity apply = Robolectric.buildActivity(DoctorApplyVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView contact = (TextView) apply.findViewById(R.id.consult_contact_text);
        await(() -> "韩梅梅".contentEquals(contact.getText()));
        ((CheckBox) apply.findViewById(R.id.agreement_checkbox)).setChecked(true);
        ((EditText) apply.findViewById(R.id.consult_disease_info_text)).setText("头晕乏力已经持续一周了，想咨询一下");
        apply.findViewById(R.id.submit_btn).performClick();
        ShadowActivity.IntentForResult[] cashier = new ShadowActivity.IntentForResult[1];
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(apply).getNextStartedActivityForResult();
            cashier[0] = next != null && next.requestCode == 21 ? next : cashier[0];
            return cashier[0] != null;
        });
        assertEquals(AppointmentPayChannelActivity.class.getName(), cashier[0].intent.getComponent().getClassName());
        JSONObject order = Store.table("videoConsults").values().stream()
                .filter(o -> "p65".equals(o.optString("patientId"))).findFirst().get();
        assertEquals(701, order.getLong("scheduleId"));
        assertEquals(0, order.getInt("isPay"));

        shadowOf(apply).receiveResult(cashier[0].intent, Activity.RESULT_OK, null);
        assertEquals(VideoApplySuccessActivity.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }
}
