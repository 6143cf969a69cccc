/*
 * Receives the loaded floor details, stores them on the fragment first so the adapter and click
 * handler can index them, then builds the list.
 */
package com.talvetor.talriro.hospital.navigation;

import java.util.List;

class HospitalFloorsFragment$NavigationDetailListener
    implements NavigationDetailTask$INavigationDetail
{

    final HospitalFloorsFragment fragment;

    HospitalFloorsFragment$NavigationDetailListener(HospitalFloorsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDetailsLoaded(List<NavigationDetail> details)
    {
        fragment.navigationDetails = details;
        fragment.showFloors(details);
    }
}
