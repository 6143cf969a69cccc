/*
 * Signs in through LoginActivity's own fields and button against stand.api's server, once with the
 * right password and once with a wrong one. typeAndLogin builds the screen, types into both fields
 * and clicks login, then returns without waiting, so each test can wait for its own outcome.
 * Success must finish the screen with RESULT_OK and leave the profile's phone on the application.
 * Failure must keep the screen open, show the server's message as a toast and leave no profile
 * behind.
 */
package com.talvetor.talriro.account.login;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.application.TalriroApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityTest {

    private LoginActivity typeAndLogin(String mobile, String password) throws Exception {
        // The intent from createIntent must resolve to a manifest entry; otherwise the app could
        // not start this screen at all.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(LoginActivity.createIntent(), 0));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent()).setup().get();
        ((EditText) a.findViewById(R.id.login_account_input)).setText(mobile);
        ((EditText) a.findViewById(R.id.login_pwd_input)).setText(password);
        a.findViewById(R.id.login_login_btn).performClick();
        return a;
    }

    @Test
    public void loginKeepsTheProfileAndReturnsOk() throws Exception {
        AccountFixtures.registered("13900100001", "secret1");
        LoginActivity a = typeAndLogin("13900100001", "secret1");
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("13900100001", TalriroApplication.getInstance().getUserData().getProfile().getPhone());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        AccountFixtures.registered("13900100002", "secret1");
        LoginActivity a = typeAndLogin("13900100002", "wrong1");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Robolectric makes a new application for each test, so a null profile means this failed
        // login stored nothing.
        assertTrue(TalriroApplication.getInstance().getUserData().getProfile() == null);
    }
}
