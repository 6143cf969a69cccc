package com.talvetor.talriro.hospital.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.talvetor.talriro.R;

import java.util.List;

/**
 * Shows the map icon only on rows whose detail has a location, reading from the fragment's
 * navigationDetails by the same position as the list rows.
 */
class HospitalFloorsFragment$1 extends SimpleAdapter
{
    HospitalFloorsFragment$1(HospitalFloorsFragment hospitalfloorsfragment, Context context, List list, int resource, String from[], int to[])
    {
        super(context, list, resource, from, to);
        fragment = hospitalfloorsfragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        String s;
        View view1 = super.getView(i, view, viewgroup);
        View view2 = view1.findViewById(R.id.map_image_img);
        s = fragment.navigationDetails.get(i).getLocation();
        if (s != null && s.length() > 0)
        {
            view2.setVisibility(View.VISIBLE);
        } else
        {
            view2.setVisibility(View.GONE);
        }
        return view1;
    }

    final HospitalFloorsFragment fragment;
}
