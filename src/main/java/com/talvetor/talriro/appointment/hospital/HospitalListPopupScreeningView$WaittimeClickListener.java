/*
 * Applies a click on a wait-time option. It reads the option's index from the tag that
 * createCheckBoxes set, stores that index's value and string resource in the screening view,
 * updates the label, and checks only that box.
 */
package com.talvetor.talriro.appointment.hospital;

import android.view.View;

class HospitalListPopupScreeningView$WaittimeClickListener implements View.OnClickListener {
   final HospitalListPopupScreeningView screeningView;

   HospitalListPopupScreeningView$WaittimeClickListener(HospitalListPopupScreeningView screeningView) {
      this.screeningView = screeningView;
   }

   @Override
   public void onClick(View v) {
      // Stays 0 when the tag is null or not an Integer, because the caught exception is ignored;
      // that picks the first option, value -1.
      int pos = 0;

      try {
         pos = ((Integer)v.getTag()).intValue();
      } catch (Exception e) {
         ;
      }

      int max = screeningView.waittimeTextRes.length < screeningView.waittimeValues.length?screeningView.waittimeTextRes.length:screeningView.waittimeValues.length;
      if(pos >= 0 && pos <= max) {
         screeningView.selectedWaittime = screeningView.waittimeValues[pos];
         screeningView.selectedWaittimeTextRes = screeningView.waittimeTextRes[pos];
         screeningView.waittimeText.setText(screeningView.selectedWaittimeTextRes);
         screeningView.selectCheckBox(screeningView.waittimeBoxs, pos);
      }

   }
}
