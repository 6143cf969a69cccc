/*
 * Callers fill the public title, text, url and bitmap fields, then call send, which passes them
 * with the activity to mWeiboShareAPI. The constructor builds that object from the activity and
 * APP_KEY, registers a CancelDownloadListener on it, then makes its no-argument call.
 */
package com.talvetor.talriro.common.web.share.weibo;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.a.g;

public class WeiboFunction {
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    public g mWeiboShareAPI;
    public com.sina.weibo.sdk.auth.sso.a mSsoHandler;
    public String title;
    public String text;
    public String url;
    public Bitmap bitmap;
    private Activity activity;

    public WeiboFunction(Activity activity) {
        this.activity = activity;
        mWeiboShareAPI = g.a(activity, APP_KEY);
        mWeiboShareAPI.a(new CancelDownloadListener(this, activity));
        mWeiboShareAPI.a();
    }

    public void send() {
        mWeiboShareAPI.a(activity, title, text, url, bitmap);
    }
}
