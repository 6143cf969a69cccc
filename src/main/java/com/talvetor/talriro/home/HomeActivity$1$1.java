package com.talvetor.talriro.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.setting.update.VersionInfo;
import com.talvetor.talriro.updateVersion.DownloadAPKFragment;

import java.io.IOException;

import org.json.JSONException;

class HomeActivity$1$1 extends ProgressRoboAsyncTask<VersionInfo> {
  final HomeActivity$1 outer;

  HomeActivity$1$1(final HomeActivity$1 outer, Context applicationContext) {
    super(applicationContext);
    this.outer = outer;
  }

  @Override
  public VersionInfo call() throws OperationFailedException, IOException, JSONException {
    return fetchVersionInfo();
  }

  @Override
  protected void onSuccess(VersionInfo versionInfo) throws PackageManager.NameNotFoundException,
      OperationFailedException {
    showDownloadDialog(versionInfo);
  }

  public VersionInfo fetchVersionInfo() throws OperationFailedException, IOException,
      JSONException {
    return outer.activity.mStub.getVersionInfo();
  }

  protected void showDownloadDialog(VersionInfo result) throws PackageManager.NameNotFoundException,
      OperationFailedException {
    super.onSuccess(result);
    String url = result.getDownloadUrl();
    DialogFragment newFragment = DownloadAPKFragment.newInstance(url);
    newFragment.setCancelable(false);
    newFragment.show(outer.activity.getSupportFragmentManager(), null);
  }

  @Override
  protected void onException(Exception e) {
    super.onException(e);
    outer.activity.finish();
  }
}
