/*
 * Dialog button listener that only dismisses the dialog it was clicked in and does nothing else.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.DialogInterface;

class VideoOrderDetailActivity$5
  implements DialogInterface.OnClickListener
{
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
