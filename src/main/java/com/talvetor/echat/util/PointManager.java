/*
 * Builds statistics events for the chat module and sends them through EventManager.sendEvent.
 * Callers get one shared instance with getInstance and give it a Context through init. It offers
 * one create method per event kind. Each method sets the event's message to one of the EMP_
 * constants, starts a JSON payload with getPointJSONObjet's channelId entry, adds its own fields
 * and sends the event with the stored context. The static channelId is read each time a point is
 * created, so it should be set before any points are made.
 */
package com.talvetor.echat.util;

import android.content.Context;

import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.EChatEventEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量数据采集类
 */
public class PointManager {

    private static final String TAG = "PointManager";
    // 登录类型 1-登录.2-重连.3-注销
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_RELOGIN = 2;
    public static final int TYPE_LOGOUT = 3;
    // 被强制下线.
    public static final int TYPE_FORCE_LOGOUT = 4;
    // 模块开始
    public static final String EMP_INIT_CHANNEL = "init_channel";
    // 初始化模块完成
    public static final String EMP_CREATE_CHANNEL_FINISH = "channel_finish";
    // 登录开始
    public static final String EMP_LOGIN = "login";
    // 登录完成
    public static final String EMP_LOGIN_FINISH = "login_finish";
    // 模块退出
    public static final String EMP_LOGOUT = "logout";
    // 接受消息
    public static final String EMP_RECEIVE_MSG = "receive_message";
    // 网络状态改变时
    public static final String EMP_NETWORK_STATUS = "network_states";
    // 异常捕获
    public static final String EMP_EXCEPTION = "exception";

    /**
     * Read by getPointJSONObjet for every payload at the moment a point is created. Following
     * org.json, a null value leaves the channelId key out of the payload.
     */
    public static String channelId;

    /**
     * Stays null until init is called, and every create method passes it to
     * EventManager.sendEvent, so init should run before the first point is created.
     */
    private Context context = null;

    private static volatile PointManager pointManager = null;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call that finds none and returns the stored one after
     * that. It does not call init, so a context set earlier on the instance is kept.
     */
    public static PointManager getInstance() {
        if (pointManager == null) {
            pointManager = new PointManager();
        }

        return pointManager;
    }

    /**
     * Example: createMsgPoint(12, 3) sends receive_message with {"channelId": channelId, "id": 12,
     * "type": 3}. If a put throws, the stack trace is printed and the event is still sent, with no
     * chat data set.
     */
    public void createMsgPoint(int dialogId, int msgType) {
        EChatEventEntity pack = new EChatEventEntity();
        pack.setChatMessage(EMP_RECEIVE_MSG);
        JSONObject data = getPointJSONObjet();
        try {
            data.put("id", dialogId);
            data.put("type", msgType);
            pack.setChatData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.sendEvent(pack, context);
    }

    /**
     * 采集异常信息点.
     */
    public void createExceptionPoint(String cause) {
        EChatEventEntity pack = new EChatEventEntity();
        pack.setChatMessage(EMP_EXCEPTION);
        // When EChatUtil.isNull(cause) is true, no payload is attached at all, not even channelId,
        // and the event is sent with only its message.
        if (!EChatUtil.isNull(cause)) {
            try {
                JSONObject data = getPointJSONObjet();
                data.put("cause", cause);
                pack.setChatData(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventManager.sendEvent(pack, context);
    }

    public void createNetworkPoint() {
        EChatEventEntity pack = new EChatEventEntity();
        pack.setChatMessage(EMP_NETWORK_STATUS);
        JSONObject data = getPointJSONObjet();
        try {
            // Reads NetworkUtil's static after and before types as they stand at call time, so
            // they must already hold the change being reported.
            data.put("new", NetworkUtil.networkTypeAfter);
            data.put("old", NetworkUtil.networkTypeBefore);
            pack.setChatData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventManager.sendEvent(pack, context);
    }

    /**
     * 初始化聊天插件的点.
     */
    public void createInitChannelPoint() {
        EChatEventEntity pack = new EChatEventEntity();
        pack.setChatMessage(EMP_INIT_CHANNEL);
        JSONObject data = getPointJSONObjet();
        // This payload carries only the channelId entry.
        pack.setChatData(data);
        EventManager.sendEvent(pack, context);
    }

    /**
     * 初始化聊天插件完成的点.
     */
    public void createInitChannelFinishPoint(boolean flag, String errorType) {
        EChatEventEntity pack = new EChatEventEntity();
        pack.setChatMessage(EMP_CREATE_CHANNEL_FINISH);
        JSONObject data = getPointJSONObjet();
        try {
            data.put("f", flag);
            // Following org.json, a null errorType is left out, so the payload then holds only
            // channelId and f.
            data.put("e", errorType);
            pack.setChatData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.sendEvent(pack, context);
    }

    public void createLoginPoint(int type) {
        EChatEventEntity pack = new EChatEventEntity();
        pack.setChatMessage(EMP_LOGIN);
        JSONObject data = getPointJSONObjet();
        try {
            // Any int is written as given. The TYPE_ constants 1 to 4 are the values defined here;
            // for example, TYPE_RELOGIN writes 2.
            data.put("type", type);
            pack.setChatData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.sendEvent(pack, context);
    }

    public void createLoginFinishPoint(boolean ret) {
        EChatEventEntity pack = new EChatEventEntity();
        pack.setChatMessage(EMP_LOGIN_FINISH);
        JSONObject data = getPointJSONObjet();
        try {
            data.put("ret", ret);
            pack.setChatData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.sendEvent(pack, context);
    }

    public void createLogoutPoint(int logoutType) {
        EChatEventEntity pack = new EChatEventEntity();
        pack.setChatMessage(EMP_LOGOUT);
        JSONObject data = getPointJSONObjet();
        try {
            data.put("type", logoutType);
            pack.setChatData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.sendEvent(pack, context);
    }

    /**
     * Starts every payload with the shared channelId. A JSONException here is only printed, and
     * the object is still returned.
     */
    private JSONObject getPointJSONObjet() {
        JSONObject pointData = new JSONObject();
        try {
            pointData.put("channelId", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pointData;
    }
}
