/*
 * Lets the adapter ask its host screen to reload the order list.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

public interface MedicineOrderListAdapter$DoRefreshOrderListCallBack {

    public abstract void doRefreshOrderList();
}
