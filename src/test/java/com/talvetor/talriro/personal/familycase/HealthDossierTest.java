package com.talvetor.talriro.personal.familycase;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.personal.familycase.view.DossierView;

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
public class HealthDossierTest {

    @Test
    public void patientsDossierElementIsFilledInAndShownInTheList() throws Exception {
        AccountFixtures.signedIn("13908800011", "secret1");
        String patientId = Store.nextId();
        Store.table("patients").put(patientId, new JSONObject().put("id", patientId).put("name", "韩梅梅").put("sex", 2)
                .put("birthday", "1990-01-01").put("mobile", "13908800019").put("cardNo", "110105199001010028")
                .put("userId", Store.userByLogin("13908800011").getString("userId")));
        FamilyCaseMainActivity family = Robolectric.buildActivity(FamilyCaseMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FamilyCaseMainActivity.class)).setup().get();
        await(() -> family.findViewById(R.id.tv_appointment) != null);
        family.findViewById(R.id.tv_appointment).performClick();

        ActivityController<MyHealthDossierActivity> dossiers = Robolectric.buildActivity(MyHealthDossierActivity.class,
                shadowOf(family).getNextStartedActivity()).setup();
        ListView list = (ListView) dossiers.get().findViewById(R.id.myHealthDossierList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);

        DossierUpdateActivity update = Robolectric.buildActivity(DossierUpdateActivity.class,
                shadowOf(dossiers.get()).getNextStartedActivity()).setup().get();
        DossierView form = (DossierView) update.findViewById(R.id.dossier_view);
        await(() -> form.getChildCount() == 5);
        ((CheckBox) form.getChildAt(1)).setChecked(true);
        ((EditText) form.getChildAt(4)).setText("哮喘");
        update.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        await(update::isFinishing);

        dossiers.pause().stop().restart().start().resume();
        await(() -> "高血压、哮喘".equals(firstRow(list)));
        assertEquals("高血压、哮喘", firstRow(list));
    }

    private static String firstRow(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.dossier_desc_tv)).getText().toString();
    }
}
