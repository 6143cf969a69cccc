/*
 * Lists recommended doctors for a disease. The doctor list, the query and the disease id arrive as
 * fragment arguments. onCreateView reads them, and onViewCreated inflates one row per doctor into
 * a container. Each row shows an avatar, the name, an optional volunteer icon and an optional vote
 * count. A row tap runs GetDoctorDetailTask through DoctorClick, and on success opens the doctor
 * comment screen for this disease. The more button opens the related-doctor search for the query
 * instead.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask$GetDoctorDetailListener;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.doctor.comment.DoctorCommentActivity;
import com.talvetor.talriro.search.RelativeDoctorActivity;

import java.util.ArrayList;

public class DiseaseSuitDoctorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The list is stored as Serializable, so every element must be Serializable;
     * DiseaseSuitDoctorEntity is.
     */
    public static DiseaseSuitDoctorFragment newInstance(ArrayList<DiseaseSuitDoctorEntity> doctors,
            String diseaseId, String query) {
        DiseaseSuitDoctorFragment fragment = new DiseaseSuitDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DiseaseSuitDoctorFragment.doctors", doctors);
        bundle.putString("DiseaseSuitDoctorFragment.query", query);
        bundle.putString("DiseaseSuitDoctorFragment.diseaseId", diseaseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String query;
    String diseaseId;
    private ArrayList<DiseaseSuitDoctorEntity> doctors;
    private TextView moreButton;
    private LinearLayout doctorContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Arguments are read here, before the view exists, so the fields are set by the time
        // onViewCreated renders.
        query = getArguments().getString("DiseaseSuitDoctorFragment.query");
        diseaseId = getArguments().getString("DiseaseSuitDoctorFragment.diseaseId");
        @SuppressWarnings("unchecked")
        ArrayList<DiseaseSuitDoctorEntity> doctorEntities = (ArrayList<DiseaseSuitDoctorEntity>) getArguments()
                .getSerializable("DiseaseSuitDoctorFragment.doctors");
        this.doctors = doctorEntities;
        return inflater.inflate(R.layout.fragment_disease_recommond_doctors, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Like the related-results fragment, this cast requires a LinearLayout container.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_ten);
        moreButton = (TextView) view.findViewById(R.id.more);
        moreButton.setOnClickListener(this);
        doctorContainer = (LinearLayout) view.findViewById(R.id.doctor_container);
        renderDoctors();
    }

    /**
     * Adds rows without clearing doctorContainer first. A null doctors list throws, and an empty
     * one leaves the container with no rows.
     */
    private void renderDoctors() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The loop variable is final because each row's DoctorClick keeps its own doctor.
        for (final DiseaseSuitDoctorEntity doctor : doctors) {
            View doctorView = inflater.inflate(R.layout.item_disease_recommend_doctor, null);
            ImageView avatarView = (ImageView) doctorView.findViewById(R.id.avatar);
            ImageView volunteerView = (ImageView) doctorView.findViewById(R.id.item_arrow);
            TextView nameView = (TextView) doctorView.findViewById(R.id.name);
            TextView voteView = (TextView) doctorView.findViewById(R.id.vote);
            i.a(getActivity())
                    .a(ThumbnailUtils.getThumbnail(doctor.photoUrl), avatarView,
                            ImageDecoratorUtils.getDecoratorOne(getActivity()));
            // The volunteer icon is removed entirely with GONE rather than hidden, so it takes no
            // space.
            if (doctor.hasVolunteer) {
                volunteerView.setVisibility(View.VISIBLE);
            } else {
                volunteerView.setVisibility(View.GONE);
            }
            nameView.setText(doctor.doctorName);
            // The vote label is dropped only when the count is exactly "0", which is also the
            // default from fromJson. For example "15" shows "15" followed by the vote suffix.
            if ("0".equals(doctor.voteCount)) {
                voteView.setVisibility(View.GONE);
            } else {
                voteView.setVisibility(View.VISIBLE);
                voteView.setText(doctor.voteCount + "票");
            }
            doctorView.setOnClickListener(new DoctorClick(this, doctor));
            doctorContainer.addView(doctorView);
        }
    }

    @Override
    public void onClick(View v) {
        // The more button ignores diseaseId and searches by the query alone.
        Intent intent = RelativeDoctorActivity.createIntentWithFrom(getActivity(), query, "0", 4);
        startActivity(intent);
    }

    /**
     * Static, so it holds the fragment only through this explicit field and reads diseaseId from
     * it.
     */
    static class DoctorClick implements View.OnClickListener, GetDoctorDetailTask$GetDoctorDetailListener {

        final DiseaseSuitDoctorFragment fragment;
        private DiseaseSuitDoctorEntity doctor;

        public DoctorClick(DiseaseSuitDoctorFragment fragment, DiseaseSuitDoctorEntity doctor) {
            super();
            this.fragment = fragment;
            this.doctor = doctor;
        }

        @Override
        public void onClick(View v) {
            // Each tap starts a new detail fetch; the comment screen opens only when the task
            // calls back.
            new GetDoctorDetailTask(fragment.getActivity(), doctor.doctorId, this).execute();
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onSuccess(DoctorHomePageEntity result) {
            // The task can finish after the fragment has left its activity; without an activity,
            // building the intent and starting it cannot proceed, so the result is dropped.
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.startActivity(DoctorCommentActivity.createIntent(fragment.getActivity(),
                    result, fragment.diseaseId, -1));
        }
    }

}
