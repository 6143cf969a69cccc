/*
 * Caches the child views of one doctor row so getView looks them up once per inflated row;
 * initViewHolder fills every field and the holder is stored as the row's tag.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RelativeDoctorListAdapter$ViewHolder {

    ImageView avatar;
    ImageView avatarBadge;
    TextView nameText;
    TextView titleText;
    ImageView scoreIcon;
    TextView scoreText;
    TextView countText;
    TextView hospitalText;
    ImageView hospitalIcon;
    TextView departmentText;
    TextView specialtyText;
    TextView introText;
    ImageView videoIcon;
    ImageView phoneIcon;
    ImageView levelIcon;
    View divider;
}
