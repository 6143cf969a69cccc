/*
 * Callback that CheckWhetherCanVideoTask calls with the fetched buy status or with the failure.
 */
package com.talvetor.talriro.common.server.task;

import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;

public interface CheckWhetherCanVideoTask$CheckWhetherCanVideoListener {
    void onSuccess(DoctorIsBuyEntity videoData);

    void onException(Exception e);
}
