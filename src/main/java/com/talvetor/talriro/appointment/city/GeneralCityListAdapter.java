/*
 * Renders the left-pane rows: the selected row gets a highlight background and a visible check
 * icon, and every other row has the icon hidden. The selection starts at 0, the first row, and
 * changes only through setSelectedPosition, which also redraws the list.
 */
package com.talvetor.talriro.appointment.city;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class GeneralCityListAdapter extends BaseItemListAdapter<CityEntity> {

    private int selectedPosition = 0;
    private Activity activity3;

    public GeneralCityListAdapter(Activity context, List<CityEntity> items) {
        super(context, items);
        activity3 = context;
    }

    /**
     * Cached in each row's tag so recycled views skip the lookups; the fragment also reaches
     * checkView through getCheckView to change the icon on a click.
     */
    class ViewHolder {
        TextView nameView;
        ImageView checkView;

        public ImageView getCheckView() {
            return checkView;
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityEntity item = items.get(position);
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_general_city_list, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.checkView = (ImageView) view.findViewById(R.id.iv_check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameView.setText(item.getAreaName());
        // Each row sets both its background and its icon visibility, because a recycled view may
        // still carry the state of another position.
        if (selectedPosition == position) {
            view.setBackgroundResource(R.color.bg_general_city_list_adapter_selected);
            holder.checkView.setImageResource(R.drawable.apl_icon_check);
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            view.setBackgroundResource(R.color.bg_general_city_list_adapter_normal);
            holder.checkView.setVisibility(View.GONE);
        }
        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns "" for an empty list; otherwise selectedPosition must be within the list's range.
     */
    public String getSelectedAreaName() {
        return items.size() == 0 ? "" : items.get(selectedPosition)
                .getAreaName();
    }
}
