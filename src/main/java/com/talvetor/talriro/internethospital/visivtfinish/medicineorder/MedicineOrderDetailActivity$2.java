/*
 * Positive button of the delete confirmation dialog: starts the order deletion, then closes the
 * dialog.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.content.DialogInterface;

class MedicineOrderDetailActivity$2 implements DialogInterface.OnClickListener {

    final MedicineOrderDetailActivity activity;

    MedicineOrderDetailActivity$2(MedicineOrderDetailActivity medicineorderdetailactivity) {
        super();
        activity = medicineorderdetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // deleteOrder only starts an asynchronous task, so the dialog closes without waiting for
        // the server.
        activity.deleteOrder();
        dialoginterface.dismiss();
    }
}
