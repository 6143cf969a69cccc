/*
 * Cancels the order through the cashier and then ends the activity with result code 2.
 */
package com.talvetor.talriro.appointment.order;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class AppointmentPayChannelActivity$OrderCancelTask extends ProgressRoboAsyncTask<String>
{
  final AppointmentPayChannelActivity activity;
  private final String orderId;

  protected AppointmentPayChannelActivity$OrderCancelTask(AppointmentPayChannelActivity activity, Activity context, String orderId)
  {
    super(context);
    this.activity = activity;
    this.orderId = orderId;
    // The progress dialog cannot be dismissed, so the user cannot leave while the cancel runs.
    getDialog().setCancelable(false);
  }

  @Override
  public String call()
    throws OperationFailedException, IOException, JSONException
  {
    return cancelOrder();
  }

  public String cancelOrder()
    throws OperationFailedException, IOException, JSONException
  {
    // Skips the cancel call when the cashier says the order is not cancellable, yet still reaches
    // onSuccess and finishes.
    if (this.activity.cashier.isCancellable())
      this.activity.cashier.cancel(this.orderId);
    return null;
  }

  @Override
  protected void onSuccess(String result)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    super.onSuccess(result);
    this.activity.setResult(2);
    this.activity.finish();
  }

  @Override
  protected void onException(Exception e)
  {
    super.onException(e);
    this.activity.setResult(2);
    // Result 2 is set for every exception, but only OperationFailedException finishes; others such
    // as IOException leave the screen open.
    if ((e instanceof OperationFailedException))
      this.activity.finish();
  }
}
