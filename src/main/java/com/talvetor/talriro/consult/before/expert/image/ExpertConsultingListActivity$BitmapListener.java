/*
 * Bridges BitmapUtil's completion callback back to the activity: once a bitmap has been saved, its
 * saved path is passed to sendImageMessage, which builds and sends an image message.
 */
package com.talvetor.talriro.consult.before.expert.image;

import com.talvetor.talriro.common.view.utils.BitmapUtil$BitmapFinishListener;

class ExpertConsultingListActivity$BitmapListener
  implements BitmapUtil$BitmapFinishListener
{
  final ExpertConsultingListActivity activity;

  ExpertConsultingListActivity$BitmapListener(ExpertConsultingListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onBitmapSaved(String path)
  {
    activity.sendImageMessage(path);
  }
}
