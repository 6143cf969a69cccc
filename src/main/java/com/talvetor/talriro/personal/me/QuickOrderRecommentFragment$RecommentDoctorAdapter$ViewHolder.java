package com.talvetor.talriro.personal.me;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a recommended-doctor row's three views, so findViewById runs once per inflated row.
 */
class QuickOrderRecommentFragment$RecommentDoctorAdapter$ViewHolder
{
  public TextView infoView;
  public TextView nameView;
  public ImageView avatarView;
}
