/*
 * Caches the child views of one schedule row, so InnerAdapter.getView looks them up once per
 * inflated row and reuses them whenever that row view is recycled; bindViewHolderViews fills the
 * fields.
 */
package com.talvetor.talriro.appointment.department;

import android.widget.ImageView;
import android.widget.TextView;

class DepartmentScheduleFragment$InnerAdapter$ViewHolder {

    final DepartmentScheduleFragment$InnerAdapter adapter;
    ImageView imageView;
    TextView nameView;
    TextView titleView;
    TextView dateView;
    TextView doctorView;
    TextView positionView;
    TextView specialtyView;
    TextView priceView;
    TextView tagView;

    DepartmentScheduleFragment$InnerAdapter$ViewHolder( DepartmentScheduleFragment$InnerAdapter adapter) {
        this.adapter = adapter;
    }
}
