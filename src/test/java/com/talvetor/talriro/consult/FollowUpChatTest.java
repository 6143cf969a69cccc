package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.message.AbsInstantMessage;
import com.talvetor.talriro.common.push.receiver.PushMessageReceiver;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
        // Seeds one message from doctor 301 before the chat opens, so the first load must already
        // include it; openChat makes this same doctor id the favorite.
        ConsultHandlers.doctorWrites(userId, "301", patientId, "术后一周来复查");

        Activity chat = openChat(userId, patientId);
        await(() -> FreeConsultTest.shows(chat, "术后一周来复查"));
        ViewGroup reply = (ViewGroup) chat.findViewById(R.id.consulting_list_reply_layout);
        // The text field is taken as the reply layout's first child, so the test depends on that
        // child order.
        EditText input = (EditText) reply.getChildAt(0);
        input.setText("好的，下周二来");
        AddCaseActivityTest.tap(DoctorTestSupport.find(chat.getWindow().getDecorView(), "发送"));
        // Length 2 is the seeded doctor message plus this send, and entry 1 must be the text just
        // typed.
        JSONArray replies = Store.table("backconsults").get(userId + "/301/" + patientId).getJSONArray("replies");
        await(() -> replies.length() == 2);
        assertEquals("好的，下周二来", replies.getJSONObject(1).getString("content"));
        // loaded again from its newest page: each message once, the sent one without a spinner
        ListView rows = DoctorTestSupport.first(chat.getWindow().getDecorView(), ListView.class);
        // Both conditions sit in one await because the text can show while its row still has a
        // spinner; shown counts only views whose isShown is true.
        await(() -> FreeConsultTest.shows(chat, "好的，下周二来") && shown(rows, v -> v instanceof ProgressBar) == null);
        // Counting each text guards against the reload adding the newest page a second time beside
        // the rows already shown.
        assertEquals(1, Collections.frequency(DoctorTestSupport.texts(rows), "术后一周来复查"));
        assertEquals(1, Collections.frequency(DoctorTestSupport.texts(rows), "好的，下周二来"));

        // voice: hold the talk button over a second (the recorder is Robolectric's; the test gives the take its bytes)
        AudioButton talk = (AudioButton) DoctorTestSupport.find(reply, "按住说话");
        // The down and up events carry event times 0 and 1300 ms, and the thread also sleeps 1300
        // ms between them, so the hold is over a second whether measured by event time or by the
        // clock.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1300);
        // The bytes must be written after ACTION_DOWN, once getAudioPath names the take's file,
        // and before ACTION_UP sends it.
        Files.write(Paths.get(talk.getAudioPath()), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, 0, 0, 0));
        // The third entry must be the voice reply, recognised by contentType 2 and by a voiceFile
        // path containing /files/.
        await(() -> replies.length() == 3);
        assertEquals(2, replies.getJSONObject(2).getInt("contentType"));
        assertTrue(replies.getJSONObject(2).getString("voiceFile").contains("/files/"));
        // the sent voice shows as its bubble, with no spinner left
        await(() -> shown(rows, v -> v.getId() == R.id.chat_item_audio_my_container && v.getWidth() > 0) != null
                && shown(rows, v -> v instanceof ProgressBar) == null);
        // Re-asserted after the await so that a failure reports which condition broke.
        assertNull(shown(rows, v -> v instanceof ProgressBar));
        assertTrue(shown(rows, v -> v.getId() == R.id.chat_item_audio_my_container).getWidth() > 0);
    }

    /** More than a page (20) of the doctor's messages: the newest show with no footer, a push keeps them, the older come in from the top. */
    @Test
    public void aHistoryOfMoreThanOnePageShowsEveryMessageOnceTheOlderFromTheTop() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900600009");
        String userId = Store.userByLogin("13900600009").getString("userId");
        // 27 messages are one page of 20 plus 7 older ones, so the first load holds messages 8 to
        // 27 and messages 1 to 7 can only arrive by pulling from the top.
        for (int i = 1; i <= 27; i++) {
            ConsultHandlers.doctorWrites(userId, "301", patientId, "第" + i + "条");
        }
        FragmentActivity chat = (FragmentActivity) openChat(userId, patientId);
        await(() -> FreeConsultTest.shows(chat, "第27条"));
        // older pages come from the top only: no load-more footer under the newest message
        ListView rows = DoctorTestSupport.first(chat.getWindow().getDecorView(), ListView.class);
        assertEquals(0, rows.getFooterViewsCount());

        // the doctor's side pushes a change (type 12): the chat reads its newest page again, still in view
        LoaderManager loaders = chat.getSupportFragmentManager().findFragmentById(R.id.consult_pager).getLoaderManager();
        Loader<?> before = loaders.getLoader(0);
        // The push is built as the receiver gets it: string data holding JSON with module
        // push_doctor_patient, a timestamp and a context that is itself a JSON string naming this
        // patient and doctor 301, parsed by AbsInstantMessage into the extra the receiver reads.
        Message<String> packet = new Message<String>();
        packet.setStrData(new JSONObject().put("module", "push_doctor_patient").put("date", "" + System.currentTimeMillis())
                .put("context", new JSONObject().put("patientId", patientId).put("doctorUserId", "301").toString()).toString());
        new PushMessageReceiver().onReceive(chat, new Intent("com.talvetor.talriro.receiver")
                .putExtra("pushMessage", new AbsInstantMessage().parse(packet).toBaseMessage()));
        // Waits for a different loader instance and for no loader still running; the newest
        // message must still be on screen afterwards.
        await(() -> loaders.getLoader(0) != before && !loaders.hasRunningLoaders());
        assertTrue(FreeConsultTest.shows(chat, "第27条"));

        // pulled down to its top: the older ones come in above, every message once and in order
        for (int i = 0; i < 20 && !FreeConsultTest.shows(chat, "第1条"); i++) {
            // Touches use window coordinates: x is the list's left plus 100, and y is the list's
            // top plus 20, then 60, then its height less 20.
            int[] at = new int[2];
            rows.getLocationInWindow(at);
            long t = SystemClock.uptimeMillis();
            for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60},
                    {MotionEvent.ACTION_MOVE, rows.getHeight() - 20}, {MotionEvent.ACTION_UP, rows.getHeight() - 20}}) {
                // Arguments are evaluated left to right, so each event's down time is the previous
                // value of t and its event time is 50 ms later; events go to the root view so they
                // are dispatched as a real touch would be.
                rows.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t += 50, (int) e[0], at[0] + 100, at[1] + e[1], 0));
            }
            await(() -> !loaders.hasRunningLoaders());
        }
        // Keeps only the numbered message texts, in list order, so dates and other labels don't
        // disturb the order check.
        List<String> top = new ArrayList<String>();
        for (String text : DoctorTestSupport.texts(rows)) {
            if (text.matches("第\\d+条")) {
                top.add(text);
            }
        }
        // More than one entry is required so the loop checks an order; it then requires the list
        // to start at message 1 and count up with no gap or repeat.
        assertTrue(top.size() > 1);
        for (int i = 0; i < top.size(); i++) {
            assertEquals("第" + (i + 1) + "条", top.get(i));
        }
        // 27 adapter rows, footers aside, means no message is missing or doubled, including rows
        // scrolled out of view.
        assertEquals(27, rows.getCount() - rows.getFooterViewsCount());
    }

    /** The patient became 王建国's patient (PatientCheckInActivity); his chat opens from 我的随访's row. */
    private static Activity openChat(String userId, String patientId) throws Exception {
        // Records doctor 301 as this user's doctor for the patient, with applyStatus 1, so the
        // follow-up list has the doctor's row to show.
        Store.table("doctorFavorites").put(userId + "/301", new JSONObject().put("userId", userId)
                .put("doctorId", "301").put("applyStatus", 1).put("patientId", patientId));
        Activity list = Robolectric.buildActivity(MyFollowUpListActivity.class,
                MyFollowUpListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        await(() -> FreeConsultTest.shows(list, "王建国"));
        // Robolectric starts no activity on the tap; the intent is taken from the shadow and
        // launched by hand, so the chat receives the extras the list put in it.
        AddCaseActivityTest.tap(list.findViewById(R.id.my_follow_up_list_item_click_area));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ConsultingListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ConsultingListActivity.class, next).setup().get();
    }

    /** The first shown view in the tree that the test accepts, or null. */
    private static View shown(View v, Predicate<View> test) {
        // Children are searched before the view itself, so a matching descendant is returned ahead
        // of its parent; a view counts only when isShown, which requires it and every ancestor to
        // be visible and attached.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return v.isShown() && test.test(v) ? v : null;
    }
}
