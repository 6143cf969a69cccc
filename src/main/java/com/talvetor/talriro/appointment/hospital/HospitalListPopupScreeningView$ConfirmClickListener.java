/*
 * Handles the confirm button of the screening popup. It turns the two selected string resources
 * into text and passes both chosen values, with their texts, to the registered listener. While no
 * listener is set, the click does nothing.
 */
package com.talvetor.talriro.appointment.hospital;

import android.view.View;

class HospitalListPopupScreeningView$ConfirmClickListener implements View.OnClickListener {
   final HospitalListPopupScreeningView screeningView;

   HospitalListPopupScreeningView$ConfirmClickListener(HospitalListPopupScreeningView screeningView) {
      this.screeningView = screeningView;
   }

   @Override
   public void onClick(View v) {
      if (screeningView.itemChangeListener != null) {
         String waitTimeText = screeningView.getContext().getString(screeningView.selectedWaittimeTextRes);
         String levelText = screeningView.getContext().getString(screeningView.selectedLevelTextRes);
         screeningView.itemChangeListener.onConfirm(screeningView.selectedWaittime, waitTimeText, screeningView.selectedLevel, levelText);
      }

   }
}
