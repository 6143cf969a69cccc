/*
 * Saves two push messages for one session through StorageManager and checks what loading and the
 * unread counters return. The login name is set before the storage is obtained. Both messages
 * share a transfer type, session and unique key, so they exercise how a repeat save is merged.
 */
package com.talvetor.talriro.common.storage;

import static org.junit.Assert.assertEquals;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.dao.BaseMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {

    /**
     * Each message built here shares transfer type 5, session d1_p1 and the unique key 5_d1_p1.
     * Only the text differs.
     */
    private static BaseMessage push(String text) {
        BaseMessage m = new BaseMessage();
        m.setTransferType(5);
        m.setSessionId("d1_p1");
        m.set_unique("5_d1_p1");
        m.setContext(text);
        m.setDate("2026-01-02 10:00:00");
        m.setStateId(2);
        m.set_caption("Dr Li");
        m.set_expColumn2("eyJ9");
        return m;
    }

    @Test
    public void baseMessageRoundTripsAndCountsUnread() {
        TalriroApplication app = (TalriroApplication) RuntimeEnvironment.getApplication();
        // The login name is set before getInstance is called, so the storage is obtained with this
        // user in place.
        app.getUserData().setLoginName("13800000000");
        StorageManager storage = StorageManager.getInstance(app);

        storage.saveBaseMessage(push("first"));
        storage.saveBaseMessage(push("second"));

        List<BaseMessage> list = storage.loadBaseMessages();
        // Two saves with the same unique key leave one row. It holds the later text and a count of
        // 2.
        assertEquals(1, list.size());
        BaseMessage m = list.get(0);
        assertEquals("second", m.getContext());
        assertEquals("Dr Li", m.get_caption());
        assertEquals("eyJ9", m.get_expColumn2());
        assertEquals(5, m.getTransferType());
        assertEquals(2, m.get_num());
        // The unread sum matches the merged row's count of 2.
        assertEquals(2, storage.sumUnreadNum());

        // Resetting by transfer type 5 and session d1_p1 clears that row's count, so the sum drops
        // to 0.
        storage.resetBaseMessageNum(5, "d1_p1");
        assertEquals(0, storage.sumUnreadNum());
    }
}
