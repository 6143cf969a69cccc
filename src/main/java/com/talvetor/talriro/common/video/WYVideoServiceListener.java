/*
 * Callbacks a WYVideoService raises: self and member join and leave, an end-call request, and
 * numeric call status codes with a message.
 */
package com.talvetor.talriro.common.video;

import android.content.Context;

public interface WYVideoServiceListener {
    void onSelfJoined();

    void onMemberJoined(String memberId);

    void onSelfLeft();

    void onMemberLeft(String memberId);

    void onEndCallRequested(Context context);

    void onCallStatus(long status, String msg);
}
