/*
 * A list adapter with one row per OrderWeek. Each row's OrderWeekView shows that week's days and
 * reports taps back here. onCheckChanged turns a tap into an OrderTime status change, then tells
 * the outside listener, which can read the total from getCheckedCount.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvetor.talriro.R;

import java.util.List;

public class OrderWeekAdapter extends BaseAdapter implements OrderWeekView$ICheckChangedListener {
    private static class ViewHolder {
        public OrderWeekView weekView;
    }

    private List<OrderWeek> weeks;

    private Context context;

    private LayoutInflater inflater;

    private ICheckChangeListener listener;

    public OrderWeekAdapter(List<OrderWeek> weeks, Context context, ICheckChangeListener listener) {
        this.weeks = weeks;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return weeks.size();
    }

    @Override
    public Object getItem(int position) {
        return weeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled row reuses the holder kept as its tag, which avoids another inflate and
        // lookup.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.dayweek_list_adapter, null);

            holder.weekView = (OrderWeekView) convertView.findViewById(R.id.weekdayContainerView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderWeek week = weeks.get(position);

        holder.weekView.setDate(week.getOrderTimes());

        // Set again on every bind, since rows are recycled across positions.
        holder.weekView.setCheckChangedListener(this);

        return convertView;
    }

    @Override
    public void onCheckChanged(boolean isSelect, OrderTime r) {
        // 更改用户选择的时间点的状态
        if (r.getStatus() == 0) {
            int newStatus = isSelect ? 1 : 2;
            r.setStatus(newStatus);
        } else if (r.getStatus() == 1) {
            if (!isSelect) {
                r.setStatus(0);
            }
        } else if (r.getStatus() == 2) {
            if (isSelect) {
                r.setStatus(0);
            }
        }

        // With no listener, only the status changes.
        if (listener != null) {
            listener.onCheckChanged();
        }
    }

    /**
     * @return 返回所有被选中的日期数
     */
    @Override
    public int getCheckedCount() {
        int count = 0;

        // Sums countSelected over every week, so the total follows the same status and available
        // rule.
        if (weeks != null) {
            for (OrderWeek week : weeks) {
                count += week.countSelected();
            }
        }

        return count;
    }

    public static interface ICheckChangeListener {
        public void onCheckChanged();
    }
}
