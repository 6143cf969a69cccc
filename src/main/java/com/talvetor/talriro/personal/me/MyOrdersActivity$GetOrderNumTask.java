package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * Fetches the four tab counts in the background and hands them to the activity.
 */
class MyOrdersActivity$GetOrderNumTask extends RoboAsyncTask<List<Integer>>
{
  final MyOrdersActivity activity;

  protected MyOrdersActivity$GetOrderNumTask(MyOrdersActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  public List<Integer> call()
    throws OperationFailedException, IOException, JSONException
  {
    return fetchOrderNums();
  }

  @Override
  protected void onSuccess(List<Integer> list)
    throws Exception
  {
    handleOrderNums(list);
  }

  public List<Integer> fetchOrderNums()
    throws OperationFailedException, IOException, JSONException
  {
    return this.activity.mStub.getOrderCounts();
  }

  /**
   * Appends rather than replaces, so numList is expected to be empty, which holds because the task
   * runs only when no counts were saved. Counts are stored as strings in server order.
   */
  protected void handleOrderNums(List<Integer> list)
    throws Exception
  {
    super.onSuccess(list);
    for (int i = 0; i < list.size(); i++)
      this.activity.numList.add("" + list.get(i));
    this.activity.refreshOrderCounts();
  }
}
