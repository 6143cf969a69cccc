/*
 * Drives the outer list, one row per hospital entry, each holding a nested non-scrolling list of
 * that entry's record items. It reads the entity list it was given directly, so the activity's
 * in-place changes show after notifyDataSetChanged. It owns the selectedIds list that every nested
 * adapter and tick listener shares, and the count listener passed in hears of each tick change.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.view.NoScrollListView;

import java.util.ArrayList;

public class OfflineMedicalRecordAdapter extends BaseAdapter {

    /**
     * Not copied: this is the caller's list, so clearing or appending there changes what the
     * adapter shows.
     */
    private ArrayList<OfflineMedicalEntity> entities;

    private LayoutInflater inflater;

    Context context;

    long consultId;

    OfflineMedicalRecordAdapter$EhrItemIdsSizeChangedListener listener;

    /**
     * Ticked ehrItemIds across all rows; created empty here and then changed in place by the tick
     * listener and by the activity.
     */
    ArrayList<Long> selectedIds;

    public ArrayList<Long> getSelectedIds(){
        return selectedIds;
    }

    public OfflineMedicalRecordAdapter(Context context, long consultId, ArrayList<OfflineMedicalEntity> entities, OfflineMedicalRecordAdapter$EhrItemIdsSizeChangedListener listener){
        this.entities = entities;
        this.consultId = consultId;
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectedIds = new ArrayList<Long>();
        this.listener = listener;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OfflineMedicalEntity entity = (OfflineMedicalEntity) getItem(position);

        OfflineMedicalRecordAdapter$ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.offline_medical_recoed_list_item, null);
            holder = new OfflineMedicalRecordAdapter$ViewHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.medical_card_date);
            holder.itemList = (NoScrollListView) convertView.findViewById(R.id.no_scroll_list_view);

            convertView.setTag(holder);
        } else {
            holder = (OfflineMedicalRecordAdapter$ViewHolder) convertView.getTag();
        }

        holder.dateView.setText(entity.hospitalName);
        // A fresh nested adapter and item-click listener are built on every bind, so a recycled
        // row shows and opens the items of the current entity.
        OfflineMedicalRecordAdapter$ItemAdapter adapter = new OfflineMedicalRecordAdapter$ItemAdapter(this, inflater, entity.ehrItems);

        holder.itemList.setAdapter(adapter);
        holder.itemList.setOnItemClickListener(new OfflineMedicalRecordAdapter$1(this, entity));
        return convertView;
    }


}
