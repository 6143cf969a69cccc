// Stand-in for the Weibo SDK's obfuscated share API (com.sina.weibo.sdk.api.a.g, the share entry
// point). The Weibo app is not on this device: sending a share offers its download, which the
// stand-in declines, so the registered download listener is told the user cancelled. A response
// intent handed to a(Intent, h) carries the result code in "_weibo_resp_errcode".
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class g {
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

    final String appKey;
    private f downloadListener;

    private g(String appKey) {
        this.appKey = appKey;
    }

    public static g a(Context context, String appKey) {
        return new g(appKey);
    }

    /** Registers the app with Weibo; false: the Weibo app is not installed. */
    public boolean a() {
        return false;
    }

    public void a(f listener) {
        downloadListener = listener;
    }

    /** Sends a web page share; false when Weibo is missing (its download is declined). */
    public boolean a(Activity activity, String title, String text, String url, Bitmap thumb) {
        if (downloadListener != null) {
            downloadListener.onCancel();
        }
        return false;
    }

    public boolean a(Intent intent, h handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
            return false;
        }
        handler.onResponse(new e(intent.getIntExtra(EXTRA_ERRCODE, 2)));
        return true;
    }
}
