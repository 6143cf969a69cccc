/*
 * Follows a finished consult from its chat, through the rating form, to the record saved in the
 * server's store. The main looper runs in paused mode, so each asynchronous step is awaited
 * explicitly.
 */
package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;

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
public class ConsultCommentTest {

    @Test
    public void finishedConsultIsRatedFromItsChat() throws Exception {
        ConsultParams params = new ConsultParams();
        params.setTitle(FreeConsultTest.patientOf("13900600002"));
        params.setContent("咳嗽一周，夜里加重，需要吃什么药");
        params.setSessionId("");
        // Submits a consult through the server stub with an empty session id. Its stored JSON then
        // gets status 4, which the chat must show as ended and ready to rate.
        String consultId = AccountFixtures.stub().submitConsult(params).getConsultId();
        JSONObject consult = Store.table("consults").get(consultId).put("status", 4);

        Activity chat = Robolectric.buildActivity(BeforeConsultingListActivity.class,
                BeforeConsultingListActivity.createIntent(RuntimeEnvironment.getApplication(), consultId)).setup().get();
        // The chat loads asynchronously, so the test waits until the rating prompt is shown before
        // clicking.
        await(() -> FreeConsultTest.shows(chat, "咨询已结束，请评价"));
        FreeConsultTest.click(chat, "评价");
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ConsultCommentAddActivity.class.getName(), next.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(ConsultCommentAddActivity.class, next).setup().get();
        ((RatingBar) form.findViewById(R.id.ratingDoctorAttitude)).setRating(5);
        ((EditText) form.findViewById(R.id.consult_comment_add_activity_0632)).setText("医生很耐心");
        // The action bar's next-step button submits the rating and the text; the form finishes
        // once the submission is done.
        form.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        await(form::isFinishing);
        JSONObject comment = Store.table("consultComments").get(consultId);
        assertEquals(5, comment.getInt("effect"));
        assertEquals("医生很耐心", comment.getString("content"));
        // consult is the object fetched before the chat opened, so this check relies on the server
        // updating that stored object in place to status 6.
        assertEquals(6, consult.getInt("status"));
    }
}
