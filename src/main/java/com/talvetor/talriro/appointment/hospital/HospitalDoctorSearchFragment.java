package com.talvetor.talriro.appointment.hospital;

import android.os.Bundle;

/**
 * The hospital search results of HospitalSearchActivity for a keyword the activity hands over,
 * within the area, sort and screening filters chosen there.
 */
public class HospitalDoctorSearchFragment extends HospitalSearchFragment {

    public static HospitalDoctorSearchFragment newInstance(String keyword) {
        HospitalDoctorSearchFragment fragment = new HospitalDoctorSearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getArguments() == null ? null : getArguments().getString("keyword");
    }

    public void setSearchQuery(String query) {
        keyword = query;
        HospitalSearchActivity filters = (HospitalSearchActivity) getActivity();
        areaId = filters.areaId;
        sort = filters.sort;
        waitFlag = filters.waitFlag;
        levelFlag = filters.levelFlag;
        searchStatus = null;
        hasNoResult = false;
        refresh();
    }
}
