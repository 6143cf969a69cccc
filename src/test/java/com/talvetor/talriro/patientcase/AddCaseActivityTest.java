package com.talvetor.talriro.patientcase;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddCaseActivityTest {

    static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the chooser the case screen started, picks its first row and hands the answer back. */
    static void choose(Activity addCase) throws Exception {
        Intent started = shadowOf(addCase).getNextStartedActivity();
        ActivityController<? extends Activity> chooser = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        ListView rows = list(chooser.get().getWindow().getDecorView());
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(null, 0, 0);
        shadowOf(addCase).receiveResult(started, Activity.RESULT_OK, shadowOf(chooser.get()).getResultIntent());
    }

    @Test
    public void clinicRecordIsAddedWithChosenHospitalDepartmentAndDoctor() throws Exception {
        AccountFixtures.signedIn("13900700051", "secret5");
        String userId = Store.userByLogin("13900700051").getString("userId");
        Store.table("patients").put("7601", new JSONObject().put("id", "7601").put("userId", userId).put("name", "李华"));
        AddCaseActivity addCase = Robolectric.buildActivity(AddCaseActivity.class,
                AddCaseActivity.createIntent(RuntimeEnvironment.getApplication(), "7601", "李华")).setup().get();

        addCase.findViewById(R.id.clinic_time_layout).performClick();
        addCase.findViewById(R.id.submit).performClick();
        addCase.findViewById(R.id.today_not_cure).performClick();
        addCase.findViewById(R.id.hospitalName).performClick();
        choose(addCase);
        choose(addCase);
        choose(addCase);
        addCase.onClick(addCase.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step));
        await(addCase::isFinishing);

        JSONObject clinic = Store.table("clinics").get(addCase.dossierId);
        assertEquals(7601, clinic.getLong("patientId"));
        assertEquals("杭州第一人民医院", clinic.getString("hospitalName"));
        assertEquals("心血管内科", clinic.getString("hospDeptName"));
        assertEquals("王建国", clinic.getString("doctorName"));
        assertEquals(1, clinic.getInt("isFirstVisit"));
    }
}
