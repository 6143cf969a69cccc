/*
 * Forwards a reset-button click to the screening view's listener, if one is set. The stored
 * selection and the checked boxes are left as they are.
 */
package com.talvetor.talriro.appointment.hospital;

import android.view.View;

class HospitalListPopupScreeningView$ResetClickListener implements View.OnClickListener {
   final HospitalListPopupScreeningView screeningView;

   HospitalListPopupScreeningView$ResetClickListener(HospitalListPopupScreeningView screeningView) {
      this.screeningView = screeningView;
   }

   @Override
   public void onClick(View v) {
      if (screeningView.itemChangeListener != null) {
         screeningView.itemChangeListener.onReset();
      }

   }
}
