/*
 * Fetches navigation details for one hospital through the injected server stub and hands them to a
 * callback. call returns the list from fetchDetails, and onSuccess casts it back for
 * handleDetails. handleDetails runs the base success handling first, then notifies the callback.
 */
package com.talvetor.talriro.hospital.navigation;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class NavigationDetailTask extends ProgressRoboAsyncTask
{

  @Inject
  ITalriroServerStub mStub;
  private String hospitalId;
  private NavigationDetailTask$INavigationDetail callback;

  public Object call()
    throws OperationFailedException, IOException, JSONException
  {
    return fetchDetails();
  }

  protected void onSuccess(Object t)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    // The cast holds because call returns fetchDetails's list.
    handleDetails((List<NavigationDetail>)t);
  }

  public NavigationDetailTask(Activity activity, String hospitalId, NavigationDetailTask$INavigationDetail navigationDetailCallback) {
    super(activity);
    this.hospitalId = hospitalId;
    this.callback = navigationDetailCallback;
  }

  public List<NavigationDetail> fetchDetails()
    throws OperationFailedException, IOException, JSONException
  {
    return this.mStub.getNavigationDetails(this.hospitalId);
  }

  protected void handleDetails(List<NavigationDetail> details)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    super.onSuccess(details);
    // A null result skips the callback, so onDetailsLoaded never receives null.
    if (details != null)
      this.callback.onDetailsLoaded(details);
  }
}
