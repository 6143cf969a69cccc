/*
 * Receives the integer that GetCodeTypeTask loads for an order's expert.
 */
package com.talvetor.talriro.common.server.task;

public interface GetCodeTypeTask$GetCodeTypeListener {
    void onCodeType(int codeType);
}
