package com.talvetor.talriro.home;

import android.view.View;

import com.talvetor.talriro.setting.update.VersionInfo;
import com.talvetor.talriro.updateVersion.NewVersionDownloadService;

class HomeActivity$CheckUpdateTask$2 implements View.OnClickListener {
  final HomeActivity$CheckUpdateTask task;
  final VersionInfo versionInfo;

  HomeActivity$CheckUpdateTask$2(final HomeActivity$CheckUpdateTask context, final VersionInfo versionInfo) {
    task = context;
    this.versionInfo = versionInfo;
  }

  @Override
  public void onClick(View v) {
    task.activity.startService(NewVersionDownloadService.createIntent(task.activity,
        versionInfo.getDownloadUrl()));
  }
}
