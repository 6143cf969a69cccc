/*
 * Takes a BaseMessage and returns a boolean result for each push.
 */
package com.talvetor.talriro.common.push.receiver;

import com.talvetor.talriro.dao.BaseMessage;

/**
 * 处理推送消息的回调接口
 */
public interface PushMessageListenerInterface {
    public boolean handleMessage(BaseMessage message);
}
