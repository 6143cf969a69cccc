/*
 * Turns a list of ShiftTable entries into row views for a simulated list. getCount reports the
 * list size, and getItemView builds a fresh row for each position by inflating the schedule item
 * layout and filling in the date, start time, price and status. No row or ViewHolder is reused, so
 * every call inflates a new one. The status then picks the text colors and tag background through
 * applyStatusStyle, and setItems swaps the list and asks the superclass to refresh.
 */
package com.talvetor.talriro.doctor.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.ShiftTable;
import com.talvetor.talriro.common.entity.ShiftTable.Status;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.view.ListViewAdapterSimulation;

import java.util.List;

public class DoctScheduleListViewSimulationAdapter extends ListViewAdapterSimulation {

    protected List<ShiftTable> shifts;

    public DoctScheduleListViewSimulationAdapter(Context context,
            List<ShiftTable> shifts) {
        super(context);
        // The list is assigned before populateItems runs, because getCount and getItemView read
        // it.
        this.shifts = shifts;
        this.populateItems();
    }

    public void setItems(List<ShiftTable> shifts) {
        this.shifts = shifts;
        this.refresh();
    }

    @Override
    public int getCount() {
        return shifts.size();
    }

    @Override
    public View getItemView(int position) {
        return createRowView(shifts.get(position), position);
    }

    private View createRowView(ShiftTable item, int position) {
        ViewHolder holder = new ViewHolder(this);
        View rowLayout = inflater.inflate(
                R.layout.doctor_detail_schedule_item, null);
        holder.dateText = (TextView) rowLayout
                .findViewById(R.id.doctor_detail_schedule_date);
        holder.titleText = (TextView) rowLayout
                .findViewById(R.id.doctor_detail_schedule_title);
        holder.priceText = (TextView) rowLayout
                .findViewById(R.id.doctor_detail_schedule_price);
        holder.statusText = (TextView) rowLayout
                .findViewById(R.id.doctor_detail_schedule_status);
        // The last row has no divider background
        if (shifts != null && position == shifts.size() - 1) {
            // With three shifts, only position 2 matches and loses its background.
            rowLayout.findViewById(R.id.root_rel).setBackgroundDrawable(null);
        }

        // The date, a space, the weekday and the date label are joined, with no separator between
        // the weekday and the label.
        holder.dateText.setText(FormatUtils.formatDate(item.getDate()) + " "
                + FormatUtils.getWeekday(item.getDate())
                + item.getDateLabel());
        holder.titleText.setText(item.getStartTime());
        // The price appears only for a positive total, formatted by formatPercent with a fixed
        // unit suffix; a zero or negative total leaves the text empty.
        String priceStr = item.getTotalNumber() > 0?FormatUtils.formatPercent(item.getTotalNumber())+"元":"";
        holder.priceText.setText(priceStr);
        ShiftTable.Status status = item.getStatus();
        // status must not be null, since its label is read before styling.
        holder.statusText.setText(status.getLabel());
        applyStatusStyle(holder, status);

        return rowLayout;
    }

    private void applyStatusStyle(ViewHolder holder, Status status) {
        int statusBkgColor = R.drawable.subscribe_apply_tag_2;
        int dateColor;
        int statusColor;

        // Every status except AVAILABLE and OFFLINE gets black text and the no_vocation_doc_num
        // background, while those two keep subscribe_apply_tag_2 with the subscribe_apply colors.
        if(status != ShiftTable.Status.AVAILABLE && status != ShiftTable.Status.OFFLINE){
            dateColor = context.getResources().getColor(R.color.black);
            statusBkgColor = R.drawable.no_vocation_doc_num;
            statusColor = context.getResources().getColor(R.color.black);
        }else{
            dateColor = context.getResources().getColor(R.color.subscribe_apply_date_1);
            statusColor = context.getResources().getColor(R.color.subscribe_apply_tag_text_1);
        }
        holder.dateText.setTextColor(dateColor);
        holder.statusText.setBackgroundResource(statusBkgColor);
        holder.statusText.setTextColor(statusColor);
    }
}
