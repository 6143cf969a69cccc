/*
 * Fetches how many people are queued ahead for this video order and shows the number on the order
 * screen. call() runs off the UI thread and asks the activity's server stub for the wait count of
 * the activity's orderId. onSuccess runs on the UI thread. A count of zero switches the screen to
 * the in-progress state through updateStateView(1), and the count text is written in every case.
 * The activity starts this task for status 0.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.pm.PackageManager;
import android.text.Html;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class VideoOrderDetailActivity$GetWaitPeopleTask extends RoboAsyncTask<Integer>
{
  final VideoOrderDetailActivity activity;

  protected VideoOrderDetailActivity$GetWaitPeopleTask(VideoOrderDetailActivity activity)
  {
    super(activity);
    this.activity = activity;
  }

  @Override
  public Integer call()
    throws OperationFailedException, IOException, JSONException
  {
    return fetchWaitPeopleCount();
  }

  @Override
  protected void onSuccess(Integer count)
    throws Exception {
    showWaitPeopleCount(count);
  }

  public Integer fetchWaitPeopleCount()
    throws OperationFailedException, IOException, JSONException
  {
    return this.activity.mStub.getVideoWaitCount(this.activity.orderId);
  }

  protected void showWaitPeopleCount(Integer count)
    throws Exception {
    super.onSuccess(count);
    // The Integer is unboxed here, so a null count would throw a NullPointerException.
    if (count.intValue() == 0)
      this.activity.updateStateView(1);
    // The count is wrapped in a red font tag and substituted into a format string, and
    // Html.fromHtml renders it. For example, 3 becomes "<font color=#cc0000>3</font>" inside the
    // formatted sentence.
    this.activity.waitPeopleText.setText(Html.fromHtml(context.getResources().getString(2131166304, new Object[] { "<font color=#cc0000>" + count + "</font>" })));
  }
}
