/*
 * Robolectric tests of My consults (MyConsultHistoryActivity). They cover its mixed list of text
 * consults and visits with their status labels, and the dropdown whose phone choice swaps in
 * PhoneConsultOrderListFragment. They also cover rating and deleting ended rows and the phone
 * rows' enter countdown. Tests seed the consults, treatments or phoneConsults table for a freshly
 * signed-in user and mostly remove those rows in finally. The helpers chain: phoneChoice opens the
 * screen and picks the phone tab through popupWindow, and enterTapped builds on it. rateTheRow
 * leaves the history stopped so callers restart it to see the refreshed row.
 */
package com.talvetor.talriro.personal.me;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.appointment.hospital.HospitalListTest;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderListFragment;
import com.talvetor.talriro.doctor.DoctorTestSupport;
import com.talvetor.talriro.doctor.consult.ConsultCommentAddActivity;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;
import com.talvetor.talriro.internethospital.placeanorder.PlaceAnOrderActivityTest;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderPayActivity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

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

import stand.api.InternetHospitalHandlers;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyConsultHistoryTest {

    /**
     * Depth-first search returning the first ListView that is shown, so a hidden list left from a
     * swapped-out view is skipped; views with no children end the loop at once, and no match
     * yields null.
     */
    private static ListView list(View v) {
        if (v instanceof ListView && v.isShown()) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void myConsultsListTheUsersConsultAndOpenItsChat() throws Exception {
        AccountFixtures.signedIn("13908800003", "secret1");
        String id = Store.nextId();
        // The single seeded text consult, with status 1, is the user's only row.
        Store.table("consults").put(id, new JSONObject().put("consultId", id).put("userId",
                Store.userByLogin("13908800003").getString("userId")).put("consultObject", 0)
                .put("content", "头痛三天").put("patientName", "韩梅梅").put("status", 1).put("replies", new JSONArray()));
        Activity history = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                MyConsultHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The raw count includes headers and footers, so data rows are counted separately in the
        // assertion below.
        await(() -> list(history.getWindow().getDecorView()) != null && list(history.getWindow().getDecorView()).getCount() > 0);
        ListView rows = list(history.getWindow().getDecorView());
        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        int row = rows.getHeaderViewsCount();
        // The row is clicked with a freshly bound view; a text consult opens
        // BeforeConsultingListActivity.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        assertEquals(BeforeConsultingListActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    /** 全部问诊▾'s 电话咨询 lists the user's paid phone orders, each with its doctor; a row opens its own order. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneChoiceListsThePhoneOrders() throws Exception {
        AccountFixtures.signedIn("13908800027", "secret1");
        // The ids are kept so that finally removes exactly these orders even if an assertion fails
        // part-way.
        List<String> ids = new ArrayList<String>();
        for (String doctor : new String[] {"301", "302"}) {
            String id = Store.nextId();
            ids.add(id);
            // consultId is stored as a long, which matters because the detail intent is read back
            // with getLongExtra.
            Store.table("phoneConsults").put(id, new JSONObject().put("consultId", Long.parseLong(id)).put("orderNo", "DH" + id)
                    .put("userId", Store.userByLogin("13908800027").getString("userId")).put("doctorId", doctor)
                    .put("scheduleId", 801).put("scheduleDate", "2026-12-29").put("fee", 2000).put("isPay", 1).put("status", 1));
        }
        try {
            MyConsultHistoryActivity history = phoneChoice().get();
            View decor = history.getWindow().getDecorView();
            // The test waits for doctor 302's name as the sign that the rows have loaded.
            await(() -> DoctorTestSupport.find(decor, "李秀英") != null);
            assertTrue(DoctorTestSupport.texts(decor).containsAll(Arrays.asList("王建国", "李秀英")));
            tap(DoctorTestSupport.find(decor, "李秀英"));
            await(() -> shadowOf(history).peekNextStartedActivity() != null);
            Intent detail = shadowOf(history).getNextStartedActivity();
            // The Store is keyed by string, so the long extra is turned back into a key; getting
            // doctor 302 shows the tapped row opened its own order.
            assertEquals("302", Store.table("phoneConsults").get("" + detail.getLongExtra("consultId", 0)).getString("doctorId"));
        } finally {
            Store.table("phoneConsults").keySet().removeAll(ids);
        }
    }

    /** 全部问诊▾ shows its ▾ from the start; opened, its choices lie on an opaque ground that the chosen one's words read 4.5:1 on. */
    @Test
    public void dropdownShowsItsArrowAndCoversTheRowsBeneath() throws Exception {
        MyConsultHistoryActivity history = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                MyConsultHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The arrow's drawable is checked before any tap, so it must be set from the start.
        assertTrue(((ImageView) history.findViewById(R.id.img_arrow)).getDrawable() != null);
        tap(history.findViewById(R.id.filter_bar));
        // popupWindow is the activity's field, read directly; with nothing chosen yet, the all
        // entry is the chosen one.
        View chosen = history.popupWindow.getContentView().findViewById(R.id.all_tab_layout);
        int ground = ((ColorDrawable) chosen.getBackground()).getColor();
        float words = Color.luminance(((TextView) chosen.findViewById(R.id.all_label)).getCurrentTextColor());
        // Alpha 0xFF means the rows beneath cannot show through the popup.
        assertEquals(0xFF, Color.alpha(ground));
        // This is the contrast ratio with the ground as the lighter colour. For example, a white
        // ground (luminance 1.0) with words of luminance 0.18 gives 1.05/0.23 ≈ 4.57, which
        // passes.
        assertTrue((Color.luminance(ground) + 0.05) / (words + 0.05) >= 4.5);
    }

    /** Unpaid and waiting consults read 待回复 / 待开始, a replied one 已回复; an unpaid visit opens without its input. */
    @Test
    public void unpaidConsultsReadWaitingAndAnUnpaidVisitOpensClosedToInput() throws Exception {
        AccountFixtures.signedIn("13908800005", "secret1");
        String userId = Store.userByLogin("13908800005").getString("userId");
        // Three rows are seeded: an unpaid consult (isPay 0, status 0), a replied paid one (status
        // 2) and an unpaid visit in treatments.
        String unpaid = Store.nextId(), replied = Store.nextId(), visit = Store.nextId();
        for (String id : new String[] {unpaid, replied}) {
            Store.table("consults").put(id, new JSONObject().put("consultId", id).put("userId", userId).put("doctorName", "王建国")
                    .put("isPay", id.equals(unpaid) ? 0 : 1).put("status", id.equals(unpaid) ? 0 : 2).put("replies", new JSONArray()));
        }
        Store.table("treatments").put(visit, new JSONObject().put("consultId", visit).put("userId", userId).put("doctorId", "301")
                .put("fee", 2000).put("isPay", 0).put("status", 0));
        try {
            Activity history = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                    MyConsultHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            // At least three rows past the headers must be counted before the three labels are
            // read.
            await(() -> list(history.getWindow().getDecorView()) != null && list(history.getWindow().getDecorView()).getCount()
                    - list(history.getWindow().getDecorView()).getHeaderViewsCount() > 2);
            ListView rows = list(history.getWindow().getDecorView());
            List<String> states = new ArrayList<String>();
            for (int i = rows.getHeaderViewsCount(); i < rows.getHeaderViewsCount() + 3; i++) {
                states.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.text_status)).getText().toString());
            }
            // the consults come first, then the visit
            assertTrue(states.subList(0, 2).containsAll(Arrays.asList("待回复", "已回复")));
            assertEquals("待开始", states.get(2));
            // The third data row is the visit, per the order asserted just above.
            int row = rows.getHeaderViewsCount() + 2;
            rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
            OnlineConsultingActivity chat = Robolectric.buildActivity(OnlineConsultingActivity.class,
                    shadowOf(history).getNextStartedActivity()).setup().get();
            View upload = chat.findViewById(R.id.button_action);
            // The input button is hidden once the unpaid visit has loaded, which happens after
            // setup, hence the wait.
            await(() -> !upload.isShown());
            assertFalse(upload.isShown());
            // No view reads 发送 either, so the chat offers no way to send.
            assertEquals(null, DoctorTestSupport.find(chat.getWindow().getDecorView(), "发送"));
        } finally {
            Store.table("consults").keySet().removeAll(Arrays.asList(unpaid, replied));
            Store.table("treatments").remove(visit);
        }
    }

    /** The visit the doctor ended with prescription 801 reads 已完成 with its 诊断 (the open one without), which opens the prescription and its 去购买 the drug order. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void endedVisitsDiagnosisOpensItsPrescriptionAndItsDrugOrder() throws Exception {
        AccountFixtures.signedIn("13908800007", "secret1");
        String userId = Store.userByLogin("13908800007").getString("userId");
        String ended = Store.nextId(), open = Store.nextId();
        for (String id : new String[] {ended, open}) {
            // Both visits are paid with status 1 on schedule 701 and doctor 301; only "ended" is
            // changed below.
            Store.table("treatments").put(id, new JSONObject().put("consultId", id).put("userId", userId).put("scheduleId", "701")
                    .put("doctorId", "301").put("patientName", "韩梅").put("fee", 2000).put("isPay", 1).put("status", 1));
        }
        // doctorEndsVisit gives the ended visit its diagnosis and prescription 801, while the
        // other stays open and reads 待开始.
        InternetHospitalHandlers.doctorEndsVisit(ended, "原发性高血压", "801");
        try {
            Activity history = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                    MyConsultHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            View decor = history.getWindow().getDecorView();
            await(() -> DoctorTestSupport.find(decor, "诊断") != null && DoctorTestSupport.find(decor, "待开始") != null);
            List<String> shown = DoctorTestSupport.texts(decor);
            // Exactly one 诊断 shows that the open visit has none.
            assertEquals(1, shown.stream().filter("诊断"::equals).count());
            assertTrue(shown.containsAll(Arrays.asList("王建国", "已完成", "待开始")));
            tap(DoctorTestSupport.find(decor, "诊断"));

            DiagnosisAndPrescriptionActivity result = Robolectric.buildActivity(DiagnosisAndPrescriptionActivity.class,
                    shadowOf(history).getNextStartedActivity()).setup().get();
            await(() -> DoctorTestSupport.find(result.getWindow().getDecorView(), "去购买") != null);
            // The result screen lists the diagnosis and the drug of prescription 801.
            assertTrue(DoctorTestSupport.texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("原发性高血压", "苯磺酸氨氯地平片")));
            tap(DoctorTestSupport.find(result.getWindow().getDecorView(), "去购买"));
            Intent order = shadowOf(result).getNextStartedActivity();
            assertEquals(MedicineOrderPayActivity.class.getName(), order.getComponent().getClassName());
            // The prescriptionId the Store set on the ended visit travels as an extra to the drug
            // order screen.
            assertEquals(Store.table("treatments").get(ended).getString("prescriptionId"), order.getStringExtra("prescriptionId"));
        } finally {
            Store.table("treatments").keySet().removeAll(Arrays.asList(ended, open));
        }
    }

    /** An ended visit's 评价 opens the comment screen, which stores the rating; the row then offers 删除, which leaves the doctor's 人已诊 as it was. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void endedVisitIsRatedThenDeleted() throws Exception {
        AccountFixtures.signedIn("13908800023", "secret1");
        String id = Store.nextId();
        Store.table("treatments").put(id, new JSONObject().put("consultId", id).put("userId", Store.userByLogin("13908800023")
                .getString("userId")).put("scheduleId", "701").put("doctorId", "301").put("fee", 2000).put("isPay", 1).put("status", 1));
        InternetHospitalHandlers.doctorEndsVisit(id, "原发性高血压", "801");
        // rateTheRow leaves the history stopped; the comment is stored under the consult's id.
        ActivityController<MyConsultHistoryActivity> history = rateTheRow("医生很耐心");
        assertEquals("医生很耐心", Store.table("consultComments").get(id).getString("content"));

        // Restarting the stopped history reloads it; a rated row then offers 删除 instead of 评价.
        View decor = history.restart().start().resume().get().getWindow().getDecorView();
        await(() -> DoctorTestSupport.find(decor, "删除") != null);
        assertEquals(null, DoctorTestSupport.find(decor, "评价"));
        // The doctor's seen count is read before the delete, so the comparison after shows that
        // deleting leaves it unchanged.
        String seen = PlaceAnOrderActivityTest.seenOnTheClinic("301");
        deleteTheRow(decor);
        assertEquals(null, DoctorTestSupport.find(decor, "删除"));
        assertEquals(seen, PlaceAnOrderActivityTest.seenOnTheClinic("301"));
        Store.table("treatments").remove(id);
    }

    /** A paid phone order whose call the doctor's side has started reads 进行中 under 电话咨询; its 进入 reaches the stand-in, which holds the request. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void enterOnAPhoneConsultUnderWayReachesTheStandIn() throws Exception {
        String id = phoneConsultUnderWay("13908800061");
        try {
            TextView enter = enterTapped();
            // the first tick posts the full count, as the tap itself shows it; the next comes a second later
            assertEquals("30秒后可进入", enter.getText().toString());
            // Tapping 进入 writes accessDateTime onto the order asynchronously, hence the wait.
            await(() -> Store.table("phoneConsults").get(id).has("accessDateTime"));
            assertTrue(Store.table("phoneConsults").get(id).has("accessDateTime"));
        } finally {
            Store.table("phoneConsults").remove(id);
        }
    }

    /** A phone row counting down to 进入 and then drawn on another view: that view's number counts down too. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneRowDrawnOnAnotherViewDuringItsCountdownKeepsCounting() throws Exception {
        String id = phoneConsultUnderWay("13908809770");
        // Declared outside try so finally can cancel the timers; it stays null if enterTapped
        // fails first.
        MyConsultListAdapter adapter = null;
        try {
            TextView enter = enterTapped();
            ListView rows = list(enter.getRootView());
            ListAdapter shown = rows.getAdapter();
            // With headers or footers, the list wraps its adapter, so it is unwrapped to reach
            // MyConsultListAdapter's timers.
            adapter = (MyConsultListAdapter) (shown instanceof WrapperListAdapter ? ((WrapperListAdapter) shown).getWrappedAdapter() : shown);
            // the row scrolled away and back, onto a view of its own
            TextView other = (TextView) shown.getView(rows.getPositionForView(enter), null, rows).findViewById(R.id.text_reminder);
            // A null convertView gives a new row view for the same position; its leaving the
            // initial 30-second text shows the countdown now drives the new view.
            await(() -> !"30秒后可进入".contentEquals(other.getText()));
            // The pattern accepts 0 to 29 seconds, for example "29秒后可进入" after one tick.
            assertTrue(other.getText().toString().matches("[12]?[0-9]秒后可进入"));
        } finally {
            if (adapter != null) {
                // Cancelling every Timer stops ticks that would otherwise keep posting into later
                // tests.
                for (Timer timer : adapter.timers.values()) {
                    timer.cancel();
                }
            }
            Store.table("phoneConsults").remove(id);
        }
    }

    /** A done phone consult rated from My consults shows in its doctor's 患者评价, and still does after its row's 删除. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ratedPhoneConsultStaysInItsDoctorsComments() throws Exception {
        AccountFixtures.signedIn("13908800025", "secret1");
        // the doctor's page shows a few of the doctor's comments: other tests' comments are set aside
        Map<String, JSONObject> others = new HashMap<>(Store.table("consultComments"));
        Store.table("consultComments").clear();
        String id = Store.nextId();
        Store.table("phoneConsults").put(id, new JSONObject().put("consultId", Long.parseLong(id)).put("orderNo", "DH" + id)
                .put("userId", Store.userByLogin("13908800025").getString("userId")).put("doctorId", "301").put("doctorName", "王建国")
                .put("scheduleId", 801).put("scheduleDate", "2026-12-29").put("fee", 2000).put("isPay", 1).put("status", 1).put("orderStatus", 2));
        try {
            ActivityController<MyConsultHistoryActivity> history = rateTheRow("电话里讲得很清楚");
            // doctorShows builds a fresh doctor page on each call, so the second check reads data
            // loaded after the delete.
            assertTrue(doctorShows("电话里讲得很清楚"));

            View decor = history.restart().start().resume().get().getWindow().getDecorView();
            await(() -> DoctorTestSupport.find(decor, "删除") != null);
            deleteTheRow(decor);
            assertTrue(doctorShows("电话里讲得很清楚"));
        } finally {
            Store.table("consultComments").putAll(others);
            Store.table("phoneConsults").remove(id);
        }
    }

    /** Turned with 电话问诊 chosen, the screen still shows the phone list under its title. */
    @Test
    public void phoneChoiceStaysChosenWhenTheScreenTurns() throws Exception {
        AccountFixtures.signedIn("13908800076", "secret1");
        // recreate() rebuilds the activity as a configuration change would, so the phone fragment
        // and title must survive it.
        ActivityController<MyConsultHistoryActivity> history = phoneChoice().recreate();
        assertTrue(history.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PhoneConsultOrderListFragment);
        assertTrue(((TextView) history.get().findViewById(R.id.titleText)).getText().toString().startsWith("电话问诊"));
    }

    /** My consults opened, its row's 评价 tapped and the rating given with the words; the list is left stopped. */
    /** 咨询记录 opened, with 电话咨询 chosen in its 全部问诊▾ dropdown. */
    /** Signs in the given user, who holds a paid phone order whose call the doctor's side has started; returns its id. */
    private static String phoneConsultUnderWay(String login) throws Exception {
        AccountFixtures.signedIn(login, "secret1");
        String id = Store.nextId();
        Store.table("phoneConsults").put(id, new JSONObject().put("consultId", Long.parseLong(id)).put("orderNo", "DH" + id)
                .put("userId", Store.userByLogin(login).getString("userId")).put("doctorId", "301")
                .put("scheduleDate", "2026-12-29").put("fee", 2000).put("isPay", 1).put("status", 1));
        // Marking the call as started makes the row read 进行中 and show its 进入.
        stand.api.DoctorHandlers.doctorStartsCall(id);
        return id;
    }

    /** 电话咨询 in My consults, once the consult under way reads 进行中: its 进入, tapped. */
    private static TextView enterTapped() throws Exception {
        MyConsultHistoryActivity history = phoneChoice().get();
        View decor = history.getWindow().getDecorView();
        await(() -> DoctorTestSupport.find(decor, "进行中") != null);
        // The enter label is looked up from the string resource, not from a literal.
        TextView enter = (TextView) DoctorTestSupport.find(decor, history.getString(R.string.consult_enter));
        tap(enter);
        return enter;
    }

    private static ActivityController<MyConsultHistoryActivity> phoneChoice() {
        ActivityController<MyConsultHistoryActivity> history = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                MyConsultHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // The filter bar tap opens popupWindow, whose content view holds the phone entry.
        tap(history.get().findViewById(R.id.filter_bar));
        tap(history.get().popupWindow.getContentView().findViewById(R.id.phone_tab_layout));
        return history;
    }

    private static ActivityController<MyConsultHistoryActivity> rateTheRow(String words) throws Exception {
        ActivityController<MyConsultHistoryActivity> history = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                MyConsultHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        View decor = history.get().getWindow().getDecorView();
        await(() -> DoctorTestSupport.find(decor, "评价") != null);
        tap(DoctorTestSupport.find(decor, "评价"));
        // Pause and stop mirror the list going behind the comment screen, and callers restart it
        // to see the refresh.
        history.pause().stop();

        ConsultCommentAddActivity comment = Robolectric.buildActivity(ConsultCommentAddActivity.class,
                shadowOf(history.get()).getNextStartedActivity()).setup().get();
        // Tapping the attitude rating bar gives a rating before the words are typed and the form
        // is sent.
        tap(comment.findViewById(R.id.ratingDoctorAttitude));
        ((EditText) comment.findViewById(R.id.consult_comment_add_activity_0632)).setText(words);
        tap(comment.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step));
        // Finishing shows the comment was saved and the screen closed.
        await(comment::isFinishing);
        return history;
    }

    /** The row's 删除 tapped and its dialog's 确定 at its place, until the row has gone. */
    private static void deleteTheRow(View decor) throws Exception {
        tap(DoctorTestSupport.find(decor, "删除"));
        // The latest dialog is the delete confirmation; its positive button confirms.
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The wait ends once no 删除 remains, which here means the single deletable row has gone.
        await(() -> DoctorTestSupport.find(decor, "删除") == null);
    }

    /** Whether the doctor 301's page, once its 患者评价 has loaded, shows the words among them. */
    private static boolean doctorShows(String words) throws Exception {
        Activity page = Robolectric.buildActivity(DoctorHomeActivity.class,
                DoctorHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        // the page's info fragment comes with the doctor's details
        await(() -> page.findViewById(R.id.comment_title_textview) instanceof TextView
                && ((TextView) page.findViewById(R.id.comment_title_textview)).length() > 0);
        // The words are searched across the whole page's view tree.
        return DoctorTestSupport.find(page.getWindow().getDecorView(), words) != null;
    }

    /** A phone row read 待开始 on 电话咨询; the doctor ends the call while the list is behind, and on coming back the row reads 已完成 with its 评价. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneListShowsTheOrdersNewStateOnComingBack() throws Exception {
        AccountFixtures.signedIn("13908800033", "secret1");
        String id = Store.nextId();
        // The order object is kept because the Store map holds this same reference, so changing it
        // later changes what the screen reloads.
        JSONObject order = new JSONObject().put("consultId", Long.parseLong(id)).put("orderNo", "DH" + id)
                .put("userId", Store.userByLogin("13908800033").getString("userId")).put("doctorId", "301")
                .put("scheduleId", 801).put("scheduleDate", "2026-12-29").put("fee", 2000).put("isPay", 1).put("status", 1);
        Store.table("phoneConsults").put(id, order);
        try {
            ActivityController<MyConsultHistoryActivity> history = phoneChoice();
            View decor = history.get().getWindow().getDecorView();
            await(() -> DoctorTestSupport.find(decor, "待开始") != null);
            history.pause().stop();
            // The order is marked done while the list is stopped, so only the reload on resume can
            // show it.
            order.put("orderStatus", 2);
            history.restart().start().resume();
            await(() -> DoctorTestSupport.find(decor, "评价") != null);
            assertEquals(null, DoctorTestSupport.find(decor, "待开始"));
            assertTrue(DoctorTestSupport.texts(decor).containsAll(Arrays.asList("已完成", "评价")));
        } finally {
            Store.table("phoneConsults").remove(id);
        }
    }

    /** From the app's start: 电话咨询's list dragged a few rows down, 全部 chosen, then 电话咨询 again shows its rows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneChoiceAgainAfterItsListWasScrolledShowsItsRows() throws Exception {
        AccountFixtures.signedIn("13908800075", "secret1");
        List<String> ids = new ArrayList<String>();
        // Ten orders alternate between doctors 301 and 302, which is enough rows for the list to
        // scroll.
        for (int i = 0; i < 10; i++) {
            String id = Store.nextId();
            ids.add(id);
            Store.table("phoneConsults").put(id, new JSONObject().put("consultId", Long.parseLong(id)).put("orderNo", "DH" + id)
                    .put("userId", Store.userByLogin("13908800075").getString("userId")).put("doctorId", i % 2 == 0 ? "301" : "302")
                    .put("scheduleId", 801).put("scheduleDate", "2026-12-29").put("fee", 2000).put("isPay", 1).put("status", 1));
        }
        try {
            // The path starts at HomeActivity; its third tab holds the line that opens My
            // consults.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
            tap(home.findViewById(R.id.home_tab_3));
            await(() -> home.findViewById(R.id.me_consult_history_line) != null);
            tap(home.findViewById(R.id.me_consult_history_line));
            MyConsultHistoryActivity history = Robolectric.buildActivity(MyConsultHistoryActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            View decor = history.getWindow().getDecorView();
            tap(history.findViewById(R.id.filter_bar));
            tap(history.popupWindow.getContentView().findViewById(R.id.phone_tab_layout));
            await(() -> DoctorTestSupport.find(decor, "李秀英") != null);
            // a finger drags the list up: it moves a few rows down
            ListView rows = list(decor);
            // A drag leaving the first visible position past 2 shows the list really scrolled
            // before the choices are switched.
            HospitalListTest.drag(rows);
            assertTrue(rows.getFirstVisiblePosition() > 2);
            // Choosing all and then phone again replaces the phone list with a new one.
            for (int tab : new int[] {R.id.all_tab_layout, R.id.phone_tab_layout}) {
                tap(history.findViewById(R.id.filter_bar));
                tap(history.popupWindow.getContentView().findViewById(tab));
            }
            // The list must be a new instance and still bound to rows, not the scrolled one left
            // empty.
            await(() -> list(decor) != rows && DoctorTestSupport.find(list(decor), "李秀英") != null);
            assertTrue(((TextView) history.findViewById(R.id.titleText)).getText().toString().startsWith("电话问诊"));
            assertTrue(DoctorTestSupport.texts(list(decor)).containsAll(Arrays.asList("王建国", "李秀英")));
        } finally {
            Store.table("phoneConsults").keySet().removeAll(ids);
        }
    }
}
