/*
 * List adapter for the floor rows that, besides the texts bound by SimpleAdapter, shows a map icon
 * only on rows whose NavigationDetail has a non-empty location, the same rows a click can open.
 */
package com.talvetor.talriro.hospital.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.talvetor.talriro.R;

import java.util.List;

class HospitalFloorsFragment$1 extends SimpleAdapter
{
    HospitalFloorsFragment$1(HospitalFloorsFragment hospitalfloorsfragment, Context context, List list, int resource, String from[], int to[])
    {
        super(context, list, resource, from, to);
        fragment = hospitalfloorsfragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        String location;
        View row = super.getView(position, convertView, parent);
        View mapIcon = row.findViewById(R.id.map_image_img);
        location = fragment.navigationDetails.get(position).getLocation();
        // Rows are recycled, so visibility is set in both branches; position indexes
        // navigationDetails because the rows were built from it in order.
        if (location != null && location.length() > 0)
        {
            mapIcon.setVisibility(View.VISIBLE);
        } else
        {
            mapIcon.setVisibility(View.GONE);
        }
        return row;
    }

    final HospitalFloorsFragment fragment;
}
