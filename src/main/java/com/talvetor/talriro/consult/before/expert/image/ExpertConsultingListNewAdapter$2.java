/*
 * Handles the confirm button of the dialog built in showTurnToQuankeDialog. Pressing it calls
 * turnToQuankeConsult, which runs TurnToQuankeConsultTask for the adapter's consultId.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.DialogInterface;

class ExpertConsultingListNewAdapter$2
  implements DialogInterface.OnClickListener
{
  final ExpertConsultingListNewAdapter adapter;

  ExpertConsultingListNewAdapter$2(ExpertConsultingListNewAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.adapter.turnToQuankeConsult();
  }
}
