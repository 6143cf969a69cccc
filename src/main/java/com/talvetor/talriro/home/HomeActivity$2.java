package com.talvetor.talriro.home;

import android.content.DialogInterface;

class HomeActivity$2 implements DialogInterface.OnClickListener {
  final HomeActivity activity;

  HomeActivity$2(final HomeActivity context) {
    activity = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
  }
}
