/*
 * Progress of sending one message: started before the request, then success with the updated
 * message, or failure.
 */
package com.talvetor.talriro.internethospital.consulting;

import com.talvetor.talriro.dao.OnlineConsultMessage;

public interface OnlineMessageSendTask$OnlineMessageSendListener {

    void onSendStarted();

    void onSendSucceeded(OnlineConsultMessage message);

    void onSendFailed(Exception e);
}
