package com.talvetor.talriro.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HomeActivity$5 extends Handler {
  final HomeActivity activity;

  HomeActivity$5(final HomeActivity context) {
    activity = context;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        if (!activity.isFinishing()) {
          activity.videoInviteView.setVisibility(View.GONE);
        }
        break;
    }
  }
}
