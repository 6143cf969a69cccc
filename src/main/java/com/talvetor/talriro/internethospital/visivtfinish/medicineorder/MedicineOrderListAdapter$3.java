/*
 * Positive-button handler for the delete confirmation dialog. It starts deleting the order number
 * captured when the dialog was built, then dismisses the dialog.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.content.DialogInterface;

class MedicineOrderListAdapter$3 implements android.content.DialogInterface.OnClickListener {

    final MedicineOrderListAdapter adapter;
    final String orderNo;

    MedicineOrderListAdapter$3(MedicineOrderListAdapter adapter, String orderNo)
    {
        this.adapter=adapter;
        this.orderNo=orderNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        adapter.deleteOrder(orderNo);
        dialog.dismiss();

    }
}
