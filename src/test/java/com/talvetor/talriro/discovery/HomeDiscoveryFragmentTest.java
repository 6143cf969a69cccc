/*
 * Opens HomeActivity on its discovery tab against ApiServer and checks that the menu list shows
 * the two server menus, the first titled 自我诊断, and that tapping it fires a custom-scheme intent
 * which the package manager resolves to SelfDiagnoseActivity.
 */
package com.talvetor.talriro.discovery;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stand.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeDiscoveryFragmentTest {

    @Test
    public void discoveryTabListsTheServerMenuAndOpensSelfDiagnosis() throws Exception {
        ApiServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.home_tab_2).performClick();
        // Under the paused looper, the tab switch and its loading run only once the main looper
        // idles.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView menus = (ListView) home.findViewById(R.id.home_discovery_list);
        await(() -> menus.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row just to read its title.
        TextView title = (TextView) menus.getAdapter().getView(0, null, menus).findViewById(R.id.item_title);
        assertEquals("自我诊断", title.getText().toString());

        menus.performItemClick(null, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("com.talriro.android.weiyi://self_diagnose", next.getDataString());
        // resolveActivity matches the deep link against the declared activities, so a lost intent
        // filter fails here.
        assertEquals("com.talvetor.talriro.intelligent.SelfDiagnoseActivity",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}
