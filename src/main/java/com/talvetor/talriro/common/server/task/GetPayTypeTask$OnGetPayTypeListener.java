/*
 * Receives the pay type from GetPayTypeTask plus the caller's showResult flag.
 */
package com.talvetor.talriro.common.server.task;

public interface GetPayTypeTask$OnGetPayTypeListener {
    public void onPayType(int payType, boolean showResult);
}
