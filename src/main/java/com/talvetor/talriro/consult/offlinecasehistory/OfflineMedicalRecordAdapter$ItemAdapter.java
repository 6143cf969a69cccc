/*
 * Lists the record items of a single hospital entry inside an outer row, drawing each one with its
 * visit time and department, its doctor name and a check icon. The tick state lives on each item's
 * selected flag, so the icon comes out right whenever a row is rebuilt. The ids themselves go into
 * the parent adapter's selectedIds through the icon's click listener.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;

class OfflineMedicalRecordAdapter$ItemAdapter extends BaseAdapter {

        /**
         * Gives the click listeners access to the shared selectedIds and to the count listener of
         * the outer adapter.
         */
        final OfflineMedicalRecordAdapter parentAdapter;
        private ArrayList<OfflineMedicalDetailEntity> details;
        private LayoutInflater inflater;

        public OfflineMedicalRecordAdapter$ItemAdapter(OfflineMedicalRecordAdapter parentAdapter,
                LayoutInflater inflater, ArrayList<OfflineMedicalDetailEntity>
                details){
            this.parentAdapter = parentAdapter;
            this.inflater = inflater;
            this.details = details;
        }

        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object getItem(int position) {
            return details.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id does not stay with its item when the data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OfflineMedicalDetailEntity detail = (OfflineMedicalDetailEntity) getItem
                    (position);
            OfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.offline_medical_recoed_item_list_item,
                        null);
                holder = new OfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder(this);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
                holder.doctorView = (TextView) convertView.findViewById(R.id.item_subTitle);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
                convertView.setTag(holder);
            } else {
                // Recycled rows reuse their holder; every bound field is set again below, so
                // nothing from the previous item shows.
                holder = (OfflineMedicalRecordAdapter$ItemAdapter$ItemViewHolder) convertView.getTag();
            }

            holder.titleView.setText(detail.visitingTime + "  " + detail.deptName);
            holder.doctorView.setText(detail.doctorName + "  " +"医生");
            holder.checkIcon.setImageResource(detail.selected?R.drawable.ico_select_finish:R
                    .drawable.ico_select_default);
            // A new listener is attached on each bind, so a recycled icon toggles the item now
            // shown and not the one the row was first built for.
            holder.checkIcon.setOnClickListener(new OfflineMedicalRecordAdapter$ItemAdapter$1(this, detail));
            return convertView;
        }
    }
