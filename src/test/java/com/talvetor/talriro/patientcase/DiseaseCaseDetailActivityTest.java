/*
 * Seeds one clinic record straight into the stub store and opens its detail screen, then checks
 * the hospital name shown. It then edits the doctor's advice on the enjoin screen, saves it, and
 * hands the result back to the detail screen. The test passes once the detail screen shows the new
 * text.
 */
package com.talvetor.talriro.patientcase;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
public class DiseaseCaseDetailActivityTest {

    @Test
    public void caseIsShownAndTheDoctorsAdviceEdited() throws Exception {
        AccountFixtures.signedIn("13900700081", "secret6");
        String userId = Store.userByLogin("13900700081").getString("userId");
        String id = Store.nextId();
        // This record is seeded without going through the case screen, with a numeric patient id
        // and a dashed clinic date.
        Store.table("clinics").put(id, new JSONObject().put("id", id).put("userId", userId).put("patientId", 7602)
                .put("clinicDate", "2026-03-02").put("hospitalName", "杭州第一人民医院").put("hospDeptName", "心血管内科"));
        DiseaseCaseDetailActivity detail = Robolectric.buildActivity(DiseaseCaseDetailActivity.class,
                DiseaseCaseDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        TextView hospital = detail.findViewById(R.id.disease_case_hospital_name);
        await(() -> hospital.getText().length() > 0);
        assertEquals("杭州第一人民医院", hospital.getText().toString());

        detail.findViewById(R.id.disease_case_enjoin).performClick();
        // The started intent is kept so that the result can later be delivered against this same
        // request.
        Intent started = shadowOf(detail).getNextStartedActivity();
        DiseaseCaseModifyEnjoinActivity enjoin = Robolectric.buildActivity(DiseaseCaseModifyEnjoinActivity.class, started).setup().get();
        ((EditText) enjoin.findViewById(R.id.edit_disease_case_modify_enjoin_main)).setText("低盐饮食，两周后复查");
        // The save is triggered by calling the click handler directly with the bar's next-step
        // view.
        enjoin.onClick(enjoin.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step));
        await(enjoin::isFinishing);
        // No data comes back with the result. The detail screen has to refresh on RESULT_OK alone
        // to show the new advice.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, null);

        TextView advice = detail.findViewById(R.id.disease_case_enjoin_text);
        await(() -> advice.getText().length() > 0);
        assertEquals("低盐饮食，两周后复查", advice.getText().toString());
    }
}
