package com.talvetor.talriro.intelligent;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        ((RadioGroup) self.findViewById(R.id.tab_group)).check(R.id.tab_list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView symptoms = (ListView) self.findViewById(R.id.right_list);
        await(() -> symptoms.getAdapter() != null && symptoms.getAdapter().getCount() > 0);
        symptoms.performItemClick(null, 0, 0);

        DiagnoseChooseActivity choose = Robolectric.buildActivity(DiagnoseChooseActivity.class,
                shadowOf(self).getNextStartedActivity()).setup().get();
        TextView question = (TextView) choose.findViewById(R.id.diagnose_question);
        await(() -> question.getText().length() > 0);
        assertEquals("是否伴有发热？", question.getText().toString());
        choose.findViewById(R.id.diagnose_button_severe).performClick();
        await(() -> question.getText().toString().startsWith("体温"));
        choose.findViewById(R.id.diagnose_button_mild).performClick();

        DiagnoseResultActivity result = Robolectric.buildActivity(DiagnoseResultActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        TextView title = (TextView) result.findViewById(R.id.diagnose_result_title_text);
        await(() -> title.getText().length() > 0);
        assertEquals("紧张性头痛", title.getText().toString());
    }

    @Test
    public void chestTappedOnTheBodyPictureListsItsSymptoms() throws Exception {
        StandIns.start();
        SelfDiagnoseActivity self = Robolectric.buildActivity(SelfDiagnoseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelfDiagnoseActivity.class)).setup().get();
        ImageView body = (ImageView) self.findViewById(R.id.body_image);
        await(() -> body.getWidth() > 0);
        // the middle of the chest on the male front picture (x 143-304 of 449, y 175-275 of 951)
        float[] at = {0.5f * body.getWidth(), 0.24f * body.getHeight()};
        body.getImageMatrix().mapPoints(at);
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));

        ListView symptoms = (ListView) self.findViewById(R.id.right_list);
        await(() -> symptoms.getAdapter() != null && symptoms.getAdapter().getCount() > 0
                && "胸闷".equals(((SymptomEntity) symptoms.getAdapter().getItem(0)).name));
        assertEquals(R.id.tab_list, ((RadioGroup) self.findViewById(R.id.tab_group)).getCheckedRadioButtonId());
        assertEquals("胸闷", ((SymptomEntity) symptoms.getAdapter().getItem(0)).name);
    }
}
