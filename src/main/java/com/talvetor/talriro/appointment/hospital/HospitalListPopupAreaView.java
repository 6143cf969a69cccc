package com.talvetor.talriro.appointment.hospital;

import android.widget.LinearLayout;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.appointment.city.CurrentAreaChooseFragment;

public class HospitalListPopupAreaView extends LinearLayout
{
    private CurrentAreaChooseFragment areaChooseFragment;
    
    HospitalListPopupAreaView.IItemChangeListener itemChangeListener;
    
    public void selectCity(CityEntity cityEntity)
    {
        areaChooseFragment.onCitySelected(cityEntity);
    }
    
    /**
     * Passes a null context to LinearLayout, so this constructor cannot make a usable view.
     */
    protected HospitalListPopupAreaView()
    {
        super(null);
    }
    
    public interface IItemChangeListener
    {
        void onPopupCancelled();
        
        void onCitySelected(CityEntity cityEntity);
    }
    
}
