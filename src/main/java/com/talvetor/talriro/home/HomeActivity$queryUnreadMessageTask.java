package com.talvetor.talriro.home;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import roboguice.util.RoboAsyncTask;

class HomeActivity$queryUnreadMessageTask extends RoboAsyncTask<Integer> {
  final HomeActivity activity;

  protected HomeActivity$queryUnreadMessageTask(final HomeActivity a, Context context) {
    super(context);
    this.activity = a;
  }

  @Override
  public Integer call() {
    return queryUnreadCount();
  }

  @Override
  protected void onSuccess(Integer totalUnreadCount) throws Exception {
    super.onSuccess(totalUnreadCount);
    showUnreadCount(totalUnreadCount);
  }

  public Integer queryUnreadCount() {
    return activity.storageManager.sumUnreadNum();
  }

  protected void showUnreadCount(Integer result) throws PackageManager.NameNotFoundException,
      OperationFailedException {
    activity.setFragmentPage(result.intValue());
  }
}
