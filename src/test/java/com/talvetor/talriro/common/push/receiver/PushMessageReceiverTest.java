package com.talvetor.talriro.common.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.im.echat.ReceiverService;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.push.message.AbsInstantMessage;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.home.HomeFragment;
import com.talvetor.talriro.message.MessageListFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import org.robolectric.util.ReflectionHelpers;

import roboguice.RoboGuice;
import stand.api.ApiServer;
import stand.api.MessageHandlers;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The platform sends a message: the app parses the pushed packet and broadcasts it. */
    void push(String title, String text) throws Exception {
        String id = MessageHandlers.sendPlatformMessage("u1", title, text);
        Message<String> packet = new Message<String>();
        packet.setStrData(new JSONObject().put("module", "push_weiyi_message_ptp_user")
                .put("date", "" + System.currentTimeMillis())
                .put("context", new JSONObject().put("id", id).put("message", text).toString()).toString());
        app.sendBroadcast(new Intent("com.talvetor.talriro.receiver")
                .putExtra("pushMessage", new AbsInstantMessage().parse(packet).toBaseMessage()));
    }

    /** The IM server logs the user out elsewhere: the receiver signs the app out and the open screen says so. */
    @Test
    public void forcedLogoutSignsOutAndTellsTheOpenScreen() throws Exception {
        ReflectionHelpers.setStaticField(MessageManager.class, "instance", null);
        StorageManager.getInstance(app).close();
        ITalriroServerStub stub = RoboGuice.getBaseApplicationInjector(app).getInstance(ITalriroServerStub.class);
        stub.updateByKey("13900016012", 1);
        stub.saveString("13900016012", "secret1", Store.lastCode("13900016012"));
        stub.saveTripleText("13900016012", "secret1", "device");
        assertTrue(stub.hasPendingData());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // a device hands a receiver a plain context, neither an activity nor the application
        new PushMessageReceiver().onReceive(((ContextWrapper) app).getBaseContext(), new Intent("broadcast_xmpp_logout"));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(stub.hasPendingData());
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.home_force_logout), shadowOf(told).getMessage().toString());
        told.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
    }

    @Test
    public void pushReachesTheHomeScreensBadgeOrNotifiesOnMessageTab() throws Exception {
        // the app's singletons keep the context of the test that made them
        ReflectionHelpers.setStaticField(MessageManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationUtil.class, "instance", null);
        StorageManager.getInstance(app).close();
        Robolectric.buildService(ReceiverService.class).create();
        ITalriroServerStub stub = RoboGuice.getBaseApplicationInjector(app).getInstance(ITalriroServerStub.class);
        stub.updateByKey("13900000011", 1);
        stub.saveString("13900000011", "secret1", Store.lastCode("13900000011"));
        stub.saveTripleText("13900000011", "secret1", "device");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView tab = home.get().findViewById(R.id.home_tab_1);
        push("公告", "系统将于今晚升级");
        await(() -> tab.getText().toString().endsWith("(1)"));
        assertEquals(app.getString(R.string.home_tab_message) + "(1)", tab.getText().toString());
        assertEquals("系统将于今晚升级", StorageManager.getInstance(app).pageWeiYiMessages(1, 10).getResultList().get(0).get_content());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // with no screen listening the push becomes a notification that opens the message tab
        home.pause().stop();
        push("公告", "新的就诊须知");
        await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("com.talvetor.talriro.push", open.getAction());
        assertEquals(1, open.getIntExtra("page", -1));
        home.newIntent(open).restart().resume();
        HomeFragment tabs = (HomeFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(tabs.getChildFragmentManager().findFragmentById(R.id.home_tab_content) instanceof MessageListFragment);
        home.pause().stop().destroy();
    }
}
