/*
 * Covers three ways the password changes: a reset from the login screen's find-password flow, a
 * change from account settings, and the separate code step screen. Each is checked against the
 * password stored in stand.api's Store. Screens are built one by one from the intents the previous
 * screen started, because Robolectric does not launch them itself. Codes are read from
 * Store.lastCode once the app has asked for one. codeSent hands two tests a find-password screen
 * already in its code step; they recreate it to check that the step and its resend countdown
 * survive a configuration change.
 */
package com.talvetor.talriro.account.setting;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PasswordTest {

    /**
     * Takes the activity through create, start and resume with the given intent and returns it;
     * tests that must recreate a screen build it themselves to keep its controller.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeFromLogin() throws Exception {
        String mobile = "13900200001";
        AccountFixtures.registered(mobile, "secret1");
        LoginActivity login = open(LoginActivity.class, LoginActivity.createIntent());
        login.findViewById(R.id.login_mobile_find_pwd).performClick();
        FindPassWordActivity find = open(FindPassWordActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) find.findViewById(R.id.phone_et)).setText(mobile);
        ((CheckBox) find.findViewById(R.id.agreement_checkbox)).setChecked(true);
        find.findViewById(R.id.send_code_btn).performClick();
        // The send runs in the background, so a code exists in Store only once the request has
        // reached the server.
        await(() -> Store.lastCode(mobile) != null);
        ((EditText) find.findViewById(R.id.code_et)).setText(Store.lastCode(mobile));
        find.findViewById(R.id.btn_verify).performClick();
        // The code is checked by the server, so the test waits until the reset screen has been
        // started; peek leaves the intent in place for the next line to take.
        await(() -> shadowOf(find).peekNextStartedActivity() != null);

        ResetPwdActivity reset = open(ResetPwdActivity.class, shadowOf(find).getNextStartedActivity());
        ((EditText) reset.findViewById(R.id.pwd_edit)).setText("newpass2");
        reset.findViewById(R.id.submit_btn).performClick();
        await(reset::isFinishing);
        // ResetPwdActivity must finish with result code 2000, not RESULT_OK.
        assertEquals(2000, shadowOf(reset).getResultCode());
        assertEquals("newpass2", Store.userByLogin(mobile).getString("password"));
    }

    @Test
    public void aSentCodeKeepsTheCodeStepWithItsVerifyButtonWhenTheScreenTurns() throws Exception {
        ActivityController<FindPassWordActivity> controller = codeSent("13900200004");
        // recreate destroys and rebuilds the activity, as a rotation does, and passes the saved
        // state to the new instance.
        FindPassWordActivity turned = controller.recreate().get();
        assertEquals(View.VISIBLE, turned.findViewById(R.id.btn_verify).getVisibility());
        assertEquals(View.VISIBLE, turned.findViewById(R.id.code_input_ll).getVisibility());
    }

    @Test
    public void theResendCountdownGoesOnAfterTheScreenTurns() throws Exception {
        ActivityController<FindPassWordActivity> controller = codeSent("13900200005");
        FindPassWordActivity find = controller.get();
        // Waits until the resend label shows, so the countdown is running before the screen turns.
        await(() -> find.findViewById(R.id.resend_tv).getVisibility() == View.VISIBLE);

        FindPassWordActivity turned = controller.recreate().get();
        TextView countdown = turned.findViewById(R.id.countdown_tv);
        // The countdown text is filled by a later tick after recreation, so an empty view is
        // waited out before it is parsed.
        await(() -> countdown.getText().length() > 0);
        assertEquals(View.VISIBLE, turned.findViewById(R.id.resend_tv).getVisibility());
        // A value under 60 means the count kept going across the turn; the shown text is the
        // failure message.
        assertTrue(countdown.getText().toString(), Integer.parseInt(countdown.getText().toString()) < 60);
    }

    /** The find-password screen of a registered user, once the code has been sent and the code step shows. */
    private static ActivityController<FindPassWordActivity> codeSent(String mobile) throws Exception {
        AccountFixtures.registered(mobile, "secret1");
        ActivityController<FindPassWordActivity> controller = Robolectric.buildActivity(FindPassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindPassWordActivity.class)).setup();
        FindPassWordActivity find = controller.get();
        ((EditText) find.findViewById(R.id.phone_et)).setText(mobile);
        ((CheckBox) find.findViewById(R.id.agreement_checkbox)).setChecked(true);
        find.findViewById(R.id.send_code_btn).performClick();
        // The verify button shows only once the send has succeeded, which marks the code step.
        await(() -> find.findViewById(R.id.btn_verify).getVisibility() == View.VISIBLE);
        return controller;
    }

    @Test
    public void signedInUserChangesPasswordFromAccountSettings() throws Exception {
        String mobile = "13900200002";
        AccountFixtures.signedIn(mobile, "secret1");
        AccountSettingActivity settings = open(AccountSettingActivity.class,
                AccountSettingActivity.createIntent(RuntimeEnvironment.getApplication(), TalriroApplication.getInstance().getUserData().getProfile()));
        // Runs whatever the settings screen posted while it was set up, before its row is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.talvetor.talriro.patientcase.AddCaseActivityTest.tap(settings.findViewById(R.id.password_row));
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, shadowOf(settings).getNextStartedActivity());
        ((EditText) modify.findViewById(R.id.old_password_edit)).setText("secret1");
        ((EditText) modify.findViewById(R.id.new_password_edit)).setText("newpass3");
        modify.findViewById(R.id.confirm_btn).performClick();
        await(modify::isFinishing);
        // The toast is read after the screen finishes, so the success toast must be shown no later
        // than the close.
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass3", Store.userByLogin(mobile).getString("password"));
    }

    /** The code step started by its manifest entry (nothing in the app opens it) checks the code and goes on to the reset. */
    @Test
    public void codeStepChecksTheCodeAndGoesOnToTheReset() throws Exception {
        String mobile = "13900200003";
        AccountFixtures.registered(mobile, "secret1");
        // Asks the server stub for a code directly, so Store holds one to type, because this step
        // is opened on its own and not after a send.
        AccountFixtures.stub().requestCheckCode(mobile, 2);
        FindPwdNextActivity step = open(FindPwdNextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindPwdNextActivity.class).putExtra("phonenum", mobile));
        // The hint masks the middle of the number: 13900200003 keeps its first three digits, 139,
        // and its last four, 0003, with four asterisks between them.
        assertEquals("已向手机139****0003发送短信验证码", ((TextView) step.findViewById(R.id.getcode_hint)).getText().toString());
        ((EditText) step.findViewById(R.id.feed_edit)).setText(Store.lastCode(mobile));
        step.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        await(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent reset = shadowOf(step).getNextStartedActivity();
        assertEquals(ResetPwdActivity.class.getName(), reset.getComponent().getClassName());
        // The code that was checked must travel on to the reset screen as its code extra.
        assertEquals(Store.lastCode(mobile), reset.getStringExtra("code"));
    }
}
