/*
 * Click handler for a row's action button. It keeps the order the row showed when it was bound and
 * passes it to handleAction, which picks the step by status.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.view.View;

class MedicineOrderListAdapter$1 implements android.view.View.OnClickListener {

    final MedicineOrderListEntity entityItem;
    final MedicineOrderListAdapter adapter;

    MedicineOrderListAdapter$1(MedicineOrderListAdapter adapter, MedicineOrderListEntity entityItem)
    {
        this.adapter=adapter;
        this.entityItem=entityItem;
    }

    @Override
    public void onClick(View v)
    {
        adapter.handleAction(entityItem);
    }

}
