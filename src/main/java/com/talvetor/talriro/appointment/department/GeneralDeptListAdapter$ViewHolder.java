/*
 * Caches the name and check views of one general-department row, so recycled rows skip the
 * lookups.
 */
package com.talvetor.talriro.appointment.department;

import android.widget.ImageView;
import android.widget.TextView;

class GeneralDeptListAdapter$ViewHolder {

    final GeneralDeptListAdapter adapter;
    TextView nameView;
    ImageView checkView;

    GeneralDeptListAdapter$ViewHolder( GeneralDeptListAdapter adapter ) {
        this.adapter = adapter;
    }
}
