/*
 * Checks that the image click listener of the followed-doctor view starts the doctor's home page.
 * The listener is built directly with its view and a doctor holding id 301. The activity that the
 * host starts is then inspected.
 */
package com.talvetor.talriro.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.personal.me.AttentionDoctor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttentionDoctViewTest {

    /** A tap on a followed doctor's image opens that doctor's home page. */
    @Test
    public void imageClickOpensTheDoctorsHomePage() {
        // A plain started activity serves as the view's context, so its shadow records any
        // activity the listener starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AttentionDoctor doctor = new AttentionDoctor();
        doctor.setDoctorId("301");
        // The click is triggered with a null view. Only the doctor given at construction is meant
        // to determine the target.
        new AttentionDoctView$ImageLayoutClick(new AttentionDoctView(host), doctor).onClick(null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DoctorHomeActivity.class.getName(), next.getComponent().getClassName());
        // The doctor id travels to the home page as the expert_id extra.
        assertEquals("301", next.getStringExtra("expert_id"));
    }
}
