/*
 * Positive button of the exit dialog, which cancels the order in the background; the task then
 * finishes the activity.
 */
package com.talvetor.talriro.appointment.order;

import android.content.DialogInterface;

class AppointmentPayChannelActivity$5
  implements DialogInterface.OnClickListener
{
  final AppointmentPayChannelActivity activity;

  AppointmentPayChannelActivity$5(AppointmentPayChannelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    String cancelId = this.activity.orderId;
    // Cashier type 4 cancels by extraId; every other type uses orderId.
    if (this.activity.cashierType == 4)
      cancelId = this.activity.extraId;
    new AppointmentPayChannelActivity$OrderCancelTask(this.activity, this.activity, cancelId).execute();
  }
}
