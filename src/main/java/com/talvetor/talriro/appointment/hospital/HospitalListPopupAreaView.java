/*
 * A LinearLayout that holds a CurrentAreaChooseFragment and forwards selectCity to that fragment's
 * onCitySelected. The package-visible itemChangeListener is typed by the nested interface, which
 * reports a cancelled popup or a chosen city.
 */
package com.talvetor.talriro.appointment.hospital;

import android.content.Context;
import android.widget.LinearLayout;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.city.CurrentAreaChooseFragment;

public class HospitalListPopupAreaView extends LinearLayout
{
    private CurrentAreaChooseFragment areaChooseFragment;
    
    HospitalListPopupAreaView.IItemChangeListener itemChangeListener;
    
    public void selectCity(CityEntity cityEntity)
    {
        // Uses the fragment given to the constructor, without a null check.
        areaChooseFragment.onCitySelected(cityEntity);
    }
    
    /**
     * Takes the area chooser that selectCity hands the city to.
     */
    protected HospitalListPopupAreaView(Context context, CurrentAreaChooseFragment areaChooseFragment)
    {
        super(context);
        this.areaChooseFragment = areaChooseFragment;
    }
    
    public interface IItemChangeListener
    {
        void onPopupCancelled();
        
        void onCitySelected(CityEntity cityEntity);
    }
    
}
