/*
 * Covers paid expert consults against the server's store. Submitting the form leads to the
 * cashier, and a payment result leads on to the consult's chat and marks it paid. An unpaid
 * consult keeps a re-created cashier open, a doctor's reply shows in the chat, and a follow-up
 * reaches the server. The form keeps its text when re-created, a consult closed unanswered moves
 * to a free general one, and the question row shows no empty bubble. One helper submits a consult
 * through the form; the other writes a paid one straight into the store. Each test uses its own
 * patient number so that records do not mix.
 */
package com.talvetor.talriro.consult;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivity;
import com.talvetor.talriro.appointment.order.AppointmentPayChannelActivityTest;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultActivity;
import com.talvetor.talriro.doctor.DoctorTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stand.api.ConsultHandlers;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExpertConsultTest {

    /** Submits an expert consult with 王建国 from the form; answers the form gone on to the cashier. */
    private static SubmitExpertConsultActivity submitted() throws Exception {
        // The intent names the doctor's id and name, an empty value, 2000 and 2, passed as they
        // stand. 2000 later reaches the cashier as its price extra.
        SubmitExpertConsultActivity form = Robolectric.buildActivity(SubmitExpertConsultActivity.class,
                SubmitExpertConsultActivity.createIntent(RuntimeEnvironment.getApplication(), "301", "王建国", "", 2000, 2, null))
                .setup().get();
        // Waits until the form shows the expected name, so its data has loaded before the question
        // is typed.
        await(() -> FreeConsultTest.shows(form, "韩梅梅"));
        ((EditText) form.findViewById(R.id.consult_content)).setText("血压一直偏高，降压药要不要换");
        form.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        // peek leaves the started intent queued so that callers can take it with
        // getNextStartedActivity.
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        return form;
    }

    @Test
    public void paidExpertConsultGoesOnToItsChat() throws Exception {
        FreeConsultTest.patientOf("13900600007");
        SubmitExpertConsultActivity form = submitted();
        Intent cashier = shadowOf(form).getNextStartedActivity();
        // The result code comes from the payment-channel test's helper for this cashier intent,
        // with no data. It must send the form on to the consult's chat.
        shadowOf(form).receiveResult(cashier, AppointmentPayChannelActivityTest.paidWithAlipay(cashier), null);
        assertEquals(ExpertConsultingListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The cashier's extraId is the consult id, and that consult's stored isPay must now be 1.
        assertEquals(1, Store.table("consults").get(cashier.getStringExtra("extraId")).getInt("isPay"));
    }

    @Test
    public void expertConsultGoesToTheCashierUnpaidAndItsChatShowsTheExpertsReply() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900600003");
        SubmitExpertConsultActivity form = submitted();
        Intent cashier = shadowOf(form).getNextStartedActivity();
        assertEquals(AppointmentPayChannelActivity.class.getName(), cashier.getComponent().getClassName());

        // Finds this patient's consult in the store by patientId, because the form does not hand
        // back its id.
        JSONObject consult = Store.table("consults").values().stream()
                .filter(c -> c.optString("patientId").equals(patientId)).findFirst().get();
        // The order id is the consult id with the prefix ZX.
        assertEquals("ZX" + consult.getString("consultId"), cashier.getStringExtra("orderId"));
        assertEquals(2000, cashier.getIntExtra("price", 0));
        assertEquals("王建国", consult.getString("doctorName"));
        assertEquals(0, consult.getInt("isPay"));
        // a cashier re-created (as after a payment app) checks the server and stays open for the unpaid consult
        Activity again = Robolectric.buildActivity(AppointmentPayChannelActivity.class, cashier).setup(new Bundle()).get();
        // The re-created cashier shows a dialog while it checks the order. Once that dialog is
        // dismissed the consult is still unpaid, so the cashier must stay open.
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());

        // The doctor's reply is stored on the server before the chat opens, so it arrives with the
        // first load.
        ConsultHandlers.doctorReplies(consult.getString("consultId"), "先不用换药，每天早晚量血压");
        Activity chat = Robolectric.buildActivity(ExpertConsultingListActivity.class,
                ExpertConsultingListActivity.newIntent(RuntimeEnvironment.getApplication(), consult.getString("consultId")))
                .setup().get();
        await(() -> FreeConsultTest.shows(chat, "先不用换药，每天早晚量血压"));
        assertEquals(true, FreeConsultTest.shows(chat, "先不用换药，每天早晚量血压"));
        assertEquals(true, FreeConsultTest.shows(chat, "血压一直偏高，降压药要不要换"));
        // Sends a follow-up from the chat and checks that it reaches the server; the last argument
        // is the text expected alongside it.
        FreeConsultTest.replyReachesTheServer(chat, consult.getString("consultId"), "那要不要少吃盐", "还可追问2次");
    }

    /** The question typed on the form is still there after the form is re-created, as after a rotation. */
    @Test
    public void expertConsultFormKeepsTheQuestionWhenRecreated() throws Exception {
        FreeConsultTest.patientOf("13900600016");
        ActivityController<SubmitExpertConsultActivity> form = Robolectric.buildActivity(SubmitExpertConsultActivity.class,
                SubmitExpertConsultActivity.createIntent(RuntimeEnvironment.getApplication(), "301", "王建国", "", 2000, 2, null)).setup();
        await(() -> FreeConsultTest.shows(form.get(), "韩梅梅"));
        ((EditText) form.get().findViewById(R.id.consult_content)).setText("血压一直偏高，降压药要不要换");
        // recreate destroys and rebuilds the activity through saved state, and the typed text must
        // come back in the new instance's field.
        form.recreate();
        assertEquals("血压一直偏高，降压药要不要换", ((EditText) form.get().findViewById(R.id.consult_content)).getText().toString());
    }

    /** Stores the patient's paid expert consult with 王建国, its question as its first message; answers its id. */
    private static String paidConsult(String mobile, String patientId, String question) throws Exception {
        // Store.nextId supplies both the consult id and the reply id, the latter parsed as a long.
        // The consult is stored with isPay 1, consultObject 2 and a single reply flagged
        // firstConsult 1 that repeats the question.
        String id = Store.nextId();
        Store.table("consults").put(id, new JSONObject().put("consultId", id).put("patientId", patientId)
                .put("userId", Store.userByLogin(mobile).getString("userId")).put("consultObject", 2)
                .put("doctorId", "301").put("doctorName", "王建国").put("content", question).put("images", "").put("isPay", 1)
                .put("replies", new JSONArray().put(new JSONObject().put("consultReplayId", Long.parseLong(Store.nextId()))
                        .put("userType", 0).put("firstConsult", 1).put("content", question).put("consultDateTime", "2026-12-01 10:00:00"))));
        return id;
    }

    /** Job 2: an expert consult closed unanswered moves to a free general consult from its chat. */
    @Test
    public void closedUnansweredExpertConsultMovesToAGeneralConsult() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900600014");
        String id = paidConsult("13900600014", patientId, "孩子咳嗽一周了");
        // Marks the consult on the server as lapsed without an answer before its chat opens.
        ConsultHandlers.expertLapses(id);
        Activity chat = Robolectric.buildActivity(ExpertConsultingListActivity.class,
                ExpertConsultingListActivity.newIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // The move prompt is read from the app's resources, so the lookup follows the app's own
        // wording.
        String move = chat.getString(R.string.str_turn_to_quanke);
        await(() -> FreeConsultTest.shows(chat, move));
        ((View) DoctorTestSupport.find(chat.getWindow().getDecorView(), move).getParent()).performClick();
        // Confirms the move in the alert dialog. The next chat starts only after the server
        // answers, hence the wait.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(BeforeConsultingListActivity.class.getName(), next.getComponent().getClassName());

        // The new consult is this patient's one with consultObject 0, and it must carry over the
        // question.
        JSONObject general = Store.table("consults").values().stream()
                .filter(c -> c.optString("patientId").equals(patientId) && c.optInt("consultObject") == 0).findFirst().get();
        assertEquals("孩子咳嗽一周了", general.getString("content"));
        // The old consult's refundType must now be 1.
        assertEquals(1, Store.table("consults").get(id).getInt("refundType"));
    }

    /** The question's row holds just the question: its hidden chat shows no empty bubble or spinner. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void questionRowIsNoTallerThanTheQuestion() throws Exception {
        // Stores a paid consult and a doctor's reply, then opens the chat at a fixed screen size
        // so that view heights can be compared.
        String id = paidConsult("13900600015", FreeConsultTest.patientOf("13900600015"), "头晕三天");
        ConsultHandlers.doctorReplies(id, "多休息，量一下血压");
        Activity chat = Robolectric.buildActivity(ExpertConsultingListActivity.class,
                ExpertConsultingListActivity.newIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        await(() -> FreeConsultTest.shows(chat, "多休息，量一下血压"));
        // row is the header's parent, the list row that holds the question.
        View header = chat.findViewById(R.id.consulting_header), row = (View) header.getParent();
        // The row may be no taller than the header plus the time label, and the time label must
        // sit above the header, so nothing else takes space.
        assertTrue(row.getHeight() <= header.getHeight() + row.findViewById(R.id.time).getHeight());
        assertTrue(row.findViewById(R.id.time).getBottom() <= header.getTop());
        // The row's first ProgressBar must not be shown.
        assertFalse(DoctorTestSupport.first(row, ProgressBar.class).isShown());
    }
}
