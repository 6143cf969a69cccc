/*
 * Caches one order row's child views in the row's tag, so recycled rows skip repeated view
 * lookups.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.widget.LinearLayout;
import android.widget.TextView;

class MedicineOrderListAdapter$ViewHolder {

    public TextView title;
    public TextView status;
    public TextView price;
    public TextView actionButton;
    public LinearLayout drugsLayout;
    public LinearLayout actionLayout;

    MedicineOrderListAdapter$ViewHolder()
    {
    }
}
