/*
 * Receives the page address resolved for a tapped record item and opens it in WebShareAcvtiity,
 * using the context of the adapter that owns the click listener; the key argument is ignored.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

class OfflineMedicalRecordAdapter$1$1 implements GetH5UrlTask$GetH5UrlListener
{

    final OfflineMedicalRecordAdapter$1 parent;

    OfflineMedicalRecordAdapter$1$1(OfflineMedicalRecordAdapter$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onUrl(String key, String url) {
        parent.adapter.context.startActivity(WebShareAcvtiity.createIntent(parent.adapter.context, url,
                false, 0));
    }

}
