/*
 * Video-call backend used by VideoUIReceiveActivity: joinRoom then joinChannel enter a call,
 * callUser places one, leaveRoom and stopVideo end it, and events go to the listener given to
 * setListener.
 */
package com.talvetor.talriro.common.video;

import android.content.Context;

public interface WYVideoService {

    /**
     * 加入会议
     */
    int joinRoom(Context context, String appKey, String appInitInfo);


    /**
     * 加入频道
     */
    int joinChannel(String enterInfo);


    /**
     * 主动呼叫
     */
    int callUser(String id, String token);


    /**
     * 离开频道
     */
    int leaveRoom();

    /**
     * 离开会议
     */
    int stopVideo();

    /**
     * 设置监听
     */
    void setListener(WYVideoServiceListener listener);

}
