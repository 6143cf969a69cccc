/*
 * Tests how pushes, forced logouts and IM traffic reach the app. ApiServer starts once for the
 * class. Tests reset the app's singletons by reflection first, because those keep the context of
 * whichever test created them. await runs the main looper in one-second steps. awaitIm also
 * forwards services started with the IM send action to ReceiverService, because Robolectric only
 * records started services. appStarts brings up the IM side in the order the app does. leaveIm
 * stops it after each test, so the next test can start its own ImServer on the same port.
 */
package com.talvetor.talriro.common.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.echat.EChatProcess;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.util.EChatConfig;
import com.talvetor.im.echat.AsyncEChatServer;
import com.talvetor.im.echat.ReceiverService;
import com.talvetor.subject.AIDLService;
import com.talvetor.subject.EChatService;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.appointment.BookingTest;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.utils.Util;
import com.talvetor.talriro.consult.FreeConsultTest;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.doctor.DoctorTestSupport;
import com.talvetor.talriro.dao.TalriroAlert;
import com.talvetor.talriro.personal.setting.SettingActivity;
import com.talvetor.talriro.common.push.message.AbsInstantMessage;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.home.HomeFragment;
import com.talvetor.talriro.message.MessageListFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.util.ReflectionHelpers;

import roboguice.RoboGuice;
import stand.StandIns;
import stand.api.ApiServer;
import stand.api.ConsultHandlers;
import stand.api.MessageHandlers;
import stand.api.Store;
import stand.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {
    /**
     * The single Application used by every helper and test here for broadcasts, services and
     * storage.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    /**
     * At most 100 rounds: sleep 100 ms, then advance the main looper by one second, so posts
     * delayed by up to about 100 s of looper time still run. On timeout it returns silently and
     * the caller's assert fails.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The platform sends a message: the app parses the pushed packet and broadcasts it. */
    void push(String title, String text) throws Exception {
        // The message is stored through the API first, so the id in the pushed packet refers to a
        // stored message.
        String id = MessageHandlers.sendPlatformMessage("u1", title, text);
        Message<String> packet = new Message<String>();
        // The packet's string data is JSON with the module name, the current time as a string and
        // a context. The context is itself a JSON string, not a nested object, holding the message
        // id and text.
        packet.setStrData(new JSONObject().put("module", "push_weiyi_message_ptp_user")
                .put("date", "" + System.currentTimeMillis())
                .put("context", new JSONObject().put("id", id).put("message", text).toString()).toString());
        // The broadcast carries what AbsInstantMessage parsed from the packet, converted to the
        // base message type, under the "pushMessage" extra.
        app.sendBroadcast(new Intent("com.talvetor.talriro.receiver")
                .putExtra("pushMessage", new AbsInstantMessage().parse(packet).toBaseMessage()));
    }

    /** The IM server logs the user out elsewhere: the receiver signs the app out and the open screen says so. */
    @Test
    public void forcedLogoutSignsOutAndTellsTheOpenScreen() throws Exception {
        // A fresh MessageManager is created for this test's context; the storage is closed so the
        // next getInstance reopens it here.
        ReflectionHelpers.setStaticField(MessageManager.class, "instance", null);
        StorageManager.getInstance(app).close();
        ITalriroServerStub stub = RoboGuice.getBaseApplicationInjector(app).getInstance(ITalriroServerStub.class);
        // The check code must be requested first, because register takes the code the Store
        // recorded for that number.
        stub.requestCheckCode("13900016012", 1);
        stub.register("13900016012", "secret1", Store.lastCode("13900016012"));
        stub.login("13900016012", "secret1", "device");
        // Signed-in data exists before the logout, so the later assertFalse shows the receiver
        // cleared it.
        assertTrue(stub.hasPendingData());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // a device hands a receiver a plain context, neither an activity nor the application
        new PushMessageReceiver().onReceive(((ContextWrapper) app).getBaseContext(), new Intent("broadcast_xmpp_logout"));
        // The receiver's work may be posted to the looper, so the dialog is awaited.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(stub.hasPendingData());
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.home_force_logout), shadowOf(told).getMessage().toString());
        // The negative button is the one that leads on to a fresh HomeActivity, checked below.
        told.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // The activity is taken down fully so it does not receive broadcasts meant for later
        // tests.
        home.pause().stop().destroy();
    }

    @Test
    public void pushReachesTheHomeScreensBadgeOrNotifiesOnMessageTab() throws Exception {
        // the app's singletons keep the context of the test that made them
        ReflectionHelpers.setStaticField(MessageManager.class, "instance", null);
        // NotificationUtil is reset too, because this test checks the notification it posts.
        ReflectionHelpers.setStaticField(NotificationUtil.class, "instance", null);
        StorageManager.getInstance(app).close();
        Robolectric.buildService(ReceiverService.class).create();
        ITalriroServerStub stub = RoboGuice.getBaseApplicationInjector(app).getInstance(ITalriroServerStub.class);
        stub.requestCheckCode("13900000011", 1);
        stub.register("13900000011", "secret1", Store.lastCode("13900000011"));
        stub.login("13900000011", "secret1", "device");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView tab = home.get().findViewById(R.id.home_tab_1);
        push("公告", "系统将于今晚升级");
        // The message tab's title gains the unread count in parentheses, "(1)" after one push.
        await(() -> tab.getText().toString().endsWith("(1)"));
        assertEquals(app.getString(R.string.home_tab_message) + "(1)", tab.getText().toString());
        // The pushed text is also stored; it is the first row of the first page of 10.
        assertEquals("系统将于今晚升级", StorageManager.getInstance(app).pageWeiYiMessages(1, 10).getResultList().get(0).get_content());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the home screen is resumed, the push goes to its badge and posts no notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // with no screen listening the push becomes a notification that opens the message tab
        home.pause().stop();
        push("公告", "新的就诊须知");
        await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        // The notification's PendingIntent is unwrapped to the intent it would launch.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("com.talvetor.talriro.push", open.getAction());
        // Page 1 is the message tab's index, the same value getCurrentTab must return below.
        assertEquals(1, open.getIntExtra("page", -1));
        // The intent is delivered to the stopped home activity, as a tap on the notification
        // would, and the activity is brought back to the front.
        home.newIntent(open).restart().resume();
        HomeFragment tabs = (HomeFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(tabs.getChildFragmentManager().findFragmentById(R.id.home_tab_content) instanceof MessageListFragment);
        home.pause().stop().destroy();
    }

    /**
     * Set by appStarts or directly by a test, and left null by tests without IM, which is how
     * leaveIm knows what to stop.
     */
    ImServer im;
    ServiceController<ReceiverService> receiver;

    @After
    public void leaveIm() {
        // the IM client's singletons outlive the test: its connection ends as at a logout
        if (receiver != null) {
            ((AsyncEChatServer) AsyncEChatServer.getInstance(app)).stop();
            // The IM server singleton is stopped before the service that uses it is destroyed.
            receiver.destroy();
        }
        if (im != null) {
            // Stopping the server frees EChatConfig.PORT for the next test's ImServer.start.
            im.stop();
        }
    }

    /** Runs the main looper and hands what the IM process receives to ReceiverService, to a deadline. */
    void awaitIm(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline of 20 s. Each round sleeps 25 ms, advances the looper by 50 ms, then
        // drains every started service. Only send-message intents are passed to
        // ReceiverService.onStartCommand; all others, and all of them before a receiver exists,
        // are dropped.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                if (EChatConfig.SEND_MSG_BROAD.equals(s.getAction()) && receiver != null) {
                    receiver.get().onStartCommand(s, 0, 0);
                }
            }
        }
    }

    /** The app starts as Android starts it: the IM process's services, then ReceiverService, which binds them. */
    void appStarts() throws Exception {
        im = ImServer.start(EChatConfig.PORT);
        ImServer.validator = StandIns.SIGNED_IN;
        // the app's singletons keep the context of the test that made them
        ReflectionHelpers.setStaticField(AsyncEChatServer.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationUtil.class, "instance", null);
        // The static service field is cleared with the singleton, so nothing from an earlier test
        // stays attached.
        AsyncEChatServer.service = null;
        // The IM process's own service is created first, as the app starts it.
        Robolectric.buildService(EChatService.class).create();
        // Robolectric does not bind services by itself. This maps the AIDLService intent to the
        // binder of a freshly created AIDLService, so a later bindService receives it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AIDLService.class),
                new ComponentName(app, AIDLService.class), Robolectric.buildService(AIDLService.class).create().get().onBind(null));
        // the IM process's own start-up login ends first: a second login resets the connection under it
        awaitIm(() -> !(Boolean) ReflectionHelpers.getStaticField(EChatProcess.class, "logining"));
        // ReceiverService is created last. From here on awaitIm forwards the IM process's messages
        // to it.
        receiver = Robolectric.buildService(ReceiverService.class).create();
    }

    @Test
    public void signInLogsTheImClientInAStartLogsInAgainAndLogoutEndsIt() throws Exception {
        AccountFixtures.registered("13900000012", "secret1");
        String user = Store.userByLogin("13900000012").getString("userId");
        appStarts();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_input)).setText("13900000012");
        ((EditText) login.findViewById(R.id.login_pwd_input)).setText("secret1");
        login.findViewById(R.id.login_login_btn).performClick();
        // The server reports the user online only after the app's sign-in has led to an IM login.
        awaitIm(() -> im.isOnline(user));
        assertTrue(im.isOnline(user));

        // the app's process ends and starts again with the user signed in
        ((AsyncEChatServer) AsyncEChatServer.getInstance(app)).stop();
        // With the stop above, this plays the process ending. The server must then see the user go
        // offline.
        receiver.destroy();
        awaitIm(() -> !im.isOnline(user));
        // A second start with the stored sign-in must log the IM client in again without the login
        // screen.
        appStarts();
        awaitIm(() -> im.isOnline(user));
        assertTrue(im.isOnline(user));

        // logout from the settings: the IM client leaves and keeps no account for the next start
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow's factory takes no type name, so the field is set by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        // Lets the settings screen's posted start-up work run before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.logout).performClick();
        awaitIm(() -> !im.isOnline(user) && settings.isFinishing());
        assertFalse(im.isOnline(user));
        // After logout neither the user name nor the token is kept for the next start.
        assertNull(Util.username);
        assertNull(TalriroApplication.getInstance().getUserData().getToken());
    }

    /** A user signed in before the app starts, with his IM client logged in and the home screen shown. */
    TextView homeOnIm(String userId) throws Exception {
        // The storage is closed so it is reopened for the user about to sign in, not left open
        // from an earlier test.
        StorageManager.getInstance(app).close();
        appStarts();
        awaitIm(() -> im.isOnline(userId));
        // The home screen is built only after the user is online. The returned message tab is the
        // one whose "(n)" suffix the tests watch.
        TextView tab = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.home_tab_1);
        return tab;
    }

    /** A paid expert consult of the patient's with 王建国, its question asked; answers its id. */
    static String expertConsult(String patientId, String userId) throws Exception {
        // The consult is written straight into the Store's consults table. It is paid, has three
        // questions left and one patient reply (userType 0) with the same text as its content. The
        // open chat's first row is therefore "血压偏高".
        String id = Store.nextId();
        Store.table("consults").put(id, new JSONObject().put("consultId", id).put("patientId", patientId).put("userId", userId)
                .put("consultObject", 2).put("doctorId", "301").put("doctorName", "王建国").put("content", "血压偏高").put("images", "")
                .put("isPay", 1).put("status", 1).put("surplusAskNum", 3).put("replies", new JSONArray().put(new JSONObject()
                        .put("consultReplayId", Long.parseLong(Store.nextId())).put("userType", 0).put("content", "血压偏高")
                        .put("consultDateTime", "2026-12-01 10:00:00"))));
        return id;
    }

    @Test
    public void doctorsReplyAndFollowUpMessageComeOverTheImSocketAndAreBadged() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900600021");
        String userId = Store.userByLogin("13900600021").getString("userId");
        String id = expertConsult(patientId, userId);
        TextView tab = homeOnIm(userId);

        // The doctor's reply travels from the API to the IM server and on to the app, which raises
        // the badge to "(1)".
        ConsultHandlers.doctorReplies(id, "先不用换药");
        awaitIm(() -> tab.getText().toString().endsWith("(1)"));
        assertEquals(app.getString(R.string.home_tab_message) + "(1)", tab.getText().toString());
        // The reply is stored as a consult alert for this consult's id.
        assertEquals(id, StorageManager.getInstance(app).pageConsultAlerts(1, 10, null).getResultList().get(0).get_consultId());

        ConsultHandlers.doctorWrites(userId, "301", patientId, "术后一周来复查");
        // The second message raises the count to "(2)".
        awaitIm(() -> tab.getText().toString().endsWith("(2)"));
        assertEquals(app.getString(R.string.home_tab_message) + "(2)", tab.getText().toString());
        // Nothing is left queued at the IM server for the user, so both messages were delivered.
        assertEquals(0, im.waiting(userId));
    }

    /** The expert chat open with the IM client running: the reply comes in over IM, a refused follow-up shows once. */
    @Test
    public void expertChatListsEachMessageOnceAfterAFollowUpTheServerRefuses() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900600022");
        String userId = Store.userByLogin("13900600022").getString("userId");
        String id = expertConsult(patientId, userId);
        homeOnIm(userId);
        FragmentActivity chat = Robolectric.buildActivity(ExpertConsultingListActivity.class,
                ExpertConsultingListActivity.newIntent(app, id)).setup().get();
        awaitIm(() -> FreeConsultTest.shows(chat, "血压偏高"));
        ConsultHandlers.doctorReplies(id, "先不用换药");
        awaitIm(() -> FreeConsultTest.shows(chat, "先不用换药"));

        // the consult closes while the patient writes: the server refuses his follow-up
        Store.table("consults").get(id).put("status", 8);
        // The first EditText in the chat window is the message input.
        DoctorTestSupport.first(chat.getWindow().getDecorView(), EditText.class).setText("那要不要少吃盐");
        FreeConsultTest.click(chat, "发送");
        LoaderManager loaders = chat.getSupportFragmentManager().findFragmentById(R.id.fragment_consult).getLoaderManager();
        // Waits for the refusal toast and for every loader of the consult fragment to finish, so
        // the row count below is final.
        awaitIm(() -> "咨询已结束".equals(ShadowToast.getTextOfLatestToast()) && !loaders.hasRunningLoaders());
        ListView rows = DoctorTestSupport.first(chat.getWindow().getDecorView(), ListView.class);
        // Three rows besides footers: the question, the doctor's reply and the refused follow-up,
        // each listed once.
        assertEquals(3, rows.getCount() - rows.getFooterViewsCount());
    }

    /** The free chat open with the IM client running: the doctor's reply shows at once, each message once. */
    @Test
    public void freeChatShowsTheDoctorsReplyWhenItComesOverIm() throws Exception {
        String patientId = FreeConsultTest.patientOf("13900600023");
        String userId = Store.userByLogin("13900600023").getString("userId");
        String id = expertConsult(patientId, userId);
        // consultObject 0 turns the same record into the kind BeforeConsultingListActivity opens.
        Store.table("consults").get(id).put("consultObject", 0);
        homeOnIm(userId);
        FragmentActivity chat = Robolectric.buildActivity(BeforeConsultingListActivity.class,
                BeforeConsultingListActivity.createIntent(app, id)).setup().get();
        awaitIm(() -> FreeConsultTest.shows(chat, "血压偏高"));
        ConsultHandlers.doctorReplies(id, "先不用换药");
        awaitIm(() -> FreeConsultTest.shows(chat, "先不用换药"));
        ListView rows = DoctorTestSupport.first(chat.getWindow().getDecorView(), ListView.class);
        assertTrue(FreeConsultTest.shows(chat, "先不用换药"));
        // Two rows besides footers: the question and the reply, with the IM delivery adding no
        // duplicate.
        assertEquals(2, rows.getCount() - rows.getFooterViewsCount());
    }

    @Test
    public void cancellingABookingPushesTheOrdersNewStatus() throws Exception {
        String orderNo = BookingTest.book("13908800021");
        TextView tab = homeOnIm(Store.userByLogin("13908800021").getString("userId"));
        // Cancelling through the API makes the server push the order's new status over IM.
        AccountFixtures.stub().cancelAppointmentOrder(orderNo);
        awaitIm(() -> tab.getText().toString().endsWith("(1)"));
        TalriroAlert alert = StorageManager.getInstance(app).pageTalriroAlerts(1, 10).getResultList().get(0);
        assertEquals(orderNo, alert.get_orderNo());
        // The stored alert names the order and carries the cancellation text.
        assertEquals("您的预约订单已取消", alert.get_context());
    }

    @Test
    public void messagesForAnOfflineUserAreKeptAndDeliveredAtHisNextLogin() throws Exception {
        AccountFixtures.signedIn("13900000013", "secret1");
        String userId = Store.userByLogin("13900000013").getString("userId");
        // The IM server runs before the app has started, so the user is offline and messages for
        // him are queued.
        im = ImServer.start(EChatConfig.PORT);
        MessageHandlers.sendPlatformMessage(userId, "公告", "门诊时间调整");
        MessageHandlers.sendPlatformMessage(userId, "公告", "新增夜间门诊");
        // Both platform messages wait at the server for the user.
        assertEquals(2, im.waiting(userId));

        homeOnIm(userId);
        // After the app starts and the user logs in, both queued messages are stored locally.
        awaitIm(() -> StorageManager.getInstance(app).pageWeiYiMessages(1, 10).getResultList().size() == 2);
        assertEquals(2, StorageManager.getInstance(app).pageWeiYiMessages(1, 10).getResultList().size());
        // The queue empties once the messages are handed over.
        awaitIm(() -> im.waiting(userId) == 0);
        assertEquals(0, im.waiting(userId));
    }
}
