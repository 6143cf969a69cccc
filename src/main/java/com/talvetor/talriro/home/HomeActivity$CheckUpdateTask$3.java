package com.talvetor.talriro.home;

import android.view.View;

class HomeActivity$CheckUpdateTask$3 implements View.OnClickListener {
  final HomeActivity$CheckUpdateTask task;

  HomeActivity$CheckUpdateTask$3(final HomeActivity$CheckUpdateTask context) {
    task = context;
  }

  @Override
  public void onClick(View v) {
    task.activity.finish();
  }
}
