/*
 * Caches the views of one doctor row so a recycled row is rebound without new lookups; the adapter
 * fills it in bindViews and stores it as the row's tag.
 */
package com.talvetor.talriro.appointment.department;

import android.widget.ImageView;
import android.widget.TextView;

class DepartmentDoctorFragment$InnerAdapter$ViewHolder {

    ImageView avatar;
    TextView name;
    TextView subtitle;
    TextView introduction;
    TextView price;
    TextView fee;
    TextView tag;
    ImageView talriroBadge;
    ImageView orderBadge;

    final DepartmentDoctorFragment$InnerAdapter adapter;

    DepartmentDoctorFragment$InnerAdapter$ViewHolder(DepartmentDoctorFragment$InnerAdapter adapter) {
        this.adapter = adapter;
    }
}
