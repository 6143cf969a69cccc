/*
 * Robolectric tests for the message centre. A push is built as a protocol message whose data names
 * a module and carries a JSON context, then broadcast to the push receiver, which stores it and
 * counts it as unread. Each test first rebuilds the receiver with new message and notification
 * singletons and storage. It then checks what the home message tab, the per-kind lists, long-press
 * deletion and the case list's paging make of the stored messages. Polling uses the await of
 * MessageListActivityTest.
 */
package com.talvetor.talriro.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.im.echat.ReceiverService;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.common.push.message.AbsInstantMessage;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.NotificationUtil;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.dao.CaseAlert;
import com.talvetor.talriro.doctor.DoctorTestSupport;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckMedicineIsWhereActivity;
import com.talvetor.talriro.patientcase.AddCaseActivityTest;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stand.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The context is serialised to a string and nested inside the outer JSON, so the push carries
     * it as text. The packet is parsed into a base message and broadcast with the receiver's
     * action under the extra pushMessage.
     */
    void push(String module, JSONObject context) throws Exception {
        Message<String> packet = new Message<String>();
        packet.setStrData(new JSONObject().put("module", module).put("date", "" + System.currentTimeMillis())
                .put("context", context.toString()).toString());
        app.sendBroadcast(new Intent("com.talvetor.talriro.receiver")
                .putExtra("pushMessage", new AbsInstantMessage().parse(packet).toBaseMessage()));
    }

    /**
     * Depth-first search of the view tree. It returns the first ListView found, or null when there
     * is none. Views that are not groups end the loop at once.
     */
    static ListView list(View v) {
        if (v instanceof ListView) {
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

    /** The push receiver started anew on the API stand-in, with no stored messages. */
    private void freshReceiver() throws Exception {
        ApiServer.start();
        // Nulling these static fields makes the next getInstance build new singletons, so no
        // messages or listeners carry over from an earlier test.
        ReflectionHelpers.setStaticField(MessageManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationUtil.class, "instance", null);
        // The storage is closed before the service is created, so the receiver starts from the
        // stored state this test sets up.
        StorageManager.getInstance(app).close();
        Robolectric.buildService(ReceiverService.class).create();
    }

    @Test
    public void eachKindOfPushIsListedOnTheMessageTabAndOpensItsOwnListWhichTheBarsBackCloses() throws Exception {
        freshReceiver();
        // Sends one push of each of five modules. Each should give its own row on the message tab.
        push("push_order_notify", new JSONObject().put("message", "订单已支付").put("orderNo", "O66").put("orderType", 2).put("type", 1));
        push("push_dossier_notify", new JSONObject().put("message", "病历已更新").put("patientId", "9"));
        push("push_consult_refuse_notify", new JSONObject().put("message", "医生退诊").put("expertId", "301").put("consultId", "55"));
        push("weiyi_kuaiyue", new JSONObject().put("stateDesc", "快约已受理").put("quickOrderId", "77"));
        push("cloud_drug_order_express_msg", new JSONObject().put("titleDesc", "药品已发货").put("orderNo", "D88").put("content", "顺丰").put("type", 1));
        // Each push adds one unread message, so five means all five were received and stored.
        MessageListActivityTest.await(() -> StorageManager.getInstance(app).sumUnreadNum() == 5);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_1).performClick();
        // Runs the work the tab switch posted to the main looper before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView kinds = home.findViewById(R.id.message_listview);
        MessageListActivityTest.await(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 5);
        Map<String, Class<?>> opened = new LinkedHashMap<>();
        // For each kind: click its row, build the screen it starts by class name, wait for that
        // screen's list to fill, then close it with the action bar's home button.
        for (int i = 0; i < 5; i++) {
            kinds.performItemClick(null, i, 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            Activity screen = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            ListView rows = list(screen.getWindow().getDecorView());
            MessageListActivityTest.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
            opened.put(screen.getClass().getSimpleName(), screen.getClass());
            screen.getActionBar().getCustomView().findViewById(R.id.actionbar_home_btn).performClick();
            // The class name is the assertion message, so a failure names the screen that stayed
            // open.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        // The TreeSet sorts the names, so the check does not depend on row order. Five distinct
        // names mean each row opened a different screen.
        assertEquals("[LogisticsListActivity, MessageCaseActivity, MessageConsultActivity, MessageQuickOrderActivity, MessageTalriroActivity]",
                new java.util.TreeSet<>(opened.keySet()).toString());
        // Opening each kind's list marks its messages read, leaving nothing unread.
        assertEquals(0, StorageManager.getInstance(app).sumUnreadNum());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aDrugShippingRowShowsItsMessageAndItsCheckLogisticsOpensTheTracking() throws Exception {
        freshReceiver();
        push("cloud_drug_order_express_msg", new JSONObject().put("titleDesc", "药品已发货").put("orderNo", "D89").put("content", "顺丰已揽收").put("type", 1));
        MessageListActivityTest.await(() -> StorageManager.getInstance(app).sumUnreadNum() == 1);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView kinds = home.findViewById(R.id.message_listview);
        // Child count is the number of laid-out rows, so the single row has to be on screen before
        // it is tapped.
        MessageListActivityTest.await(() -> kinds.getChildCount() == 1);
        AddCaseActivityTest.tap(kinds.getChildAt(0));
        MessageListActivityTest.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        LogisticsListActivity screen = Robolectric.buildActivity(LogisticsListActivity.class, next).setup().get();
        ListView rows = list(screen.getWindow().getDecorView());
        MessageListActivityTest.await(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        TextView content = row.findViewById(R.id.tv_logistics_msg_content), detail = row.findViewById(R.id.detail);
        // The content shows the push's text and is at least one line tall, so it is not collapsed.
        assertTrue("顺丰已揽收".contentEquals(content.getText()) && content.getHeight() >= content.getLineHeight());
        assertEquals("查看物流", detail.getText().toString());
        int[] at = new int[2];
        detail.getLocationInWindow(at);
        // The check-logistics link has a size and ends within the 1280-pixel screen height, so it
        // can actually be tapped there.
        assertTrue(detail.getWidth() > 0 && detail.getHeight() >= detail.getLineHeight() && at[1] + detail.getHeight() <= 1280);
        AddCaseActivityTest.tap(detail);
        Intent tracking = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckMedicineIsWhereActivity.class.getName(), tracking.getComponent().getClassName());
        // The push's orderNo is passed to the tracking screen as its orderId.
        assertEquals("D89", tracking.getStringExtra("orderId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deletingEveryRowOnTheMessageTabClearsTheTabsCountWithoutAResume() throws Exception {
        AccountFixtures.signedIn("13900452001", "secret452");
        freshReceiver();
        push("push_dossier_notify", new JSONObject().put("message", "病历已更新").put("patientId", "452"));
        push("weiyi_kuaiyue", new JSONObject().put("stateDesc", "快约已受理").put("quickOrderId", "452"));
        MessageListActivityTest.await(() -> StorageManager.getInstance(app).sumUnreadNum() == 2);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView tab = home.findViewById(R.id.home_tab_1);
        // The tab title carries the unread count in brackets before any row is opened.
        MessageListActivityTest.await(() -> "消息(2)".contentEquals(tab.getText()));
        AddCaseActivityTest.tap(tab);
        ListView kinds = home.findViewById(R.id.message_listview);
        MessageListActivityTest.await(() -> kinds.getChildCount() == 2);
        // Always deletes the top row, since the list shrinks each time. For example, left 2 gives
        // rest 1 and expects "消息(1)", then left 1 gives rest 0 and expects plain "消息".
        for (int left = 2; left > 0; left--) {
            longPressAndDelete(kinds.getChildAt(0));
            int rest = left - 1;
            String title = rest > 0 ? "消息(" + rest + ")" : "消息";
            MessageListActivityTest.await(() -> title.contentEquals(tab.getText()));
            assertEquals(title, tab.getText().toString());
        }
        // Once no row is left, the list is hidden.
        assertEquals(View.GONE, kinds.getVisibility());
    }

    /** The message centre deletes the row long-pressed, not its first. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMessageCentreDeletesTheLongPressedRow() throws Exception {
        AccountFixtures.signedIn("13900890001", "secret890");
        freshReceiver();
        push("push_dossier_notify", new JSONObject().put("message", "病历已更新").put("patientId", "890"));
        push("weiyi_kuaiyue", new JSONObject().put("stateDesc", "快约已受理").put("quickOrderId", "890"));
        MessageListActivityTest.await(() -> StorageManager.getInstance(app).sumUnreadNum() == 2);
        MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView kinds = centre.findViewById(R.id.message_listview);
        MessageListActivityTest.await(() -> kinds.getChildCount() == 2);
        // Records the first message's context before the second row is deleted.
        String first = centre.messages.get(0).getContext();
        longPressAndDelete(kinds.getChildAt(1));
        MessageListActivityTest.await(() -> kinds.getChildCount() == 1);
        assertEquals(1, centre.messages.size());
        // The message left is the first one, so the long-pressed second row is the one removed.
        assertEquals(first, centre.messages.get(0).getContext());
    }

    /** A case push that comes while the list's next page is loading lists the first page once, newest first. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCasePushDuringTheNextPagesLoadListsTheFirstPageOnce() throws Exception {
        freshReceiver();
        StorageManager storage = StorageManager.getInstance(app);
        storage.clearCaseAlerts();
        // Stores 25 alerts, i from 10 to 34. The minutes of their times rise with i, so the newest
        // comes last.
        for (int i = 10; i < 35; i++) {
            storage.saveCaseAlert(new CaseAlert(null, "a" + i, true, 2, "病历更新" + i, "2026-12-01 10:" + i, "" + i, "2", "9", "a" + i + 2));
        }
        MessageCaseActivity screen = Robolectric.buildActivity(MessageCaseActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.message_caselist_listview);
        // The first page is shown and its load has ended before the test drags.
        MessageListActivityTest.await(() -> rows.getChildCount() > 0 && !screen.loading);
        // the finger drags the list to its end and lifts: the next page starts loading once the list springs back
        for (int drag = 0; drag < 10 && rows.getLastVisiblePosition() < rows.getCount() - 1; drag++) {
            int[] at = new int[2];
            rows.getLocationInWindow(at);
            float x = at[0] + rows.getWidth() / 2f, y = at[1] + rows.getHeight() - 5;
            long down = SystemClock.uptimeMillis();
            rows.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                rows.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, x, y - rows.getHeight() * step / 20f, 0));
            }
            rows.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, x, y - rows.getHeight() / 2f, 0));
        }
        // Runs queued tasks one at a time and stops as soon as the next page starts loading, so
        // the push below arrives while that load is in flight. The cap of 1000 keeps a list that
        // never loads from hanging the test.
        for (int task = 0; task < 1000 && !screen.loading; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(screen.loading);
        // meanwhile a new case alert is stored and its push handed to the screen
        storage.saveCaseAlert(new CaseAlert(null, "a35", true, 2, "病历更新35", "2026-12-01 10:35", "35", "2", "9", "a352"));
        Message<String> packet = new Message<String>();
        packet.setStrData(new JSONObject().put("module", "push_dossier_notify").put("date", "" + System.currentTimeMillis())
                .put("context", new JSONObject().put("message", "病历更新35").put("patientId", "9").toString()).toString());
        MessageManager.getInstance(app, null).dispatchToListeners(new AbsInstantMessage().parse(packet).toBaseMessage());
        // Waits until loading has ended and no dialog is still showing, so the list has settled.
        MessageListActivityTest.await(() -> !screen.loading && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
        // 20 rows mean the screen listed its first page once, rather than appending the next page
        // or the first page twice.
        assertEquals(20, rows.getCount());
        rows.setSelection(0);
        // Lays out the list at the top, so its first child is the first row.
        shadowOf(Looper.getMainLooper()).idle();
        // The newest alert heads the list.
        assertEquals("病历更新35", ((TextView) rows.getChildAt(0).findViewById(R.id.message_item_content)).getText().toString());
    }

    /** A row the list hands back for a case alert with no text shows neither the text nor the time of the alert it showed before. */
    @Test
    public void aRecycledRowForACaseAlertWithNoTextKeepsNothingOfTheRowBefore() throws Exception {
        freshReceiver();
        StorageManager storage = StorageManager.getInstance(app);
        storage.clearCaseAlerts();
        storage.saveCaseAlert(new CaseAlert(null, "b2", true, 2, "病历已更新", "2026-12-01 10:20", "2", "2", "9", "b22"));
        // The older alert has empty text. Listed newest first, it sits at position 1.
        storage.saveCaseAlert(new CaseAlert(null, "b1", true, 2, "", "2026-11-30 09:10", "1", "2", "9", "b12"));
        MessageCaseActivity screen = Robolectric.buildActivity(MessageCaseActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.message_caselist_listview);
        MessageListActivityTest.await(() -> rows.getChildCount() > 0 && !screen.loading);
        // The row bound to position 0 is passed back as the recycled view for position 1, as a
        // list does on scrolling. Any text left over from the row before would show here.
        View row = screen.adapter.getView(1, screen.adapter.getView(0, null, rows), rows);
        assertEquals("", ((TextView) row.findViewById(R.id.message_item_content)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.message_item_time)).getText().toString());
    }

    /** Holds a finger on the row's middle past the long-press time, then confirms the delete. */
    private static void longPressAndDelete(View row) throws Exception {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the tap timeout plus the long-press timeout lets the long-press callback
        // fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The long press opens a dialog. The delete choice is found by its text and tapped.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        MessageListActivityTest.await(() -> DoctorTestSupport.find(popup, "确认删除") != null);
        AddCaseActivityTest.tap(DoctorTestSupport.find(popup, "确认删除"));
    }
}
