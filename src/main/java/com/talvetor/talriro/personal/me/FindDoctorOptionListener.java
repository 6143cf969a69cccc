/*
 * Reacts to the option dialog opened from AttentionDoctorActivity. It starts FindDoctorActivity
 * only when the chosen item's label matches the find-doctor entry. It does not look at index, key
 * or type, so any other label does nothing.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;

import com.talvetor.talriro.common.view.OptionSelectedDialog$OnOptionItemSeletedListener;

import java.io.Serializable;

class FindDoctorOptionListener implements OptionSelectedDialog$OnOptionItemSeletedListener {


    final AttentionDoctorActivity activity;

    FindDoctorOptionListener(AttentionDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String itemName, int index, Serializable key,
                                 int type) {
        if ("找医生".equals(itemName)) {
            Intent intent = new Intent();
            intent.setClass(activity, FindDoctorActivity.class);
            activity.startActivity(intent);
        }

    }
}
