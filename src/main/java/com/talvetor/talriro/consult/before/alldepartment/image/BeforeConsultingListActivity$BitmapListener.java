/*
 * Receives BitmapUtil's finish callback and hands the saved image path to the owning activity's
 * sendImageMessage, turning a processed picture into an outgoing chat message.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import com.talvetor.talriro.common.view.utils.BitmapUtil$BitmapFinishListener;

class BeforeConsultingListActivity$BitmapListener
        implements BitmapUtil$BitmapFinishListener {
	final BeforeConsultingListActivity activity;

	BeforeConsultingListActivity$BitmapListener(BeforeConsultingListActivity activity){
		this.activity = activity;
	}
    @Override
    public void onBitmapSaved(String path){
        activity.sendImageMessage(path);
    }
}
