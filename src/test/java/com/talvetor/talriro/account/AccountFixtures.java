package com.talvetor.talriro.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import stand.api.ApiServer;
import stand.api.Store;

/** For the account-area tests: a user the stand-in knows, a signed-in app, waiting on background tasks. */
public final class AccountFixtures {
    private AccountFixtures() {
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // a deadline in real time: a loaded machine answers slower
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static ITalriroServerStub stub() {
        return RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(ITalriroServerStub.class);
    }

    /** Registers the mobile with the stand-in (check code from its log) when it does not know it yet. */
    public static void registered(String mobile, String password) throws Exception {
        ApiServer.start();
        if (Store.userByLogin(mobile) == null) {
            stub().requestCheckCode(mobile, 1);
            stub().register(mobile, password, Store.lastCode(mobile));
        }
    }

    /** A registered user, signed in the way LoginActivity does it. */
    public static void signedIn(String mobile, String password) throws Exception {
        registered(mobile, password);
        stub().login(mobile, password, null);
        TalriroApplication.getInstance().updateUserInfo(stub().getPersonalInfo(true));
    }
}
