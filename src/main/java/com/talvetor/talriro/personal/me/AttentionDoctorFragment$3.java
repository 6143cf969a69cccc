/*
 * Click listener attached to the new-message header row of the doctor list. It keeps a reference
 * to the fragment and does nothing on click.
 */
package com.talvetor.talriro.personal.me;

import android.view.View;

class AttentionDoctorFragment$3
        implements  	android.view.View.OnClickListener {
    final AttentionDoctorFragment fragment;

    AttentionDoctorFragment$3(AttentionDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The new-message header has no click action.
    }
}
