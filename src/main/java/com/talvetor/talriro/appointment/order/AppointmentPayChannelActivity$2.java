/*
 * Callback for the payByWechat flow; it decides whether the activity's onResume will check the
 * order.
 */
package com.talvetor.talriro.appointment.order;

import com.talvetor.talriro.common.pay.IPayment;
import com.talvetor.talriro.common.pay.IPayment$Callback;

class AppointmentPayChannelActivity$2
  implements IPayment$Callback<String, String>
{
  final AppointmentPayChannelActivity activity;

  AppointmentPayChannelActivity$2(AppointmentPayChannelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(IPayment<String, String> payment, String result)
  {
    // Leaves the check to onResume by keeping the flag set.
    this.activity.checkOrderOnResume = true;
  }

  @Override
  public void onFailure(IPayment<String, String> payment, String errorMsg)
  {
    // On failure no order check runs on resume.
    this.activity.checkOrderOnResume = false;
  }
}
