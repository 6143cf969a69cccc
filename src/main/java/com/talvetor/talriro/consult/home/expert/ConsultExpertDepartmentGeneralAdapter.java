/*
 * Adapter for the first-level department list that marks one row as selected. selectedPosition
 * starts at 0. For that row, getView sets a highlighted background and a visible check icon; every
 * other row gets the plain background with the icon hidden. getSelectedName supplies the selected
 * row's name for the general fragment's top and bottom headers.
 */
package com.talvetor.talriro.consult.home.expert;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class ConsultExpertDepartmentGeneralAdapter extends BaseItemListAdapter<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> {

private int selectedPosition = 0;
private Activity activity9;
public ConsultExpertDepartmentGeneralAdapter(Activity activity, List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> items) {
        super(activity, items);
        this.activity9=activity;
        }

/**
 * Accepts any int and redraws, so each visible row is rebound against the new position.
 */
public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
        }

/**
 * Caches a row's title and icon views through setTag, so recycled rows are not searched again.
 */
class ViewHolder {
    TextView titleView;
    ImageView iconView;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity d = items.get(position);
    ViewHolder holder = null;
    if (convertView == null) {
        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.list_item_consult_expert_department_general, null);
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_description);
        holder.iconView = (ImageView) convertView.findViewById(R.id.iv_selected);
        convertView.setTag(holder);
    } else {
        holder = (ViewHolder) convertView.getTag();
    }
    holder.titleView.setText(d.getName());
    // Both branches set the background and the icon state, because a recycled row may still show
    // the previous row's selected look.
    if (selectedPosition == position) {
        convertView.setBackgroundResource(R.drawable.bg_expert_filter_item);
        holder.iconView.setImageResource(R.drawable.icon_checkmark);
        holder.iconView.setVisibility(View.VISIBLE);
    } else {
        convertView.setBackgroundResource(R.drawable.selector_general_list_item_background_white);
        holder.iconView.setVisibility(View.GONE);
    }
    return convertView;
}

public int getSelectedPosition() {
    return selectedPosition;
}

public String getSelectedName(){
    // An empty list gives an empty string. Otherwise selectedPosition must lie within items, or
    // get throws IndexOutOfBoundsException.
    if(items.size()==0) return "";
    return items.get(selectedPosition).getName();
}

        }
