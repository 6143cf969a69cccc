// Stand-in for the QQ open SDK's obfuscated entry class (com.tencent.tauth.c), the twin of
// Tencent: c.a(appId, context) makes an instance. QQ is not on the device, so a request is
// answered as cancelled by the user, unless a test has set the answer with completeNextWith.
package com.tencent.tauth;

import android.content.Context;

public class c {
    private static Object nextResponse;

    final String appId;

    c(String appId) {
        this.appId = appId;
    }

    public static c a(String appId, Context context) {
        return new c(appId);
    }

    /** For tests: the next request completes with this response instead of being cancelled. */
    public static void completeNextWith(Object response) {
        nextResponse = response;
    }

    void answer(IUiListener listener) {
        Object response = nextResponse;
        nextResponse = null;
        if (response != null) {
            listener.onComplete(response);
        } else {
            listener.onCancel();
        }
    }
}
