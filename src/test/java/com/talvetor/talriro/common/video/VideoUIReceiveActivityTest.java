/*
 * Drives the incoming video-call screen. One test runs a full path against local stand servers,
 * through IM login, ringing, accepting, joining the conference and hanging up. The others feed
 * single invites straight to the ringing screen. The full path depends on a fixed order: start the
 * servers, clear the app singletons, create the IM services, let the start-up login finish, and
 * only then log in. From that point await() pumps the main looper and forwards the IM process's
 * broadcasts until each step's condition holds. The stop() method shuts down any servers a test
 * started.
 */
package com.talvetor.talriro.common.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorraria.conf.ui.activitys.ConfWithDataActivity;
import com.talvetor.echat.EChatProcess;
import com.talvetor.echat.util.EChatConfig;
import com.talvetor.im.aidl.EChatInterface$Stub;
import com.talvetor.im.echat.AsyncEChatServer;
import com.talvetor.im.echat.ReceiverService;
import com.talvetor.subject.AIDLService;
import com.talvetor.subject.EChatConnection;
import com.talvetor.subject.EChatService;
import com.talvetor.talriro.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stand.api.ApiServer;
import stand.api.MessageHandlers;
import stand.conf.ConfSoapServer;
import stand.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class VideoUIReceiveActivityTest {
    /**
     * The fields hold the servers to stop afterwards, the receiver service that await feeds, and
     * the last activity intent a wait captured.
     */
    final Application app = RuntimeEnvironment.getApplication();
    ImServer im;
    ConfSoapServer site;
    ReceiverService receiver;
    Intent started;

    @After
    public void stop() {
        // Only the full-flow test starts these servers, so the other tests leave them null.
        if (im != null) {
            im.stop();
        }
        if (site != null) {
            site.stop();
        }
    }

    /** Runs the main looper and hands the IM process's broadcasts to ReceiverService until done. */
    void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 passes. Each pass sleeps 150 ms and advances the main looper by one
        // second, so the wait is bounded.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Drains every queued service start. Only SEND_MSG_BROAD intents go to
            // ReceiverService, and the rest are dropped.
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                if (EChatConfig.SEND_MSG_BROAD.equals(s.getAction())) {
                    receiver.onStartCommand(s, 0, 0);
                }
            }
        }
    }

    @Test
    public void doctorsInviteRingsAcceptingJoinsTheConferenceAndHangingUpClosesTheRoom() throws Exception {
        ApiServer.start();
        // A conference SOAP server on port 0 is shared with the API stand's message handlers, so
        // room state can be read back later.
        MessageHandlers.conference = site = new ConfSoapServer(0).start();
        // the app's singletons keep the context of the test that made them
        ReflectionHelpers.setStaticField(AsyncEChatServer.class, "instance", null);
        ReflectionHelpers.setStaticField(VideoPushManager.class, "instance", null);
        // Page pop-ups are not bypassed, so the invite really opens the ringing screen.
        VideoConstants.bypassPagePop = false;
        im = ImServer.start(EChatConfig.PORT);
        // The IM stand accepts only user u1 with token t1.
        ImServer.validator = (user, token) -> "u1".equals(user) && "t1".equals(token);
        Robolectric.buildService(EChatService.class).create();
        receiver = Robolectric.buildService(ReceiverService.class).create().get();
        // The AIDL service's binder is wrapped as the interface the app uses to reach the IM
        // process.
        AsyncEChatServer.service = EChatInterface$Stub.asInterface(
                Robolectric.buildService(AIDLService.class).create().get().onBind(null));
        // the service's own start-up login ends first: a second login resets the connection under it
        await(() -> !(Boolean) ReflectionHelpers.getStaticField(EChatProcess.class, "logining"));
        AsyncEChatServer.service.login("u1", "t1", "p_android_weiyi");
        // Both sides must agree: the server sees u1 online and the client connection reports it is
        // logged in.
        await(() -> im.isOnline("u1") && EChatConnection.getInstance().isLoggedIn());
        assertTrue(EChatConnection.getInstance().isLoggedIn());

        // The returned room id is used below to read that room's state on the stand server.
        long room = MessageHandlers.inviteVideo("u1", "d7", "张医生");
        // The lambda stores into the field, so the started intent is available after the wait.
        await(() -> (started = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoUIReceiveActivity.class.getName(), started.getComponent().getClassName());
        // Starting the screen from the captured intent gives it the invite exactly as delivered.
        VideoUIReceiveActivity ring = Robolectric.buildActivity(VideoUIReceiveActivity.class, started).setup().get();
        assertEquals("张医生邀请您加入视频",
                ((TextView) ring.findViewById(R.id.text_invite_you_join_video)).getText().toString());

        // the phone is on Wi-Fi, so accepting asks nothing more
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        ring.findViewById(R.id.accept_talk_layout).performClick();
        await(() -> (started = shadowOf(ring).getNextStartedActivity()) != null);
        // Accepting is expected to mark the room accepted on the server before the conference
        // screen opens.
        assertEquals("accepted", MessageHandlers.room(room).getString("status"));
        assertEquals(ConfWithDataActivity.class.getName(), started.getComponent().getClassName());

        // in the conference the call screen reports this member's entry
        ActivityController<ConfWithDataActivity> conf = Robolectric.buildActivity(ConfWithDataActivity.class, started).setup();
        // Window focus is reported before the test waits for this member's entry.
        conf.get().onWindowFocusChanged(true);
        await(() -> MessageHandlers.room(room).optJSONObject("members").toString().contains("/android_patient\":\"enter"));
        // Exactly one member entry is recorded for the room.
        assertEquals(1, MessageHandlers.room(room).getJSONObject("members").length());

        // the user hangs up: back in the conference, then "结束视频"; the server hears the close
        conf.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "closed".equals(MessageHandlers.room(room).optString("status")));
        // The server records the closing action as close.
        assertEquals("close", MessageHandlers.room(room).getString("closeAction"));
        conf.pause().stop().destroy();
    }

    @Test
    public void multiMemberInviteWithoutMemberListRingsWithoutMemberRows() {
        // This multi-member invite has no memberInfos key.
        ActivityController<VideoUIReceiveActivity> ring = Robolectric.buildActivity(VideoUIReceiveActivity.class,
                VideoUIReceiveActivity.createIntent(app, "{\"roomId\":7,\"roomType\":\"multi\",\"creatModel\":\"s\"}")).setup();
        assertFalse(ring.get().isFinishing());
        // The screen stays open, and its member-row area is hidden.
        assertEquals(View.GONE, ring.get().findViewById(R.id.multi_member_layout).getVisibility());
        ring.pause().stop().destroy();
    }

    @Test
    public void inviteWhoseMemberListCannotBeReadClosesTheScreenWithTheClientErrorResult() {
        // memberInfos holds a bare string where member objects are expected, so the list cannot be
        // read.
        ActivityController<VideoUIReceiveActivity> ring = Robolectric.buildActivity(VideoUIReceiveActivity.class,
                VideoUIReceiveActivity.createIntent(app, "{\"roomId\":7,\"roomType\":\"multi\",\"memberInfos\":[\"d7\"]}")).setup();
        assertTrue(ring.get().isFinishing());
        // The screen finishes itself with result code 5.
        assertEquals(5, shadowOf(ring.get()).getResultCode());
        ring.pause().stop().destroy();
    }

    /** The system destroys the ringing screen without finish (as on a rotation): the lock screen comes back. */
    @Test
    public void ringingScreenDestroyedWithoutFinishReenablesTheLockScreen() {
        ActivityController<VideoUIReceiveActivity> ring = Robolectric.buildActivity(VideoUIReceiveActivity.class,
                VideoUIReceiveActivity.createIntent(app, "{\"roomId\":7,\"roomType\":\"single\",\"creatModel\":\"s\"}")).setup();
        // Reads the activity's private keyguard lock and takes its shadow, so the lock state can
        // be checked.
        ShadowKeyguardLock lock = Shadow.extract(ReflectionHelpers.getField(ring.get(), "keyguardLock"));
        // While the screen rings, the keyguard lock stays disabled.
        assertFalse(lock.isEnabled());
        ring.pause().stop().destroy();
        assertFalse(ring.get().isFinishing());
        // Destroying the screen without finishing it enables the lock again.
        assertTrue(lock.isEnabled());
    }
}
