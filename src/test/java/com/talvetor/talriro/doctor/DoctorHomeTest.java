package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;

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
public class DoctorHomeTest {

    /** Job 1: the doctor's page shows the doctor and an article; follow, then unfollow, reach the server. */
    @Test
    public void doctorPageShowsDoctorAndFollows() throws Exception {
        StandIns.start();
        AccountFixtures.signedIn("13900000061", "pass1234");
        String key = Store.userByLogin("13900000061").getString("userId") + "/301";
        Activity a = Robolectric.buildActivity(DoctorHomeActivity.class,
                DoctorHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        await(() -> DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("高血压患者的日常饮食"));
        assertTrue(DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("王建国"));

        a.findViewById(R.id.follow).performClick();
        await(() -> Store.table("doctorFavorites").containsKey(key));
        JSONObject fav = Store.table("doctorFavorites").get(key);
        assertEquals("301", fav.getString("doctorId"));
        await(() -> a.findViewById(R.id.follow).isSelected());
        assertTrue(a.findViewById(R.id.follow).isSelected());

        a.findViewById(R.id.follow).performClick();
        await(() -> !Store.table("doctorFavorites").containsKey(key));
        assertNull(Store.table("doctorFavorites").get(key));
    }
}
