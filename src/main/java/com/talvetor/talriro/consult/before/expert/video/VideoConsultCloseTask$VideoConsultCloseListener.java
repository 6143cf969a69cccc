/*
 * Callbacks for VideoConsultCloseTask: success with its result, or the exception.
 */
package com.talvetor.talriro.consult.before.expert.video;

public interface VideoConsultCloseTask$VideoConsultCloseListener {
    void onSuccess(String s);

    void onException(Exception e);
}
