/*
 * Opens the home screen of one followed doctor. It keeps the owning AttentionDoctView and an
 * AttentionDoctor, and on a click builds an intent from the doctor's id and starts it through the
 * view's context.
 */
package com.talvetor.talriro.common.view;

import android.content.Intent;
import android.view.View;

import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.personal.me.AttentionDoctor;

class AttentionDoctView$ImageLayoutClick implements View.OnClickListener {
    AttentionDoctView attentionDoctView;
    private AttentionDoctor doctor;

    AttentionDoctView$ImageLayoutClick(AttentionDoctView attentionDoctView, AttentionDoctor doctor) {
        this.attentionDoctView = attentionDoctView;
        this.doctor = doctor;
    }

    @Override
    public void onClick(View view) {
        Intent intent = DoctorHomeActivity.createIntent(attentionDoctView.context, doctor.getDoctorId());
        attentionDoctView.context.startActivity(intent);
    }
}
