/*
 * Tests the statistics library. A page event is saved through DatabaseProvider, read back, sent
 * with EventManager.sendEvent to a local StatsServer and then deleted. A click event sent while
 * EventManager.uuid is empty must still reach the server exactly once with its value whole.
 * Sending is asynchronous, so both tests poll server.events. Each server is stopped in finally so
 * the port is free for the next test.
 */
package com.talvetor.tipstatistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talvetor.tipstatistic.entity.EventEntity;
import com.talvetor.tipstatistic.entity.OperateEventEntity;
import com.talvetor.tipstatistic.entity.PageEventEntity;
import com.talvetor.tipstatistic.sql.DatabaseProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stand.stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    @Test
    public void pageEventIsStoredAndSentToTheStatsServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PageEventEntity page = new PageEventEntity();
        page.setVisitTime(1457000000000L);
        page.setReferPageName("HomeActivity");
        page.setPageName("DoctorHomeActivity");

        // The size check of 1 below assumes the shared provider holds no earlier events.
        DatabaseProvider store = DatabaseProvider.getInstance(context);
        assertTrue(store.save(page));
        List<EventEntity> kept = store.queryAll();
        assertEquals(1, kept.size());
        assertEquals("DoctorHomeActivity", ((PageEventEntity) kept.get(0)).getPageName());

        StatsServer server = new StatsServer(18083).start();
        try {
            EventManager.sendEvent((EventEntity) kept.get(0), context);
            String event = null;
            // Polls up to 200 times at 25 ms, about 5 seconds, for the event whose data ends in
            // the page name.
            for (int i = 0; i < 200 && event == null; i++) {
                Thread.sleep(25);
                for (String e : server.events) {
                    if (e.endsWith("^|^DoctorHomeActivity")) event = e;
                }
            }
            // The envelope joins fields with ~|~ and the data part joins them with ^|^; data must
            // hold visit time, refer page and page name in that order.
            assertTrue(String.valueOf(event), event.startsWith("pdata=") && event.contains("~|~android~|~"));
            assertTrue(event, event.endsWith("data=1457000000000^|^HomeActivity^|^DoctorHomeActivity"));
        } finally {
            server.stop();
        }
        assertTrue(store.deleteAll());
        assertTrue(store.queryAll().isEmpty());
    }

    @Test
    public void clickSentBeforeTheUuidIsKnownReachesTheStatsServerOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty uuid is the case under test: the click must be sent once, not dropped and not
        // repeated.
        EventManager.uuid = "";
        OperateEventEntity click = new OperateEventEntity();
        click.setLabel("onceClick");
        click.setValue("Heart & lungs");
        StatsServer server = new StatsServer(18083).start();
        try {
            EventManager.sendEvent(click, context);
            // Waits up to about 5 seconds for a first event, then 500 ms more so that a duplicate
            // send would have time to arrive before the count.
            for (int i = 0; i < 200 && server.events.isEmpty(); i++) Thread.sleep(25);
            Thread.sleep(500);
            assertEquals(String.valueOf(server.events), 1, server.events.stream().filter(e -> e.contains("~|~onceClick~|~")).count());
            // its value reaches the data parameter whole
            assertTrue(String.valueOf(server.events), server.events.get(0).contains("^|^Heart & lungs^|^"));
        } finally {
            server.stop();
        }
    }
}
