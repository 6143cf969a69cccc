/*
 * A plain list adapter that shows one department_item row per Department with its name. It reuses
 * rows through a ViewHolder stored in the view's tag and hides the divider under the last row.
 */
package com.talvetor.talriro.patientcase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.List;

/**
 * Lists departments by name; the caller hands in the departments and the context.
 */
public class DepartmentAdapter extends BaseAdapter {
    private List<Department> departments;
    private Context context;

    public DepartmentAdapter(Context context, List<Department> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list shows no rows.
        return departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once. The holder goes into the tag so
        // that recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.department_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.department_item_name);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Department department = (Department) getItem(position);
        holder.nameView.setText(department.getName());

        // With 3 items, position 2 hides its divider and positions 0 and 1 show it. Both branches
        // are needed because a recycled row keeps the visibility it had before.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        View divider;
    }

}
