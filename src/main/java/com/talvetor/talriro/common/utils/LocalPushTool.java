/*
 * Builds a fixed JSON payload and parses it with AbsInstantMessage into an InstantMessage. If the
 * message needs an attachment, it fetches the file, then broadcasts the resulting BaseMessage
 * under the "pushMessage" extra with action "com.talvetor.talriro.receiver". The two public
 * methods differ only in the payload's id and message text.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.content.Intent;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.talriro.common.push.message.AbsInstantMessage;
import com.talvetor.talriro.common.push.message.InstantMessage;
import com.talvetor.talriro.dao.BaseMessage;

import java.io.File;

/**
 * 消息发送方法
 *
 */
public class LocalPushTool {

    /**
     * A single intent shared by all instances, and each send overwrites its "pushMessage" extra.
     */
    private static final Intent RECEIVER_INTENT = new Intent("com.talvetor.talriro.receiver");
    private Context context;

    AbsInstantMessage messageParser = new AbsInstantMessage();

    public LocalPushTool(Context ctx) {
        this.context = ctx;
    }

    /**
     * 发送小助手消息
     */
    public void pushWeiyiMessage() {
        // date is the current time in milliseconds, written as a JSON string.
        String jsonData = "{\"context\":{\"id\":\"-1\",\"message\":\"示例消息\"},\"date\":\""
                + System.currentTimeMillis() + "\",\"module\":\"push_weiyi_message_ptp_user\"}";
        sendPush(jsonData);
    }

    /**
     * 提交家庭联系人实名认证通知
     */
    public void pushFamilyAuthMessage() {
        String jsonData = "{\"context\":{\"id\":\"-2\",\"message\":\"提交家庭联系人实名认证通知\"},\"date\":\""
                + System.currentTimeMillis() + "\",\"module\":\"push_weiyi_message_ptp_user\"}";
        sendPush(jsonData);
    }

    private void sendPush(String jsonData) {
        Message<String> message = new Message<String>();
        message.setStrData(jsonData);
        try {
            InstantMessage instantMessage = new AbsInstantMessage().parse(message);
            BaseMessage baseMessage = instantMessage.getBaseMessage();
            if (instantMessage.needsDownload()) {
                // Runs on the calling thread before the broadcast. When the returned file exists,
                // the message context becomes its absolute path; otherwise the parsed context
                // stays.
                File file = FileDownloader.download(instantMessage.getFileUrl(),
                        instantMessage.getFileName());
                if (file != null && file.exists()) {
                    baseMessage.setContext(file.getAbsolutePath());
                }
            }
            RECEIVER_INTENT.putExtra("pushMessage", baseMessage);
            // A null message, or one with transfer type 14, is not broadcast.
            if (baseMessage != null && baseMessage.getTransferType() != 14) {
                context.sendBroadcast(RECEIVER_INTENT);
            }
        } catch (Exception e) {
            // On a parse or download error the stack trace is printed and no broadcast is sent.
            e.printStackTrace();
        }
    }
}
