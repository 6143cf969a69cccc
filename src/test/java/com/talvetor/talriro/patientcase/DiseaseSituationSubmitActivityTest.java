package com.talvetor.talriro.patientcase;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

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
        DiseaseSituationSubmitActivity complaint = Robolectric.buildActivity(DiseaseSituationSubmitActivity.class,
                DiseaseSituationSubmitActivity.createOrderIntent(RuntimeEnvironment.getApplication(), "ZX9001", null, "301", 2, 2))
                .setup().get();
        ((EditText) complaint.findViewById(R.id.disease_situation_edit)).setText("反复头痛一周，夜间加重");
        complaint.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        await(complaint::isFinishing);

        String userId = Store.userByLogin("13900700031").getString("userId");
        JSONObject kept = Store.table("mainSuits").get(userId + "/2/ZX9001");
        assertEquals("反复头痛一周，夜间加重", kept.getString("symptom"));
    }
}
