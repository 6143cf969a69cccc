// Stand-in for the QQ open SDK's entry class (com.tencent.tauth.Tencent): createInstance, and
// a(activity, params, listener), the share to Qzone, answered as c answers.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent extends c {
    private Tencent(String appId) {
        super(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void a(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }
}
