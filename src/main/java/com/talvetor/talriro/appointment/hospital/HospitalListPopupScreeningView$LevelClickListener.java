/*
 * Applies a click on a hospital-level option. It reads the option's position from the clicked
 * view's tag, stores that position's level value and string resource in the screening view, shows
 * the text, and checks only that box.
 */
package com.talvetor.talriro.appointment.hospital;

import android.view.View;

class HospitalListPopupScreeningView$LevelClickListener implements View.OnClickListener {
   final HospitalListPopupScreeningView screeningView;

   HospitalListPopupScreeningView$LevelClickListener(HospitalListPopupScreeningView screeningView) {
      this.screeningView = screeningView;
   }

   @Override
   public void onClick(View v) {
      // Stays 0 when the tag is null or not an Integer, because the caught exception is ignored;
      // that selects the first option, value -1.
      int pos = 0;

      try {
         pos = ((Integer)v.getTag()).intValue();
      } catch (Exception e) {
         ;
      }

      int max = screeningView.levelTextRes.length < screeningView.levelValues.length?screeningView.levelTextRes.length:screeningView.levelValues.length;
      if(pos >= 0 && pos <= max) {
         screeningView.selectedLevel = screeningView.levelValues[pos];
         screeningView.selectedLevelTextRes = screeningView.levelTextRes[pos];
         screeningView.levelText.setText(screeningView.selectedLevelTextRes);
         screeningView.selectCheckBox(screeningView.levelBoxs, pos);
      }

   }
}
