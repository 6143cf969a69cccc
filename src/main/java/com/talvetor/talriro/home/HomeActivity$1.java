package com.talvetor.talriro.home;

import android.content.DialogInterface;

class HomeActivity$1 implements DialogInterface.OnClickListener {
  final HomeActivity activity;

  HomeActivity$1(final HomeActivity context) {
    activity = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    new HomeActivity$1$1(this, activity).execute();
  }
}
