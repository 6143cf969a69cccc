/*
 * Receives the string GetImageForZhejiangTask loads for an order, or its failure.
 */
package com.talvetor.talriro.common.server.task;

public interface GetImageForZhejiangTask$GetImageForZhejiangListener {
    void onSuccess(String payInfoUrl);

    void onException(Exception e);
}
