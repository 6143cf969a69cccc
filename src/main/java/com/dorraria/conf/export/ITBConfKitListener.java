package com.dorraria.conf.export;

import android.content.Context;
import android.view.View;

import com.tb.conf.api.struct.CTBUserEx;

/**
 * Callback interface
 */
public interface ITBConfKitListener {

    /**
     * 通知app  SDK已经注册成功，且发送消息有效
     */
    public boolean TbConfNotification_OnMessageRegisted();

    /**
     * 通知app SDK侧发生了退出会议事件
     *
     * @param termID       退会用户终端id
     * @param userName     退会用户昵称
     * @param isFromKickOff 是否为被踢出会，true表示被踢出会
     *                      false 非踢出会议（可能是主动退出，可能是异常情况）
     */
    public boolean TbConfNotification_OnMeetingLeft(Context context,long termID, String userName, boolean isFromKickOff);


    /**
     * 通知app SDK侧发生了有用户加入或离开，或者了人信息更新。人走的时候传入的ConfUser对象不为NULL，里面的帐号没清空，方便回调给应用程序端以查找对应的人以便于更新数据
     * @param peer      人
     */
    public boolean TbConfNotification_OnUserUpdate(Context context,CTBUserEx peer);
    /**
     * Join and leave are reported separately from general updates; on leave the peer object still
     * carries its account so the app can find the matching user.
     */
    public boolean TbConfNotification_OnUserJoin(Context context,CTBUserEx peer );
    public boolean TbConfNotification_OnUserLeft(Context context,CTBUserEx peer);

    /**
     * 通知app SDK侧发生了自己加入到会议了。
     */
    public boolean TbConfNotification_OnMeetingJoined(Context context,long termID,String userName ,boolean isHost);

    /**
     * 通知app重新创建某个UI
     * @param type 可以为TBConfKitMacros.CreateUITYPE_ALL
     * @param containerView 父view
     */
    public boolean TbConfNotification_On3rdCreateUI(Context context,int type,View containerView);

    /**
     * 第三方检测到第三方某个UI响应
     * @param type type 可以为TBConfKitMacros.CreateUITYPE_ALL
     * @param userdata 预留
     */
    public boolean TbConfNotification_On3rdUIResponse(Context context,int type,String userdata);

    /**
     * 第三方通知上层destroy某个UI
     * @param type  type 可以为TBConfKitMacros.CreateUITYPE_ALL
     */
    public boolean TbConfNotification_On3rdDestroyUI(Context context,int type);

    /**
     * 会议创建的回调
     */
    public boolean TbConfNotification_OnMeetingCreated(Context context,long termID,String meetingID,String meetingtTopic);


    /**
     * 会议界面结束时的通知
     */
    public boolean TbConfNotification_OnConfUITerminate(Context context,long termID,String meetingID);
}
