/*
 * Narrows the city list's click handling: a click inside the bounds of cities marks that row
 * selected in the adapter and passes the city to the listener, if one is set, and clearSelection
 * sets the adapter's selected position to -1.
 */
package com.talvetor.talriro.appointment.hospital;

import android.view.View;
import android.widget.ListView;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.city.DetailCityListFragment;

public class HospitalListCityListFragment extends DetailCityListFragment
{

    private onListItemClickListener itemClickListener;
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // A null city list and any out-of-range position are ignored, leaving the selection
        // unchanged.
        if (cities != null && position >= 0 && position < cities.size())
        {
            adapter.setSelectedPosition(position);
            if (itemClickListener != null)
            {
                itemClickListener.onCitySelected(cities.get(position));
            }
        }
    }
    
    @Override
    public void clearSelection()
    {
        adapter.setSelectedPosition(-1);
    }
    
    public void setItemClickListener(onListItemClickListener listener)
    {
        itemClickListener = listener;
    }
    
    public static interface onListItemClickListener
    {
        void onCitySelected(CityEntity cityEntity);
    }
}
