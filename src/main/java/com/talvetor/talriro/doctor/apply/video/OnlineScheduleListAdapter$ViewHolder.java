/*
 * Holds the five text views of one schedule row, so OnlineScheduleListAdapter looks them up only
 * once per inflated row.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.widget.TextView;

public class OnlineScheduleListAdapter$ViewHolder {
   TextView priceView;
   TextView remarkView;
   final OnlineScheduleListAdapter adapter;
   TextView statusView;
   TextView subtitleView;
   TextView titleView;

   public OnlineScheduleListAdapter$ViewHolder(OnlineScheduleListAdapter adapter) {
      this.adapter = adapter;
   }
}
