/*
 * Handles taps on a record item inside one hospital's nested list: it builds a query string from
 * the tapped item's mpiId, ehrId and hospitalId plus the adapter's consultId, and asks
 * GetH5UrlTask to resolve the ehroffline-detail page, which $1$1 then opens.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.talriro.common.server.task.GetH5UrlTask;

class OfflineMedicalRecordAdapter$1 implements android.widget.AdapterView.OnItemClickListener {

    final OfflineMedicalRecordAdapter adapter;
    final OfflineMedicalEntity entity;

    OfflineMedicalRecordAdapter$1(OfflineMedicalRecordAdapter adapter, OfflineMedicalEntity entity)
    {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = "?nmpi="+entity.ehrItems.get(position).mpiId+"&nehrid=" +
                entity.ehrItems.get(position).ehrId+"&hospid=" +
                entity.ehrItems.get(position).hospitalId+"&consuid="+adapter.consultId;
        new GetH5UrlTask(adapter.context, "ehroffline-detail",
                item, new OfflineMedicalRecordAdapter$1$1(this)).execute();
    }

}
