package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.talvetor.talriro.R;
import com.talvetor.talriro.consult.after.followupvisit.ConsultingListActivity;
import com.talvetor.talriro.consult.after.followupvisit.MyFollowUpListActivity;
import com.talvetor.talriro.doctor.DoctorTestSupport;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;
import com.talvetor.talriro.common.view.AudioButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.Predicate;

import stand.api.ConsultHandlers;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FollowUpChatTest {

    @Test
    public void myDoctorIsListedAndTheChatCarriesBothSidesEachOnce() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900600004");
        String userId = Store.userByLogin("13900600004").getString("userId");
        // the patient became 王建国's patient (PatientCheckInActivity)
        Store.table("doctorFavorites").put(userId + "/301", new JSONObject().put("userId", userId)
                .put("doctorId", "301").put("applyStatus", 1).put("patientId", patientId));
        ConsultHandlers.doctorWrites(userId, "301", patientId, "术后一周来复查");

        Activity list = Robolectric.buildActivity(MyFollowUpListActivity.class,
                MyFollowUpListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        await(() -> FreeConsultTest.shows(list, "王建国"));
        AddCaseActivityTest.tap(list.findViewById(R.id.my_follow_up_list_item_click_area));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ConsultingListActivity.class.getName(), next.getComponent().getClassName());

        Activity chat = Robolectric.buildActivity(ConsultingListActivity.class, next).setup().get();
        await(() -> FreeConsultTest.shows(chat, "术后一周来复查"));
        ViewGroup reply = (ViewGroup) chat.findViewById(R.id.consulting_list_reply_layout);
        EditText input = (EditText) reply.getChildAt(0);
        input.setText("好的，下周二来");
        AddCaseActivityTest.tap(DoctorTestSupport.find(chat.getWindow().getDecorView(), "发送"));
        JSONArray replies = Store.table("backconsults").get(userId + "/301/" + patientId).getJSONArray("replies");
        await(() -> replies.length() == 2);
        assertEquals("好的，下周二来", replies.getJSONObject(1).getString("content"));
        // loaded again from its newest page: each message once, the sent one without a spinner
        ListView rows = DoctorTestSupport.first(chat.getWindow().getDecorView(), ListView.class);
        await(() -> FreeConsultTest.shows(chat, "好的，下周二来") && shown(rows, v -> v instanceof ProgressBar) == null);
        assertEquals(1, Collections.frequency(DoctorTestSupport.texts(rows), "术后一周来复查"));
        assertEquals(1, Collections.frequency(DoctorTestSupport.texts(rows), "好的，下周二来"));

        // voice: hold the talk button over a second (the recorder is Robolectric's; the test gives the take its bytes)
        AudioButton talk = (AudioButton) DoctorTestSupport.find(reply, "按住说话");
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1300);
        Files.write(Paths.get(talk.getAudioPath()), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, 0, 0, 0));
        await(() -> replies.length() == 3);
        assertEquals(2, replies.getJSONObject(2).getInt("contentType"));
        assertTrue(replies.getJSONObject(2).getString("voiceFile").contains("/files/"));
        // the sent voice shows as its bubble, with no spinner left
        await(() -> shown(rows, v -> v.getId() == R.id.chat_item_audio_my_container && v.getWidth() > 0) != null
                && shown(rows, v -> v instanceof ProgressBar) == null);
        assertNull(shown(rows, v -> v instanceof ProgressBar));
        assertTrue(shown(rows, v -> v.getId() == R.id.chat_item_audio_my_container).getWidth() > 0);
    }

    /** The first shown view in the tree that the test accepts, or null. */
    private static View shown(View v, Predicate<View> test) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return v.isShown() && test.test(v) ? v : null;
    }
}
