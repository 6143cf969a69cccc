/*
 * Reacts to the area popup: a non-null city updates the fragment's areaId and areaName, relabels
 * the area filter, becomes the application's current city and triggers a reload, while clearing
 * the area only closes the popup.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListPopupAreaView;

class RelativeExpertGroupFragment$2
  implements ConsultExpertListPopupAreaView.IItemChangeListener
{
	final RelativeExpertGroupFragment fragment;

	RelativeExpertGroupFragment$2(RelativeExpertGroupFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onAreaChanged(CityEntity city)
	{
		if (city != null)
		{
			fragment.areaId = city.getAreaId();
			fragment.areaName = city.getAreaName();
			fragment.setFilterText(fragment.areaText, fragment.areaName);
			((TalriroApplication)fragment.app).setCurrentCity(city);
			fragment.resetAndReload();
		}
	}

	@Override
	public void onAreaCleared()
	{
		fragment.hidePopup();
	}
}
