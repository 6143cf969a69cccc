/*
 * Lets the adapter report how many record items are currently ticked.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

public interface OfflineMedicalRecordAdapter$EhrItemIdsSizeChangedListener{
    void onSelectedCountChanged(int count);
}
