/*
 * Covers a patient checking in with a doctor and the disease chooser's search. The first test
 * seeds a patient owned by the signed-in user and opens the doctor's home. It follows the check-in
 * intent and selects that patient by calling onContactSelected directly. It relays the disease
 * chooser's result by hand and submits a description. It then reads the doctorFavorites row that
 * the submit wrote. The second test drives the chooser alone and checks that its list and its
 * empty view swap as the search text changes. Each next screen is built from the intent that the
 * previous one started.
 */
package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.doctor.apply.friend.ApplySuccessActivity;
import com.talvetor.talriro.doctor.apply.friend.DiseaseChooseActivity;
import com.talvetor.talriro.doctor.apply.friend.PatientCheckInActivity;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;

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
public class PatientCheckInTest {

    /** Job 6: from the doctor's page, a patient with a chosen disease becomes the doctor's patient. */
    @Test
    public void patientChecksInWithDoctor() throws Exception {
        StandIns.start();
        AccountFixtures.signedIn("13900000060", "pass1234");
        // The patient row carries the signed-in user's id, the same id that keys the favourite row
        // read at the end.
        String userId = Store.userByLogin("13900000060").getString("userId");
        Store.table("patients").put("p66", new JSONObject().put("id", "p66").put("userId", userId).put("name", "李雷"));
        Activity home = Robolectric.buildActivity(DoctorHomeActivity.class,
                DoctorHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        // Waits until the doctor's page has loaded and shows the doctor's name before tapping
        // check-in.
        await(() -> DoctorTestSupport.texts(home.getWindow().getDecorView()).contains("王建国"));
        AddCaseActivityTest.tap(home.findViewById(R.id.patient_checkin));
        PatientCheckInActivity checkIn = Robolectric.buildActivity(PatientCheckInActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        ContactEntity contact = new ContactEntity();
        contact.setContactId("p66");
        contact.setName("李雷");
        // Selects the seeded patient through the activity's own callback, passing false and null
        // for the other two arguments.
        checkIn.onContactSelected(contact, false, null);

        DoctorTestSupport.find(checkIn.getWindow().getDecorView(), "选择疾病").performClick();
        Intent choose = shadowOf(checkIn).getNextStartedActivity();
        Activity diseases = Robolectric.buildActivity(DiseaseChooseActivity.class, choose).setup().get();
        ListView list = (ListView) diseases.findViewById(R.id.diseaseHint);
        await(() -> list.getCount() > 0);
        // The first disease in the list is picked, and the assertion below expects 高血压 to appear
        // on the check-in screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Hands the chooser's result code and result intent back to the check-in screen, matched
        // against the intent it started.
        shadowOf(checkIn).receiveResult(choose, shadowOf(diseases).getResultCode(), shadowOf(diseases).getResultIntent());
        assertTrue(DoctorTestSupport.texts(checkIn.getWindow().getDecorView()).contains("高血压"));

        // The first EditText in the view tree is taken as the description field.
        DoctorTestSupport.first(checkIn.getWindow().getDecorView(), EditText.class).setText("血压偏高两年");
        DoctorTestSupport.find(checkIn.getWindow().getDecorView(), "提交").performClick();
        await(() -> shadowOf(checkIn).peekNextStartedActivity() != null);
        assertEquals(ApplySuccessActivity.class.getName(), shadowOf(checkIn).getNextStartedActivity().getComponent().getClassName());
        // The favourite row is keyed by the user id, a slash and the doctor id. An applyStatus of
        // 1 and the patient, disease and description from the screen show that the submit reached
        // the Store.
        JSONObject fav = Store.table("doctorFavorites").get(userId + "/301");
        assertEquals(1, fav.getInt("applyStatus"));
        assertEquals("p66", fav.getString("patientId"));
        assertEquals("高血压", fav.getString("diseaseName"));
        assertEquals("血压偏高两年", fav.getString("description"));
    }

    /** A search that finds nothing, then cleared: the doctor's diseases show again, and the empty notice goes. */
    @Test
    public void clearedSearchShowsTheDoctorsDiseasesAgain() throws Exception {
        StandIns.start();
        Activity diseases = Robolectric.buildActivity(DiseaseChooseActivity.class,
                DiseaseChooseActivity.createIntent(RuntimeEnvironment.getApplication(), null, "301")).setup().get();
        ListView list = (ListView) diseases.findViewById(R.id.diseaseHint);
        View none = diseases.findViewById(R.id.hintEmptyView);
        EditText input = (EditText) diseases.findViewById(R.id.diseaseSearchInput);
        await(() -> list.getCount() > 0);
        // No disease matches this text, so the chooser must show its empty view.
        input.setText("无此病");
        await(none::isShown);
        // Clearing the search must bring back the doctor's full list rather than leave it filtered
        // to nothing.
        input.setText("");
        await(list::isShown);
        assertTrue(list.isShown() && list.getCount() > 0);
        assertFalse(none.isShown());
    }
}
