/*
 * Caches the child views of one doctor row, so PatchDoctorListAdapter looks them up once per
 * inflated row and gets them back from the row's tag when the row is reused.
 */
package com.talvetor.talriro.search;

import android.widget.ImageView;
import android.widget.TextView;

class PatchDoctorListAdapter$ViewHolder {
    ImageView photoView;
    ImageView verifiedView;
    TextView nameView;
    TextView titleView;
    ImageView scoreIconView;
    TextView scoreView;
    TextView countView;
    TextView feeView;
    ImageView feeIconView;
    TextView labelView;
    TextView hospitalView;
    TextView specialtyView;
    ImageView badgeOneView;
    ImageView badgeTwoView;
    ImageView levelIconView;
}
