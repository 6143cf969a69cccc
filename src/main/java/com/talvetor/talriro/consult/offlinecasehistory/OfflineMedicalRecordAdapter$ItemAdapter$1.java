/*
 * Toggles the tick on one record item: it flips the item's selected flag, adds or removes its
 * ehrItemId in the parent adapter's shared selectedIds, reports the new count to the listener and
 * redraws the nested list so the check icon follows.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.view.View;

class OfflineMedicalRecordAdapter$ItemAdapter$1 implements View.OnClickListener {

    final OfflineMedicalRecordAdapter$ItemAdapter adapter;
    final OfflineMedicalDetailEntity detail;

    OfflineMedicalRecordAdapter$ItemAdapter$1(OfflineMedicalRecordAdapter$ItemAdapter adapter,
            OfflineMedicalDetailEntity detail)
    {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.selected) {
            detail.selected = false;
            adapter.parentAdapter.selectedIds.remove(detail.ehrItemId);
        } else {
            detail.selected = true;
            adapter.parentAdapter.selectedIds.add(detail.ehrItemId);
        }
        adapter.parentAdapter.listener.onSelectedCountChanged(adapter
                .parentAdapter.selectedIds.size());
        adapter.notifyDataSetChanged();
    }

}
