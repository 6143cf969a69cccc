/*
 * Binds WaitingDocEntity items to rows of the wait_waiting_item layout using the view-holder
 * pattern. A row view is inflated and its text views looked up once, then stored as the view's tag
 * and reused for later positions. The item list and the inflater come from BaseItemListAdapter.
 */
package com.talvetor.talriro.hospital.wait;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

public class WaitingInfoAdapter extends BaseItemListAdapter<WaitingDocEntity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final WaitingDocEntity entity = this.items.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater
                    .inflate(R.layout.wait_waiting_item, null);
            this.bindHolderViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entity leaves the row's texts untouched, so a recycled view keeps showing the
        // previous item's values.
        if (entity != null) {
            holder.nameView.setText(entity.getName());
            holder.currentSeqView.setText(entity.getCurrentSeq());
            holder.mySeqView.setText(entity.getMySeq());
            holder.predictTimeView.setText(entity.getPredictTime());
            holder.waitingNumView.setText(entity.getWaitingNum());
            holder.waitingRoomAddressView
            .setText(entity.getWaitingRoomAddress());
        }
        return convertView;
    }

    protected WaitingInfoAdapter() {
        super(null, null);
    }

    /**
     * Caches the six text views of one row, so they are looked up only when the row is first
     * inflated.
     */
    static class ViewHolder {
        public TextView nameView;
        public TextView currentSeqView;
        public TextView mySeqView;
        public TextView predictTimeView;
        public TextView waitingNumView;
        public TextView waitingRoomAddressView;
    }

    /**
     * Called only for newly inflated rows; each holder field gets the text view with the matching
     * id.
     */
    private void bindHolderViews(View convertView, ViewHolder holder) {
        holder.nameView = (TextView) convertView.findViewById(2131624757);
        holder.currentSeqView = (TextView) convertView
                .findViewById(R.id.current_seq);
        holder.mySeqView = (TextView) convertView.findViewById(R.id.my_seq);
        holder.predictTimeView = (TextView) convertView
                .findViewById(R.id.predict_time);
        holder.waitingNumView = (TextView) convertView
                .findViewById(R.id.waiting_num);
        holder.waitingRoomAddressView = (TextView) convertView
                .findViewById(R.id.waiting_room_address);
    }
}
