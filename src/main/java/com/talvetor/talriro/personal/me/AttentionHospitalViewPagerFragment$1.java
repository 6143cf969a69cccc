/*
 * Click handler for the first hospital slot. It flips the entity's followed flag and swaps the
 * favourite icon's background to match. Only the in-memory entity changes; nothing is sent
 * anywhere.
 */
package com.talvetor.talriro.personal.me;

import android.view.View;
import android.widget.ImageView;

import com.talvetor.talriro.hospital.home.AttentionHospitalEntity;

class AttentionHospitalViewPagerFragment$1 implements View.OnClickListener {
    final AttentionHospitalViewPagerFragment fragment;
    final AttentionHospitalEntity entity;
    final ImageView favIcon;

    AttentionHospitalViewPagerFragment$1(
            AttentionHospitalViewPagerFragment fragment,
            AttentionHospitalEntity entity, ImageView favIcon) {
        this.fragment = fragment;
        this.entity = entity;
        this.favIcon = favIcon;
    }

    @Override
    public void onClick(View view) {
        // A followed entity becomes unfollowed with the other background, and the reverse. The two
        // backgrounds are the same ones onViewCreated picks for each state.
        if (this.entity.isFollowed()) {
            this.favIcon
                    .setBackgroundResource(2130838811);
            this.entity.setFollowed(false);
        } else {
            this.favIcon
                    .setBackgroundResource(2130838809);
            this.entity.setFollowed(true);
        }
    }
}
