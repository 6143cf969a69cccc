/*
 * Binds OnlineScheduleEntity items to rows of the doctor_card_online_schedule_item layout, setting
 * each row's title, subtitle, status, price and remark text from its item.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class OnlineScheduleListAdapter extends BaseItemListAdapter<OnlineScheduleEntity> {
  public OnlineScheduleListAdapter(Activity activity, List<OnlineScheduleEntity> items) {
    super(activity, items);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    OnlineScheduleEntity item = items.get(position);
    OnlineScheduleListAdapter$ViewHolder holder = null;
    // A null convertView means there is no recycled row. One is inflated, its five text views are
    // found once, and the holder is stored as the view's tag.
    if (convertView == null) {
      holder = new OnlineScheduleListAdapter$ViewHolder(this);
      convertView = inflater.inflate(R.layout.doctor_card_online_schedule_item, null);
      holder.titleView = (TextView) convertView.findViewById(R.id.title);
      holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
      holder.statusView = (TextView) convertView.findViewById(R.id.status);
      holder.priceView = (TextView) convertView.findViewById(R.id.price);
      holder.remarkView = (TextView) convertView.findViewById(R.id.remark);
      convertView.setTag(holder);
    } else {
      // A recycled row carries the holder tagged when it was inflated, which holds only if every
      // row came from this method.
      holder = (OnlineScheduleListAdapter$ViewHolder) convertView.getTag();
    }
    // All five fields are rewritten on every call, because a recycled row still shows the previous
    // item's text.
    holder.titleView.setText(item.getTitle());
    holder.subtitleView.setText(item.getSubtitle());
    holder.statusView.setText(item.getStatus());
    holder.priceView.setText(item.getPrice());
    holder.remarkView.setText(item.getRemark());
    return convertView;

  }
}
