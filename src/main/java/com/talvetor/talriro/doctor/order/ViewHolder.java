/*
 * Holds the four text views of one schedule row, filled in by the adapter when it builds that row.
 */
package com.talvetor.talriro.doctor.order;

import android.widget.TextView;

final class ViewHolder {

    final DoctScheduleListViewSimulationAdapter adapter;

    public TextView dateText;
    public TextView titleText;
    public TextView priceText;
    public TextView statusText;

    ViewHolder(DoctScheduleListViewSimulationAdapter adapter) {
        this.adapter = adapter;
    }
}
