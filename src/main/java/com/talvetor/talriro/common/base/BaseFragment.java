package com.talvetor.talriro.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import roboguice.RoboGuice;

/** Base for the app's fragments: injects members in onCreate and views in onViewCreated. */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RoboGuice.getInjector(getActivity()).injectViewMembers(this);
    }
}
