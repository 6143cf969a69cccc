package com.talvetor.talriro.home;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.talvetor.talriro.setting.update.VersionInfo;
import com.talvetor.talriro.updateVersion.DownloadAPKFragment;

class HomeActivity$CheckUpdateTask$4 implements View.OnClickListener {
  final HomeActivity$CheckUpdateTask task;
  final VersionInfo versionInfo;

  HomeActivity$CheckUpdateTask$4(final HomeActivity$CheckUpdateTask context, final VersionInfo versionInfo) {
    task = context;
    this.versionInfo = versionInfo;
  }

  @Override
  public void onClick(View v) {
    DialogFragment newFragment =
        DownloadAPKFragment.newInstance(versionInfo.getDownloadUrl());
    newFragment.setCancelable(false);
    newFragment.show(task.activity.getSupportFragmentManager(), null);
  }
}
