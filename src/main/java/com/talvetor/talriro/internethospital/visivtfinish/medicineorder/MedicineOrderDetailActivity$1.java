/*
 * Negative button of the delete confirmation dialog: closing the dialog is its only action, so the
 * order stays as it is.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.content.DialogInterface;

class MedicineOrderDetailActivity$1 implements DialogInterface.OnClickListener {

    final MedicineOrderDetailActivity activity;

    MedicineOrderDetailActivity$1(MedicineOrderDetailActivity medicineorderdetailactivity) {
        super();
        activity = medicineorderdetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
