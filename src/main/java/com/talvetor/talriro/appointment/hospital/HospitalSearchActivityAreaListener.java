/*
 * Receives area choices from an area popup view and applies them to the activity's area fields and
 * label. It closes the popup when an area is chosen or the popup is cancelled.
 */
package com.talvetor.talriro.appointment.hospital;

import com.talvetor.talriro.appointment.city.CityEntity;

class HospitalSearchActivityAreaListener implements HospitalListPopupAreaView.IItemChangeListener {
	HospitalSearchActivity activity;
	
	@Override
	public void onCitySelected(CityEntity city) {
		// A null city is ignored.
		if (city != null) {
			activity.areaId = city.getAreaId();
			activity.areaName = city.getAreaName();
			activity.setFilterLabel(activity.areaText, activity.areaName);
			activity.dismissPopup();
		}
	}

	@Override
	public void onPopupCancelled() {
		activity.hidePopup();
	}
}
