/*
 * Injects RoboGuice members in two steps through the activity's injector: non-view members in
 * onCreate, and view members once the view exists in onViewCreated.
 */
package com.talvetor.talriro.common.base;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;

import roboguice.RoboGuice;

/** A ListFragment with the app's injection: members in onCreate, views in onViewCreated. */
public class TempListFragment extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views exist only after super.onViewCreated, so view injection has to follow that
        // call.
        RoboGuice.getInjector(getActivity()).injectViewMembers(this);
    }
}
