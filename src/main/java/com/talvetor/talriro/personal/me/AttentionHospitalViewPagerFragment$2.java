/*
 * Click handler for the second hospital slot. It toggles that entity's followed flag and switches
 * its favourite icon background to match, changing only the in-memory object.
 */
package com.talvetor.talriro.personal.me;

import android.view.View;
import android.widget.ImageView;

import com.talvetor.talriro.hospital.home.AttentionHospitalEntity;

class AttentionHospitalViewPagerFragment$2 implements android.view.View.OnClickListener {
    final AttentionHospitalViewPagerFragment fragment;
    final AttentionHospitalEntity entity;
    final ImageView favIcon;

    AttentionHospitalViewPagerFragment$2(AttentionHospitalViewPagerFragment fragment, AttentionHospitalEntity entity, ImageView favIcon) {
        this.fragment = fragment;
        this.entity = entity;
        this.favIcon = favIcon;
    }

    @Override
    public void onClick(View view) {
        // Each click flips the state once, so two clicks restore both the flag and the icon.
        if (this.entity.isFollowed()) {
            this.favIcon.setBackgroundResource(2130838811);
            this.entity.setFollowed(false);
        } else {
            this.favIcon.setBackgroundResource(2130838809);
            this.entity.setFollowed(true);
        }
    }
}
