/*
 * Checks that a closed connection becomes an app broadcast with action com.echat.connect.status
 * and a CONTENT extra of connectionClose.
 */
package com.talvetor.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageListenerTest {

    @Test
    public void aClosedConnectionIsBroadcastAsItsStatus() {
        Application app = RuntimeEnvironment.getApplication();
        new MessageListener(app).onConnectionClosed();
        // findFirst().get() throws when no broadcast with that action was sent, which fails the
        // test.
        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.echat.connect.status".equals(i.getAction())).findFirst().get();
        assertEquals("connectionClose", sent.getStringExtra("CONTENT"));
    }
}
