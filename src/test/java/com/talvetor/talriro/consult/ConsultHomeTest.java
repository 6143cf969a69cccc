/*
 * Checks the consult home and the expert list it opens, with a paused main looper so that each
 * wait is explicit. The first test waits for one doctor row per doctor in the store's catalogue
 * and for the advert gallery to get its adapter, then opens a doctor's page. The second test opens
 * the full expert list, changes the sort, and narrows the list by consult type and then by
 * department. After each filter it checks which doctors remain.
 */
package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.consult.after.followupvisit.ConsultHomeActivity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListActivity;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.doctor.DoctorTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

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
        // The row count must equal the length of the catalogue's doctors array, so the check
        // follows the catalogue's contents.
        await(() -> doctors.getChildCount() == Store.catalogue.optJSONArray("doctors").length());
        Gallery ads = (Gallery) home.findViewById(R.id.advert_gallery);
        await(() -> ads.getAdapter() != null);
        // The indicator layout must hold exactly two children once the adverts are in.
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.indicator_layout)).getChildCount());

        ((android.view.View) DoctorTestSupport.find(doctors, "张敏").getParent()).performClick();
        assertEquals(DoctorHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 3: the expert list from the consult home reloads with the sort, the consult type and the department chosen in its filter bar. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void expertListFiltersByConsultTypeAndDepartment() throws Exception {
        // The paused choreographer with a fixed 16 ms frame delay makes frames arrive at set
        // intervals. The tall 1500 dp screen leaves room for the list rows so that their texts
        // exist as views.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        FreeConsultTest.patientOf("13900600013");
        Activity home = Robolectric.buildActivity(ConsultHomeActivity.class).setup().get();
        // The all button opens the expert list, and its intent is replayed into a new activity.
        home.findViewById(R.id.all_num).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(ConsultExpertListActivity.class, next).setup().get();
        View root = list.getWindow().getDecorView();
        // texts collects the texts shown under the root; the list counts as loaded once all three
        // doctors appear.
        await(() -> DoctorTestSupport.texts(root).containsAll(java.util.List.of("王建国", "李秀英", "张敏")));

        list.findViewById(R.id.sort).performClick();
        // Choosing total order must set the sort label to that option's string.
        list.findViewById(R.id.radio_totalOrder).performClick();
        assertEquals(list.getString(R.string.consult_expert_list_sort_codition_total_order),
                ((android.widget.TextView) list.findViewById(R.id.sortText)).getText().toString());

        list.findViewById(R.id.screening).performClick();
        DoctorTestSupport.find(root, "视频咨询").performClick();
        list.findViewById(R.id.confirmBtn).performClick();
        // After the consult-type filter, one doctor drops out and another stays, which shows that
        // the list was reloaded.
        await(() -> !DoctorTestSupport.texts(root).contains("李秀英") && DoctorTestSupport.texts(root).contains("张敏"));

        list.findViewById(R.id.department).performClick();
        // The department list is the second child of the parent of the popup's first ListView.
        // Clicking its item 0 picks the first department.
        ListView depts = (ListView) ((ViewGroup) DoctorTestSupport.first(list.findViewById(R.id.popup_container), ListView.class).getParent()).getChildAt(1);
        depts.performItemClick(null, 0, 0);
        assertEquals("心血管内科", ((android.widget.TextView) list.findViewById(R.id.departmentText)).getText().toString());
        // The department filter removes a second doctor, and only the first-loaded doctor remains.
        await(() -> !DoctorTestSupport.texts(root).contains("张敏"));
        assertFalse(DoctorTestSupport.texts(root).contains("李秀英"));
        assertEquals(true, DoctorTestSupport.texts(root).contains("王建国"));
    }
}
