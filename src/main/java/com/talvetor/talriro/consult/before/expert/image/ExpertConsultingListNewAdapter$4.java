/*
 * Receives the outcome of TurnToQuankeConsultTask started by turnToQuankeConsult. On success, it
 * starts BeforeConsultingListActivity from the adapter's activity, using the consult id that the
 * task returns.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Intent;

import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;

class ExpertConsultingListNewAdapter$4
  implements TurnToQuankeConsultTask.TurnToQuankeConsultListener
{
  final ExpertConsultingListNewAdapter adapter;

  ExpertConsultingListNewAdapter$4(ExpertConsultingListNewAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onError(Exception ex)
  {
  }

  @Override
  public void onSuccess(String consultId)
  {
    Intent intent = BeforeConsultingListActivity.createIntent(this.adapter.activity, consultId);
    this.adapter.activity.startActivity(intent);
  }
}
