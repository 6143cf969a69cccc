package com.talvetor.talriro.home;

import android.view.View;

class HomeActivity$CheckUpdateTask$1 implements View.OnClickListener {
  final HomeActivity$CheckUpdateTask task;

  HomeActivity$CheckUpdateTask$1(final HomeActivity$CheckUpdateTask context) {
    task = context;
  }

  @Override
  public void onClick(View v) {}
}
