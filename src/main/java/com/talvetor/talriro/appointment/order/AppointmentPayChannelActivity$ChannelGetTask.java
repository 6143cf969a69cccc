/*
 * Loads the payment channels for the activity's hospital and hands them to showChannels, with
 * progress shown while it runs. Cancelling the task routes to confirmExit, so the user gets the
 * same exit path as pressing back.
 */
package com.talvetor.talriro.appointment.order;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class AppointmentPayChannelActivity$ChannelGetTask extends ProgressRoboAsyncTask<List<ChannelsInfo>>
{
  final AppointmentPayChannelActivity activity;
  private final String hospitalId;

  protected AppointmentPayChannelActivity$ChannelGetTask(AppointmentPayChannelActivity activity, Activity context)
  {
    super(context);
    this.activity = activity;
    // Copied at construction, so later changes to the activity field are not seen.
    this.hospitalId = activity.hospitalId;
  }

  @Override
  public List<ChannelsInfo> call()
    throws OperationFailedException, IOException, JSONException
  {
    return loadChannels();
  }

  public List<ChannelsInfo> loadChannels()
    throws OperationFailedException, IOException, JSONException
  {
    // Relies on the activity's cashier, which onCreate creates before starting this task; the id
    // goes in as a one-element array.
    return this.activity.cashier.getChannels(new String[] { this.hospitalId });
  }

  @Override
  protected void onSuccess(List<ChannelsInfo> channelsList)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    onChannelsLoaded(channelsList);
  }

  protected void onChannelsLoaded(List<ChannelsInfo> channelsList)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    // The base handling runs before the rows are shown.
    super.onSuccess(channelsList);
    this.activity.showChannels(channelsList);
  }

  @Override
  public void onCanncelled()
  {
    super.onCanncelled();
    this.activity.confirmExit();
  }
}
