/*
 * Caches an article row's title and time TextViews; it is stored as the row's tag so that recycled
 * rows skip the lookups.
 */
package com.talvetor.talriro.doctor.home;

import android.widget.TextView;

class DoctorArticleAdapter$ViewHolder {
    TextView timeView;
    TextView titleView;
    final DoctorArticleAdapter adapter;

    DoctorArticleAdapter$ViewHolder(DoctorArticleAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
