package com.talvetor.talriro.home;

import java.util.TimerTask;

class HomeActivity$3 extends TimerTask {
  final HomeActivity activity;

  HomeActivity$3(final HomeActivity context) {
    activity = context;
  }

  @Override
  public void run() {
    activity.backPressed = false;
    activity.exitTimeout = true;
  }
}
