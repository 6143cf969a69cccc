/*
 * Listener for the consult-count request: a loaded entity is shown through showConsultCount, while
 * errors are ignored and leave the count text unchanged.
 */
package com.talvetor.talriro.doctor.apply.image;

import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.base.GetConsultCountEntityTask;

class DoctorImageHomeFragment$1 implements GetConsultCountEntityTask.GetConsultCountEntityListener {
   final DoctorImageHomeFragment fragment;

   DoctorImageHomeFragment$1(DoctorImageHomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onEntityLoaded(ConsultCountEntity result) {
      this.fragment.showConsultCount(result);
   }

   @Override
   public void onError(Exception exception) {
   }
}
