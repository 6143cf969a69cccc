/*
 * Holds the avatar, text views and click area of one follow-up doctor row, filled once at
 * inflation and reused through the row's tag.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyFollowUpListAdapter$ViewHolder
{
  public ImageView avatar;
  public TextView nameView;
  public TextView titleView;
  public TextView hospitalView;
  public TextView departmentView;
  public View clickArea;
  final MyFollowUpListAdapter adapter;

  public MyFollowUpListAdapter$ViewHolder(MyFollowUpListAdapter myFollowUpListAdapter)
  {
    adapter = myFollowUpListAdapter;
  }
}
