package com.talvetor.talriro.home;

import android.view.View;

import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;

class HomeActivity$4 implements CheckVideoInviteTask$CheckVideoInviteListener {
  final HomeActivity activity;

  HomeActivity$4(final HomeActivity context) {
    activity = context;
  }

  @Override
  public void onInviteLoaded(VideoOrderDetailEntity entity) {
    if (entity != null) {
      if (entity.getOrderStatus() == 1) {
        activity.videoInviteView.setVisibility(View.VISIBLE);
        activity.hideInviteHandler.sendEmptyMessageDelayed(1, 30 * 1000);
        activity.videoOrderEntity = entity;
      }
    }
  }

  @Override
  public void onInviteFailed(Exception e) {}
}
