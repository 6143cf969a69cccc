/*
 * Callback for dismissing the sort popup and for picking a new sort.
 */
package com.talvetor.talriro.appointment.hospital;

public interface HospitalListPopupSortView$IItemChangeListener {

    void onDismiss();

    void onSortChanged(String sort, String sortName);
}
