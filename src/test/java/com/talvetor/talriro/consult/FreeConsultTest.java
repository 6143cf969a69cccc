/*
 * Provides the fixtures and view-tree helpers that the consult tests call statically, and checks a
 * free consult from submission to the doctor's reply. patientOf prepares a signed-in, verified
 * account with a default patient. texts, find, click and shows search an activity's views by their
 * text. replyReachesTheServer sends a patient reply and waits until both the Store and the screen
 * reflect it. Changing any of these helpers changes what the other consult tests check.
 */
package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.doctor.DoctorTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import stand.StandIns;
import stand.api.ConsultHandlers;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FreeConsultTest {

    /** A signed-in, verified user whose default patient is 韩梅梅; answers the patient's id. */
    public static String patientOf(String mobile) throws Exception {
        StandIns.start();
        AccountFixtures.registered(mobile, "secret1");
        // Verification is set straight in the Store between registration and sign-in.
        Store.userByLogin(mobile).put("isRealNameVerify", 1);
        AccountFixtures.signedIn(mobile, "secret1");
        // the message store is opened for the signed-in account before screens use it from their tasks
        StorageManager.getInstance(RuntimeEnvironment.getApplication()).close();
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        // isDefault 1 makes this the patient a form preselects, which is why the consult form
        // waits for its name.
        String id = Store.nextId();
        Store.table("patients").put(id, new JSONObject().put("id", id).put("userId",
                Store.userByLogin(mobile).getString("userId")).put("name", "韩梅梅").put("sex", 2).put("isDefault", 1));
        return id;
    }

    /**
     * Collects the text of each VISIBLE TextView depth-first, a parent before its children; it
     * checks only the view's own visibility, so text under a hidden parent is still collected.
     */
    public static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Clicks the shown view whose text is the given one. */
    public static void click(Activity a, String text) {
        // A NullPointerException results if no shown view has exactly this text.
        find(a.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Depth-first, checking a view before its children, and returning the first TextView that
     * isShown and whose text equals the given one, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView(), new ArrayList<String>()).contains(text);
    }

    @Test
    public void submittedConsultIsHeldAndItsChatShowsTheDoctorsReply() throws Exception {
        String patientId = patientOf("13900600001");
        SubmitConsultActivity form = Robolectric.buildActivity(SubmitConsultActivity.class,
                SubmitConsultActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        await(() -> shows(form, "韩梅梅"));
        ((EditText) form.findViewById(R.id.content_input)).setText("头痛三天了，伴有低烧，请问怎么办");
        // The form is submitted through the next-step button in the action bar's custom view.
        form.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        // Finishing signals a successful submit, and the intent it started is kept to open the
        // chat afterwards.
        await(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(BeforeConsultingListActivity.class.getName(), next.getComponent().getClassName());

        // The stored consult is found by this patient's id; get throws if the submit stored none.
        JSONObject consult = Store.table("consults").values().stream()
                .filter(c -> c.optString("patientId").equals(patientId)).findFirst().get();
        assertEquals("头痛三天了，伴有低烧，请问怎么办", consult.getString("content"));
        // The doctor's reply is put on the server before the chat opens, so the first load must
        // show it.
        ConsultHandlers.doctorReplies(consult.getString("consultId"), "多喝水，注意休息");
        Activity chat = Robolectric.buildActivity(BeforeConsultingListActivity.class, next).setup().get();
        await(() -> shows(chat, "多喝水，注意休息"));
        assertTrue(shows(chat, "头痛三天了，伴有低烧，请问怎么办"));
        View header = chat.findViewById(R.id.item_header);
        // The date label must sit wholly above the header in their shared parent: its bottom is at
        // most the header's top.
        assertTrue(((View) header.getParent()).findViewById(R.id.tv_date).getBottom() <= header.getTop());
        replyReachesTheServer(chat, consult.getString("consultId"), "还是有点烧", "还可追问2次");
    }

    /** The patient's reply typed in a consult's chat is sent, the server holds it and the chat shows the status. */
    public static void replyReachesTheServer(Activity chat, String consultId, String text, String status) throws Exception {
        DoctorTestSupport.first(chat.getWindow().getDecorView(), EditText.class).setText(text);
        click(chat, "发送");
        // The replies array is read after the send, and await polls it until the text appears.
        JSONArray replies = Store.table("consults").get(consultId).getJSONArray("replies");
        await(() -> replies.toString().contains(text));
        // userType 0 on the last reply marks it as the patient's own.
        assertEquals(0, replies.getJSONObject(replies.length() - 1).getInt("userType"));
        // a reload of the chat (a push, the fetch after the send) may pass over the sent row for a moment
        await(() -> shows(chat, status) && shows(chat, text));
        // Re-asserted after the await so that a failure is reported as an assertion.
        assertTrue(shows(chat, status) && shows(chat, text));
    }
}
