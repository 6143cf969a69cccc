/*
 * Turns a VideoAcceptTask reply into a join: when the JSON has a non-null enterInfo, it is parsed
 * into a VideoEntryNotify and passed to onEntry of listener.activity, and a JSONException shows a
 * parameter-error toast instead.
 */
package com.talvetor.talriro.common.video;

import com.talvetor.talriro.common.push.message.video.VideoEntryNotify;
import com.talvetor.talriro.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VideoUIReceiveActivity$WYVideoListener$1 implements VideoAcceptTask.VideoAcceptListener {
    VideoUIReceiveActivity.WYVideoListener listener;

    public void onAccepted(JSONObject result) {
        if (!result.isNull("enterInfo")) {
            VideoEntryNotify notify = new VideoEntryNotify();
            try {
                notify.fromJson(result);
                listener.activity.onEntry(notify);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showTopToast(listener.activity, "参数异常");
            }
        }
    }

    public void onError(Exception exp) {

    }
}
