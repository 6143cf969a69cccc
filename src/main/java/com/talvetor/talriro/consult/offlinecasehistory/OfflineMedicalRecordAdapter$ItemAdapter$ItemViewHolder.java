/*
 * Caches the title, doctor and check-icon views of one nested record row so that a recycled row
 * skips the findViewById lookups.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.widget.ImageView;
import android.widget.TextView;

class OfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder{
    TextView titleView;
    TextView doctorView;
    ImageView checkIcon;
    final OfflineMedicalRecordAdapter$ItemAdapter adapter;

    OfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder(OfflineMedicalRecordAdapter$ItemAdapter adapter) {
        this.adapter = adapter;
    }
}
