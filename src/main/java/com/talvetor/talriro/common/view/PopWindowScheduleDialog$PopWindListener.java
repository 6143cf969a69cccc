package com.talvetor.talriro.common.view;

/** Told when the schedule dialog opens and closes. */
public interface PopWindowScheduleDialog$PopWindListener {
    void onShow();

    void onDismiss();
}
