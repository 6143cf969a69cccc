package com.talvetor.talriro.intelligent;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;

import com.talvetor.talriro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stand.StandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelfDiagnoseActivityTest {

    @Test
    public void symptomFromListThenAnswersLeadToTheResult() throws Exception {
        StandIns.start();
        SelfDiagnoseActivity self = Robolectric.buildActivity(SelfDiagnoseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelfDiagnoseActivity.class)).setup().get();
        self.findViewById(R.id.tab_list).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView symptoms = (ListView) self.findViewById(R.id.right_list);
        await(() -> symptoms.getAdapter() != null && symptoms.getAdapter().getCount() > 0);
        symptoms.performItemClick(null, 0, 0);

        DiagnoseChooseActivity choose = Robolectric.buildActivity(DiagnoseChooseActivity.class,
                shadowOf(self).getNextStartedActivity()).setup().get();
        TextView question = (TextView) choose.findViewById(R.id.diagnose_question);
        await(() -> question.getText().length() > 0);
        assertEquals("是否伴有发热？", question.getText().toString());
        for (int id : new int[] {R.id.diagnose_button_severe, R.id.diagnose_button_mild}) {
            ImageView answer = (ImageView) choose.findViewById(id);
            assertTrue("the answer shows", answer.getDrawable() != null && answer.getHeight() > 0);
        }
        choose.findViewById(R.id.diagnose_button_severe).performClick();
        await(() -> question.getText().toString().startsWith("体温"));
        choose.findViewById(R.id.diagnose_button_mild).performClick();

        DiagnoseResultActivity result = Robolectric.buildActivity(DiagnoseResultActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        TextView title = (TextView) result.findViewById(R.id.diagnose_result_title_text);
        await(() -> title.getText().length() > 0);
        assertEquals("紧张性头痛", title.getText().toString());
    }

    /** Taps the drawn body picture at a share of its size and returns the symptom list. */
    static ListView tap(SelfDiagnoseActivity self, float x, float y) throws Exception {
        ImageView body = (ImageView) self.findViewById(R.id.body_image);
        await(() -> body.getWidth() > 0);
        float[] at = {x * body.getDrawable().getIntrinsicWidth(),
                y * body.getDrawable().getIntrinsicHeight()};
        body.getImageMatrix().mapPoints(at);
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
        return (ListView) self.findViewById(R.id.right_list);
    }

    static String first(ListView symptoms) {
        return symptoms.getAdapter() != null && symptoms.getAdapter().getCount() > 0
                ? ((SymptomEntity) symptoms.getAdapter().getItem(0)).name : null;
    }

    @Test
    public void chestTappedOnTheBodyPictureListsItsSymptoms() throws Exception {
        StandIns.start();
        SelfDiagnoseActivity self = Robolectric.buildActivity(SelfDiagnoseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelfDiagnoseActivity.class)).setup().get();
        // the middle of the chest on the male front picture (x 143-304 of 449, y 175-275 of 951)
        ListView symptoms = tap(self, 0.5f, 0.24f);
        await(() -> "胸闷".equals(first(symptoms)));
        assertEquals(R.id.tab_list, ((RadioGroup) self.findViewById(R.id.tab_group)).getCheckedRadioButtonId());
        assertEquals("胸闷", first(symptoms));
    }

    @Test
    public void leavingRightAfterTappingTheHeadDoesNotCrash() throws Exception {
        StandIns.start();
        ActivityController<SelfDiagnoseActivity> c = Robolectric.buildActivity(SelfDiagnoseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelfDiagnoseActivity.class)).setup();
        // the head (x 177-272 of 449, y 0-125 of 951) opens its part picture 300 ms after the lift
        tap(c.get(), 0.5f, 0.06f);
        c.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void theChildPictureChosenMapsATapToTheChildsHead() throws Exception {
        StandIns.start();
        SelfDiagnoseActivity self = Robolectric.buildActivity(SelfDiagnoseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelfDiagnoseActivity.class)).setup().get();
        self.findViewById(R.id.child_radio).performClick();
        // the child's head (x 165-284 of 449, y 210-362 of 951) lies where the man's belly is
        ListView symptoms = tap(self, 0.5f, 0.3f);
        await(() -> "头痛".equals(first(symptoms)));
        assertEquals("头痛", first(symptoms));
    }
}
