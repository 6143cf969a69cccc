/*
 * Walks the offline medical record flow across three activities: accepting the clause, choosing
 * hospital records to send to a doctor, and viewing what a grant shares. A patient and two records
 * are seeded in the Store. Each later screen is built from the intent the previous one started,
 * and the ehrClauses and ehrAuths tables are checked between steps. The final view must list only
 * the record that was selected.
 */
package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.doctor.DoctorTestSupport;
import com.talvetor.talriro.consult.offlinecasehistory.CheckOfflineMedicalRecordActivity;
import com.talvetor.talriro.consult.offlinecasehistory.OfflineMedicalRecordActivity;
import com.talvetor.talriro.consult.offlinecasehistory.OpenMedicalRecordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.StandIns;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OfflineMedicalRecordTest {

    /**
     * Joins the visible texts of the window into one string through List.toString, so contains
     * matches a substring of any label.
     */
    private static String texts(Activity a) {
        return DoctorTestSupport.texts(a.getWindow().getDecorView()).toString();
    }

    /** Job 9: the clause is accepted, one hospital record is sent to the doctor, and the grant shows just it. */
    @Test
    public void acceptListAuthoriseView() throws Exception {
        StandIns.start();
        AccountFixtures.signedIn("13900000091", "pass1234");
        String userId = Store.userByLogin("13900000091").getString("userId");
        // The id is held as a long because the intents take the patient as a number, while the
        // Store keys it as a string.
        long patientId = Long.parseLong(Store.nextId());
        Store.table("patients").put("" + patientId, new JSONObject().put("id", "" + patientId).put("userId", userId)
                .put("name", "李雷").put("realNameStatus", 1));
        // The two records differ in date, department and doctor; only the second is selected, so
        // the first doctor's name must not appear in the final view.
        for (String[] r : new String[][] {{"2026-11-02", "心内科", "陈医生"}, {"2026-12-01", "神经内科", "周医生"}}) {
            String id = Store.nextId();
            Store.table("ehrRecords").put(id, new JSONObject().put("ehrItemId", Long.parseLong(id)).put("patientId", "" + patientId)
                    .put("hospitalName", "市第一医院").put("visitingTime", r[0]).put("deptName", r[1]).put("doctorName", r[2]));
        }

        // 9301 must come back as the grant's doctorUserId, and 77 is passed again when the viewer
        // opens.
        Activity clause = Robolectric.buildActivity(OpenMedicalRecordActivity.class, OpenMedicalRecordActivity.createIntent(
                RuntimeEnvironment.getApplication(), patientId, "李雷", 9301, 77)).setup().get();
        Button accept = (Button) clause.findViewById(R.id.accept_button);
        // The test waits for the button to show the accept label before clicking it.
        await(() -> "同意条款".contentEquals(accept.getText()));
        accept.performClick();
        await(clause::isFinishing);
        // Acceptance is stored under the user id.
        assertTrue(Store.table("ehrClauses").containsKey(userId));

        Activity list = Robolectric.buildActivity(OfflineMedicalRecordActivity.class,
                shadowOf(clause).getNextStartedActivity()).setup().get();
        await(() -> texts(list).contains("周医生"));
        assertTrue(texts(list).contains("市第一医院"));
        // The row label is the date and the department joined by two spaces; its parent holds that
        // row's check icon.
        View row = DoctorTestSupport.find(list.getWindow().getDecorView(), "2026-12-01  神经内科");
        ((View) row.getParent()).findViewById(R.id.check_icon).performClick();
        // After one check, the submit button's label carries the count 1.
        assertEquals("发送病历(1)", ((Button) list.findViewById(R.id.submit_button)).getText().toString());
        list.findViewById(R.id.submit_button).performClick();
        await(list::isFinishing);
        // The grant is found by user id, and its authId opens the viewer.
        JSONObject grant = Store.table("ehrAuths").values().stream().filter(a -> userId.equals(a.optString("userId"))).findFirst().get();
        assertEquals(9301, grant.getLong("doctorUserId"));

        Activity view = Robolectric.buildActivity(CheckOfflineMedicalRecordActivity.class, CheckOfflineMedicalRecordActivity
                .createIntent(RuntimeEnvironment.getApplication(), grant.getLong("authId"), 77, "李雷")).setup().get();
        await(() -> texts(view).contains("周医生"));
        assertTrue(!texts(view).contains("陈医生"));
    }
}
