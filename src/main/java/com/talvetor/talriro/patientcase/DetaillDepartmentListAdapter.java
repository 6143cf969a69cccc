/*
 * Adapter for sub-department rows in simple_list_item_single, with the text view kept in the row's
 * tag. The tapped row, or else the row whose id equals the department id given at construction,
 * gets green text. Other rows get the default text color and a whiteTwo background, and every row
 * shows the child's name.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.patientcase.Department.DeptChild;

import java.util.List;

/**
 * 详细科室列表适配器
 */
public class DetaillDepartmentListAdapter extends
        BaseItemListAdapter<DeptChild> {
    private Activity activity;
    /**
     * -1 until a row is tapped. setSelectedPosition records the tap and redraws the list.
     */
    private int selectedPosition = -1;
    private String currentDeptId;

    public DetaillDepartmentListAdapter(Activity activity,
            List<DeptChild> children, String deptId) {
        super(activity, children);
        this.activity = activity;
        this.currentDeptId = deptId;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        DeptChild department = items.get(position);
        if (convertView == null) {
            textView = new TextView(activity);
            convertView = inflater.inflate(R.layout.simple_list_item_single,
                    null);
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        if (position == selectedPosition) {
            Resources res = activity.getResources();
            textView.setTextColor(res.getColor(R.color.green));
        } else if (department.getId().equals(currentDeptId)) {
            Resources res = activity.getResources();
            textView.setTextColor(res.getColor(R.color.green));
        } else {
            // 设置默认色
            Resources res = activity.getResources();
            textView.setTextColor(res.getColor(R.color.textColor));
            convertView.setBackgroundColor(res.getColor(R.color.whiteTwo));
        }
        // Unlike the city adapter there is no suffix or parent label, so every row shows only the
        // name.
        textView.setText(department.getName());
        return convertView;
    }
}
