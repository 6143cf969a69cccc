/*
 * Checks the statistics events sent from the home screen's me tab to a StatsServer on port 18083,
 * which records each event it receives as a string. After signing in, the test opens the tab and
 * waits for the fragment's page event. It then taps the consult-history line and waits for the
 * click event, matching both by substrings. The server is stopped in finally even when an assert
 * fails.
 */
package com.talvetor.talriro.common.dot;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertTrue;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.AccountFixtures;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.personal.HomeMeFragment;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stand.stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class DotManagerTest {

    /**
     * True only if one single event contains every part. Parts spread over different events do not
     * count. With no parts, any event matches; with no events, the result is false.
     */
    boolean received(StatsServer server, String... parts) {
        for (String e : server.events) {
            boolean all = true;
            for (String p : parts) {
                all &= e.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void meTabSendsItsPageEventAndTheConsultHistoryClickToTheStatsServer() throws Exception {
        AccountFixtures.signedIn("13900800005", "secret1");
        StatsServer server = new StatsServer(18083).start();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.home_tab_3).performClick();
            await(() -> received(server, "^|^" + HomeMeFragment.class.getName()));
            // The message prints every recorded event, so a failure shows what did arrive.
            assertTrue(String.valueOf(server.events), received(server, "^|^" + HomeMeFragment.class.getName()));

            home.findViewById(R.id.me_consult_history_line).performClick();
            await(() -> received(server, "~|~wo_wdzx~|~"));
            // The click event must name the click code, the opened activity and the me fragment
            // followed by 401, all in the same event.
            assertTrue(String.valueOf(server.events), received(server, "~|~wo_wdzx~|~",
                    "^|^" + MyConsultHistoryActivity.class.getName() + "^|^", "^|^" + HomeMeFragment.class.getName() + "^|^401^|^"));
        } finally {
            server.stop();
        }
    }
}
