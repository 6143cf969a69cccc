/*
 * Binds a two-level list in which each outer row is one hospital (OfflineMedicalEntity) with its
 * name and a nested NoScrollListView. The inner ItemAdapter shows that hospital's visits
 * (OfflineMedicalDetailEntity). Clicking a visit builds a query string from its mpiId, ehrId and
 * hospitalId plus consultId, then runs GetH5UrlTask with the "ehroffline-detail" key and this
 * adapter as listener. onUrl then opens the returned url in WebShareAcvtiity through the stored
 * context. Both levels cache the views they find in each row's tag.
 */
package com.talvetor.talriro.consult.offlinecasehistory;
import com.talvetor.talriro.common.server.task.GetH5UrlTask$GetH5UrlListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.common.web.WebShareAcvtiity;

import java.util.ArrayList;

public class CheckOfflineMedicalRecordAdapter extends BaseAdapter implements GetH5UrlTask$GetH5UrlListener {

    private ArrayList<OfflineMedicalEntity> entities;
    private LayoutInflater inflater;
    /**
     * Added to every detail query as consuid.
     */
    long consultId;
    /**
     * Used both to start GetH5UrlTask and to launch the web page in onUrl, so it must be able to
     * start activities; CheckOfflineMedicalRecordActivity passes itself.
     */
    Context context;

    public CheckOfflineMedicalRecordAdapter(Context context, ArrayList<OfflineMedicalEntity> entities, long consultId) {
        this.entities = entities;
        this.consultId = consultId;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The entity is final because the click listener below reads it after getView has
        // returned.
        final OfflineMedicalEntity entity = (OfflineMedicalEntity)getItem(position);
        ViewHolder viewHolder = null;
        // Rows are inflated once and their holder is cached in the tag. A recycled convertView
        // reuses its holder, so everything a row shows must be set again on each bind, not only on
        // inflation.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.check_offline_alical_record_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.title);
            viewHolder.detailList = (NoScrollListView)convertView.findViewById(R.id.detail_list);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.titleView.setText(entity.hospitalName);
        // A new inner adapter and a new click listener are made on every bind, so a recycled row
        // always shows and opens the visits of the current entity.
        ItemAdapter itemAdapter = new ItemAdapter(inflater, entity.ehrItems);
        viewHolder.detailList.setAdapter(itemAdapter);
        viewHolder.detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // For a visit with mpiId 7, ehrId 42 and hospitalId "H1", and consultId 100, this
            // yields "?nmpi=7&nehrid=42&hospid=H1&consuid=100".
            String param = "?nmpi="+entity.ehrItems.get(position).mpiId +
                    "&nehrid="+entity.ehrItems.get(position).ehrId +
                    "&hospid="+entity.ehrItems.get(position).hospitalId +
                    "&consuid="+consultId;

                new GetH5UrlTask(context, "ehroffline-detail", param, CheckOfflineMedicalRecordAdapter.this).execute();
            }
        });

        return convertView;
    }

    /**
     * Receives the url from GetH5UrlTask and ignores the id argument, so every task this adapter
     * starts ends in WebShareAcvtiity.
     */
    @Override
    public void onUrl(String id, String url) {
        context.startActivity(WebShareAcvtiity.createIntent(context, url, false, 0));
    }

    /**
     * Adapter for one hospital's visits. It accepts a raw ArrayList and stores it as typed
     * details, so the elements must be OfflineMedicalDetailEntity or the cast in getView fails.
     */
    class ItemAdapter extends BaseAdapter {

        private ArrayList<OfflineMedicalDetailEntity> details;
        private LayoutInflater inflater;
        public ItemAdapter(LayoutInflater inflater, ArrayList details) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OfflineMedicalDetailEntity entity = (OfflineMedicalDetailEntity)getItem(position);
            ItemViewHolder viewHolder = null;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.check_offline_alical_record_detial_item_layout, null);
                viewHolder = new ItemViewHolder();

                viewHolder.titleView = (TextView)convertView.findViewById(2131626868);
                viewHolder.doctorView = (TextView)convertView.findViewById(R.id.doctor);
                viewHolder.badgeView = (ImageView)convertView.findViewById(R.id.badge);

                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ItemViewHolder)convertView.getTag();
            }
            // The visit time and department are joined by two spaces, and the doctor line adds a
            // fixed suffix after two spaces.
            viewHolder.titleView.setText(entity.visitingTime + "  " + entity.deptName);
            viewHolder.doctorView.setText(entity.doctorName + "  医生");
            // The badge is hidden on every bind but still takes up its space, because INVISIBLE
            // keeps the view in the layout where GONE would not.
            viewHolder.badgeView.setVisibility(View.INVISIBLE);
            return convertView;
        }

        class ItemViewHolder {
            TextView titleView;
            TextView doctorView;
            ImageView badgeView;
        }
    }



    /**
     * Holds an outer row's views so that rebinding skips findViewById.
     */
    class ViewHolder {
        TextView titleView;
        NoScrollListView detailList;
    }

    interface EhrItemIdsSizeChangedListener {
    }

}
