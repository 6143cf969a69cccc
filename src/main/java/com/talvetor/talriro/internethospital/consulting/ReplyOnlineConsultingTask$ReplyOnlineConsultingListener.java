/*
 * Result of a reply request: the server's message on success, or the exception.
 */
package com.talvetor.talriro.internethospital.consulting;

import com.talvetor.talriro.dao.OnlineConsultMessage;

public interface ReplyOnlineConsultingTask$ReplyOnlineConsultingListener {

    void onReplySucceeded(OnlineConsultMessage message);

    void onReplyFailed(Exception e);
}
