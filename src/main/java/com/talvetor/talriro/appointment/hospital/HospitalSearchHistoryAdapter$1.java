/*
 * Click listener for the clear row that getView builds; a tap forwards straight to the owning
 * adapter's clearHistory.
 */
package com.talvetor.talriro.appointment.hospital;

import android.view.View;

class HospitalSearchHistoryAdapter$1
  implements View.OnClickListener
{
  final HospitalSearchHistoryAdapter adapter;

  HospitalSearchHistoryAdapter$1(HospitalSearchHistoryAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.clearHistory();
  }
}
