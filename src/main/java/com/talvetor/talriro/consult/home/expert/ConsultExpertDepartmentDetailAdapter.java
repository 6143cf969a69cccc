/*
 * Adapter for the second-level department list; each row is an inflated layout whose text1 view
 * shows the department name. setSelectedPosition stores an index, with -1 meaning no selection,
 * and asks the list to redraw.
 */
package com.talvetor.talriro.consult.home.expert;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class ConsultExpertDepartmentDetailAdapter extends BaseItemListAdapter<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> {

    /**
     * Starts at -1, meaning no row is selected.
     */
    private int selectedPosition = -1;
    private Activity activity8;
    public ConsultExpertDepartmentDetailAdapter(Activity activity, List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> items) {
        super(activity, items);
        this.activity8=activity;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // items comes from the base adapter, and position must lie within it.
        ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity d = items.get(position);
        TextView title = null;
        if (convertView == null) {
            convertView = new TextView(activity8);
            convertView = inflater.inflate(R.layout.list_item_consult_expert_department_detail, null);
            // The row's text1 TextView is stored as the view's tag, so a recycled row is rebound
            // without calling findViewById again.
            title = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(title);
        } else {
            title = (TextView) convertView.getTag();
        }
        title.setText(d.getName());
        return convertView;
    }


}
