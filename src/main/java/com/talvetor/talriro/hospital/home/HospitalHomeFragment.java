package com.talvetor.talriro.hospital.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Opens the H5 home page of the hospital given as brief.
 */
public class HospitalHomeFragment extends Fragment {

    public static HospitalHomeFragment newInstance(String brief) {
        HospitalHomeFragment fragment = new HospitalHomeFragment();
        Bundle args = new Bundle();
        args.putString("brief", brief);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            HospitalHomeActivity.start(getActivity(), getArguments().getString("brief"));
        }
    }
}
