/*
 * Hands a loaded consultation count to DoctorVideoHomeFragment.showConsultCount. onError does
 * nothing, so after a failed load the count line keeps whatever text it already had.
 */
package com.talvetor.talriro.doctor.apply.video;

import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.base.GetConsultCountEntityTask;

class DoctorVideoHomeFragment$1 implements GetConsultCountEntityTask.GetConsultCountEntityListener {
   final DoctorVideoHomeFragment fragment;

   DoctorVideoHomeFragment$1(DoctorVideoHomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onEntityLoaded(ConsultCountEntity entity) {
      this.fragment.showConsultCount(entity);
   }

   @Override
   public void onError(Exception e) {}
}
