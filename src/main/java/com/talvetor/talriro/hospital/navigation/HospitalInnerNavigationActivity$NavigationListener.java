/*
 * Handles the hospital navigation result for HospitalInnerNavigationActivity: an empty inner type
 * shows the empty text instead of the tabs; otherwise the path and type are stored on the
 * activity, so onSaveInstanceState can keep them, and the plane and floors tabs are built.
 */
package com.talvetor.talriro.hospital.navigation;

import android.view.View;

class HospitalInnerNavigationActivity$NavigationListener
    implements HospitalNavigationTask.IHospitalNavigation
{

    final HospitalInnerNavigationActivity activity;

    HospitalInnerNavigationActivity$NavigationListener(HospitalInnerNavigationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNavigationLoaded(HospitalNavigation hospitalnavigation)
    {
        if (hospitalnavigation.getInnerType().equals(""))
        {
            activity.tabHost.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else
        {
            activity.tabHost.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            activity.currentUrl = hospitalnavigation.getInnerPath();
            activity.currentId = hospitalnavigation.getInnerType();
            activity.setupTabs(hospitalnavigation.getInnerPath(), hospitalnavigation.getInnerType());
        }
    }
}
