/*
 * Checks that logging out from the settings screen ends the server session. A signed-in user opens
 * SettingActivity with a Wi-Fi network reported as active and taps the logout row. The test then
 * expects the screen to finish and HomeActivity to be the next started activity. A later
 * personal-info call through the fixtures' stub must fail with code -2.
 */
package com.talvetor.talriro.personal.setting;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogoutTest {

    @Test
    public void logoutFromSettingsEndsTheSessionAndGoesHome() throws Exception {
        AccountFixtures.signedIn("13900300001", "secret1");
        // A connected Wi-Fi network is made active through the ConnectivityManager shadow, with
        // its type name set by reflection, before the screen is built so that it sees this state.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        // With the looper paused, the start-up work the activity posted runs only when it is idled
        // here, before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.talvetor.talriro.patientcase.AddCaseActivityTest.tap(settings.findViewById(R.id.logout));
        await(settings::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The same stub is used after logout, so the call must throw. If it returns, the session
        // still works and the fail message says so.
        try {
            AccountFixtures.stub().getPersonalInfo(false);
            fail("the server still accepts the session");
        } catch (OperationFailedException expected) {
            assertEquals(-2, expected.getCode());
        }
    }
}
