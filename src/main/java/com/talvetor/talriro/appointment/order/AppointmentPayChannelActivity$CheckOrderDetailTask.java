/*
 * Asks the activity's cashier whether the order is payable and, when the answer is true, closes
 * the activity with result -1, which is Activity.RESULT_OK. It is started from onResume or
 * straight from the payByAlipay success callback, always with the activity's orderId.
 */
package com.talvetor.talriro.appointment.order;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.storage.StorageManager;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

class AppointmentPayChannelActivity$CheckOrderDetailTask extends ProgressRoboAsyncTask<Boolean>
{
  final AppointmentPayChannelActivity activity;
  private final String orderId;

  public AppointmentPayChannelActivity$CheckOrderDetailTask(AppointmentPayChannelActivity activity, Activity context, String orderId)
  {
    super(context);
    this.activity = activity;
    this.orderId = orderId;
  }

  @Override
  public Boolean call()
    throws OperationFailedException, IOException, InterruptedException, ParseException, JSONException
  {
    return checkOrderPaid();
  }

  public Boolean checkOrderPaid()
    throws OperationFailedException, IOException, InterruptedException, ParseException, JSONException
  {
    int i;
    // When the locally stored status for this order and cashier type equals 0, the task waits one
    // second before the remote check; any other status skips the wait.
    if (StorageManager.getInstance(this.context).queryPayOrderStatus(this.orderId, this.activity.cashier.getType()) == 0)
      i = 1;
    else
      i = 0;
    if (i != 0)
      Thread.sleep(1000L);
    return Boolean.valueOf(this.activity.cashier.isPayable(this.orderId, this.activity.extraId));
  }

  @Override
  protected void onSuccess(Boolean paid)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    super.onSuccess(paid);
    // A false answer leaves the activity open for another payment attempt.
    if (paid.booleanValue())
    {
      this.activity.setResult(-1);
      this.activity.finish();
    }
  }
}
