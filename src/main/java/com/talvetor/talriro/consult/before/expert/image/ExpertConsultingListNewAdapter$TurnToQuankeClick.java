/*
 * Click listener for the last row's bottom action, shown when isTurnable holds. A tap opens the
 * confirmation dialog through showTurnToQuankeDialog.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.view.View;

class ExpertConsultingListNewAdapter$TurnToQuankeClick
  implements View.OnClickListener
{
  final ExpertConsultingListNewAdapter adapter;

  ExpertConsultingListNewAdapter$TurnToQuankeClick(ExpertConsultingListNewAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.showTurnToQuankeDialog();
  }
}
