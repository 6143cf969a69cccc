/*
 * Callback for the payByQq flow; it only sets the flag that onResume reads.
 */
package com.talvetor.talriro.appointment.order;

import com.talvetor.talriro.common.pay.IPayment;
import com.talvetor.talriro.common.pay.IPayment$Callback;

class AppointmentPayChannelActivity$3
  implements IPayment$Callback<String, String>
{
  final AppointmentPayChannelActivity activity;

  AppointmentPayChannelActivity$3(AppointmentPayChannelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(IPayment<String, String> payment, String result)
  {
    // Success keeps the flag, so the order is checked once the activity resumes.
    this.activity.checkOrderOnResume = true;
  }

  @Override
  public void onFailure(IPayment<String, String> payment, String errorMsg)
  {
    // Failure clears it and skips that check.
    this.activity.checkOrderOnResume = false;
  }
}
