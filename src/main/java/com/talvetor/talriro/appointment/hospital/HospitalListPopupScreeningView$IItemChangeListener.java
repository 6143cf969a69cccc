/*
 * Callback for the screening popup's reset and confirm buttons.
 */
package com.talvetor.talriro.appointment.hospital;

public interface HospitalListPopupScreeningView$IItemChangeListener {

    void onReset();

    void onConfirm(int waitTimeId, String waitTimeText, int level, String levelText);
}
