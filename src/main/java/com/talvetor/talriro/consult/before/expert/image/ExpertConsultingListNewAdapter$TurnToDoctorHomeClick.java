/*
 * Click listener for the last row's bottom link, shown when doctorHomeState is nonzero. A tap
 * calls openDoctorHome on the adapter.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.view.View;

class ExpertConsultingListNewAdapter$TurnToDoctorHomeClick
  implements View.OnClickListener
{
  final ExpertConsultingListNewAdapter adapter;

  ExpertConsultingListNewAdapter$TurnToDoctorHomeClick(ExpertConsultingListNewAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.openDoctorHome();
  }
}
