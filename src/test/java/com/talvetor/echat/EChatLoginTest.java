/*
 * Runs the chat client's login lifecycle against a local IM server on the client's fixed port:
 * login, heartbeat, automatic re-login after a server restart, and giving up after three failed
 * tries. The AIDL service is bound in-process. Progress is read from static state on EChatProcess
 * and EChatConnection, so the steps depend on running in this order.
 */
package com.talvetor.echat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvetor.echat.util.EChatConfig;
import com.talvetor.subject.AIDLService;
import com.talvetor.subject.EChatConnection;
import com.talvetor.subject.EChatService;
import com.talvetor.im.aidl.EChatInterface;
import com.talvetor.im.aidl.EChatInterface$Stub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stand.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class EChatLoginTest {
    ImServer server;

    @After
    public void stop() {
        // Stopped only when set, since a test can fail before the server starts. The field is
        // reassigned on each restart, so the last instance is the one stopped.
        if (server != null)
            server.stop();
    }

    /** Runs the main looper (the reconnect delay is up to 5 s) until the condition holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 40 rounds of 150 ms real sleep, each advancing the main looper by 1 simulated
        // second so that scheduled reconnect delays can run. It returns without asserting, so
        // callers check the outcome themselves.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void logsInKeepsHeartbeatAndReconnectsThreeTimes() throws Exception {
        server = ImServer.start(EChatConfig.PORT);
        // The validator is static and accepts only user u1 with token t1.
        ImServer.validator = (user, token) -> "u1".equals(user) && "t1".equals(token);
        Robolectric.buildService(EChatService.class).create();
        EChatInterface im = EChatInterface$Stub.asInterface(
                Robolectric.buildService(AIDLService.class).create().get().onBind(null));
        // Login is sent only after the client has stopped logging in at startup.
        await(() -> !EChatProcess.logining);

        im.login("u1", "t1", "p_android_weiyi");
        // the server takes the user before its answer reaches the client
        await(() -> server.isOnline("u1") && EChatConnection.getInstance().isLoggedIn());
        assertTrue(EChatConnection.getInstance().isLoggedIn());

        server.ping("u1");
        await(() -> server.heartbeats("u1") > 0);
        // Exactly one heartbeat is expected for one ping.
        assertEquals(1, server.heartbeats("u1"));

        // the server goes away and comes back: the client logs in again by itself
        server.stop();
        await(() -> !EChatConnection.getInstance().isLoggedIn());
        server = ImServer.start(EChatConfig.PORT);
        await(() -> server.isOnline("u1") && EChatConnection.getInstance().isLoggedIn());
        assertTrue(EChatConnection.getInstance().isLoggedIn());

        // the server stays away: three tries, then the client gives up
        server.stop();
        // Waits for three retries, no login under way and nothing left scheduled on the main
        // looper, which means no further retry is pending.
        await(() -> EChatConnection.loginRetryCount >= 3 && !EChatProcess.logining
                && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        server = ImServer.start(EChatConfig.PORT);
        // This wait is expected to run out, because the client has already given up. The
        // assertions then confirm that the count stayed at 3 and the user never came back online.
        await(() -> server.isOnline("u1"));
        assertEquals(3, EChatConnection.loginRetryCount);
        assertFalse(server.isOnline("u1"));
    }
}
