/*
 * Supplies notification rows for a list. Each row shows the entity's title and a relative date
 * that DateUtils builds from the entity's content string. Views are recycled through a ViewHolder
 * kept in the row's tag.
 */
package com.talvetor.talriro.doctor.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DateUtils;

import java.util.List;

public class DoctorNotificationAdapter extends BaseAdapter {

    private List<DoctorNotificationEntity> entities;

    private Context context;

    private LayoutInflater inflater;

    public DoctorNotificationAdapter(Context context,
            List<DoctorNotificationEntity> entities) {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorNotificationAdapter$ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // in the tag is reused, so every row must carry one.
        if (convertView == null) {
            holder = new DoctorNotificationAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.doctor_notification_item,
                    null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.notification_title_tv);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.notification_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (DoctorNotificationAdapter$ViewHolder) convertView.getTag();
        }
        DoctorNotificationEntity entity = entities.get(position);
        holder.titleView.setText(entity.getTitle());
        // The time label comes from getContent passed through DateUtils.formatRelativeDate.
        holder.timeView.setText(DateUtils.formatRelativeDate(entity.getContent()));
        return convertView;
    }

}
