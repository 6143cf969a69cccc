/*
 * Drives DBThread through a Handler on its looper, with the thread itself as the Handler's
 * callback. A save, a query and a delete are queued in that order, and each callback puts its
 * result in results. One looper handles the messages in turn, so the results come back in that
 * order: TRUE, the stored list, then TRUE. A close message and the shutdown in finally run even
 * when an assertion fails.
 */
package com.talvetor.tipstatistic.sql;

import static org.junit.Assert.assertEquals;

import android.os.Handler;

import com.talvetor.tipstatistic.entity.PageEventEntity;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBThreadTest {

    /**
     * Filled by callbacks on the database thread and drained by the test thread; each poll waits
     * up to 5 seconds.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

    /**
     * Packs the operation, entity and a result callback into a DBMsgObject and sends it as the obj
     * of a message with what 0, to be handled on the database thread.
     */
    private void send(Handler handler, DBMsgObject$DBOperate operation, PageEventEntity entity) {
        DBMsgObject obj = new DBMsgObject();
        obj.operation = operation;
        obj.entity = entity;
        obj.callback = new DBMsgObject$DBCallback<Object>() {
            @Override
            public void onResult(Object data) {
                results.add(data);
            }
        };
        handler.sendMessage(handler.obtainMessage(0, obj));
    }

    @Test
    public void pageEventSavedOnTheDatabaseThreadIsReturnedByItsQuery() throws Exception {
        PageEventEntity page = new PageEventEntity();
        page.setVisitTime(1457000000000L);
        page.setPageName("DoctorHomeActivity");
        page.setDeviceId("860000000000001");
        DBThread thread = new DBThread(RuntimeEnvironment.getApplication());
        thread.start();
        Handler handler = new Handler(thread.getLooper(), thread);
        try {
            send(handler, DBMsgObject$DBOperate.modify, page);
            send(handler, DBMsgObject$DBOperate.query, null);
            send(handler, DBMsgObject$DBOperate.delete, null);
            // The modify must report TRUE before the query runs, because the query's list must
            // already hold the saved page with its device id.
            assertEquals(Boolean.TRUE, results.poll(5, TimeUnit.SECONDS));
            List<?> kept = (List<?>) results.poll(5, TimeUnit.SECONDS);
            assertEquals(1, kept.size());
            assertEquals("DoctorHomeActivity", ((PageEventEntity) kept.get(0)).getPageName());
            assertEquals("860000000000001", ((PageEventEntity) kept.get(0)).getDeviceId());
            assertEquals(Boolean.TRUE, results.poll(5, TimeUnit.SECONDS));
        } finally {
            // close is queued before quitSafely, which still handles messages already due before
            // the looper stops; join then waits up to 5 seconds for the thread to end.
            send(handler, DBMsgObject$DBOperate.close, null);
            thread.quitSafely();
            thread.join(5000);
        }
    }
}
