/*
 * Forwards clicks on the sort popup's top area to the sort view's listener as a dismiss request.
 * Nothing happens while no listener is set.
 */
package com.talvetor.talriro.appointment.hospital;

import android.view.View;

class HospitalListPopupSortView$DismissClickListener implements View.OnClickListener {
   final HospitalListPopupSortView sortView;

   HospitalListPopupSortView$DismissClickListener(HospitalListPopupSortView sortView) {
      this.sortView = sortView;
   }

   @Override
   public void onClick(View v) {
      if(this.sortView.changeListener != null) {
         this.sortView.changeListener.onDismiss();
      }

   }
}
