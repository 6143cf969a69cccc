/*
 * Follows the links out of the doctor's home page: open taps a view, takes the intent the page
 * started and builds that activity, so tests can chain from page to page and check texts on each.
 * Tests that need extra data add it to Store tables or the catalogue and undo it in finally, since
 * other tests read the same store. One test also ties the image consult price shown on the consult
 * page to the price that the consult form sends onward.
 */
package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.consult.FreeConsultTest;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultActivity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stand.StandIns;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorPageLinksTest {

    /** Job 1: the doctor's page opens its consult types, the same department's doctors and its comments. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void doctorPageOpensConsultTypesSameDeptDoctorsAndComments() throws Exception {
        // The consult page's header re-lays itself out on every frame: frames only come with the clock.
        ShadowChoreographer.setPaused(true);
        // With frames paused and a 16 ms frame delay, a frame arrives only when the clock moves on
        // by that much.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        StandIns.start();
        AccountFixtures.signedIn("13900000062", "pass1234");
        // the page counts all the doctor's comments: other tests' comments are set aside
        Map<String, JSONObject> others = new HashMap<>(Store.table("consultComments"));
        Store.table("consultComments").clear();
        // A single comment for doctor 301 makes the expected counts exact: 患者评价(1) on the page and
        // 全部(1) on the comments list.
        Store.table("consultComments").put("c-links", new JSONObject().put("content", "讲解耐心，很负责")
                .put("diseaseName", "高血压").put("attitude", "5").put("effect", "5").put("date", "2026-01-01").put("doctorId", "301"));
        Activity a = Robolectric.buildActivity(DoctorHomeActivity.class,
                DoctorHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        await(() -> DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("王建国"));

        assertTrue(shows(open(a, R.id.consult_action), "电话咨询", "20"));
        org.json.JSONArray doctors = Store.catalogue.getJSONArray("doctors");
        // Copies the first catalogue doctor through its JSON text, so the copy is a separate
        // object, and gives it id 399 and its own name. It keeps the first entry's other fields,
        // which the test expects to place it in doctor 301's department list.
        doctors.put(new JSONObject(doctors.getJSONObject(0).toString()).put("doctorId", "399").put("doctorName", "赵明"));
        try {
            Activity same = open(expanded(a), R.id.same_dept_doctor);
            assertTrue(shows(same, "心血管内科 杭州第一人民医院", "赵明"));
            // The same-department list must leave out the doctor whose page opened it.
            assertFalse(DoctorTestSupport.texts(same.getWindow().getDecorView()).contains("王建国"));
            // Back on the home page, checks the comment count heading.
            assertTrue(shows(a, "患者评价(1)"));
            assertTrue(shows(open(a, R.id.comment_more), "讲解耐心，很负责", "全部(1)"));
        } finally {
            // Restores the comments table and drops the appended doctor, which is still last
            // because nothing else is appended here.
            Store.table("consultComments").remove("c-links");
            Store.table("consultComments").putAll(others);
            doctors.remove(doctors.length() - 1);
        }
    }

    /** The image consult's price on the doctor's consult page is what the cashier asks for it. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void imageConsultCostsWhatThePageSays() throws Exception {
        FreeConsultTest.patientOf("13900016066");
        // the consult form the image consult's page opens for this doctor
        Activity form = Robolectric.buildActivity(SubmitExpertConsultActivity.class, SubmitExpertConsultActivity.createIntent(
                RuntimeEnvironment.getApplication(), "301", "王建国", "", 0, 2, null)).setup().get();
        await(() -> FreeConsultTest.shows(form, "韩梅梅"));
        ((EditText) form.findViewById(R.id.consult_content)).setText("最近总是心慌胸闷，要做什么检查");
        // The next-step button lives in the action bar's custom view, not in the content layout,
        // so it is looked up there.
        form.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The price extra on the intent the form started is what the cashier is asked for;
        // getIntExtra yields 0 if that extra is absent.
        int asked = shadowOf(form).getNextStartedActivity().getIntExtra("price", 0);

        // Frames are paused only now, after the form is done, for the consult page, as in the
        // first test.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity a = Robolectric.buildActivity(DoctorHomeActivity.class,
                DoctorHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        await(() -> DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("王建国"));
        // The consult page's price view is filled later, hence the wait for non-empty text.
        TextView price = (TextView) open(a, R.id.consult_action).findViewById(R.id.image_consult_price);
        await(() -> price.length() > 0);
        assertEquals(StringUtils.formatPrice("" + asked), price.getText().toString());
        // Pinning the amount also keeps the comparison above from passing with both sides at the
        // default 0.
        assertEquals(2000, asked);
    }

    /** The doctor's page shares the doctor: the share sheet shows the doctor's card, whose footer closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void doctorPageSharesTheDoctor() throws Exception {
        StandIns.start();
        Activity a = Robolectric.buildActivity(DoctorHomeActivity.class,
                DoctorHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        await(() -> DoctorTestSupport.texts(a.getWindow().getDecorView()).contains("王建国"));
        // The share button sits in the panel that the expand arrow opens, so the panel must be
        // laid out before the tap.
        Activity share = open(expanded(a), R.id.share_button);
        assertTrue(shows(share, "王建国", "主任医师", "心血管内科", "杭州第一人民医院"));
        // Clicking the share layout's main view must finish the share activity.
        share.findViewById(R.id.share_main_layout).performClick();
        assertTrue(share.isFinishing());
    }

    /** The page's panel of more actions, opened by its arrow, once laid out. */
    private static Activity expanded(Activity a) throws Exception {
        AddCaseActivityTest.tap(a.findViewById(R.id.expand_button));
        // A share_button height above zero is taken as proof that the panel is laid out. The same
        // activity is returned so that calls can chain.
        await(() -> a.findViewById(R.id.share_button).getHeight() > 0);
        return a;
    }

    /**
     * Turns the activity a tapped view starts into a running Activity. peek waits without
     * consuming the intent; getNextStartedActivity then takes it off the queue, so the next open
     * sees only newer starts. The class is loaded by name from the intent's component, and
     * asSubclass throws ClassCastException if that class is not an Activity.
     */
    private static Activity open(Activity from, int id) throws Exception {
        AddCaseActivityTest.tap(from.findViewById(id));
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    private static boolean shows(Activity a, String... texts) throws Exception {
        // Waits until every given text is on screen, then returns the same check once more so the
        // caller can assert on it. With containsAll, each text must match a whole entry of
        // DoctorTestSupport.texts.
        await(() -> DoctorTestSupport.texts(a.getWindow().getDecorView()).containsAll(List.of(texts)));
        return DoctorTestSupport.texts(a.getWindow().getDecorView()).containsAll(List.of(texts));
    }
}
