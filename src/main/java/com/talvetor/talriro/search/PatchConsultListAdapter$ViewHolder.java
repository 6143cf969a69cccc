/*
 * Holds the six child views of one inflated consult row so that getView can refill a recycled row
 * without looking them up again; it is stored as the row's tag.
 */
package com.talvetor.talriro.search;

import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.doctor.home.MidEllipsizeTextView;

class PatchConsultListAdapter$ViewHolder {
    public ImageView avatarView;
    public TextView departmentView;
    public TextView descriptionView;
    public TextView doctorNameView;
    public MidEllipsizeTextView titleView;
    public TextView timeView;
    final PatchConsultListAdapter adapter;

    PatchConsultListAdapter$ViewHolder(PatchConsultListAdapter adapter) {
        this.adapter = adapter;
    }
}
