package com.talvetor.talriro.application;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.TestLifecycleApplication;

import roboguice.util.SafeAsyncTask;

/**
 * The app as Robolectric runs it in the tests (it takes "Test" + the manifest's Application by name).
 * A RoboAsyncTask hands each step to the main looper and waits for it there, on RoboGuice's one pool
 * that all tests share; Robolectric clears the main looper after each test, so a task still running
 * then would wait for ever and hold its pool thread. After each test the main looper runs on until the
 * pool is idle, its clock going on as a device's does (a frame's sync barrier holds later messages
 * until the frame is drawn). The loaders' pool and the image loader's downloads are waited for the same
 * way: a list or a picture that came in after the test would lay out its old screen while the next test's
 * application is not yet made.
 */
public class TestTalriroApplication extends TalriroApplication implements TestLifecycleApplication {

    /** Reaches SafeAsyncTask's protected pool. */
    private abstract static class Pool extends SafeAsyncTask<Void> {
        static final ThreadPoolExecutor EXECUTOR = (ThreadPoolExecutor) DEFAULT_EXECUTOR;
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        ThreadPoolExecutor loaders = (ThreadPoolExecutor) field("android.support.v4.content.ModernAsyncTask", "THREAD_POOL_EXECUTOR", null);
        Object imageLoader = field("com.a.a.i", "instance", null);
        ThreadPoolExecutor images = imageLoader == null ? null : (ThreadPoolExecutor) field("com.a.a.i", "pool", imageLoader);
        for (long end = System.currentTimeMillis() + 20000; (busy(Pool.EXECUTOR) || busy(loaders) || images != null && busy(images))
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            LockSupport.parkNanos(5_000_000L);
        }
    }

    /** Whether a RoboAsyncTask is still queued or running. */
    public static boolean tasksRunning() {
        return busy(Pool.EXECUTOR);
    }

    private static boolean busy(ThreadPoolExecutor pool) {
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /** A field that a pool is reached through, in classes that do not show it. */
    private static Object field(String className, String name, Object owner) {
        try {
            Field f = Class.forName(className).getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
