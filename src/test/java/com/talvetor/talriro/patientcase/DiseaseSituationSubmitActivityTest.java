/*
 * Covers the situation screen in two modes. On an order, the main complaint the user types is
 * saved and read back from the stub store. Opened from a case, the screen shows the patient's age
 * in years. The second test reuses the case-screen helpers from the add-case tests.
 */
package com.talvetor.talriro.patientcase;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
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
public class DiseaseSituationSubmitActivityTest {

    @Test
    public void mainComplaintOnAnOrderIsKeptByTheServer() throws Exception {
        AccountFixtures.signedIn("13900700031", "secret10");
        // The order intent carries the order id, a null, a doctor id and two values of 2. One of
        // those 2s is part of the key the complaint is saved under.
        DiseaseSituationSubmitActivity complaint = Robolectric.buildActivity(DiseaseSituationSubmitActivity.class,
                DiseaseSituationSubmitActivity.createOrderIntent(RuntimeEnvironment.getApplication(), "ZX9001", null, "301", 2, 2))
                .setup().get();
        ((EditText) complaint.findViewById(R.id.disease_situation_edit)).setText("反复头痛一周，夜间加重");
        complaint.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        await(complaint::isFinishing);

        String userId = Store.userByLogin("13900700031").getString("userId");
        // The stored key joins the user id, 2 and the order id with slashes.
        JSONObject kept = Store.table("mainSuits").get(userId + "/2/ZX9001");
        assertEquals("反复头痛一周，夜间加重", kept.getString("symptom"));
    }

    @Test
    public void situationScreenOfACaseShowsThePatientsAge() throws Exception {
        AccountFixtures.signedIn("13908800042", "secret1");
        String id = Store.nextId();
        // The patientId is the mobile number as a long, which matches the id caseScreen gives the
        // patient. The case therefore belongs to that patient, born in 1980.
        Store.table("clinics").put(id, new JSONObject().put("id", id).put("patientId", 13908800042L).put("clinicDate", "20261201")
                .put("hospitalName", "杭州第一人民医院").put("hospDeptName", "心血管内科")
                .put("userId", Store.userByLogin("13908800042").getString("userId")));
        // caseScreen adds the patient and opens the family list. listedCase then expects this
        // seeded clinic to be its only entry.
        DiseaseCaseDetailActivity detail = AddCaseActivityTest.listedCase(AddCaseActivityTest.caseScreen("13908800042").get());
        detail.findViewById(R.id.disease_case_situation).performClick();
        DiseaseSituationSubmitActivity situation = Robolectric.buildActivity(DiseaseSituationSubmitActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView age = situation.findViewById(R.id.patient_age);
        // Both the age and the symptom rows load asynchronously, so the wait covers both before
        // the age is read.
        await(() -> age.getText().length() > 0 && ((ViewGroup) situation.findViewById(R.id.patient_symptom_tofix)).getChildCount() > 0);
        // Age counts whole years only. A day before the 1 May birthday still gives the lower
        // number, and on the birthday itself the count goes up by one.
        assertEquals(java.time.Period.between(java.time.LocalDate.of(1980, 5, 1), java.time.LocalDate.now()).getYears() + "岁",
                age.getText().toString());
    }
}
