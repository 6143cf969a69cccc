/*
 * Receives the prompt string loaded by GetPromptMsgTask, or its failure.
 */
package com.talvetor.talriro.common.server.task;

public interface GetPromptMsgTask$GetPrompMsgListener {
    void onSuccess(String msg);

    void onException(Exception e);
}
