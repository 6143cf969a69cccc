/*
 * Outcome of persisting a batch: the stored messages with their ids, or the error plus the
 * messages saved before it.
 */
package com.talvetor.talriro.internethospital.consulting;

import com.talvetor.talriro.dao.OnlineConsultMessage;

import java.util.List;

public interface OnlineMessageStorageTask$OnlineMessageStorageListener {

    void onStored(List<OnlineConsultMessage> messages);

    void onStoreFailed(Exception e, List<OnlineConsultMessage> messages);
}
