/*
 * Click listener for one disease tag. It opens DoctorCommentActivity with the fragment's entity,
 * this tag's disease name and type -1.
 */
package com.talvetor.talriro.doctor.home;

import android.view.View;

import com.talvetor.talriro.doctor.comment.DoctorCommentActivity;

class DoctorHomeInfoFragment$DiseaseTipsClick implements android.view.View.OnClickListener {

    public DoctorHomeInfoFragment$DiseaseTipsClick(DoctorHomeInfoFragment fragment, String diseaseName) {
        this.fragment = fragment;
        this.diseaseName = diseaseName;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(DoctorCommentActivity.createIntent(fragment.getActivity(), fragment.homePageEntity, diseaseName, -1));
    }

    /**
     * Set when the tag is created, so each tag filters by its own disease.
     */
    private String diseaseName;

    final DoctorHomeInfoFragment fragment;
}
