/*
 * Receives the doctor page that DoctorFavTask reloads after toggling the favorite.
 */
package com.talvetor.talriro.common.server.task;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;

public interface DoctorFavTask$DoctorFavListener {
    void onSuccess2(DoctorHomePageEntity doctor);
}
