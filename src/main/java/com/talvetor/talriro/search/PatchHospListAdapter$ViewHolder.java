/*
 * Holds the looked-up views of one hospital row, which PatchHospListAdapter stores as the row's
 * tag and reuses; it also keeps the adapter that created it.
 */
package com.talvetor.talriro.search;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apmem.tools.layouts.FlowLayout;

class PatchHospListAdapter$ViewHolder {
    public TextView nameView;
    public TextView levelView;
    public ImageView logoView;
    public TextView ratingView;
    public TextView distanceView;
    public FlowLayout featureLayout;
    public TextView featureView;
    public LinearLayout tagContainer;
    public ImageView flagView;
    final PatchHospListAdapter adapter;

    PatchHospListAdapter$ViewHolder(PatchHospListAdapter adapter) {
        this.adapter = adapter;
    }
}
