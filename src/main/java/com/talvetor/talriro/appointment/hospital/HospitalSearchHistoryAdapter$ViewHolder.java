/*
 * Caches a history row's two TextViews; getView stores it as the row's tag so recycled rows skip
 * the lookups.
 */
package com.talvetor.talriro.appointment.hospital;

import android.widget.TextView;

class HospitalSearchHistoryAdapter$ViewHolder
{
  public TextView clearText;
  public TextView historyText;
  final HospitalSearchHistoryAdapter adapter;

  HospitalSearchHistoryAdapter$ViewHolder(HospitalSearchHistoryAdapter adapter)
  {
    this.adapter = adapter;
  }
}
