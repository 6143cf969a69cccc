/*
 * Negative button of the exit dialog; instead of cancelling, it calls submitPay to retry with the
 * currently checked channel.
 */
package com.talvetor.talriro.appointment.order;

import android.content.DialogInterface;

class AppointmentPayChannelActivity$4
  implements DialogInterface.OnClickListener
{
  final AppointmentPayChannelActivity activity;

  AppointmentPayChannelActivity$4(AppointmentPayChannelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.submitPay();
  }
}
