// Stand-in for Baidu's analytics service (com.baidu.mobstat.StatService): sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    /**
     * Empty here, while Baidu's SDK records page statistics on these calls.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAppChannel(String channel) {
    }

    public static void setAppChannel(Context context, String channel, boolean save) {
    }
}
