/*
 * Runs ProgressRoboAsyncTask subclasses under Robolectric, with a RoboGuice injector installed on
 * the plain Application. One task throws OperationFailedException; its message must appear as a
 * toast and the progress dialog must be closed. The other task has a plain Activity as its host
 * instead of the RoboContext Host, and its result must reach onSuccess. Each task's onFinally sets
 * a one-element flag, and runUntil idles the main looper until the flag is set, so the asserts run
 * only after the task's callbacks.
 */
package com.talvetor.talriro.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

/** A failed task closes its progress dialog and shows the server's message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressRoboAsyncTaskTest {

    @Test
    public void failureShowsTheMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RoboGuice.setBaseApplicationInjector(app, RoboGuice.DEFAULT_STAGE, RoboGuice.newDefaultRoboModule(app));
        PagedItemListFragmentTest.Host host = Robolectric.buildActivity(PagedItemListFragmentTest.Host.class).setup().get();
        // The anonymous task can set an element of this array, although it could not reassign a
        // captured local.
        final boolean[] done = {false};
        ProgressRoboAsyncTask<String> task = new ProgressRoboAsyncTask<String>(host) {
            @Override
            public String call() throws Exception {
                throw new OperationFailedException("号源已满", 3, 3);
            }

            @Override
            protected void onFinally() {
                // super.onFinally runs first, so the flag is set only after the base class's own
                // end-of-task work has returned.
                super.onFinally();
                done[0] = true;
            }
        };
        task.execute();
        runUntil(done);
        assertEquals("号源已满", ShadowToast.getTextOfLatestToast());
        // The dialog was created for the task and must be closed even though call failed.
        assertFalse(task.getDialog().isShowing());
    }

    @Test
    public void taskFromAPlainActivityRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RoboGuice.setBaseApplicationInjector(app, RoboGuice.DEFAULT_STAGE, RoboGuice.newDefaultRoboModule(app));
        // A plain Activity is neither FragmentActivity nor RoboContext, unlike the host of the
        // first test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] got = {null};
        final boolean[] done = {false};
        ProgressRoboAsyncTask<String> task = new ProgressRoboAsyncTask<String>(host) {
            @Override
            public String call() {
                return "ok";
            }

            @Override
            protected void onSuccess(String t) throws PackageManager.NameNotFoundException, OperationFailedException {
                // The value is recorded only after the base onSuccess returns without throwing.
                super.onSuccess(t);
                got[0] = t;
            }

            @Override
            protected void onFinally() {
                super.onFinally();
                done[0] = true;
            }
        };
        task.execute();
        runUntil(done);
        assertEquals("ok", got[0]);
    }

    /** Runs the main looper until the task's onFinally has set the flag (at most about 2.5 s). */
    private static void runUntil(boolean[] done) throws InterruptedException {
        // Leaves early once the flag is set. After 500 rounds of 5 ms it falls through and the
        // asserts report the failure.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
