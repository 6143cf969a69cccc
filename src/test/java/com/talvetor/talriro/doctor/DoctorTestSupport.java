package com.talvetor.talriro.doctor;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stand.api.Store;

/** The visible texts of a view tree, for the doctor-area tests. */
public final class DoctorTestSupport {
    private DoctorTestSupport() {
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    /** Waits until the activity starts one for a result with the given request code; that start. */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) throws InterruptedException {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            started[0] = next != null && next.requestCode == requestCode ? next : started[0];
            return started[0] != null;
        });
        return started[0];
    }

    /** The shown view whose text is the given one. */
    public static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Sets the other tests' comments aside and holds the stand-in's comment lists until the latch
     * is counted down, so that they come in after the page is laid out, as over a phone's network.
     * The runnable returned puts the comments back.
     */
    public static Runnable commentsHeldUntil(CountDownLatch go) {
        Map<String, JSONObject> others = new HashMap<String, JSONObject>(Store.table("consultComments"));
        Store.table("consultComments").clear();
        Store.table("consultComments").put("held", heldRow(go));
        return () -> {
            go.countDown();
            Store.table("consultComments").clear();
            Store.table("consultComments").putAll(others);
        };
    }

    /** A stand-in table row whose text and number fields are read only once the latch is counted down. */
    public static JSONObject heldRow(CountDownLatch go) {
        return new JSONObject() {
            @Override
            public String optString(String name) {
                waitFor(go);
                return super.optString(name);
            }

            @Override
            public long optLong(String name) {
                waitFor(go);
                return super.optLong(name);
            }
        };
    }

    private static void waitFor(CountDownLatch go) {
        try {
            go.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = first(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
