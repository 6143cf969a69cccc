/*
 * Callback for the payByAlipay flow; on success it checks the order at once instead of waiting for
 * the activity to resume.
 */
package com.talvetor.talriro.appointment.order;

import com.talvetor.talriro.common.pay.IPayment;
import com.talvetor.talriro.common.pay.IPayment$Callback;

class AppointmentPayChannelActivity$1
  implements IPayment$Callback<String, String>
{
  final AppointmentPayChannelActivity activity;

  AppointmentPayChannelActivity$1(AppointmentPayChannelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(IPayment<String, String> payment, String result)
  {
    // Starts the check directly, then clears the flag so onResume does not start a second one.
    new AppointmentPayChannelActivity$CheckOrderDetailTask(this.activity, this.activity, this.activity.orderId).execute();
    this.activity.checkOrderOnResume = false;
  }

  @Override
  public void onFailure(IPayment<String, String> payment, String errorMsg)
  {
    this.activity.checkOrderOnResume = false;
  }
}
