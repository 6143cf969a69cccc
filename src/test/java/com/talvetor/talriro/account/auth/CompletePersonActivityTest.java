/*
 * Drives one signed-in user from the expert consult form through profile completion and into
 * account settings, against stand.api's Store, which records what the app sent. The consult form
 * shows a dialog whose positive button starts CompletePersonActivity for a result. The test builds
 * that screen from the captured intent, fills in a name and an identity number, and submits. It
 * then checks both the stored user and the application's verified flag. A connected Wi-Fi network
 * is set next so the settings screen can lead to the account screen, whose name and mobile rows
 * must show the completed profile. The looper is paused, so each wait on background work goes
 * through await, which idles the main looper.
 */
package com.talvetor.talriro.account.auth;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.account.setting.AccountSettingActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultActivity;
import com.talvetor.talriro.personal.setting.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stand.api.Store;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CompletePersonActivityTest {

    @Test
    public void profileCompletedFromTheConsultFormIsKeptAndShownInAccountSettings() throws Exception {
        AccountFixtures.signedIn("13900400101", "secret1");
        SubmitExpertConsultActivity form = Robolectric.buildActivity(SubmitExpertConsultActivity.class,
                SubmitExpertConsultActivity.createIntent(RuntimeEnvironment.getApplication(), "301", "王建国", "", 2000, 2, null))
                .setup().get();
        // The dialog is not there right after setup, so await idles the looper until one shows
        // instead of reading it at once.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click posts work to the paused main looper; idling runs it so the started activity
        // is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ask = shadowOf(form).getNextStartedActivityForResult();
        // The consult form must ask for completion with request code 54321; a plain start or
        // another code fails here.
        assertEquals(54321, ask.requestCode);

        CompletePersonActivity complete = Robolectric.buildActivity(CompletePersonActivity.class, ask.intent).setup().get();
        View form2 = complete.findViewById(R.id.complete_person_layout);
        // Waits for the form layout to become visible before typing into it.
        await(() -> form2.getVisibility() == View.VISIBLE);
        ((EditText) complete.findViewById(R.id.name_input)).setText("韩梅梅");
        ((EditText) complete.findViewById(R.id.idcard_input)).setText("11010519491231002X");
        complete.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        // The submit goes to the server in the background, so the test waits for the screen to
        // finish before reading its result.
        await(complete::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
        JSONObject user = Store.userByLogin("13900400101");
        assertEquals("韩梅梅", user.getString("userName"));
        assertEquals("11010519491231002X", user.getString("identityCard"));
        // The sex value is checked although the test never enters it, so it must come from what
        // the completed profile sends and stores.
        assertEquals("2", user.getString("sex"));
        assertTrue(TalriroApplication.getInstance().isVerified());

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so that the network reads as WIFI by name as well as
        // by type.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // AddCaseActivityTest.tap taps the settings row, and the intent it starts is then used to
        // build the account screen.
        com.talvetor.talriro.patientcase.AddCaseActivityTest.tap(settings.findViewById(R.id.account_setting));
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView realName = (TextView) account.findViewById(R.id.realname_text);
        TextView mobile = (TextView) account.findViewById(R.id.mobile_text);
        // what the settings screen handed on shows first, the profile loaded here then fills the rest
        await(() -> "韩梅梅".contentEquals(realName.getText()) && "13900400101".contentEquals(mobile.getText()));
        assertEquals("韩梅梅", realName.getText().toString());
        assertEquals("13900400101", mobile.getText().toString());
    }
}
