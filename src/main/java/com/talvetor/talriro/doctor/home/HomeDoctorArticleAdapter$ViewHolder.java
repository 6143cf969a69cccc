/*
 * Caches an article row's title view and its count view, which shows text derived from the
 * article's date.
 */
package com.talvetor.talriro.doctor.home;

import android.widget.TextView;

class HomeDoctorArticleAdapter$ViewHolder {

    TextView titleView;
    TextView countView;
    final HomeDoctorArticleAdapter adapter;

    HomeDoctorArticleAdapter$ViewHolder(HomeDoctorArticleAdapter adapter) {
        this.adapter = adapter;
    }
}
