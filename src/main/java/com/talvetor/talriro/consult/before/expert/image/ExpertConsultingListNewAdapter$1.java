/*
 * Click listener that the adapter attaches to each chat row's avatar. A tap calls openDoctorHome,
 * which acts only when a doctor id is set.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.view.View;

class ExpertConsultingListNewAdapter$1
  implements View.OnClickListener
{
  final ExpertConsultingListNewAdapter adapter;

  ExpertConsultingListNewAdapter$1(ExpertConsultingListNewAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.openDoctorHome();
  }
}
