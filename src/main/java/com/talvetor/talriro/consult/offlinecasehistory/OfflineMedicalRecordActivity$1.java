package com.talvetor.talriro.consult.offlinecasehistory;

// restores the list position after a further page was appended
class OfflineMedicalRecordActivity$1 implements Runnable {

    final OfflineMedicalRecordActivity activity;

    OfflineMedicalRecordActivity$1(OfflineMedicalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.firstVisiblePosition);
    }
}
