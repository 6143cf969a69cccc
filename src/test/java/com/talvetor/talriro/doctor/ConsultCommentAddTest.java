/*
 * Submits a consult rating through ConsultCommentAddActivity and checks what the Store keeps. A
 * consult with status 2 is seeded for the signed-in user and the screen is opened with
 * createIntentWithDisease. A rating and text are entered and the close dialog is confirmed;
 * afterwards the comment row, the activity's RESULT_OK and the consult's status of 6 are checked.
 */
package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stand.StandIns;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConsultCommentAddTest {

    /** Job 7: rating a consult, confirmed in the close dialog, is held by the server and closes the screen. */
    @Test
    public void ratingIsSubmitted() throws Exception {
        StandIns.start();
        AccountFixtures.signedIn("13900000067", "pass1234");
        String userId = Store.userByLogin("13900000067").getString("userId");
        // Store.nextId gives this consult a new id, which also keys its comment in
        // consultComments.
        String consultId = Store.nextId();
        Store.table("consults").put(consultId, new JSONObject().put("consultId", consultId).put("userId", userId)
                .put("doctorId", "301").put("status", 2));
        Activity a = Robolectric.buildActivity(ConsultCommentAddActivity.class, ConsultCommentAddActivity
                .createIntentWithDisease(RuntimeEnvironment.getApplication(), consultId, 5, false, "高血压")).setup().get();
        ((RatingBar) a.findViewById(2131625514)).setRating(4);
        ((EditText) a.findViewById(2131625522)).setText("讲解很耐心");
        // The submit control sits in the action bar's custom view, not in the content layout.
        a.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        // The latest dialog is cast to AlertDialog; its positive button confirms the submit.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(a::isFinishing);

        JSONObject comment = Store.table("consultComments").get(consultId);
        assertEquals("讲解很耐心", comment.getString("content"));
        // The rating of 4 is kept as effect, and the disease name passed in the intent is kept
        // with the comment.
        assertEquals(4, comment.getInt("effect"));
        assertEquals("高血压", comment.getString("diseaseName"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(Store.table("consults").get(consultId).getInt("status") == 6);
    }
}
