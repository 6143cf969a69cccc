/*
 * Caches the hospital-name text view and the nested item list of one outer row so that recycled
 * rows skip their lookups.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.widget.TextView;

import com.talvetor.talriro.common.view.NoScrollListView;

class OfflineMedicalRecordAdapter$ViewHolder {
    TextView dateView;
    NoScrollListView itemList;
    final OfflineMedicalRecordAdapter adapter;

    OfflineMedicalRecordAdapter$ViewHolder(OfflineMedicalRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
