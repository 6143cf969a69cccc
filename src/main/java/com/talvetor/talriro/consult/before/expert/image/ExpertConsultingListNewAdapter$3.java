/*
 * Handles the cancel button of that same dialog. It only dismisses the dialog, so no task starts
 * and the consult stays as it is.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.DialogInterface;

class ExpertConsultingListNewAdapter$3
  implements DialogInterface.OnClickListener
{
  final ExpertConsultingListNewAdapter adapter;

  ExpertConsultingListNewAdapter$3(ExpertConsultingListNewAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
