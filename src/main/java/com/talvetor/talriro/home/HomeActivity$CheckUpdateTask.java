package com.talvetor.talriro.home;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.setting.update.VersionInfo;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class HomeActivity$CheckUpdateTask extends RoboAsyncTask<VersionInfo> {
  final HomeActivity activity;

  protected HomeActivity$CheckUpdateTask(final HomeActivity a, Context applicationContext) {
    super(applicationContext);
    this.activity = a;
  }

  @Override
  public VersionInfo call() throws OperationFailedException, IOException, JSONException {
    return fetchVersionInfo();
  }

  public VersionInfo fetchVersionInfo() throws OperationFailedException, IOException,
      JSONException {
    return activity.mStub.getVersionInfo();
  }

  @Override
  protected void onSuccess(VersionInfo versionInfo) throws Exception {

    onVersionInfo(versionInfo);
  }

  protected void onVersionInfo(VersionInfo versionInfo) throws Exception {

    super.onSuccess(versionInfo);

    activity.checkingUpdate = false;

    if (activity.isVersionBelow(versionInfo.getForceUpdateVersion())) {
      showForceUpdateDialog(versionInfo);
    } else if (versionInfo.getVersionCode() > getVersionCode()) {
      showUpdateDialog(versionInfo);
    }
  }

  private void showUpdateDialog(final VersionInfo versionInfo) {
    DialogUtils.showOptionalButtonDialog(context, "发现新版本", "版本号：" + versionInfo.getVersionName() + "\n更新内容：" + versionInfo.getUpdateContent(), "取消",
        new HomeActivity$CheckUpdateTask$1(this), "立即更新", new HomeActivity$CheckUpdateTask$2(this, versionInfo));
  }

  private void showForceUpdateDialog(final VersionInfo versionInfo) {
    DialogUtils.showOptionalButtonDialog(context, "发现新版本", "版本号：" + versionInfo.getVersionName() + "\n更新内容：" + versionInfo.getUpdateContent(),
        "关闭", new HomeActivity$CheckUpdateTask$3(this), "立即更新", new HomeActivity$CheckUpdateTask$4(this, versionInfo));
  }

  private int getVersionCode() throws PackageManager.NameNotFoundException {
    return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
  }

}
