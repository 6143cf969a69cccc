package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.consult.after.followupvisit.ConsultHomeActivity;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.doctor.DoctorTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConsultHomeTest {

    /** Job 3: the consult home shows the adverts and the recommended doctors; a doctor opens his page. */
    @Test
    public void homeShowsAdvertsAndDoctors() throws Exception {
        FreeConsultTest.patientOf("13900600011");
        Activity home = Robolectric.buildActivity(ConsultHomeActivity.class).setup().get();
        LinearLayout doctors = (LinearLayout) home.findViewById(R.id.doctor_list);
        await(() -> doctors.getChildCount() == Store.catalogue.optJSONArray("doctors").length());
        Gallery ads = (Gallery) home.findViewById(R.id.advert_gallery);
        await(() -> ads.getAdapter() != null);
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.indicator_layout)).getChildCount());

        ((android.view.View) DoctorTestSupport.find(doctors, "张敏").getParent()).performClick();
        assertEquals(DoctorHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
