/*
 * Caches one AttentionDoctorAdapter row's views, so a recycled row skips the findViewById lookups.
 */
package com.talvetor.talriro.personal.me;

import android.widget.ImageView;
import android.widget.TextView;

class AttentionDoctorAdapter$ViewHolder {
    ImageView photo;
    ImageView videoIcon;
    ImageView phoneIcon;
    TextView name;
    TextView hospital;
    TextView deptInfo;
    TextView countText;
    TextView expertise;
    TextView priceText;
}
