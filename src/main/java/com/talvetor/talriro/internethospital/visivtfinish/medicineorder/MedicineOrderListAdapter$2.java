/*
 * Negative-button handler for the delete confirmation dialog. It only dismisses the dialog and
 * leaves the order untouched.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.content.DialogInterface;

class MedicineOrderListAdapter$2 implements android.content.DialogInterface.OnClickListener {

    final MedicineOrderListAdapter adapter;

    MedicineOrderListAdapter$2(MedicineOrderListAdapter adapter)
    {
        this.adapter=adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

    }
}
