/*
 * Reports the hospital the user picked and its position in the list.
 */
package com.talvetor.talriro.doctor.view;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;

public interface HospitalSelector$OnOptionItemSeletedListener {
	public void onOptionItemSelected(DoctorHomePageEntity.DoctorHospital hospital, int position);
}
