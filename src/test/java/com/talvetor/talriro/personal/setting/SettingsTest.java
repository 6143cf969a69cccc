/*
 * Exercises the settings screen and the screens it opens under a paused main looper. settings()
 * builds SettingActivity with an active Wi-Fi network and drains the looper. started() waits for
 * the next started intent and returns its class name. Each test taps rows and then either checks
 * which activity was started or builds that activity from the recorded intent and drives it. Two
 * tests call ApiServer.start() first, and the feedback test reads the saved row back from Store.
 */
package com.talvetor.talriro.personal.setting;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talvetor.talriro.patientcase.AddCaseActivityTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.setting.AccountSettingActivity;
import com.talvetor.talriro.home.VideoGuideActivity;
import com.talvetor.talriro.common.utils.Util;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import stand.api.ApiServer;
import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsTest {

    /**
     * Used by the four settings tests, so each sees the same connected Wi-Fi state. The looper is
     * idled once so that work posted during creation has run before any row is tapped.
     */
    private static SettingActivity settings() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the value is captured inside the
     * condition into a one-element array. Once a call yields non-null, that intent is kept.
     * Successive calls to started() therefore read successive launches in order.
     */
    private static String started(SettingActivity settings) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** 我的 -> 设置: a tap where 账号设置, 欢迎页 and 功能介绍 show opens their screens, 检查更新 answers that none is newer. */
    @Test
    public void rowsOpenTheirScreensWhereTheyShow() throws Exception {
        ApiServer.start();
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.account_setting));
        assertEquals(AccountSettingActivity.class.getName(), started(settings));
        tap(settings.findViewById(R.id.latest_version_text));
        assertEquals(VideoGuideActivity.class.getName(), started(settings));
        tap(settings.findViewById(R.id.offline_source));
        assertEquals(WebShareAcvtiity.class.getName(), started(settings));
        tap(settings.findViewById(R.id.update_version));
        // The update check answers with a toast. It is awaited rather than read at once, because
        // the reply comes after the tap has returned.
        await(() -> "未发现新版本，无需升级.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackFromSettingsReachesTheServer() throws Exception {
        ApiServer.start();
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.feedback));
        // Robolectric records a started activity but does not launch it, so the feedback screen is
        // built from the intent the settings screen recorded.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("预约页面打不开");
        ((EditText) feedback.findViewById(R.id.feedback_email)).setText("lilei@example.com");
        tap(feedback.findViewById(R.id.layout_header_submit));
        await(feedback::isFinishing);
        assertEquals("发送反馈成功", ShadowToast.getTextOfLatestToast());
        // The feedback table is searched by content and email rather than by key, so the test does
        // not depend on the id the stored row receives.
        assertTrue(Store.table("feedbacks").values().stream().anyMatch(f ->
                "预约页面打不开".equals(f.optString("content")) && "lilei@example.com".equals(f.optString("email"))));
    }

    @Test
    public void factoryScreenShowsTheEnvironmentsOfFactoryProperties() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.factory_info).performClick();
        FactoryInfoActivity factory = Robolectric.buildActivity(FactoryInfoActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The factory screen reads its environment from the build's properties, and the expected
        // label comes from those properties as they are under test.
        assertEquals("测试", ((TextView) factory.findViewById(R.id.factory_env_status)).getText().toString());
        factory.findViewById(R.id.env_prepare_row).performClick();
        TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msgbox_content_desc);
        // The prompt text is passed as the assertion message, so a failure shows what the dialog
        // did say.
        assertTrue(prompt.getText().toString(), prompt.getText().toString().contains("server:http://127.0.0.1:28080"));
    }

    @Test
    public void notificationSwitchIsSavedAtOnce() throws Exception {
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.notification_setting));
        NotifactionSettingActivity notifications = Robolectric.buildActivity(NotifactionSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The flag is read before the click so the check works from either starting state. Reading
        // it again through the application context shows that the switch wrote it at once, while
        // the screen is still open.
        boolean before = new Util.NotificationConfigure(notifications).loadSettings().audioEnabled;
        notifications.findViewById(R.id.notifcation_push_switch).performClick();
        assertEquals(!before, new Util.NotificationConfigure(RuntimeEnvironment.getApplication()).loadSettings().audioEnabled);
    }

    /** About us, started by its manifest entry (nothing in the app opens it), shows the slogan and opens the disclaimer. */
    @Test
    public void aboutUsOpensTheDisclaimer() throws Exception {
        // Built from an explicit intent and without settings(), so no network state is set up for
        // this screen.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup().get();
        assertEquals(about.getString(R.string.setting_fanhao_slogan),
                ((TextView) about.findViewById(R.id.about_us_header_text)).getText().toString());
        about.findViewById(R.id.about_us_disclaimer).performClick();
        assertEquals(WebShareAcvtiity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
