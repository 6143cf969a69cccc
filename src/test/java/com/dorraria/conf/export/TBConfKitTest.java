/*
 * Runs the conference kit end to end under Robolectric against a local SOAP conference server that
 * is started once for the class. Each test initialises the kit and joins, then drives the screen
 * that joinConf started and checks what the listener heard, what the screen shows and what the
 * engine holds. The listener is a dynamic proxy that appends each callback to told. Tests poll
 * told through waitFor, or give background work fixed time through settle. Controllers in opened
 * are torn down after every test, and the main looper is drained afterwards.
 */
package com.dorraria.conf.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.SoundPool;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.ui.activitys.ConfAsertActivity;
import com.dorraria.conf.ui.activitys.ConfDataBrowserActivity;
import com.dorraria.conf.ui.activitys.ConfWithDataActivity;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.AudioEvent;
import com.tb.conf.api.app.ConfSoundEvent;
import com.tb.conf.api.app.TBConfKitErrorCode;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import tb.audio.api.export.TbVoeMgr;
import tb.audio.service.IVoeRemoteServiceStub;
import tb.audio.service.VoeRemoteService;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.conf.resource.SoundIds;
import app.conf.resource.StringIds;
import app.conf.resource.ViewIds;
import stand.StandIns;
import stand.conf.ConfSoapServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TBConfKitTest {
    /**
     * Shared by all tests; each test that joins a server meeting first adds its own meeting with
     * addMeeting.
     */
    static ConfSoapServer site;
    final Application app = RuntimeEnvironment.getApplication();
    final TBConfKit kit = TBConfKit.getInstance();
    /** what the kit told its listener: "method:code" */
    final List<String> told = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startSite() throws Exception {
        // Started before the first test and stopped in stopSite after the last one.
        site = new ConfSoapServer(0).start();
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    /**
     * leave pauses, stops and destroys every controller listed here, so a test that destroys one
     * itself must remove it first.
     */
    final List<ActivityController<?>> opened = new CopyOnWriteArrayList<>();

    @After
    public void leave() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Runs whatever the destroy calls posted, so that work does not run during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ITBConfKitListener listener() {
        return (ITBConfKitListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ITBConfKitListener.class},
                (p, m, a) -> {
                    // Only a Long second argument is appended: a Long 5 gives name:5, while any
                    // other argument leaves just the name.
                    told.add(m.getName() + (a != null && a.length > 1 && a[1] instanceof Long ? ":" + a[1] : ""));
                    // Every call answers true, so listener methods that return boolean get true.
                    return true;
                });
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds. Each round advances the looper clock 200 ms and sleeps 20 ms of
        // real time so server threads can act, which adds up to 40 s of looper time and about 4 s
        // of real time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // waitFor never fails on a timeout; the assertion that follows it is what reports a
        // condition that never came true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lets the looper, the engine stand-in and the site run for a while */
    static void settle() throws InterruptedException {
        // A fixed 15 rounds, which is 3 s of looper time and about 300 ms of real time, for work
        // that has no listener event to wait on.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** init, then joinConf as the caller does; returns the conference screen the kit opened. */
    ActivityController<ConfWithDataActivity> join(String meetingId, String pwd, String layout) {
        // The JSON always carries userType 1 and a fixed username; meetingId, password and
        // uilayout come from the caller.
        return join(site.site(), "{\"meetingId\":\"" + meetingId + "\",\"username\":\"patient1\",\"displayname\":\"Li Lei\","
                + "\"meetingPassword\":\"" + pwd + "\",\"uilayout\":\"" + layout + "\",\"userType\":\"1\"}");
    }

    ActivityController<ConfWithDataActivity> join(String siteName, String joinJson) {
        assertEquals(0, kit.init(app, "app-key", "{\"sitename\":\"" + siteName + "\"}"));
        // Set after init and before joinConf, so every callback of the join reaches told.
        kit.setTBConfKitListener(listener());
        assertEquals(0, kit.joinConf(app, joinJson));
        // joinConf starts the conference screen through the application, so the screen is built
        // from that started intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<ConfWithDataActivity> c = Robolectric.buildActivity(ConfWithDataActivity.class, started).setup();
        opened.add(c);
        // The screen is told it has window focus, as it would on showing, before the test drives
        // it.
        c.get().onWindowFocusChanged(true);
        return c;
    }

    @Test
    public void readmesExampleJoinsItsMeetingOnTheStandIns() throws Exception {
        StandIns.startConference();
        // Uses its own site name and a join JSON that has no userType, instead of the class
        // server's site.
        join("127.0.0.1:18084", "{\"meetingId\":\"600001\",\"username\":\"u\",\"displayname\":\"Li\","
                + "\"meetingPassword\":\"654321\",\"uilayout\":\"1\"}");
        // 12884901888 is the code that every successful join in these tests is expected to report.
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        assertTrue(told.toString(), told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
    }

    @Test
    public void emptyAppKeyIsRefusedAndWrongPasswordGivesTheKitCode() throws Exception {
        // An empty app key is refused with code 1; join then calls init again with a valid key.
        assertEquals(1, kit.init(app, "", null));
        ConfSoapServer.Meeting m = site.addMeeting("Ward round", "654321", "111111", "doctor");
        // 000000 matches neither password given to addMeeting.
        ActivityController<ConfWithDataActivity> c = join(m.id, "000000", "1");
        waitFor(() -> !told.isEmpty() && told.contains("TbConfNotification_OnMeetingJoined:"
                + TBConfKitErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_PWD_ERROR));
        assertTrue(told.toString(), told.contains("TbConfNotification_OnMeetingJoined:" + TBConfKitErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_PWD_ERROR));
        // The screen reports the failure by starting a notice activity, whose message must be the
        // password-error string.
        Intent reason = shadowOf(c.get()).getNextStartedActivity();
        ConfAsertActivity notice = Robolectric.buildActivity(ConfAsertActivity.class, reason).setup().get();
        assertEquals(app.getString(StringIds.web_join_conf_fail_reason_conf_pwd_error),
                ((TextView) notice.findViewById(ViewIds.activity_asert_tv_msg)).getText().toString());
        // A refused join leaves no member in the server's meeting.
        assertTrue(m.members.isEmpty());
    }

    @Test
    public void wordLayoutGivesTheLayoutCode() {
        assertEquals(0, kit.init(app, "app-key", "{\"sitename\":\"" + site.site() + "\"}"));
        String conf = "{\"meetingId\":\"600001\",\"username\":\"patient1\",\"displayname\":\"Li Lei\","
                + "\"meetingPassword\":\"654321\",\"uilayout\":\"grid\"}";
        // A non-numeric uilayout such as grid makes both joinConf and createConf return 3.
        assertEquals(3, kit.joinConf(app, conf));
        assertEquals(3, kit.createConf(app, conf));
    }

    @Test
    public void joinedConferenceShowsParticipantsAndSubscribesTheirVideo() throws Exception {
        ConfSoapServer.Meeting m = site.addMeeting("Ward round", "654321", "111111", "doctor");
        // Another participant is already in the meeting before this client joins; its seq is the
        // uid checked for subscription.
        ConfSoapServer.Member wang = site.joinFromElsewhere(m.id, "Dr Wang", true);
        ActivityController<ConfWithDataActivity> c = join(m.id, "654321", "1");
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        assertTrue(told.toString(), told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        ConfWithDataActivity a = c.get();
        // the participant's camera is offered in the left menu; choosing it subscribes
        ListView videos = a.findViewById(ViewIds.video_people_list_listview);
        // populateItems lays out the rows, so getChildAt returns a view.
        shadowOf(videos).populateItems();
        assertEquals(1, videos.getAdapter().getCount());
        assertEquals("Dr Wang", ((TextView) videos.getChildAt(0).findViewById(ViewIds.video_people_list_attend_name)).getText().toString());
        // Choosing the row must subscribe that participant's channel 1, which is checked on the
        // engine after settle.
        shadowOf(videos).performItemClick(0);
        settle();
        assertTrue(TbConfClientGlobalApp.getInstance().getConfAppMgr().getConfApi().getTbConfMgr()
                .IsSubscribed((short) wang.seq, 1));
        // the menu key opens the right slide menu: conference info, then the participant list
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(a.findViewById(ViewIds.settings_more_layout_conf_info).isShown());
        a.findViewById(ViewIds.settings_more_layout_conf_info).performClick();
        settle();
        // The info page shows the meeting id the server assigned.
        assertEquals(m.id, ((TextView) a.findViewById(tb.R.id.info_tv_meeting_id)).getText().toString());
        // Back leaves the info page before the participant-list item is clicked.
        a.onBackPressed();
        a.findViewById(ViewIds.settings_more_layout_people_list).performClick();
        settle();
        ListView users = a.findViewById(tb.R.id.people_list_listview);
        shadowOf(users).populateItems();
        // Two rows: the other participant and this client.
        assertEquals(2, users.getAdapter().getCount());
    }

    @Test
    public void aTopicWithAnAmpersandShowsAsTyped() throws Exception {
        // The topic passes through the SOAP server, where & has to be escaped in XML, and must
        // still display exactly as typed.
        ConfSoapServer.Meeting m = site.addMeeting("Heart & lungs", "654321", "111111", "doctor");
        ConfWithDataActivity a = join(m.id, "654321", "1").get();
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        a.findViewById(ViewIds.settings_more_layout_conf_info).performClick();
        settle();
        assertEquals("Heart & lungs", ((TextView) a.findViewById(tb.R.id.info_tv_meeting_topic)).getText().toString());
    }

    @Test
    public void voiceServiceStartsWithTheConferenceAndTbVoeMgrMapsFailures() throws Exception {
        assertEquals(0, kit.init(app, "app-key", "{\"sitename\":\"" + site.site() + "\"}"));
        TbVoeMgr voe = TbConfClientGlobalApp.getInstance().getConfAppMgr().getConfApi().getAudioEvent().getTbVoeMgr();
        // Before any voice service is bound, the manager maps the failed StartRecord to -1.
        assertEquals(-1, voe.StartRecord(0, 0));
        // The service's binder is registered for bindService, so the kit's binding receives this
        // same engine.
        IBinder engine = Robolectric.setupService(VoeRemoteService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoeRemoteService.class), engine);
        // the voice engine records nothing before the conference's AudioInit
        assertFalse(IVoeRemoteServiceStub.asInterface(engine).StartRecord(0, 0));
        ConfSoapServer.Meeting m = site.addMeeting("Clinic", "654321", "111111", "doctor");
        ActivityController<ConfWithDataActivity> c = join(m.id, "654321", "1");
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        voe = TbConfClientGlobalApp.getInstance().getConfAppMgr().getConfApi().getAudioEvent().getTbVoeMgr();
        // Once joined, both StartRecord and StopRecord map to 0.
        assertEquals(0, voe.StartRecord(0, 0));
        assertEquals(0, voe.StopRecord());
        // The audio menu item must leave this client's audio enabled.
        c.get().onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_audio));
        settle();
        assertTrue(TbConfClientGlobalApp.getInstance().getConfAppMgr().getConfApi().getConfUsersEvent().getSelfUserInfo().IsAudioEnabled());
    }

    @Test
    public void aParticipantsAudioThatFailedToStartPlaysWhenItStartsAgain() throws Exception {
        assertEquals(0, kit.init(app, "app-key", "{\"sitename\":\"" + site.site() + "\"}"));
        IBinder engine = Robolectric.setupService(VoeRemoteService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoeRemoteService.class), engine);
        // A fresh AudioEvent built on the conference API and driven without joining any meeting.
        AudioEvent audio = new AudioEvent(TbConfClientGlobalApp.getInstance().getConfAppMgr().getConfApi());
        // before the voice service is connected all five ports (13124 to 13128) fail
        audio.playAudio((short) 7);
        audio.bindVoeService(app);
        shadowOf(Looper.getMainLooper()).idle();
        // After binding and idling the looper, the same participant is played again. The engine
        // must then refuse StartPlay on 13129, one past the listed ports.
        audio.playAudio((short) 7);
        assertFalse(IVoeRemoteServiceStub.asInterface(engine).StartPlay(13129));
        audio.unInit(app);
    }

    @Test
    public void highVideoQualityRaisesTheCameraBitrate() throws Exception {
        ConfSoapServer.Meeting m = site.addMeeting("Clinic", "654321", "111111", "doctor");
        ConfWithDataActivity a = join(m.id, "654321", "1").get();
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        // Video is turned on through its menu item before the quality is chosen.
        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_video));
        settle();
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Choosing high quality must set the capture bitrate to 512 at once, with no settle after
        // the click.
        a.findViewById(ViewIds.settings_more_rb_high).performClick();
        assertEquals(512, TbConfClientGlobalApp.getInstance().getConfAppMgr().getConfApi().getConfConfigEvent().getCapVideoConfig().nBitRate);
    }

    @Test
    public void hostsHandclapPlaysItsSoundOnce() throws Exception {
        ConfSoapServer.Meeting m = site.addMeeting("Clinic", "654321", "111111", "doctor");
        ConfWithDataActivity a = join(m.id, "654321", "1").get();
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        // The handclap sink is called directly rather than through the server.
        a.TbConfSink_OnRecvHostHandclap();
        // The sound event and its pool are read through private fields by name, so renaming
        // mconfSoundEvent or msoundPool breaks this test.
        ConfSoundEvent sounds = ReflectionHelpers.getField(a, "mconfSoundEvent");
        SoundPool pool = ReflectionHelpers.getField(sounds, "msoundPool");
        List<ShadowSoundPool.Playback> played = shadowOf(pool).getResourcePlaybacks(SoundIds.handclap);
        assertEquals(1, played.size());
        // Exactly one playback of the handclap resource, with loop 0, so the sound is not
        // repeated.
        assertEquals(0, played.get(0).loop);
    }

    @Test
    public void meetingEndedByTheSiteShowsTheReasonAndLeaves() throws Exception {
        ConfSoapServer.Meeting m = site.addMeeting("Ward round", "654321", "111111", "doctor");
        ActivityController<ConfWithDataActivity> c = join(m.id, "654321", "1");
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        // The kit must report being in a conference before the server ends it.
        assertTrue(kit.isInConf());
        // The server ends the meeting with reason 40024, which the notice must show as the
        // meeting-closed text.
        site.endMeeting(m.id, 40024);
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        Intent reason = shadowOf(c.get()).getNextStartedActivity();
        ActivityController<ConfAsertActivity> n = Robolectric.buildActivity(ConfAsertActivity.class, reason).setup();
        assertEquals(app.getString(StringIds.conf_leave_conf_reason_meeting_is_closed),
                ((TextView) n.get().findViewById(ViewIds.activity_asert_tv_msg)).getText().toString());
        // OK on the notice sets its result, which is then handed back to the conference screen as
        // the result for request code 1.
        n.get().findViewById(ViewIds.activity_asert_btn_ok).performClick();
        shadowOf(c.get()).receiveResult(reason, 1, shadowOf(n.get()).getResultIntent());
        waitFor(() -> c.get().isFinishing());
        assertTrue(c.get().isFinishing());
        // Removed from opened and destroyed here, so leave does not destroy it again and isInConf
        // is checked after destruction.
        opened.remove(c);
        c.pause().stop().destroy();
        assertTrue(!kit.isInConf());
    }

    @Test
    public void presenterOpensAWhiteboardAnnotatesAndBrowsesItsPages() throws Exception {
        ConfSoapServer.Meeting m = site.addMeeting("Case review", "654321", "111111", "doctor");
        // Joins with 111111, the other password given to addMeeting, as the presenter tests do.
        ActivityController<ConfWithDataActivity> c = join(m.id, "111111", "1");
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        ConfWithDataActivity a = c.get();
        // A new whiteboard must show both the drawing view and the annotation panel, and tapping
        // the brush must select it.
        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_new_wb));
        settle();
        assertTrue(a.findViewById(ViewIds.izv_ds).isShown());
        assertTrue(a.findViewById(ViewIds.annotate_panel).isShown());
        a.findViewById(ViewIds.panel_annto_toolbar_tv_brush).performClick();
        assertTrue(a.findViewById(ViewIds.panel_annto_toolbar_tv_brush).isSelected());
        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_thumbnail));
        // The thumbnail item starts the page browser, whose grid must list exactly the one
        // whiteboard page.
        Intent browse = shadowOf(a).getNextStartedActivity();
        ActivityController<ConfDataBrowserActivity> b = Robolectric.buildActivity(ConfDataBrowserActivity.class, browse).setup();
        opened.add(b);
        settle();
        GridView pages = b.get().findViewById(ViewIds.gridview);
        assertEquals(1, pages.getAdapter().getCount());
    }

    @Test
    public void scannerVideoStopsWhenTheWhiteboardIsShownInstead() throws Exception {
        ConfSoapServer.Meeting m = site.addMeeting("Case review", "654321", "111111", "doctor");
        ConfWithDataActivity a = join(m.id, "111111", "1").get();
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        TBConfMgr engine = TbConfClientGlobalApp.getInstance().getConfAppMgr().getConfApi().getTbConfMgr();
        // The engine's current show is set directly with 12, 0, 0 and 0, after which scanner video
        // must be playing.
        engine.AntSetCurShow(12, 0, 0, (byte) 0);
        settle();
        assertTrue(engine.IsScanerVideoPlaying());
        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_new_wb));
        settle();
        assertTrue(a.findViewById(ViewIds.izv_ds).isShown());
        // Showing the whiteboard must stop that scanner video.
        assertFalse(engine.IsScanerVideoPlaying());
    }

    @Test
    public void eduStudentAnswersTheRollCall() throws Exception {
        ConfSoapServer.Meeting m = site.addMeeting("Anatomy class", "654321", "111111", "teacher");
        site.joinFromElsewhere(m.id, "Teacher Zhao", true);
        // The participant who joined from elsewhere becomes host; it is the only member at this
        // point, so the first key is its seq.
        m.hostSeq = m.members.keySet().iterator().next();
        // Layout 4 with the plain meeting password joins as the student side.
        ActivityController<ConfWithDataActivity> c = join(m.id, "654321", "4");
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        // callRoll returns the set that the server fills as participants answer.
        java.util.Set<Short> answered = site.callRoll(m.id);
        settle();
        PopupWindow roll = shadowOf(app).getLatestPopupWindow();
        assertTrue(roll.isShowing());
        // Clicking the roll-call popup must answer exactly once and close the popup.
        roll.getContentView().findViewById(ViewIds.tv_popup_call_roll).performClick();
        assertEquals(1, answered.size());
        assertTrue(!roll.isShowing());
    }

    @Test
    public void jdfCallStartsTheTimerWhenTheDoctorJoinsAndTurnsToAudio() throws Exception {
        ConfSoapServer.Meeting m = site.addMeeting("Video consult", "654321", "111111", "doctor");
        // Layout 6 shows the jdf layout right after joining, before any doctor is present.
        ActivityController<ConfWithDataActivity> c = join(m.id, "654321", "6");
        waitFor(() -> told.contains("TbConfNotification_OnMeetingJoined:12884901888"));
        ConfWithDataActivity a = c.get();
        assertEquals(android.view.View.VISIBLE, a.findViewById(ViewIds.jdf_layout).getVisibility());
        site.joinFromElsewhere(m.id, "Dr Wang", true);
        settle();
        // The timer must be visible once the second participant has joined.
        assertEquals(android.view.View.VISIBLE, a.findViewById(ViewIds.chronometer_conf_timing).getVisibility());
        a.findViewById(ViewIds.tv_conf_turn_to_audio).performClick();
        // Turning to audio is reported as On3rdUIResponse, which is recorded without a code
        // because the match is exact.
        assertTrue(told.toString(), told.contains("TbConfNotification_On3rdUIResponse"));
    }
}
