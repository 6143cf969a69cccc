/*
 * Builds the rows of the general-department list and marks one of them as selected.
 * selectedPosition starts at 0, and setSelectedPosition moves it and redraws the list. getView
 * gives the selected row a highlight background and a visible check image, while other rows get
 * another background and a hidden check.
 */
package com.talvetor.talriro.appointment.department;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class GeneralDeptListAdapter extends BaseItemListAdapter<GeneralDepartment> {

    public GeneralDeptListAdapter(Activity context, List<GeneralDepartment> items) {
        super(context, items);
        this.activity4 = context;
    }

    /**
     * Starts at 0, so the first row appears selected before any tap.
     */
    private int selectedPosition = 0;

    private Activity activity4;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GeneralDeptListAdapter$ViewHolder holder;
        GeneralDepartment item = items.get(position);

        if (convertView == null) {
            holder = new GeneralDeptListAdapter$ViewHolder(this);
            convertView = inflater.inflate(2130903492, null);
            holder.nameView = (TextView) convertView.findViewById(2131626186);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (GeneralDeptListAdapter$ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(item.getName());

            // Both branches set the background and the check visibility, because a recycled row
            // may still carry the previous row's state.
            if (selectedPosition == position) {
                convertView.setBackgroundResource(2131493349);
                holder.checkView.setImageResource(2130838030);
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                convertView.setBackgroundResource(2131493328);
                holder.checkView.setVisibility(View.GONE);
            }

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedName() {
        // Returns an empty string for an empty list; otherwise selectedPosition must lie within
        // items.
        return items.size() == 0 ? "" : items.get(selectedPosition).getName();
    }

}
