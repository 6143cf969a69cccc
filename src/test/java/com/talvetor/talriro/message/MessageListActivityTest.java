/*
 * Checks that a platform push message ends up in the message centre and that opening it shows its
 * text. The test starts the local API server and clears the app's singletons. It then creates the
 * receiving service and has the server send a message. Next it broadcasts a push packet that
 * refers to that message and waits for one unread entry. Finally it clicks through the centre
 * list, the detail list and the web page, and fetches the page's URL to find the message body.
 */
package com.talvetor.talriro.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.im.echat.ReceiverService;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.common.push.message.AbsInstantMessage;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.NotificationUtil;
import com.talvetor.talriro.common.storage.StorageManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stand.api.ApiServer;
import stand.api.MessageHandlers;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    /**
     * Polls the condition up to 100 times. Each pass sleeps 100 ms of real time and advances the
     * main looper by one second, so posted work and delayed callbacks get to run. It gives up
     * silently after about ten seconds, so a condition that never holds surfaces as a failure in
     * the assertion that follows.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void platformMessageIsListedAndOpensItsDetailList() throws Exception {
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the app's singletons keep the context of the test that made them
        ReflectionHelpers.setStaticField(MessageManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationUtil.class, "instance", null);
        StorageManager.getInstance(app).close();
        // The service is created before the broadcast is sent, so the push below arrives with the
        // receiving side already up.
        Robolectric.buildService(ReceiverService.class).create();
        // The returned id goes into the packet's context below, tying the push to the message the
        // server holds.
        String id = MessageHandlers.sendPlatformMessage("u1", "就诊须知", "请提前十分钟到达");
        Message<String> packet = new Message<String>();
        // The context is a JSON object turned into a string and nested as text rather than as an
        // object. The date is the current time in milliseconds, also as a string.
        packet.setStrData(new JSONObject().put("module", "push_weiyi_message_ptp_user")
                .put("date", "" + System.currentTimeMillis())
                .put("context", new JSONObject().put("id", id).put("message", "请提前十分钟到达").toString()).toString());
        app.sendBroadcast(new Intent("com.talvetor.talriro.receiver")
                .putExtra("pushMessage", new AbsInstantMessage().parse(packet).toBaseMessage()));
        // Exactly one unread entry must be counted before the centre opens. A second copy of the
        // message would leave this waiting until it gives up.
        await(() -> StorageManager.getInstance(app).sumUnreadNum() == 1);

        MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = centre.findViewById(R.id.message_listview);
        // The adapter may be attached only after a background load, so the wait checks for null
        // before it counts rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);

        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageWeiyiActivity.class.getName(), next.getComponent().getClassName());
        // By the time the detail screen is started, the click on the row has already brought the
        // unread count back to zero.
        assertEquals(0, StorageManager.getInstance(app).sumUnreadNum());
        MessageWeiyiActivity detail = Robolectric.buildActivity(MessageWeiyiActivity.class, next).setup().get();
        ListView rows = detail.findViewById(R.id.list_view);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // The row is built straight from the adapter, so its title can be read without laying out
        // the list.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("就诊须知", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // its detail opens the message's page, which shows the message
        row.performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        WebShareAcvtiity page = Robolectric.buildActivity(WebShareAcvtiity.class, web).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.hwvMain)).getLastLoadedUrl();
        // The WebView loaded exactly the URL the detail screen put in the intent, with nothing
        // rewritten on the way.
        assertEquals(web.getStringExtra(WebShareAcvtiity.EXTRA_URL), url);
        // The page is fetched for real and decoded as UTF-8, so the Chinese message text can be
        // matched in the body.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("请提前十分钟到达"));
        }
    }
}
