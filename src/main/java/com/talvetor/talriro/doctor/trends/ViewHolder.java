/*
 * Caches the child views of one publish row. DoctorTrendsAdapter stores it as the row's tag, so a
 * recycled row is rebound without looking up its views again.
 */
package com.talvetor.talriro.doctor.trends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {

    final DoctorTrendsAdapter adapter;

    public ImageView thumbnail;
    public TextView nameText;
    public TextView dateText;
    public TextView contentText;
    public TextView summaryText;
    public LinearLayout h5Container;
    public TextView titleText;
    public View divider;

    ViewHolder(DoctorTrendsAdapter adapter) {
        this.adapter = adapter;
    }

}
