/*
 * Dialog button listener that asks its held activity to place the service phone call, then
 * dismisses the dialog.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.DialogInterface;

class VideoOrderDetailActivity$3
  implements DialogInterface.OnClickListener
{
  VideoOrderDetailActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.callServicePhone();
    dialog.dismiss();
  }
}
